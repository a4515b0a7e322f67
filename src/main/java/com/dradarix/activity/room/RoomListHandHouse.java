/*
 * Shows a pageable list of second-hand homes and lets the user narrow it by location, total price,
 * room count and a "more" panel of sort, orientation, area, tag, building age and floor. setView
 * seeds the filter fields from the launching intent, init binds the views, and setOperation builds
 * the adapters and listeners that need those views and fields. Every filter change writes into the
 * shared String fields, clears the result list, resets the page index and calls getjson. Both
 * getjson and setDate send a GET request with message code 12312, and handleMsg appends the parsed
 * page to the shared list that listAdapter displays. The dropdown popup and its three-level
 * location lists are built lazily on the first tab tap.
 */
package com.dradarix.activity.room;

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
 * Description : 二手房
 */
public class RoomListHandHouse extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab indices. They are compared with positions in listbutton and mFragmentList, so the button
	 * order and panel order must match these values; TAB_THREE is the "more" panel, which lives in
	 * the page layout instead of the popup.
	 */
	public static final int TAB_ONE = 1;
	public static final int TAB_THREE = 3;
	public static final int TAB_TWO = 2;
	public static final int TAB_ZORE = 0;

	private ImageView mBackImage;

	private LinearLayout mMapImage;

	private TextView mTitleText;

	/**
	 * 不限、总价、房型、更多
	 */

	private Button mConditions_ll_1, mConditions_ll_2, mConditions_ll_3,
			mConditions_ll_4;

	private PullToRefreshListView mRoomListView;

	private ArrayList<Button> listbutton = new ArrayList<Button>();

	// 分页
	private ArrayList<View> mFragmentList = new ArrayList<View>();
	/**
	 * Holds the two "more" header layouts; they are hidden while the "more" tab is opened and
	 * shown again by the back and confirm buttons.
	 */
	private ArrayList<View> mFragmentList1 = new ArrayList<View>();
	/**
	 * Index 0 is the idle arrow and index 1 the active arrow; changeTabRes sets index 1 on the
	 * tapped tab, and the list touch listener and poponDismissListener put index 0 back.
	 */
	private int[] mTabsImage = { R.drawable.xialajiantouhui,
			R.drawable.xialajiantoucheng };

	/**
	 * Wraps the same list object below, so mutating list and then notifying the adapter is enough
	 * to refresh the screen.
	 */
	private RoomListOneAdapter listAdapter;// 普通的adapter
	/**
	 * Accumulates every page received; callers that start a new search clear it first, while
	 * pull-up paging leaves it intact so pages append.
	 */
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();
	/**
	 * Page number sent as StartIndex; it is reset to 1 on every new filter or pull-down and
	 * incremented on pull-up.
	 */
	private int index = 1;
	private ListView list1, listpaixu, listchaoxiang, listmianji, listbiaoqian,
			listlouling, listlouceng;
	private Button queding, fanhui, quanbu;// popwindow控件
	private LinearLayout mlistview01;// popwindow布局
	private RelativeLayout mlistview02;// popwindow布局
	private LinearLayout mlistview03;// popwindow布局
	private RelativeLayout mlistview04;// popwindow布局
	private LinearLayout mlistview05;// popwindow布局
	private LinearLayout mlistview06;// popwindow布局
	// 区域、总价、房型
	private ListView listview11, listview12, listview13, listview21, listview31,
			listview41;
	private ArrayList<String> list11 = new ArrayList<String>();
	private ArrayList<String> list12 = new ArrayList<String>();
	private ArrayList<String> list13 = new ArrayList<String>();
	private ArrayList<String> list21 = new ArrayList<String>();
	private ArrayList<String> list31 = new ArrayList<String>();
	private ArrayList<String> list41 = new ArrayList<String>();
	private ListAdapter1 adapter1, adapter2, adapter3, adapter4;
	/**
	 * Label of the first-level location choice in listview11; it decides which MyApplication lists
	 * feed levels two and three and which name fields a level-three pick fills.
	 */
	private String selectedCategory = "区域";// 储存数据
	private String DistrictName = "";// 区域
	private String AreaName = "";// 二级区域
	private String BizCircleName = "";// 区域
	private String RouteName = "";// 地铁
	private String StationName = "";// 地铁站
	private String CountF = "";// 房型
	private String PriceFrom = "";// 价格最小值
	private String PriceTo = "";// 价格最大值

	/**
	 * Numeric sort code sent by getjson; more_queding derives it from the Spaixu label, and
	 * setDate always sends "0" whatever this holds.
	 */
	private String OrderBy = "0";// 排序规则
	private String PropertyDirection = "";// 房子朝向
	private String SquareFrom = "";// 面积范围最小值
	private String SquareTo = "";// 面积范围最大值
	private String HouseKey = "";// 是否为钥匙房
	private String SchoolMark = "";// 是否靠近学校
	private String SaleMark = "";// 1为急售
	private String MertoMark = "";// 1为地铁房
	private String FloorFrom = "";// 楼层
	private String FloorTo = "";// 楼层
	private String PropertyUsageFrom = "";// 楼龄最早时间
	private String PropertyUsageTo = "";// 楼龄最晚时间
	private String PropertyDecoration = "";// 装修

	private String FuzzyQuery = "";// 名称
	/**
	 * Counts TAB_THREE iterations in changeTabFragment; once it exceeds 3 the "quanbu" buttons in
	 * the more list are made visible.
	 */
	private int jishu = 0;

	View view_pop;
	PopupWindow popupWindow = null;
	private RelativeLayout pop_bg;

	private String title;// 标题
	private RelativeLayout ku;
	/**
	 * Tab most recently opened; poponDismissListener uses it to reset that tab's arrow when the
	 * popup closes.
	 */
	private int tag_pop;
	/**
	 * The six "more" option lists, in the same order as the morelist12 labels; each option
	 * listener hides its own index and the list1 click shows the index equal to the tapped row.
	 */
	private ArrayList<ListView> list2 = new ArrayList<ListView>();

	// 更多
	private MoreAdapter moreAdapter1;
	private ArrayList<String> morelist11 = new ArrayList<String>();
	private ArrayList<String> morelist12 = new ArrayList<String>();

	// 排序，朝向，面积，标签，楼龄，楼层
	private ArrayList<String> paixu = new ArrayList<String>();

	private ArrayList<String> mianji = new ArrayList<String>();
	private ArrayList<String> chaoxiang = new ArrayList<String>();
	private ArrayList<String> biaoqian = new ArrayList<String>();
	private ArrayList<String> louling = new ArrayList<String>();
	private ArrayList<String> louceng = new ArrayList<String>();
	/**
	 * Labels currently picked in the "more" panel; they are shown through morelist12 and only
	 * turned into request fields when more_queding is tapped.
	 */
	private String Spaixu = "默认排序";
	private String Schaoxiang = "不限";
	private String Smianji = "不限";
	private String Sbiaoqian = "不限";
	private String Slouling = "不限";
	private String Slouceng = "不限";

	/**
	 * Positions in the three location lists, restored from the intent; setadapter uses them to
	 * choose the level-two and level-three data and to mark checked rows.
	 */
	private int listWeizhi1 = 0;// 记录listview11的点击位置
	private int listWeizhi2 = 0;// 记录listview12的点击位置
	private int listWeizhi3 = 0;// 记录listview13的点击位置
	// 小区分页获取房源时要传的参数
	private String EstateID = "";
	private String TwoYear = "";
	private String FiveYear = "";
	private String Floor = "";

	@Override
	protected void setView() {
		// Each extra overrides its field only when present, so missing extras leave the
		// empty-string defaults, which the request sends as "no limit".
		setContentView(R.layout.activity_room_list_two);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		String FuzzyQuery2 = intent.getStringExtra("FuzzyQuery");
		if (FuzzyQuery2 != null) {
			FuzzyQuery = FuzzyQuery2;
		}
		// 小区编号
		String EstateID2 = intent.getStringExtra("EstateID");
		if (EstateID2 != null) {
			EstateID = EstateID2;
		}

		String from = intent.getStringExtra("from");
		String to = intent.getStringExtra("to");
		// When either "from" or "to" is present both are copied; the PriceFrom and PriceTo extras
		// read further down replace them again when those are present.
		if (from != null || to != null) {
			PriceFrom = from;
			PriceTo = to;
		}
		String DistrictName2 = intent.getStringExtra("DistrictName");
		if (DistrictName2 != null) {
			DistrictName = DistrictName2;
		}
		String AreaName2 = intent.getStringExtra("AreaName");
		if (AreaName2 != null) {
			AreaName = AreaName2;
		}
		String BizCircleName2 = intent.getStringExtra("BizCircleName");
		if (BizCircleName2 != null) {
			BizCircleName = BizCircleName2;
		}
		String RouteName2 = intent.getStringExtra("RouteName");
		if (RouteName2 != null) {
			RouteName = RouteName2;
		}
		String StationName2 = intent.getStringExtra("StationName");
		if (StationName2 != null) {
			StationName = StationName2;
		}

		String PropertyDecoration2 = intent.getStringExtra("PropertyDecoration");
		if (PropertyDecoration2 != null) {
			PropertyDecoration = PropertyDecoration2;
		}
		// 价格
		String PriceFrom2 = intent.getStringExtra("PriceFrom");
		if (PriceFrom2 != null) {
			PriceFrom = PriceFrom2;
		}
		String PriceTo2 = intent.getStringExtra("PriceTo");
		if (PriceTo2 != null) {
			PriceTo = PriceTo2;
		}
		String SquareFrom2 = intent.getStringExtra("SquareFrom");
		if (SquareFrom2 != null) {
			SquareFrom = SquareFrom2;
		}

		String SquareTo2 = intent.getStringExtra("SquareTo");
		if (SquareTo2 != null) {
			SquareTo = SquareTo2;
		}
		String CountF2 = intent.getStringExtra("CountF");
		if (CountF2 != null) {
			CountF = CountF2;
		}
		// 当上个页面选择区域地铁不限时
		String position1 = intent.getStringExtra("position1");
		// Integer.parseInt throws on non-numeric text. Example: "2" sets listWeizhi1 to 2 and
		// selectedCategory to 地铁, so setadapter will load subway routes and stations.
		if (position1 != null) {
			listWeizhi1 = Integer.parseInt(position1);
			if ("0".equals(position1)) {
				selectedCategory = "区域";
			}
			if ("1".equals(position1)) {
				selectedCategory = "商圈";
			}
			if ("2".equals(position1)) {
				selectedCategory = "地铁";
			}

			if ("3".equals(position1)) {
				selectedCategory = "不限";
			}
		}
		// 当上个页面选择区域时，二级地名列表的位置
		String position2 = intent.getStringExtra("position2");
		if (position2 != null) {
			listWeizhi2 = Integer.parseInt(position2);
		}
		// 当上个页面选择区域时，三级地名列表的位置
		String position3 = intent.getStringExtra("position3");
		if (position3 != null) {
			listWeizhi3 = Integer.parseInt(position3);
		}

		// Sets the shared application-wide type to 1, the same value this screen sends as Type.
		MyApplication.type = 1;

	}

	@Override
	protected void setDate() {
		// Builds the first-page request. Unlike getjson it sends OrderBy "0", empty orientation,
		// tag, floor-range and building-age fields, and StartIndex 1, so only the location, price,
		// room, area, decoration, fuzzy-query and estate filters apply on the first load.
		Parameters params = new Parameters();
		params.add("Type", "1");// 1二手房
		params.add("DistrictName", DistrictName);// 区域
		params.add("AreaName", AreaName);// 二级区域
		params.add("BizCircleName", BizCircleName);// 商圈
		params.add("RouteName", RouteName);// 地铁
		params.add("StationName", StationName);// 地铁站
		params.add("School", "");// 学校
		params.add("PriceFrom", PriceFrom);// 价格
		params.add("PriceTo", PriceTo);
		params.add("RentPriceFrom", "");// 月租金额
		params.add("RentPriceTo", "");
		params.add("RentType", "");// 付款方式
		params.add("CountF", CountF);// 房型
		params.add("OrderBy", "0");// 排序标准
		params.add("PropertyDirection", "");// 朝向
		params.add("SquareFrom", SquareFrom);// 面积
		params.add("SquareTo", SquareTo);
		params.add("HouseKey", "");// 是否为钥匙房
		params.add("SchoolMark", "");// 是否靠近学校
		params.add("SaleMark", "");// 1为急售
		params.add("MertoMark", "");// 1为地铁房
		params.add("FloorFrom", "");// 楼层
		params.add("FloorTO", "");
		params.add("PropertyUsageFrom", "");// 楼龄
		params.add("PropertyUsageTo", "");
		params.add("PropertyType", "");// 物业类型
		params.add("PropertyDecoration", PropertyDecoration);// 装修
		params.add("FuzzyQuery", FuzzyQuery);// 模糊语句
		params.add("StartIndex", 1 + "");// 起始页
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		params.add("EstateId", EstateID);
		params.add("TwoYear", TwoYear);
		params.add("FiveYear", FiveYear);
		params.add("Floor", Floor);
		// Shares code 12312 with getjson, so the first load and every later search are handled by
		// the same branch of handleMsg.
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12312:
			// The response body arrives as a string under the "json" key of the message bundle.
			String json = msg.getData().getString("json");
			LogString.Log("二手房json", json);

			try {
				JSONObject jsonObject = new JSONObject(json);

				// getString and getJSONArray throw JSONException when the key is missing, which
				// lands in the catch below.
				String retcd = jsonObject.getString("retCd");
				if (retcd.equals("OK")) {
					// 列表数据
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					// An empty page only shows a toast; earlier pages stay in list, so reaching
					// the end by pull-up keeps what is already shown.
					if (jsonArray.length() == 0) {
						ToastTool.showToast(RoomListHandHouse.this, "暂无数据");
					} else {
						ArrayList<ReMenEntity> list_json = ReMenEntity
								.fillList(jsonArray);
						list.addAll(list_json);
					}
					// Runs for both empty and non-empty pages so the pull-to-refresh indicator is
					// released in either case.
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
					// The placeholder depends on the total list, not the page: after a clear and a
					// page-one response with 0 rows, ku is shown and the list hidden.
					if (list.size() == 0) {
						mRoomListView.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);

					} else {
						ku.setVisibility(View.GONE);
						mRoomListView.setVisibility(View.VISIBLE);

					}

				}
				// Server-side failure reported inside valid JSON; the list is left unchanged but
				// the refresh indicator is released.
				if (retcd.equals("exception")) {
					ToastTool.showToast(RoomListHandHouse.this, "服务器异常");
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();

				}

			} catch (JSONException e) {
				// Malformed JSON or missing keys end up here; the list keeps its current contents.
				ToastTool.showToast(RoomListHandHouse.this, "请求数据异常");
				listAdapter.notifyDataSetInvalidated();
				mRoomListView.onRefreshComplete();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void init() {

		// Binds the views that setOperation and onClick later use; it must run before
		// setOperation, which sets adapters on mRoomListView, list1 and the list2 entries.
		mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);
		mBackImage.setOnClickListener(this);
		mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);
		mMapImage.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.activity_room_title_center);
		mTitleText.setText(title);

		mConditions_ll_1 = (Button) findViewById(R.id.conditions_ll_1);
		mConditions_ll_1.setOnClickListener(this);
		mConditions_ll_2 = (Button) findViewById(R.id.conditions_ll_2);
		mConditions_ll_2.setOnClickListener(this);
		mConditions_ll_3 = (Button) findViewById(R.id.conditions_ll_3);
		mConditions_ll_3.setOnClickListener(this);
		mConditions_ll_4 = (Button) findViewById(R.id.conditions_ll_4);
		mConditions_ll_4.setOnClickListener(this);

		// Adding in this order makes positions 0 to 3 equal TAB_ZORE to TAB_THREE, which
		// changeTabRes relies on.
		listbutton.add(mConditions_ll_1);
		listbutton.add(mConditions_ll_2);
		listbutton.add(mConditions_ll_3);
		listbutton.add(mConditions_ll_4);

		mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);

		mlistview05 = (LinearLayout) findViewById(R.id.more_title01);
		mlistview06 = (LinearLayout) findViewById(R.id.more_title02);
		mFragmentList1.add(mlistview05);
		mFragmentList1.add(mlistview06);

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

		// This order must match the morelist12 label order and the hide indices 0 to 5 used by the
		// option listeners.
		list2.add(listpaixu);
		list2.add(listchaoxiang);
		list2.add(listmianji);
		list2.add(listbiaoqian);
		list2.add(listlouling);
		list2.add(listlouceng);

		// Empty-result placeholder toggled against mRoomListView in handleMsg.
		ku = (RelativeLayout) findViewById(R.id.ku_layout);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Assumes setOperation has already built moreAdapter1; it refreshes the "more" summary
		// rows.
		moreAdapter1.notifyDataSetChanged();

	}

	@Override
	protected void setOperation() {
		listAdapter = new RoomListOneAdapter(RoomListHandHouse.this,
				list);
		mRoomListView.setAdapter(listAdapter);
		// 初始化区域总价box数据
		list11 = RoomUTool.Getquyu();
		list21 = RoomUTool.Getzongjia();
		list31 = RoomUTool.Getfangxing();
		// 更多
		morelist11 = RoomUTool.Getmore();
		paixu = RoomUTool.Getpaixu();
		chaoxiang = RoomUTool.Getchaoxiang();
		mianji = RoomUTool.Getmianji();
		biaoqian = RoomUTool.Getbiaoqian();
		louling = RoomUTool.Getlouling();
		louceng = RoomUTool.Getlouceng();

		// 如果有限制价格按钮显示价格区间
		// 上个页面设置价格，当按下返回键时的状态记忆
		if (!"".equals(PriceFrom) && !"".equals(PriceTo)) {
			if ("".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(1));
			}
			if ("100".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(2));
			}
			if ("200".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(3));
			}
			if ("300".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(4));
			}
			if ("400".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(5));
			}
			if ("500".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(6));
			}
			if ("600".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(7));
			}
			if ("800".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(8));
			}
			if ("1000".equals(PriceFrom)) {
				mConditions_ll_2.setText(list21.get(9));
			}
		}
		// 如果有限制区域按钮显示区域文字
		if (!"".equals(DistrictName)) {

			if (!"".equals(AreaName)) {
				mConditions_ll_1.setText(AreaName);
			} else if (!"".equals(BizCircleName)) {
				mConditions_ll_1.setText(BizCircleName);
			} else {
				mConditions_ll_1.setText(DistrictName);
			}
		}
		// 如果有限制地铁按钮显示地铁文字
		if (!"".equals(RouteName)) {
			if (!"".equals(StationName)) {
				mConditions_ll_1.setText(StationName);
			} else {
				mConditions_ll_1.setText(RouteName);
			}
		}
		// 房型
		if (!"".equals(CountF)) {
			// CountF is the row index of list31; "2" shows list31.get(2), matching listview31
			// position 2. Non-numeric text would make parseInt throw.
			mConditions_ll_3.setText(list31.get(Integer.parseInt(CountF)));
		}
		// Initial summary values, in the fixed order shared with list2 and gengxin.
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);

		MoreAdapter2 adapter_paixu = new MoreAdapter2(paixu, RoomListHandHouse.this);
		listpaixu.setAdapter(adapter_paixu);
		MoreAdapter2 adapter_chaoxiang = new MoreAdapter2(
				chaoxiang, RoomListHandHouse.this);
		listchaoxiang.setAdapter(adapter_chaoxiang);
		MoreAdapter2 adapter_mianji = new MoreAdapter2(mianji,
				RoomListHandHouse.this);
		listmianji.setAdapter(adapter_mianji);
		MoreAdapter2 adapter_biaoqian = new MoreAdapter2(biaoqian,
				RoomListHandHouse.this);
		listbiaoqian.setAdapter(adapter_biaoqian);
		MoreAdapter2 adapter_louling = new MoreAdapter2(louling,
				RoomListHandHouse.this);
		listlouling.setAdapter(adapter_louling);
		MoreAdapter2 adapter_louceng = new MoreAdapter2(louceng,
				RoomListHandHouse.this);
		listlouceng.setAdapter(adapter_louceng);
		// Receives both the row titles and the picked labels, so updating morelist12 and notifying
		// this adapter refreshes the summary.
		moreAdapter1 = new MoreAdapter(
				morelist11, morelist12, RoomListHandHouse.this);

		list1.setAdapter(moreAdapter1);
		// Tapping summary row m shows only option list m and hides the rest; a position of 6 or
		// more hides all six.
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

		// listpaixu
		listpaixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the label from the tapped row's TextView, so the text must exactly match
				// the strings compared in more_queding for the choice to take effect.
				Spaixu = ((TextView) view
						.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				// Only hides the option list and refreshes the summary; nothing is requested until
				// the confirm button is tapped.
				list2.get(0).setVisibility(View.GONE);
				gengxin();
			}

		});

		// listchaoxiang
		listchaoxiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Schaoxiang = ((TextView) view
						.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(1).setVisibility(View.GONE);
				gengxin();
			}

		});

		// listmianji
		listmianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Smianji = ((TextView) view
						.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(2).setVisibility(View.GONE);
				gengxin();
			}

		});

		// listbiaoqian
		listbiaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Sbiaoqian = ((TextView) view
						.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(3).setVisibility(View.GONE);
				gengxin();
			}

		});

		// listlouling
		listlouling.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Slouling = ((TextView) view
						.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(4).setVisibility(View.GONE);
				gengxin();
			}

		});

		// louceng
		listlouceng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Slouceng = ((TextView) view
						.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(5).setVisibility(View.GONE);
				gengxin();
			}

		});

		// BOTH enables both gestures: pull-down restarts at page 1 after clearing, pull-up asks
		// for the next page and appends.
		mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRoomListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// The list is emptied before the request, so it stays empty on screen
						// until the response arrives.
						list.clear();
						index = 1;
						getjson();

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Example: starting at 1, two pull-ups send StartIndex "2" and then "3".
						index++;
						getjson();
					}
				});
		// 点击列表视图的节点，界面消失
		mRoomListView.getRefreshableView().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// mFragmentList stays empty until the popup is first built, so before that
						// this loop does nothing.
						for (int i = 0; i < mFragmentList.size(); i++) {
							mFragmentList.get(i).setVisibility(View.GONE);
						}
						for (int i = 0; i < listbutton.size(); i++) {
							Drawable drawable = RoomListHandHouse.this
									.getResources().getDrawable(
											mTabsImage[0]);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							listbutton.get(i).setCompoundDrawables(null, null,
									drawable, null);

						}
						// Returning false lets the ListView still handle scrolling and item clicks
						// after the panels are closed.
						return false;
					}
				});

	}

	/**
	 * 更多更新
	 */
	protected void gengxin() {
		// Rebuilt in the fixed order so index i of morelist12 describes option list i in list2.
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
	 * 请求数据
	 */
	protected void getjson() {

		// Sends every current filter field together with index as StartIndex; all callers clear
		// list and reset index beforehand except pull-up, which increments it.
		Parameters params = new Parameters();
		params.add("Type", "1");// 1二手房
		params.add("DistrictName", DistrictName);// 区域
		params.add("AreaName", AreaName);// 二级区域
		params.add("BizCircleName", BizCircleName);// 商圈
		params.add("RouteName", RouteName);// 地铁
		params.add("StationName", StationName);// 地铁站
		params.add("School", "");// 学校
		params.add("PriceFrom", PriceFrom);// 价格
		params.add("PriceTo", PriceTo);
		params.add("RentPriceFrom", "");// 月租金额
		params.add("RentPriceTo", "");
		params.add("RentType", "");// 付款方式
		params.add("CountF", CountF);// 房型
		params.add("OrderBy", OrderBy);// 排序标准
		params.add("PropertyDirection", PropertyDirection);// 朝向
		params.add("SquareFrom", SquareFrom);// 面积
		params.add("SquareTo", SquareTo);
		params.add("HouseKey", HouseKey);// 是否为钥匙房
		params.add("SchoolMark", SchoolMark);// 是否靠近学校
		params.add("SaleMark", SaleMark);// 1为急售
		params.add("MertoMark", MertoMark);// 1为地铁房
		params.add("FloorFrom", FloorFrom);// 楼层
		params.add("FloorTo", FloorTo);
		params.add("PropertyUsageFrom", PropertyUsageFrom);// 楼龄
		params.add("PropertyUsageTo", PropertyUsageTo);
		params.add("PropertyType", "");// 物业类型
		params.add("PropertyDecoration", PropertyDecoration);// 装修
		params.add("FuzzyQuery", FuzzyQuery);// 模糊语句
		params.add("StartIndex", index + "");// 起始页
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		params.add("EstateId", EstateID);
		params.add("TwoYear", TwoYear);
		params.add("FiveYear", FiveYear);
		params.add("Floor", Floor);
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		case R.id.activity_room_title_map:
			// Opens the map screen without passing any filters.
			startActivity(new Intent(RoomListHandHouse.this, MapActivity.class));
			break;

		case R.id.more_fanhui:
			// Closes the in-page "more" panel and shows its headers again; mlistview04 is assigned
			// in changeTabFragment.
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;

		case R.id.more_queding:
			/**
			 * 排序，朝向，面积，标签，楼龄，楼层
			 */
			if (Spaixu.equals("默认排序")) {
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
			// Any orientation other than 不限 is sent as the label text itself.
			if (Schaoxiang.equals("不限")) {
				PropertyDirection = "";
			} else {

				PropertyDirection = Schaoxiang;
			}
			// 面积
			if (Smianji.equals("不限")) {
				SquareFrom = "";
				SquareTo = "";
			}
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

			if (Sbiaoqian.equals("不限")) {
				HouseKey = "";// 是否为钥匙房
				SchoolMark = "";// 是否靠近学校
				SaleMark = "";// 1为急售
				MertoMark = "";// 1为地铁房
				TwoYear = "";// 2年
				FiveYear = "";// 5年
			}
			if (Sbiaoqian.equals("满二")) {
				HouseKey = "";// 是否为钥匙房
				SchoolMark = "";// 是否靠近学校
				SaleMark = "";// 1为急售
				MertoMark = "";// 1为地铁房
				TwoYear = "1";// 2年
				FiveYear = "";// 5年
			}
			if (Sbiaoqian.equals("满五")) {
				HouseKey = "";// 是否为钥匙房
				SchoolMark = "";// 是否靠近学校
				SaleMark = "";// 1为急售
				MertoMark = "";// 1为地铁房
				TwoYear = "";// 2年
				FiveYear = "1";// 5年
			}
			if (Sbiaoqian.equals("急售")) {
				HouseKey = "";// 是否为钥匙房
				SchoolMark = "";// 是否靠近学校
				SaleMark = "1";// 1为急售
				MertoMark = "";// 1为地铁房
				TwoYear = "";// 2年
				FiveYear = "";// 5年
			}
			if (Sbiaoqian.equals("地铁房")) {
				HouseKey = "";// 是否为钥匙房
				SchoolMark = "";// 是否靠近学校
				SaleMark = "";// 1为急售
				MertoMark = "1";// 1为地铁房
				TwoYear = "";// 2年
				FiveYear = "";// 5年
			}
			if (Sbiaoqian.equals("钥匙房")) {
				HouseKey = "1";// 是否为钥匙房
				SchoolMark = "";// 是否靠近学校
				SaleMark = "";// 1为急售
				MertoMark = "";// 1为地铁房
				TwoYear = "";// 2年
				FiveYear = "";// 5年
			}
			// 楼龄

			if (Slouling.equals("不限")) {
				PropertyUsageFrom = "";
				PropertyUsageTo = "";
			}
			if (Slouling.equals("2010年以后")) {
				PropertyUsageFrom = "2010";
				PropertyUsageTo = "";
			}
			if (Slouling.equals("2005-2010年")) {
				PropertyUsageFrom = "2005";
				PropertyUsageTo = "2010";
			}
			if (Slouling.equals("2000-2005年")) {
				PropertyUsageFrom = "2000";
				PropertyUsageTo = "2005";
			}
			if (Slouling.equals("2000年以前")) {
				PropertyUsageFrom = "";
				PropertyUsageTo = "2000";
			}
			// 楼层

			if (Slouceng.equals("不限")) {
				Floor = "";
			}
			if (Slouceng.equals("低层")) {
				Floor = "1";
			}
			if (Slouceng.equals("中层")) {
				Floor = "2";
			}
			if (Slouceng.equals("高层")) {
				Floor = "3";
			}

			// Starts a fresh search from page 1 with the new "more" fields, then closes the panel.
			list.clear();
			index = 1;
			getjson();
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;

		case R.id.conditions_ll_1:
			// Each condition button passes its own TAB constant, which must equal its position in
			// listbutton.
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
		// Custom price range typed into the popup's two input fields.
		case R.id.room_bt_queding:

			// When both fields are filled they are compared as numbers, and the minimum must be strictly
			// below the maximum, so equal values are rejected. When either field is empty, both
			// are sent as typed, leaving that side open.
			String from = etFrom.getText().toString();
			String to = etTo.getText().toString();

			if (!from.equals("") && !to.equals("")) {
				// Non-numeric text would make parseDouble throw. Example: 500 and 300 fail min <
				// max and only show the toast; 300 and 500 start a search.
				double min = Double.parseDouble(from);
				double max = Double.parseDouble(to);
				if (min < max) {
					index = 1;
					list.clear();
					PriceFrom = from;
					PriceTo = to;

					getjson();
					// 点击确定，表格消失
					for (int i = 0; i < 4; i++) {
						mFragmentList.get(i).setVisibility(View.GONE);
					}
				} else {
					ToastTool.showToast(RoomListHandHouse.this,
							"输入范围有误!\n最小价格应小于最大价格");
				}
			} else {
				index = 1;
				list.clear();
				PriceFrom = from;
				PriceTo = to;

				getjson();
				// 点击确定，表格消失
				for (int i = 0; i < 4; i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
			}

			// Runs in both branches, so the popup also closes after a rejected range.
			popupWindow.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * Only the button whose index equals tag gets the active arrow; the others are not reset here.
	 * A tag of 4 or more matches no button and does nothing.
	 */
	private void changeTabRes(int tag, View v) {
		for (int i = 0; i < listbutton.size(); i++) {
			if (tag == i) {
				Drawable drawable = getResources().getDrawable(mTabsImage[1]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				listbutton.get(i).setCompoundDrawables(null, null, drawable,
						null);
				tag_pop = tag;
				changeTabFragment(tag, v);

			}
		}

	}

	private void changeTabFragment(int tag, View v) {

		// The popup, its panels and adapters are built only on the first tab tap; later taps reuse
		// them, so setadapter runs once.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view_pop = inflater.inflate(R.layout.popwindow_list, null);

			popupWindow = new PopupWindow(view_pop,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
					true);
			// 设置PopupWindow可响应触摸事件
			popupWindow.setTouchable(true);
			mlistview01 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list01);
			mlistview02 = (RelativeLayout) view_pop
					.findViewById(R.id.item_pull_down_list02);
			mlistview03 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list03);
			// Looked up in the activity layout rather than the popup view, because the "more"
			// panel is part of the page.
			mlistview04 = (RelativeLayout) findViewById(R.id.item_pull_down_list04);
			// Added in tab order so mFragmentList.get(tag) is the panel for that tab.
			mFragmentList.add(mlistview01);
			mFragmentList.add(mlistview02);
			mFragmentList.add(mlistview03);
			mFragmentList.add(mlistview04);
			listview11 = (ListView) mlistview01
					.findViewById(R.id.pull_down_listView11);
			listview12 = (ListView) mlistview01
					.findViewById(R.id.pull_down_listView12);
			listview13 = (ListView) mlistview01
					.findViewById(R.id.pull_down_listView13);
			listview21 = (ListView) mlistview02
					.findViewById(R.id.pull_down_listView21);
			listview31 = (ListView) mlistview03
					.findViewById(R.id.pull_down_listView31);

			// 为价格输入框及确定按钮设置监听器
			confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
			confirm.setOnClickListener(this);
			etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
			etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
			// 为adapter赋值
			setadapter();
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
			// Alpha 127 of 255 makes the dim backdrop about half transparent.
			pop_bg.getBackground().setAlpha(127);
		}

		ColorDrawable cd = new ColorDrawable(getResources().getColor(android.R.color.white));
		popupWindow.setBackgroundDrawable(cd);
		// 在外面点击popwindow会消失
		view_pop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// The TAB_THREE branch sits inside this loop, so it runs once per tab, four times per
		// call. Trace: the first opening checks jishu at 0, 1, 2, 3 and ends at 4; the second
		// opening sees 4 > 3 and shows the "quanbu" buttons.
		for (int i = 0; i < listbutton.size(); i++) {
			if (tag == i) {
				mFragmentList.get(i).setVisibility(View.VISIBLE);
			} else {
				mFragmentList.get(i).setVisibility(View.GONE);
			}
			if (tag == TAB_THREE) {

				mFragmentList1.get(0).setVisibility(View.GONE);
				mFragmentList1.get(1).setVisibility(View.GONE);
				for (int m = 0; m < list2.size(); m++) {
					list2.get(m).setVisibility(View.GONE);

				}
				if (jishu > 3) {
					for (int y = 0; y < morelist11.size(); y++) {
						// Uses list1's current child views by position, so it depends on each
						// summary row being laid out as a child.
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
		// Re-marks the remembered location rows each time a tab opens.
		listview11.setItemChecked(listWeizhi1, true);
		listview12.setItemChecked(listWeizhi2, true);
		// The dim backdrop is only shown for the three dropdown tabs.
		if (tag == TAB_THREE) {
			pop_bg.setVisibility(View.GONE);
		} else {
			pop_bg.setVisibility(View.VISIBLE);
		}
		// A fresh listener is set on every call; it resets the arrow for tag_pop.
		popupWindow.setOnDismissListener(new poponDismissListener());
		// The "more" panel sits in the page, so the popup stays closed for tab 3.
		if (tag != TAB_THREE) {
			popupWindow.showAsDropDown(v);
		}

	}

	private EditText etFrom, etTo;
	private Button confirm;

	/**
	 * Resets the arrow of the tab stored in tag_pop to the idle image whenever the popup closes,
	 * by outside touch or by an explicit dismiss.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			Drawable drawable = RoomListHandHouse.this.getResources()
					.getDrawable(mTabsImage[0]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			listbutton.get(tag_pop).setCompoundDrawables(null, null, drawable,
					null);
		}
	}

	/**
	 * listview的适配器
	 */
	private void setadapter() {

		// Fills the three location levels from listWeizhi1: 0 uses districts and their areas, 1
		// districts and business circles, 2 subway routes and stations; any other value leaves
		// levels two and three empty. Example: listWeizhi1 2 with listWeizhi2 4 loads the stations
		// of route 4.
		adapter1 = new ListAdapter1(this, list11);
		listview11.setAdapter(adapter1);
		listview11.setItemChecked(listWeizhi1, true);
		if (listWeizhi1 == 0) {
			list12.addAll(MyApplication.list_District2);
			list13.addAll(MyApplication.list_Area1.get(listWeizhi2));
		}
		if (listWeizhi1 == 1) {
			list12.addAll(MyApplication.list_District1);
			list13.addAll(MyApplication.list_BizCircle1.get(listWeizhi2));
		}
		if (listWeizhi1 == 2) {
			list12.addAll(MyApplication.list_RouteName);
			list13.addAll(MyApplication.list_StationName.get(listWeizhi2));
		}
		adapter2 = new ListAdapter1(this, list12);
		listview12.setAdapter(adapter2);
		listview12.setItemChecked(listWeizhi2, true);
		adapter3 = new ListAdapter1(this, list13);
		listview13.setAdapter(adapter3);
		// Position 0 is not re-checked, so a restored level-three position of 0 shows no checked
		// row.
		if (listWeizhi3 != 0) {
			listview13.setItemChecked(listWeizhi3, true);
		}
		ListAdapter1 adapter5 = new ListAdapter1(this, list21);
		listview21.setAdapter(adapter5);
		// 上个页面设置价格，当按下返回键时的状态记忆
		if (!"".equals(PriceFrom) && !"".equals(PriceTo)) {
			if ("".equals(PriceFrom)) {
				listview21.setItemChecked(1, true);
			}
			if ("100".equals(PriceFrom)) {
				listview21.setItemChecked(2, true);
			}
			if ("200".equals(PriceFrom)) {
				listview21.setItemChecked(3, true);
			}
			if ("300".equals(PriceFrom)) {
				listview21.setItemChecked(4, true);
			}
			if ("400".equals(PriceFrom)) {
				listview21.setItemChecked(5, true);
			}
			if ("500".equals(PriceFrom)) {
				listview21.setItemChecked(6, true);
			}
			if ("600".equals(PriceFrom)) {
				listview21.setItemChecked(7, true);
			}
			if ("800".equals(PriceFrom)) {
				listview21.setItemChecked(8, true);
			}
			if ("1000".equals(PriceFrom)) {
				listview21.setItemChecked(9, true);
			}
		}
		ListAdapter1 adapter7 = new ListAdapter1(this, list31);
		listview31.setAdapter(adapter7);
		// 上个页面设置房型，当按下返回键时的状态记忆
		if (!"".equals(CountF)) {
			int i = Integer.parseInt(CountF);
			listview31.setItemChecked(i, true);
		}

		listview11.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// 区域adapter的点击事件，改变次级adapter的数据
				selectedCategory = (String) listview11.getItemAtPosition(position);
				listWeizhi1 = position;
				if (selectedCategory.equals("区域")) {
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();

					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					DistrictName = (String) listview12.getItemAtPosition(0);

				}
				if (selectedCategory.equals("商圈")) {
					list12.clear();
					list12.addAll(MyApplication.list_District1);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					DistrictName = (String) listview12.getItemAtPosition(0);
				}
				if (selectedCategory.equals("地铁")) {
					list12.clear();
					list12.addAll(MyApplication.list_RouteName);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					RouteName = (String) listview12.getItemAtPosition(0);
				}
				// 当区域选择了不限时，清空地点条件并重新请求，各级列表恢复为区域的初始状态
				if (selectedCategory.equals("不限")) {
					for (int i = 0; i < mFragmentList.size(); i++) {
						mFragmentList.get(i).setVisibility(View.GONE);
					}
					list.clear();
					DistrictName = "";
					AreaName = "";
					BizCircleName = "";
					RouteName = "";
					StationName = "";
					index = 1;
					getjson();
					mConditions_ll_1.setText("区域");
					popupWindow.dismiss();
					listWeizhi1 = 0;
					listWeizhi2 = 0;
					listWeizhi3 = 0;
					selectedCategory = "区域";
					// 各级adapter赋值
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();

					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}

				// Checks row 0 because level three was just loaded from the first level-two entry.
				listview12.setItemChecked(0, true);
			}
		});

		listview12.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Level three is taken from the parallel MyApplication list at the same position,
				// so those lists must be index-aligned with the level-two names.
				listWeizhi2 = position;
				if (selectedCategory.equals("区域")) {

					String str = (String) listview12.getItemAtPosition(position);
					DistrictName = str;
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(position));

					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);

				}
				if (selectedCategory.equals("商圈")) {
					String str = (String) listview12.getItemAtPosition(position);
					DistrictName = str;
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);

				}
				if (selectedCategory.equals("地铁")) {
					String str = (String) listview12.getItemAtPosition(position);
					RouteName = str;
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);

				}

			}
		});

		// A level-three pick commits the location: it falls back to the first level-two item when
		// no name is set, treats 不限 as the whole level-two entry, clears the other location kind
		// so only one is sent, then starts a page-1 search.
		listview13.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 将数据储存在地区数组中
				String item;
				listWeizhi3 = position;
				if (selectedCategory.equals("区域")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12
								.getItemAtPosition(0);
					}
					item = (String) listview13.getItemAtPosition(position);
					if (item.equals("不限")) {
						AreaName = "";
						mConditions_ll_1.setText(DistrictName);
					} else {
						AreaName = item;
						mConditions_ll_1.setText(item);
					}
					BizCircleName = "";
					StationName = "";
					RouteName = "";
				}
				if (selectedCategory.equals("商圈")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12
								.getItemAtPosition(0);
					}

					item = (String) listview13.getItemAtPosition(position);
					if (item.equals("不限")) {
						BizCircleName = "";
						mConditions_ll_1.setText(DistrictName);
					} else {
						BizCircleName = item;
						mConditions_ll_1.setText(item);
					}
					AreaName = "";
					RouteName = "";
					StationName = "";
				}
				if (selectedCategory.equals("地铁")) {
					if (RouteName.equals("") || RouteName == null) {
						RouteName = (String) listview12.getItemAtPosition(0);
					}

					item = (String) listview13.getItemAtPosition(position);
					if (item.equals("不限")) {
						StationName = "";
						mConditions_ll_1.setText(RouteName);
					} else {
						StationName = item;
						mConditions_ll_1.setText(item);
					}
					DistrictName = "";
					AreaName = "";
					BizCircleName = "";
				}
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				index = 1;

				list.clear();
				getjson();
				popupWindow.dismiss();

			}
		});

		listview21.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Maps row position to price bounds with an open end for the first and last rows.
				// Example: position 7 gives 600 to 800; position 9 gives 1000 and above.
				String item = (String) listview21.getItemAtPosition(position);
				if (position == 0) {
					PriceFrom = "";
					PriceTo = "";
				}
				if (position == 1) {
					PriceFrom = "";
					PriceTo = "100";
				}
				if (position == 2) {
					PriceFrom = "100";
					PriceTo = "200";
				}
				if (position == 3) {
					PriceFrom = "200";
					PriceTo = "300";
				}
				if (position == 4) {
					PriceFrom = "300";
					PriceTo = "400";
				}
				if (position == 5) {
					PriceFrom = "400";
					PriceTo = "500";
				}
				if (position == 6) {
					PriceFrom = "500";
					PriceTo = "600";
				}
				if (position == 7) {
					PriceFrom = "600";
					PriceTo = "800";
				}
				if (position == 8) {
					PriceFrom = "800";
					PriceTo = "1000";
				}
				if (position == 9) {
					PriceFrom = "1000";
					PriceTo = "";
				}
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}

				// 不限 restores the default button caption instead of showing the label.
				if ("不限".equals(item)) {
					mConditions_ll_2.setText("总价");
				} else {
					mConditions_ll_2.setText(item);
				}
				index = 1;

				list.clear();
				getjson();
				popupWindow.dismiss();

			}
		});

		listview31.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Position 0 clears the room filter; positions 1 to 6 are sent as their own
				// number, which setOperation and setadapter read back as a row index.
				String item = (String) listview31.getItemAtPosition(position);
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
				if ("不限".equals(item)) {
					mConditions_ll_3.setText("房型");
				} else {
					mConditions_ll_3.setText(item);
				}
				index = 1;

				list.clear();
				getjson();
				popupWindow.dismiss();
			}
		});

	}

	public void backgroundAlpha(float bgAlpha) {
		// The window only picks up the new alpha (0.0 to 1.0) after the attributes are set back.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
