/*
 * A list screen for school-district homes for sale. It fetches pages of listings from a remote
 * listing service and lets the user narrow them through four filter tabs: school, total price,
 * room count and a "more" panel with sorting, orientation, area, tag, building age and floor.
 * Every filter lives in a string field that getjson copies into the request. Any filter change
 * clears the shared list, resets the page index to 1 and queries again; pull-up instead raises the
 * index and appends the next page. All responses come back through handleMsg under one message
 * code, which appends rows to the list the adapter shows and toggles an empty-state layout.
 */
package com.dradarix.activity.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.adapter.more.MoreAdapter;
import com.dradarix.adapter.more.MoreAdapter2;
import com.dradarix.adapter.pulldown.ListAdapter1;
import com.dradarix.adapter.room.RoomListOneAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An empty string is the "no limit" value this code writes into every filter field. The school,
 * price and room tabs apply their choice and query at once. The "more" panel only stores labels
 * until its confirm button turns them into query fields.
 */
public class RoomListXueQu extends BaseActivity implements View.OnClickListener {
	/**
	 * The tab constants are indexes into both listbutton and mFragmentList. TAB_THREE is the
	 * "more" panel, which is shown inside the page instead of in the popup.
	 */
	public static final int TAB_ONE = 1;
	public static final int TAB_THREE = 3;
	public static final int TAB_TWO = 2;
	public static final int TAB_ZORE = 0;
	private ImageView mBackImage;
	private LinearLayout mMapImage;
	private TextView mTitleText;
	private Button mConditions_ll_1, confirm, fanhui, queding, quanbu;
	private Button mConditions_ll_2;
	private Button mConditions_ll_3;
	private Button mConditions_ll_4;
	/**
	 * Holds the four condition buttons in tab order. changeTabRes and the dismiss listener index
	 * it by tab number, so this order must match the TAB constants.
	 */
	private ArrayList<Button> listbutton = new ArrayList<Button>();
	/**
	 * Filled once, in changeTabFragment, with the four filter panels in tab order. It stays empty
	 * until the first tab tap, so loops over it do nothing before then.
	 */
	private ArrayList<View> mFragmentList = new ArrayList<View>();
	private PullToRefreshListView mRoomListView;
	private RoomListOneAdapter listAdapter;
	private String title;
	private LinearLayout mlistview01;
	private RelativeLayout mlistview02, pop_bg, ku;
	private LinearLayout mlistview03;
	private RelativeLayout mlistview04;
	private LinearLayout mlistview05;
	private LinearLayout mlistview06;
	private LinearLayout touming;
	/**
	 * Holds the two header rows of the "more" panel. They are hidden while an option list is open
	 * and shown again on back or confirm.
	 */
	private ArrayList<View> mFragmentList1 = new ArrayList<View>();
	/**
	 * Index 0 is the arrow drawn on an idle tab button and index 1 is the arrow on the active one.
	 */
	private int[] mTabsImage = { R.drawable.xialajiantouhui,
			R.drawable.xialajiantoucheng };
	private ListView listview11, listview12, listview13, listview21,
			listview31, list1, listpaixu, listchaoxiang, listmianji,
			listbiaoqian, listlouling, listlouceng;// popwindow里面的ListView
	private ListAdapter1 adapter1, adapter2, adapter3;
	private ArrayList<String> list11 = new ArrayList<String>();
	private ArrayList<String> list12 = new ArrayList<String>();
	private ArrayList<String> list13 = new ArrayList<String>();
	private ArrayList<String> list21 = new ArrayList<String>();
	private ArrayList<String> list31 = new ArrayList<String>();
	/**
	 * The page number sent as StartIndex. It is reset to 1, together with clearing list, whenever
	 * filters change, and raised by one on each pull-up.
	 */
	private int index = 1;
	/**
	 * The backing list shared with listAdapter. handleMsg appends every page to it, so callers
	 * clear it before a fresh query to keep results of different filters apart.
	 */
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();
	/**
	 * The text last picked in the district and school-type columns. When a later column picks 不限,
	 * it is written back onto the first tab button.
	 */
	private String districtLabel = "学区", schoolTypeLabel = "幼儿园";
	private String DistrictName = "";// 区域:全部
	private String AreaName = "";// 全部
	private String BizCircleName = "";// 全部
	private String RouteName = "";// 全部
	private String StationName = "";// 全部
	private String CountF = "";// 房厅.0:全部，1：一房，2：二房，3：三房4：四房5：5房6：五房以上
	private String PriceFrom = "";// 价格：起始价格
	private String PriceTo = "";// 价格：结束价格
	private String OrderBy = "0";// 排序OrderBy = 0:默认排序 1：总价由低到高 2：总价由高到低 3：面积由小到大
									// 4：面积由大到小
	private String PropertyDirection = "";// 朝向
	private String SquareFrom = "";// 面积：开始面积
	private String SquareTo = "";// 面积：结束面积
	private String HouseKey = "";// 是否有钥匙。钥匙房：1，默认为空
	private String SchoolMark = "";// 是否是学区房。学区房：1，默认为空
	private String SaleMark = "";// 是否急售。急售：1，默认为空
	private String MertoMark = "";// 地铁房。地铁房：1，默认为空
	private String FloorFrom = "";// 楼层：起始楼层
	private String FloorTo = "";// 楼层：结束楼层
	private String PropertyUsageFrom = "";// 楼龄：开始楼龄
	private String PropertyUsageTo = "";// 楼龄：结束楼龄
	private String FuzzyQuery = "";// 模糊搜索：如暑期云顶
	private String PropertyDecoration = "";// 装修信息。毛坯,简装，精装，豪装，默认为空
	private String School = "";// 学校ID
	/**
	 * Raised inside changeTabFragment each time the "more" tab loop runs. Once it passes 3, the 全部
	 * buttons of the more rows are made visible.
	 */
	private int jishu = 0;

	/**
	 * The six option lists of the "more" panel, in the same order as the morelist11 row labels.
	 * The row position tapped in list1 selects the matching entry here.
	 */
	private ArrayList<ListView> list2 = new ArrayList<ListView>();

	private MoreAdapter moreAdapter1;

	private ArrayList<String> morelist11 = new ArrayList<String>();
	private ArrayList<String> morelist12 = new ArrayList<String>();
	private ArrayList<String> paixu = new ArrayList<String>();
	private ArrayList<String> mianji = new ArrayList<String>();
	private ArrayList<String> chaoxiang = new ArrayList<String>();
	private ArrayList<String> biaoqian = new ArrayList<String>();
	private ArrayList<String> louling = new ArrayList<String>();
	private ArrayList<String> louceng = new ArrayList<String>();
	/**
	 * The S-prefixed fields hold the label chosen in each option list. They become query fields
	 * only when the more confirm button is pressed.
	 */
	private String Spaixu = "默认排序";// 排序默认
	private String Schaoxiang = "不限";// 默认
	private String Smianji = "不限";// 默认
	private String Sbiaoqian = "不限";
	private String Slouling = "不限";
	private String Slouceng = "不限";

	/**
	 * listWeizhi3 keeps the last tapped school row so that its checked state can be cleared when
	 * the school list is refilled.
	 */
	private int listWeizhi1 = 0, listWeizhi2 = 0, listWeizhi3 = 0;// 列表选中的位置
	private String EstateID = "";// 楼盘ID
	/**
	 * position1 and position2 are zero-based indexes into MyApplication.list_school, which is
	 * indexed first by district and then by school type. Each is the tapped row minus one, because
	 * every column starts with 不限.
	 */
	private int position1 = 0;// 行政区位置
	private int position2 = 0;// 学校类型位置
	private int position3;

	/**
	 * Reads the title and any filter extras from the launching intent. Each extra replaces its
	 * field's default only when it is present, so absent extras keep the empty default. This must
	 * run before init, which puts title on the title bar.
	 */
	@Override
	protected void setView() {
		setContentView(R.layout.activity_room_list_two);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		String FuzzyQuery_1 = intent.getStringExtra("FuzzyQuery");
		if (FuzzyQuery_1 != null) {
			FuzzyQuery = FuzzyQuery_1;
		}
		String EstateID_1 = intent.getStringExtra("EstateID");
		if (EstateID_1 != null) {

			EstateID = EstateID_1;
		}
		String from = intent.getStringExtra("from");
		String to = intent.getStringExtra("to");
		// If either "from" or "to" is present, both are copied, so the one not supplied is copied
		// as whatever getStringExtra returned for it.
		if (from != null || to != null) {
			PriceFrom = from;
			PriceTo = to;
		}
		String DistrictName_1 = intent.getStringExtra("DistrictName");
		if (DistrictName_1 != null) {
			DistrictName = DistrictName_1;
		}
		String AreaName_1 = intent.getStringExtra("AreaName");
		if (AreaName_1 != null) {
			AreaName = AreaName_1;
		}
		String BizCircleName_1 = intent.getStringExtra("BizCircleName");
		if (BizCircleName_1 != null) {
			BizCircleName = BizCircleName_1;
		}
		String RouteName_1 = intent.getStringExtra("RouteName");
		if (RouteName_1 != null) {
			RouteName = RouteName_1;
		}
		String StationName_1 = intent.getStringExtra("StationName");
		if (StationName_1 != null) {
			StationName = StationName_1;
		}

		String PropertyDecoration_1 = intent.getStringExtra("PropertyDecoration");
		if (PropertyDecoration_1 != null) {
			PropertyDecoration = PropertyDecoration_1;
		}

		// These are read after the from/to pair, so PriceFrom and PriceTo extras win when both
		// kinds are given.
		String PriceFrom_1 = intent.getStringExtra("PriceFrom");
		if (PriceFrom_1 != null) {
			PriceFrom = PriceFrom_1;
		}
		String PriceTo_1 = intent.getStringExtra("PriceTo");
		if (PriceTo_1 != null) {
			PriceTo = PriceTo_1;
		}

		String SquareFrom_1 = intent.getStringExtra("SquareFrom");
		if (SquareFrom_1 != null) {
			SquareFrom = SquareFrom_1;
		}
		String SquareTo_1 = intent.getStringExtra("SquareTo");
		if (SquareTo_1 != null) {
			SquareTo = SquareTo_1;
		}

		String CountF_1 = intent.getStringExtra("CountF");
		if (CountF_1 != null) {
			CountF = CountF_1;
		}

		MyApplication.type = 1;
	}

	/**
	 * Sends the first-page query. It uses the same keys as getjson, but School, OrderBy,
	 * direction, tags, floor and building age are sent as fixed or empty values, and StartIndex is
	 * always 1.
	 */
	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("Type", "4");
		params.add("DistrictName", DistrictName);// 区域:全部
		params.add("AreaName", AreaName);// 全部
		params.add("BizCircleName", BizCircleName);// 全部
		params.add("RouteName", RouteName);// 全部
		params.add("StationName", StationName);// 全部
		params.add("School", "");// 全部
		params.add("PriceFrom", PriceFrom);// 价格：起始价格
		params.add("PriceTo", PriceTo);// 价格：结束价格
		params.add("RentPriceFrom", "");// 租金：起始价格
		params.add("RentPriceTo", "");// 租金：结束价格
		params.add("RentType", "");// 租金：住宅出租。商业出租。租赁方式。无。：全租，合租
		params.add("CountF", CountF);// 房厅.0:全部，1：一房，2：二房，3：三房4：四房5：5房6：五房以上
		params.add("OrderBy", "0");// 排序OrderBy = 0:默认排序 1：总价由低到高 2：总价由高到低 3：面积由小到大
									// 4：面积由大到小
		params.add("PropertyDirection", "");// 朝向
		params.add("SquareFrom", SquareFrom);// 面积：开始面积
		params.add("SquareTo", SquareTo);// 面积：结束面积
		params.add("HouseKey", "");// 是否有钥匙。钥匙房：1，默认为空
		params.add("SchoolMark", "");// 是否是学区房。学区房：1，默认为空
		params.add("SaleMark", "");// 是否急售。急售：1，默认为空
		params.add("MertoMark", "");// 地铁房。地铁房：1，默认为空
		params.add("FloorFrom", "");// 楼层：起始楼层
		params.add("FloorTO", "");// 楼层：结束楼层
		params.add("PropertyUsageFrom", "");// 楼龄：开始楼龄
		params.add("PropertyUsageTo", "");// 楼龄：结束楼龄
		params.add("PropertyType", "");// 物业类型
		params.add("PropertyDecoration", PropertyDecoration);// 装修信息。毛坯,简装，精装，豪装，默认为空
		params.add("FuzzyQuery", FuzzyQuery);// 模糊查询。楼盘名称等
		params.add("StartIndex", "1");// 页码，从1开始
		params.add("LatBegin", MyApplication.latitude);// 纬度值
		params.add("LngBegin", MyApplication.longitude);// 经度值
		params.add("EstateId", EstateID);// 楼盘ID
		// The message code 12312 is the one handleMsg switches on, shared with getjson, so both
		// requests feed the same list.
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
	}

	/**
	 * Parses the listing response. When retCd is "OK", the "list" array is turned into ReMenEntity
	 * rows and appended. An empty array shows a toast but keeps the existing rows, so a pull-up
	 * past the last page leaves the list as it was.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12312:
			String json = msg.getData().getString("json");
			LogString.Log("学区房更多=", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String retcd = jsonObject.getString("retCd");
				if (retcd.equals("OK")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray.length() == 0) {
						ToastTool.showToast(RoomListXueQu.this, "暂无数据");
					} else {
						ArrayList<ReMenEntity> list_json = ReMenEntity
								.fillList(jsonArray);
						list.addAll(list_json);
					}
					
					// Runs after the append in both the empty and the non-empty case, so the
					// spinner started by a pull always stops on an OK reply.
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
					// Decides from the merged list, not from this page. For example, a fresh query
					// (list cleared) that returns zero rows hides the list and shows ku. A pull-up
					// that returns zero rows after 20 earlier rows keeps the list visible.
					if (list.size()==0) {
						mRoomListView.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);
					} else {
						ku.setVisibility(View.GONE);
						mRoomListView.setVisibility(View.VISIBLE);
					}
				}
				// A separate check from the OK branch. An "exception" reply only toasts and stops
				// the spinner, leaving the rows and the visibility of the list and ku as they
				// were.
				if (retcd.equals("exception")) {
					ToastTool.showToast(RoomListXueQu.this, "服务器异常");
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
				}
			} catch (JSONException e) {
				ToastTool.showToast(RoomListXueQu.this, "请求数据异常");
				listAdapter.notifyDataSetInvalidated();
				mRoomListView.onRefreshComplete();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Binds the title bar, the four condition buttons, the "more" panel views and the empty-state
	 * layout. It reads title, which setView sets. The filter popup's own views are bound later, in
	 * changeTabFragment.
	 */
	@Override
	protected void init() {
		// 返回键
		mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);
		mBackImage.setOnClickListener(this);
		// 地图键
		mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);
		mMapImage.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.activity_room_title_center);
		mTitleText.setText(title);
		// 学区
		mConditions_ll_1 = (Button) findViewById(R.id.conditions_ll_1);
		mConditions_ll_1.setOnClickListener(this);
		mConditions_ll_2 = (Button) findViewById(R.id.conditions_ll_2);
		mConditions_ll_2.setOnClickListener(this);
		mConditions_ll_3 = (Button) findViewById(R.id.conditions_ll_3);
		mConditions_ll_3.setOnClickListener(this);
		mConditions_ll_4 = (Button) findViewById(R.id.conditions_ll_4);
		mConditions_ll_4.setOnClickListener(this);
		// The add order fixes each button's tab index: 0 school, 1 price, 2 room type, 3 more.
		listbutton.add(mConditions_ll_1);
		listbutton.add(mConditions_ll_2);
		listbutton.add(mConditions_ll_3);
		listbutton.add(mConditions_ll_4);
		// 为button动态添加标题
		mConditions_ll_1.setText("学区");
		mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);
		// 更多
		mlistview05 = (LinearLayout) findViewById(R.id.more_title01);
		mlistview06 = (LinearLayout) findViewById(R.id.more_title02);
		mFragmentList1.add(mlistview05);
		mFragmentList1.add(mlistview06);
		// 更多返回键、确定键
		fanhui = (Button) findViewById(R.id.more_fanhui);
		fanhui.setOnClickListener(this);
		queding = (Button) findViewById(R.id.more_queding);
		queding.setOnClickListener(this);
		list1 = (ListView) findViewById(R.id.more_listview01);
		listpaixu = (ListView) findViewById(R.id.more_listview02_paixu);
		listchaoxiang = (ListView) findViewById(R.id.more_listview02_chaoxiang);
		listmianji = (ListView) findViewById(R.id.more_listview02_mianji);
		listbiaoqian = (ListView) findViewById(R.id.more_listview02_biaoqian);
		listlouling = (ListView) findViewById(R.id.more_listview02_louling);
		listlouceng = (ListView) findViewById(R.id.more_listview02_louceng);
		// This order must match the morelist11 labels, since list1's click handler shows
		// list2.get(position).
		list2.add(listpaixu);
		list2.add(listchaoxiang);
		list2.add(listmianji);
		list2.add(listbiaoqian);
		list2.add(listlouling);
		list2.add(listlouceng);
		
		ku=(RelativeLayout)findViewById(R.id.ku_layout);
	}

	/**
	 * Attaches the listing adapter, fills the fixed option lists, wires the "more" panel handlers,
	 * pull-to-refresh and the touch handler that closes panels. The district list and the popup
	 * adapters are set up later, when the popup is first built.
	 */
	@Override
	protected void setOperation() {

		listAdapter = new RoomListOneAdapter(this, list);
		mRoomListView.setAdapter(listAdapter);
		// 学校列表 (学校)

		list12.add("不限");
		// Row 0 is 不限 and rows 1 to 3 are school types. listview12's handler subtracts 1 to get
		// position2.
		list12.add("幼儿园");
		list12.add("小学");
		list12.add("初中");
		// 价格列表(总价)
		list21.add("不限");
		// listview21's handler maps rows by position, not by text. For example, row 3 ("300-400万")
		// sets PriceFrom 300 and PriceTo 400.
		list21.add("200万以下");
		list21.add("200-300万");
		list21.add("300-400万");
		list21.add("400-500万");
		list21.add("500-600万");
		list21.add("600-800万");
		list21.add("800-1000万");
		list21.add("1000万以上");
		// 户型
		list31.add("不限");
		// Row n (1 to 6) sets CountF to "n" and row 0 clears it. So 5室以上 at row 6 sends "6".
		list31.add("1室");
		list31.add("2室");
		list31.add("3室");
		list31.add("4室");
		list31.add("5室");
		list31.add("5室以上");
		// 房源信息
		morelist11.add("排序");
		// morelist11 holds the row titles and morelist12 the current value of each row. The two
		// lists are parallel, and gengxin rebuilds the values in this same order.
		morelist11.add("朝向");
		morelist11.add("面积");
		morelist11.add("标签");
		morelist11.add("楼龄");
		morelist11.add("楼层");

		// These start as the default labels, so the summary column shows 默认排序 and 不限 before any
		// choice is made.
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);

		paixu.add("默认排序");
		paixu.add("总价由低到高");
		paixu.add("总价由高到低");
		paixu.add("面积由小到大");
		paixu.add("面积由大到小");

		chaoxiang.add("不限");
		chaoxiang.add("东");
		chaoxiang.add("南");
		chaoxiang.add("西");
		chaoxiang.add("北");

		mianji.add("不限");
		mianji.add("50平米以下");
		mianji.add("50-70平米");
		mianji.add("70-90平米");
		mianji.add("90-110平米");
		mianji.add("110-130平米");
		mianji.add("130-150平米");
		mianji.add("150-200平米");
		mianji.add("200-300平米");
		mianji.add("300平米以上");

		biaoqian.add("不限");
		biaoqian.add("学区房");
		biaoqian.add("急售房");
		biaoqian.add("地铁房");
		biaoqian.add("钥匙房");

		louling.add("不限");
		louling.add("2010年以后");
		louling.add("2005-2010年");
		louling.add("2000-2005年");
		louling.add("2000年以前");

		louceng.add("不限");
		louceng.add("低层");
		louceng.add("中层");
		louceng.add("高层");

		MoreAdapter2 paixuAdapter = new MoreAdapter2(paixu, RoomListXueQu.this);
		listpaixu.setAdapter(paixuAdapter);

		MoreAdapter2 moreAdapter2 = new MoreAdapter2(chaoxiang,
				RoomListXueQu.this);
		listchaoxiang.setAdapter(moreAdapter2);

		MoreAdapter2 moreAdapter3 = new MoreAdapter2(mianji, RoomListXueQu.this);
		listmianji.setAdapter(moreAdapter3);

		MoreAdapter2 moreAdapter4 = new MoreAdapter2(biaoqian,
				RoomListXueQu.this);
		listbiaoqian.setAdapter(moreAdapter4);

		MoreAdapter2 moreAdapter5 = new MoreAdapter2(louling, RoomListXueQu.this);
		listlouling.setAdapter(moreAdapter5);

		MoreAdapter2 moreAdapter6 = new MoreAdapter2(louceng, RoomListXueQu.this);
		listlouceng.setAdapter(moreAdapter6);
		// 更多主列表的适配器
		moreAdapter1 = new MoreAdapter(morelist11, morelist12,
				RoomListXueQu.this);
		list1.setAdapter(moreAdapter1);
		// Shows only the option list whose index equals the tapped row and hides the other five.
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				for (int m = 0; m < list2.size(); m++) {
					if (m == position) {

						list2.get(position).setVisibility(View.VISIBLE);

					} else {
						list2.get(m).setVisibility(View.GONE);
					}
				}
			}
		});

		// Each option list handler stores the tapped row's text, hides its own list and refreshes
		// the summary. No query is sent until confirm.
		listpaixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Spaixu = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(0).setVisibility(View.GONE);
				gengxin();
			}
		});

		listchaoxiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Schaoxiang = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(1).setVisibility(View.GONE);
				gengxin();
			}
		});

		listmianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Smianji = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(2).setVisibility(View.GONE);
				gengxin();
				// Reads the first six child rows currently laid out in list1 and shows each row's
				// 全部 button.
				for (int a = 0; a < 6; a++) {
					quanbu = (Button) list1.getChildAt(a).findViewById(
							R.id.more_listview_quanbu);
					quanbu.setVisibility(View.VISIBLE);
				}

			}
		});

		listbiaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Sbiaoqian = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(3).setVisibility(View.GONE);
				gengxin();
			}
		});

		listlouling.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Slouling = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(4).setVisibility(View.GONE);
				gengxin();
			}
		});

		listlouceng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Slouceng = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(5).setVisibility(View.GONE);
				gengxin();
			}
		});

		// BOTH turns on pull-down (reload) and pull-up (next page) together.
		mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down starts over: the list is cleared and page 1 is requested with the
				// current filters.
				list.clear();
				index = 1;
				getjson();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page. handleMsg appends it after the rows already
				// shown.
				index++;
				getjson();
			}
		});
		// 触摸列表时隐藏筛选面板
		mRoomListView.getRefreshableView().setOnTouchListener(
				new View.OnTouchListener() {
					// 监听listview的移动事件
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Any touch on the listing hides every filter panel and puts the idle
						// arrow back on all four buttons.
						for (int j = 0; j < mFragmentList.size(); j++) {
							mFragmentList.get(j).setVisibility(View.GONE);
						}
						// 设置Button背景
						for (int m = 0; m < listbutton.size(); m++) {
							Drawable drawable = getResources().getDrawable(
									mTabsImage[0]);
							// 设置图片显示的边界，不设置则不显示图片
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							// 设置按钮右侧的图片
							listbutton.get(m).setCompoundDrawables(null, null,
									drawable, null);
						}
						// Returning false leaves the touch unconsumed, so the list still scrolls.
						return false;
					}
				});
	}

	/**
	 * Rebuilds morelist12 from the six S-fields, in the same row order as morelist11, and notifies
	 * moreAdapter1 so the summary column shows the new choices.
	 */
	protected void gengxin() {
		morelist12.clear();
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);

		moreAdapter1.notifyDataSetChanged();
	}

	/**
	 * Builds the full query from the current filter fields and page index and sends it under
	 * message code 12312. Callers that change filters clear list and set index to 1 before
	 * calling, and pull-up only raises index.
	 */
	protected void getjson() {

		Parameters params = new Parameters();
		params.add("Type", "4");
		params.add("DistrictName", DistrictName);// 区域:全部
		params.add("AreaName", AreaName);// 全部
		params.add("BizCircleName", BizCircleName);// 全部
		params.add("RouteName", RouteName);// 全部
		params.add("StationName", StationName);// 全部
		params.add("School", School);// 全部
		params.add("PriceFrom", PriceFrom);// 价格：起始价格
		params.add("PriceTo", PriceTo);// 价格：结束价格
		params.add("RentPriceFrom", "");// 租金：起始价格
		params.add("RentPriceTo", "");// 租金：结束价格
		params.add("RentType", "");// 租金：住宅出租。商业出租。租赁方式。无。：全租，合租
		params.add("CountF", CountF);// 房厅.0:全部，1：一房，2：二房，3：三房4：四房5：5房6：五房以上
		params.add("OrderBy", OrderBy);// 排序OrderBy = 0:默认排序 1：总价由低到高 2：总价由高到低 3：面积由小到大
										// 4：面积由大到小
		params.add("PropertyDirection", PropertyDirection);// 朝向
		params.add("SquareFrom", SquareFrom);// 面积：开始面积
		params.add("SquareTo", SquareTo);// 面积：结束面积
		params.add("HouseKey", HouseKey);// 是否有钥匙。钥匙房：1，默认为空
		params.add("SchoolMark", SchoolMark);// 是否是学区房。学区房：1，默认为空
		params.add("SaleMark", SaleMark);// 是否急售。急售：1，默认为空
		params.add("MertoMark", MertoMark);// 地铁房。地铁房：1，默认为空
		params.add("FloorFrom", FloorFrom);// 楼层：起始楼层
		params.add("FloorTo", FloorTo);// 楼层：结束楼层
		params.add("PropertyUsageFrom", PropertyUsageFrom);// 楼龄：开始楼龄
		params.add("PropertyUsageTo", PropertyUsageTo);// 楼龄：结束楼龄
		params.add("PropertyType", "");// 物业类型
		params.add("PropertyDecoration", PropertyDecoration);// 装修信息。毛坯,简装，精装，豪装，默认为空
		params.add("FuzzyQuery", FuzzyQuery);// 模糊查询。楼盘名称等
		// Example: a fresh query followed by two pull-ups sends StartIndex 3.
		params.add("StartIndex", "" + index);// 页码，从1开始
		params.add("LatBegin", MyApplication.latitude);// 纬度值
		params.add("LngBegin", MyApplication.longitude);// 经度值
		params.add("EstateId", EstateID);// 楼盘ID
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");

	}

	/**
	 * Routes clicks from the title bar, the four tab buttons, the more panel's back and confirm
	 * buttons, and the popup's custom price confirm button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		case R.id.activity_room_title_map:
			Intent intent = new Intent(RoomListXueQu.this, MapActivity.class);

			startActivity(intent);
			break;
		// 更多返回
		case R.id.more_fanhui:
			// Back closes the "more" panel and shows its header rows again without applying the
			// stored labels.
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;
		// 更多确定
		case R.id.more_queding:
			// 排序
			if (Spaixu.equals("默认排序")) {
				// Confirm maps each stored label to query fields by comparing it with the fixed
				// option texts. A label matching none of them leaves that field unchanged. Once
				// every group is mapped, the list is cleared and page 1 is requested.
				OrderBy = "0";
			}
			if (Spaixu.equals("总价由低到高")) {
				OrderBy = "1";
			}
			if (Spaixu.equals("总价由高到低")) {
				OrderBy = "2";
			}
			if (Spaixu.equals("面积由小到大")) {
				OrderBy = "3";
			}
			if (Spaixu.equals("面积由大到小")) {
				OrderBy = "4";
			}
			// 朝向
			if (Schaoxiang.equals("不限")) {
				PropertyDirection = "";
			} else {
				// Any label other than 不限 is sent as the direction text itself, for example 南.
				PropertyDirection = Schaoxiang;
			}
			// 面积
			if (Smianji.equals("不限")) {
				SquareFrom = "";
				SquareTo = "";
			}

			// Example: 130-150平米 gives SquareFrom 130 and SquareTo 150. Open-ended options leave
			// one bound empty.
			if (Smianji.equals("50平米以下")) {
				SquareFrom = "";
				SquareTo = "50";
			}

			if (Smianji.equals("50-70平米")) {
				SquareFrom = "50";
				SquareTo = "70";
			}

			if (Smianji.equals("70-90平米")) {
				SquareFrom = "70";
				SquareTo = "90";
			}

			if (Smianji.equals("90-110平米")) {
				SquareFrom = "90";
				SquareTo = "110";
			}

			if (Smianji.equals("110-130平米")) {
				SquareFrom = "110";
				SquareTo = "130";
			}
			if (Smianji.equals("130-150平米")) {
				SquareFrom = "130";
				SquareTo = "150";
			}

			if (Smianji.equals("150-200平米")) {
				SquareFrom = "150";
				SquareTo = "200";
			}

			if (Smianji.equals("200-300平米")) {
				SquareFrom = "200";
				SquareTo = "300";
			}

			if (Smianji.equals("300平米以上")) {
				SquareFrom = "300";
				SquareTo = "";
			}

			// 标签
			// 不限
			if (Sbiaoqian.equals("不限")) {
				// The tag options are exclusive. Each one sets exactly one of the four flags to
				// "1" and blanks the other three; for example, 地铁房 sets only MertoMark.
				HouseKey = "";// 是否有钥匙。钥匙房：1，默认为空
				SchoolMark = "";// 是否是学区房。学区房：1，默认为空
				SaleMark = "";// 是否急售。急售：1，默认为空
				MertoMark = "";// 地铁房。地铁房：1，默认为空
			}
			// 学区房
			if (Sbiaoqian.equals("学区房")) {
				HouseKey = "";// 是否有钥匙。钥匙房：1，默认为空
				SchoolMark = "1";// 是否是学区房。学区房：1，默认为空
				SaleMark = "";// 是否急售。急售：1，默认为空
				MertoMark = "";// 地铁房。地铁房：1，默认为空
			}
			// 急售房
			if (Sbiaoqian.equals("急售房")) {
				HouseKey = "";// 是否有钥匙。钥匙房：1，默认为空
				SchoolMark = "";// 是否是学区房。学区房：1，默认为空
				SaleMark = "1";// 是否急售。急售：1，默认为空
				MertoMark = "";// 地铁房。地铁房：1，默认为空
			}
			// 地铁房
			if (Sbiaoqian.equals("地铁房")) {
				HouseKey = "";// 是否有钥匙。钥匙房：1，默认为空
				SchoolMark = "";// 是否是学区房。学区房：1，默认为空
				SaleMark = "";// 是否急售。急售：1，默认为空
				MertoMark = "1";// 地铁房。地铁房：1，默认为空
			}
			// 钥匙房
			if (Sbiaoqian.equals("钥匙房")) {
				HouseKey = "1";// 是否有钥匙。钥匙房：1，默认为空
				SchoolMark = "";// 是否是学区房。学区房：1，默认为空
				SaleMark = "";// 是否急售。急售：1，默认为空
				MertoMark = "";// 地铁房。地铁房：1，默认为空
			}

			// 楼龄
			// 不限
			if (Slouling.equals("不限")) {
				PropertyUsageFrom = "";// 楼龄：开始楼龄
				PropertyUsageTo = "";// 楼龄：结束楼龄
			}
			// Building age is sent as year bounds. For example, 2005-2010年 gives PropertyUsageFrom
			// 2005 and PropertyUsageTo 2010, and 2000年以前 sets only the upper bound.
			if (Slouling.equals("2010年以后")) {
				PropertyUsageFrom = "2010";// 楼龄：开始楼龄
				PropertyUsageTo = "";// 楼龄：结束楼龄
			}
			if (Slouling.equals("2005-2010年")) {
				PropertyUsageFrom = "2005";// 楼龄：开始楼龄
				PropertyUsageTo = "2010";// 楼龄：结束楼龄
			}
			if (Slouling.equals("2000-2005年")) {
				PropertyUsageFrom = "2000";// 楼龄：开始楼龄
				PropertyUsageTo = "2005";// 楼龄：结束楼龄
			}
			if (Slouling.equals("2000年以前")) {
				PropertyUsageFrom = "";// 楼龄：开始楼龄
				PropertyUsageTo = "2000";// 楼龄：结束楼龄
			}
			// 楼层
			// 不限
			if (Slouceng.equals("不限")) {
				FloorFrom = "";// 楼层：起始楼层
				FloorTo = "";// 楼层：结束楼层
			}
			// Floors are split at 6 and 12: 低层 is up to 6, 中层 is 6 to 12, and 高层 is from 12 with
			// no upper bound.
			if (Slouceng.equals("低层")) {
				FloorFrom = "";// 楼层：起始楼层
				FloorTo = "6";// 楼层：结束楼层
			}

			if (Slouceng.equals("中层")) {
				FloorFrom = "6";// 楼层：起始楼层
				FloorTo = "12";// 楼层：结束楼层
			}
			if (Slouceng.equals("高层")) {
				FloorFrom = "12";// 楼层：起始楼层
				FloorTo = "";// 楼层：结束楼层
			}

			list.clear();
			index = 1;
			getjson();
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;

		// Each tab button passes its own index, which must match its position in listbutton.
		case R.id.conditions_ll_1:
			changeTabRes(TAB_ZORE, v);
			break;
		case R.id.conditions_ll_2:
			changeTabRes(TAB_ONE, v);
			break;
		case R.id.conditions_ll_3:
			changeTabRes(TAB_TWO, v);
			break;
		case R.id.conditions_ll_4:
			changeTabRes(TAB_THREE, v);
			break;
		// Custom price range from the popup's two text fields. If either field is empty, both are
		// applied as typed, giving an open bound. If both are filled, they must satisfy from < to
		// as numbers, or a toast is shown and nothing is sent.
		case R.id.room_bt_queding:
			// 最小价格
			String from = etFrom.getText().toString();
			// 最大价格
			String to = etTo.getText().toString();
			if(from.equals("")||to.equals("")){
				index = 1;
				list.clear();
				PriceFrom = from;
				PriceTo = to;
				getjson();

				// Hides the four panels, which assumes mFragmentList is already filled. That holds
				// here because this button exists only inside the built popup.
				for (int i = 0; i < 4; i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
			}else{
			// Example: "300" and "500" pass and are sent as is. "500" and "300" fail, and so do
			// equal values.
			if (Double.parseDouble(from) < Double.parseDouble(to)) {
				index = 1;
				list.clear();
				PriceFrom = from;
				PriceTo = to;
				getjson();

				for (int i = 0; i < 4; i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
			} else {
				ToastTool.showToast(RoomListXueQu.this, "输入范围有误!\n最小价格应小于最大价格");
			}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The tab whose popup was opened last. The dismiss listener reads it to reset that button's
	 * arrow.
	 */
	private int tag_pop;

	/**
	 * Acts only for tags 0 to 3. It draws the active arrow on the matching button, records tag_pop
	 * and opens that tab's panel.
	 */
	private void changeTabRes(int tag, View v) {
		for (int i = 0; i < 4; i++) {
			if (tag == i) {
				Drawable drawable = getResources()
						.getDrawable(mTabsImage[1]);
				// 设置图片显示的边界，不设置则不显示图片
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				// 设置按钮右侧的图片
				listbutton.get(i).setCompoundDrawables(null, null, drawable,
						null);
				// 记录当前是哪个popwindow
				tag_pop = tag;
				changeTabFragment(tag, v);
			}
		}
	}

	/**
	 * Created on the first tab tap and reused afterwards. view_pop is its inflated root view.
	 */
	PopupWindow popupWindow = null;
	View view_pop;

	/**
	 * On the first call, inflates the full-screen popup, binds the three popup panels and their
	 * lists, and takes the "more" panel from the activity's own layout. On every call, it shows
	 * the chosen panel and hides the rest. For TAB_THREE, it closes the popup and leaves the
	 * in-page panel open; for any other tab, it shows the dim backdrop and drops the popup below
	 * the tapped button.
	 */
	@SuppressLint("InflateParams")
	private void changeTabFragment(final int tag, View v) {
		if (popupWindow == null) {
			view_pop = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popwindow_list, null);

			// 宽高都铺满
			popupWindow = new PopupWindow(view_pop,
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
					true);
			// 设置弹出窗体可点击
			popupWindow.setTouchable(true);

			// 初始化pop所有的View
			mlistview01 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list01);
			mlistview02 = (RelativeLayout) view_pop
					.findViewById(R.id.item_pull_down_list02);
			mlistview03 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list03);
			// Looked up in the activity layout rather than in view_pop, so the "more" panel stays
			// part of the page, not the popup.
			mlistview04 = (RelativeLayout) findViewById(R.id.item_pull_down_list04);
			mFragmentList.add(mlistview01);
			mFragmentList.add(mlistview02);
			mFragmentList.add(mlistview03);
			mFragmentList.add(mlistview04);
			/*******************************第一个pop的ListView**************************/
			listview11 = (ListView) mlistview01
					.findViewById(R.id.pull_down_listView11);
			listview12 = (ListView) mlistview01
					.findViewById(R.id.pull_down_listView12);
			listview13 = (ListView) mlistview01
					.findViewById(R.id.pull_down_listView13);
			// The school-type and school columns stay hidden until a district row other than 不限 is
			// picked.
			listview12.setVisibility(View.GONE);
			listview13.setVisibility(View.GONE);
			// 价格列表（总价）
			/*******************************第二个pop的ListView**********************************/
			listview21 = (ListView) mlistview02
					.findViewById(R.id.pull_down_listView21);

			/*******************************第三个pop的ListView************************************/
			listview31 = (ListView) mlistview03
					.findViewById(R.id.pull_down_listView31);

			/*******************************第四个*********************************************/
			confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
			confirm.setOnClickListener(this);
			etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
			etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
			// 为List添加适配器
			setadapter();
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
			// An alpha of 127 out of 255 makes the backdrop roughly half transparent.
			pop_bg.getBackground().setAlpha(127);
		}
		ColorDrawable cd = new ColorDrawable(getResources().getColor(android.R.color.white));
		popupWindow.setBackgroundDrawable(cd);
		// 点击空白处时，隐藏掉pop窗口
		view_pop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the popup root closes it. Returning false lets the touch still reach
				// the view underneath. The listener is set again on every call.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// This loop covers four iterations, and the TAB_THREE branch runs inside it on each of
		// them.
		for (int i = 0; i < listbutton.size(); i++) {
			if (tag == i) {
				mFragmentList.get(i).setVisibility(View.VISIBLE);
			} else {
				mFragmentList.get(i).setVisibility(View.GONE);
			}
			if (tag == TAB_THREE) {
				mFragmentList1.get(0).setVisibility(View.GONE);
				mFragmentList1.get(1).setVisibility(View.GONE);
				for (int j = 0; j < list2.size(); j++) {
					list2.get(j).setVisibility(View.GONE);
				}
				// Because jishu rises once per iteration, the first opening of the "more" tab
				// takes it from 0 to 4 and never passes the check. From the second opening on, the
				// first iteration sees 4 and shows the 全部 buttons.
				if (jishu > 3) {
					for (int y = 0; y < 6; y++) {
						quanbu = (Button) list1.getChildAt(y).findViewById(
								R.id.more_listview_quanbu);
						quanbu.setVisibility(View.VISIBLE);
					}
				}

				jishu++;
				popupWindow.dismiss();
			} else {
				mFragmentList1.get(0).setVisibility(View.VISIBLE);
				mFragmentList1.get(1).setVisibility(View.VISIBLE);
			}
		}
		// The backdrop is shown only for the popup tabs. The "more" panel stays hidden behind
		// nothing.
		if (tag != TAB_THREE) {
			pop_bg.setVisibility(View.VISIBLE);
		} else {
			pop_bg.setVisibility(View.GONE);
		}
		// A new listener is attached on every call. Each one resets the arrow of whichever tab
		// tag_pop names when the popup closes.
		popupWindow.setOnDismissListener(new poponDismissListener());
		// The "more" panel sits in the page, so the popup stays closed for tab 3.
		if (tag != TAB_THREE) {
			popupWindow.showAsDropDown(v);
		}
	}

	/**
	 * Runs whenever the popup closes, whether by a pick, a touch on its root, or a TAB_THREE tap.
	 * It redraws the idle arrow on the button recorded in tag_pop.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			Drawable drawable = getResources().getDrawable(mTabsImage[0]);
			// 设置图片显示的边界，不设置则不显示图片
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			// 设置按钮右侧的图片
			listbutton.get(tag_pop).setCompoundDrawables(null, null, drawable,
					null);

		}
	}

	// 给pop嵌套的ListView设置适配器
	private void setadapter() {
		// 行政区列表

		list11.add("不限");
		// Runs once, when the popup is first built. list11 is 不限 followed by the district names
		// from MyApplication.list_District2, so row n corresponds to list_school index n - 1.
		list11.addAll(MyApplication.list_District2);
		adapter1 = new ListAdapter1(RoomListXueQu.this, list11);
		listview11.setAdapter(adapter1);
		adapter2 = new ListAdapter1(RoomListXueQu.this, list12);
		listview12.setAdapter(adapter2);
		adapter3 = new ListAdapter1(RoomListXueQu.this, list13);
		listview13.setAdapter(adapter3);

		ListAdapter1 adapter21 = new ListAdapter1(RoomListXueQu.this, list21);
		listview21.setAdapter(adapter21);

		ListAdapter1 adapter31 = new ListAdapter1(RoomListXueQu.this, list31);
		listview31.setAdapter(adapter31);

		// 行政区ListView的监听事件
		listview11.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Row 0 clears both district and school, puts 学区 back on the button, closes the
				// popup and queries immediately. Any other row only opens the school-type column
				// and refills the school list; no query is sent until a school-type or school row
				// is picked.
				districtLabel = (String) listview11.getItemAtPosition(position);
				if (position == 0) {
					School = "";// 学校ID
					index = 1;
					DistrictName = "";
					mConditions_ll_1.setText("学区");
					list.clear();
					popupWindow.dismiss();
					getjson();
					listview12.setVisibility(View.GONE);
					listview13.setVisibility(View.GONE);
					listview12.setItemChecked(0, false);
				} else {
					listview12.setVisibility(View.VISIBLE);
					position1 = position - 1;
					DistrictName = list11.get(position);
					list13.clear();
					list13.add("不限");
					// Refills the school column using the current position2, which is 0 until a
					// type is picked. For example, district row 2 with no type chosen yet lists
					// list_school[1][0].
					list13.addAll(MyApplication.list_school.get(position1).get(position2));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);

				}

			}
		});

		// 学校类型
		listview12.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 clears School and shows the district label on the button before querying.
				// Other rows set position2 and refill the school column for the current district.
				schoolTypeLabel = (String) listview12.getItemAtPosition(position);
				if (position == 0) {
					School = "";// 学校ID
					index = 1;
					list.clear();

					mConditions_ll_1.setText(districtLabel);
					popupWindow.dismiss();
					getjson();
					listview13.setVisibility(View.GONE);
				} else {
					listview13.setVisibility(View.VISIBLE);
					position2 = position - 1;
					list13.clear();
					list13.add("不限");
					list13.addAll(MyApplication.list_school.get(position1).get(
							position2));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}

			}
		});
		// 学校列表
		listview13.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 (不限) sets School to the school-type index as decimal text, for example "1"
				// for 小学. Any other row sets School to the name found in list_school at position -
				// 1, since list13 starts with 不限. Both paths then request page 1.
				listWeizhi3 = position;
				if (position == 0) {
					School = "" + position2;
					mConditions_ll_1.setText(schoolTypeLabel);

				} else {
					School = MyApplication.list_school.get(position1).get(position2)
							.get(position - 1);
					mConditions_ll_1.setText(School);
				}
				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}
		});

		/**********************************************价格*************************************************************/
		// 价格列表popwindow里面的ListView的
		listview21.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The labels are in 万. For example, row 8 (1000万以上) sets PriceFrom 1000 and an
				// empty PriceTo.
				String a = (String) listview21.getItemAtPosition(position);
				if (position == 0) {

					PriceFrom = "";
					PriceTo = "";
				}
				if (position == 1) {

					PriceFrom = "";
					PriceTo = "200";
				}
				if (position == 2) {

					PriceFrom = "200";
					PriceTo = "300";
				}
				if (position == 3) {

					PriceFrom = "300";
					PriceTo = "400";
				}
				if (position == 4) {

					PriceFrom = "400";
					PriceTo = "500";
				}
				if (position == 5) {

					PriceFrom = "500";
					PriceTo = "600";
				}
				if (position == 6) {

					PriceFrom = "600";
					PriceTo = "800";
				}
				if (position == 7) {

					PriceFrom = "800";
					PriceTo = "1000";
				}
				if (position == 8) {

					PriceFrom = "1000";
					PriceTo = "";
				}

				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				// The price button shows the picked label, or 总价 again when 不限 is picked.
				if ("不限".equals(a)) {
					mConditions_ll_2.setText("总价");
				} else {
					mConditions_ll_2.setText(a);
				}

				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();

			}
		});

		/**********************************************房型*************************************************************/
		// 户型列表popwindow里面的ListView的
		listview31.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The room-count row is mapped to CountF by position. The button shows the label,
				// or 房型 for 不限.
				String a = (String) listview31.getItemAtPosition(position);
				if (position == 0) {
					CountF = "";
				}
				if (position == 1) {
					CountF = "1";
				}
				if (position == 2) {
					CountF = "2";
				}
				if (position == 3) {
					CountF = "3";
				}
				if (position == 4) {
					CountF = "4";
				}

				if (position == 5) {
					CountF = "5";
				}
				if (position == 6) {
					CountF = "6";
				}

				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				if ("不限".equals(a)) {

					mConditions_ll_3.setText("房型");
				} else {
					mConditions_ll_3.setText(a);
				}

				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Bound in changeTabFragment from the popup view and read when the popup's price confirm
	 * button is pressed.
	 */
	private EditText etFrom, etTo;

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the activity's whole window through its layout attributes. 1.0 is
		// fully opaque and lower values let what is behind the window show through.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
}
