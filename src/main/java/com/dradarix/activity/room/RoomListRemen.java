/*
 * Shows a pull-to-refresh list of property listings fetched page by page from a remote GET
 * endpoint, and lets the user narrow them with four filter tabs: location, price, room count and a
 * "more" panel of six criteria. Filter state lives in string fields. setView seeds them from
 * intent extras, getjson sends all of them with the current page index, and handleMsg appends the
 * returned entries to list, which backs listAdapter. The first three tabs open a PopupWindow that
 * is built on the first tab press and wired in setadapter. The "more" panel sits in the activity
 * layout, and its picks apply only when its confirm button is pressed. Each refetch after a filter
 * change first clears list and sets index to 1.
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
import android.view.ViewGroup.LayoutParams;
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

public class RoomListRemen extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab indexes passed to changeTabRes. They also index listbutton and mFragmentList, so they
	 * must stay 0 to 3 in the order the buttons are added in init.
	 */
	public static final int TAB_ZORE = 0;
	public static final int TAB_ONE = 1;
	public static final int TAB_TWO = 2;
	public static final int TAB_THREE = 3;

	private ImageView mBackImage;// 返回键
	private LinearLayout mMapImage;// 地图模式
	private TextView mTitleText;

	private Button mConditions_ll_1;// 区域 布局
	private Button mConditions_ll_2;// 价格 布局
	private Button mConditions_ll_3;// 户型 布局
	private Button mConditions_ll_4;// 更多 布局
	/**
	 * Filled in init in tab order, so entry i is the button for tab i. Arrows are reset by this
	 * index in the list's touch listener and in poponDismissListener.
	 */
	private ArrayList<Button> listbutton = new ArrayList<Button>();

	private PullToRefreshListView mRoomListView;
	

	/**
	 * Inflated once, on the first tab press, and kept for the life of the activity.
	 */
	View view_pop;// 下拉菜单布局
	/**
	 * Holds the panels for the four tabs, in tab order. It stays empty until the first tab press
	 * builds the popup, so loops over it before then do nothing.
	 */
	private ArrayList<View> mFragmentList = new ArrayList<View>();// 各下拉布局
	/**
	 * These two header rows are hidden while the "more" panel is open and shown again when it
	 * closes.
	 */
	private ArrayList<View> mFragmentList1 = new ArrayList<View>();// 更多里面上面2个布局
	/**
	 * Index 0 is the arrow for an idle tab and index 1 is the arrow for the tab just pressed.
	 */
	private int[] mTabsImage = { R.drawable.xialajiantouhui,
			R.drawable.xialajiantoucheng };

	/**
	 * Null until changeTabFragment first runs. That call creates it once, and later calls reuse
	 * it.
	 */
	PopupWindow popupWindow = null;
	/**
	 * Last pressed tab. poponDismissListener uses it to reset that button's arrow when the popup
	 * closes.
	 */
	private int tag_pop;

	private LinearLayout mlistview01; // 区域布局
	private RelativeLayout mlistview02;// 价格布局
	private LinearLayout mlistview03;// 户型布局
	/**
	 * Unlike the other three panels, this one is looked up in the activity layout rather than in
	 * view_pop, which is why it can be shown without the popup.
	 */
	private RelativeLayout mlistview04;// 更多布局
	private LinearLayout mlistview05;
	private LinearLayout mlistview06;

	private ListView listview11; // 区域 listview
	private ListView listview12;
	private ListView listview13;

	private ListAdapter1 adapter1;
	private ListAdapter1 adapter2;
	private ListAdapter1 adapter3;

	/**
	 * These are the backing lists for the three location columns. list12 and list13 are cleared
	 * and refilled in place, so adapter2 and adapter3 keep working on the same objects.
	 */
	private ArrayList<String> list11 = new ArrayList<String>();
	private ArrayList<String> list12 = new ArrayList<String>();
	private ArrayList<String> list13 = new ArrayList<String>();

	private ListView listview21;// 价格listview
	private ArrayList<String> list21 = new ArrayList<String>();

	private ListView listview31;// 户型listview
	private ArrayList<String> list31 = new ArrayList<String>();

	private Button confirm;// 价格区间确定按钮
	private Button queding, quanbu, fanhui;// 更多下面确定按钮& 选择按钮&返回键
	private EditText etFrom, etTo;

	private ListAdapter1 adapter4;
	private ListView listview41;
	private ArrayList<String> list41 = new ArrayList<String>();

	/**
	 * This is the 1-based page number sent as StartIndex. Pull-up adds 1 to it, and every filter
	 * change or pull-down sets it back to 1.
	 */
	private int index = 1;// 请求页数
	private RoomListOneAdapter listAdapter;// listview的适配器
	/**
	 * Accumulates pages across requests. listAdapter holds this same object, so it is only cleared
	 * or appended to, never reassigned.
	 */
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();// 放置listview的数据
	private RelativeLayout pop_bg;// listview未出来之前，后边的黑色布局

	// 区域里面的所有初始数据
	private String categoryName = "区域";
	/**
	 * Location filters. Picking a third-column row under 区域 or 商圈 clears RouteName and
	 * StationName, while a pick under 地铁 clears the other three.
	 */
	private String DistrictName = "";
	private String AreaName = "";
	private String BizCircleName = "";
	private String RouteName = "";
	private String StationName = "";
	private String CountF = "";
	/**
	 * An empty string is an open bound. The top bracket, for example, is "1000" to "".
	 */
	private String PriceFrom = "";
	private String PriceTo = "";
	/**
	 * Starts at "0". It changes only when more_queding translates Spaixu.
	 */
	private String OrderBy = "0";
	private String PropertyDirection = "";
	private String SquareFrom = "";
	private String SquareTo = "";
	private String HouseKey = "";
	private String SchoolMark = "";
	private String SaleMark = "";
	private String MertoMark = "";
	private String FloorFrom = "";
	private String FloorTo = "";
	private String PropertyUsageFrom = "";
	private String PropertyUsageTo = "";
	private String FuzzyQuery = "";
	private String PropertyDecoration = "";

	/**
	 * It is increased by changeTabFragment each time its loop runs with tab 3. Once it exceeds 3,
	 * the quanbu buttons in list1 are made visible.
	 */
	private int jishu = 0;

	/**
	 * List1's row at position p opens list2.get(p), so this order must match the rows of list1.
	 * morelist12 uses the same order.
	 */
	private ArrayList<ListView> list2 = new ArrayList<ListView>(); // 如果6个listview
																	// 在这里集中

	private ArrayList<String> morelist11 = new ArrayList<String>();// 更多里面的所有listview
	/**
	 * Holds the current label for each criterion, in list2 order. It is rebuilt by gengxin and
	 * shown by moreAdapter1.
	 */
	private ArrayList<String> morelist12 = new ArrayList<String>();

	private ArrayList<String> paixu = new ArrayList<String>();// 排序
	private ArrayList<String> mianji = new ArrayList<String>();
	private ArrayList<String> chaoxiang = new ArrayList<String>();
	private ArrayList<String> biaoqian = new ArrayList<String>();
	private ArrayList<String> louling = new ArrayList<String>();
	private ArrayList<String> louceng = new ArrayList<String>();

	/**
	 * These fields hold the text of the row last tapped in each "more" list. more_queding compares
	 * them exactly against fixed labels, so any text it does not list leaves the previous request
	 * field unchanged.
	 */
	private String Spaixu = "默认排序"; // 默认排序 的所得到值(string)
	private String Schaoxiang = "不限"; // 朝向
	private String Smianji = "不限"; // 面积
	private String Sbiaoqian = "不限"; // 标签
	private String Slouling = "不限"; // 楼龄
	private String Slouceng = "不限"; // 楼层
	private int listWeizhi1 = 0; // "区域" 默认点击listview上的位置0
	private int listWeizhi2 = 0; // "区域" 里面默认点击第一个listview上的位置0
	private int listWeizhi3 = 0; // "区域" 里面默认点击第二个listview上的位置0

	private MoreAdapter moreAdapter1;
	private ListView list1;// 更多listiew界面

	private ListView listpaixu;// 排序listview
	private ListView listchaoxiang;// 朝向listview
	private ListView listmianji;// 面积listview
	private ListView listbiaoqian;// 标签listview
	private ListView listlouling;// 楼龄listview
	private ListView listlouceng;// 楼层listview

	private String title;// 上个界面传过来的标题值
	private String EstateID = "";// 小区id

	/**
	 * Each is either "1" or "", chosen from Sbiaoqian in more_queding and sent as is.
	 */
	private String TwoYear = "";// 满二标签
	private String FiveYear = "";// 满五标签
	private String Floor = "";// 楼层

	/**
	 * Shown in place of the list when handleMsg finds list empty after a successful reply.
	 */
	private RelativeLayout ku;// 无数据时显示的布局

	/**
	 * Copies intent extras into the filter fields. A missing extra keeps the field's default, so
	 * most fields still hold "" when the first request is built. Init sets the title text from
	 * title, so this must run before init.
	 */
	@Override
	protected void setView() {

		setContentView(R.layout.activity_room_list_two);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");// 标题

		String f = intent.getStringExtra("FuzzyQuery");// 模糊查询
		if (f != null) {
			FuzzyQuery = f;
		}
		String e = intent.getStringExtra("EstateID");// 小区id
		if (e != null) {
			EstateID = e;
		}

		String from = intent.getStringExtra("from");// 价格区间
		String to = intent.getStringExtra("to");// 价格区间
		// Either extra alone takes both values, so the missing one is stored as null. The
		// PriceFrom and PriceTo extras below are read later and overwrite these.
		if (from != null || to != null) {
			PriceFrom = from;
			PriceTo = to;
		}
		String s1 = intent.getStringExtra("DistrictName");
		if (s1 != null) {
			DistrictName = s1;
		}
		String s2 = intent.getStringExtra("AreaName");
		if (s2 != null) {
			AreaName = s2;
		}
		String s3 = intent.getStringExtra("BizCircleName");
		if (s3 != null) {
			BizCircleName = s3;
		}
		String s4 = intent.getStringExtra("RouteName");
		if (s4 != null) {
			RouteName = s4;
		}
		String s5 = intent.getStringExtra("StationName");
		if (s5 != null) {
			StationName = s5;
		}
		String s6 = intent.getStringExtra("PropertyDecoration");
		if (s6 != null) {
			PropertyDecoration = s6;
		}
		String s7 = intent.getStringExtra("PriceFrom");
		if (s7 != null) {
			PriceFrom = s7;
		}
		String s8 = intent.getStringExtra("PriceTo");
		if (s8 != null) {
			PriceTo = s8;
		}
		String s9 = intent.getStringExtra("SquareFrom");
		if (s9 != null) {
			SquareFrom = s9;
		}
		String s10 = intent.getStringExtra("SquareTo");
		if (s10 != null) {
			SquareTo = s10;
		}

		String s11 = intent.getStringExtra("CountF");
		if (s11 != null) {
			CountF = s11;
		}

		String s12 = intent.getStringExtra("position1");// 位置
		if (s12 != null) {
			// Throws NumberFormatException on a non-numeric extra. The values 0 to 3 also set
			// categoryName. Any other number keeps the index but leaves categoryName as it was.
			listWeizhi1 = Integer.parseInt(s12);
			if ("0".equals(s12)) {
				categoryName = "区域";
			}
			if ("1".equals(s12)) {
				categoryName = "商圈";
			}
			if ("2".equals(s12)) {
				categoryName = "地铁";
			}
			if ("3".equals(s12)) {
				categoryName = "不限";
			}
		}
		// Both positions are used as indexes into the nested MyApplication lists in setadapter, so
		// they must be in range for the chosen category.
		String s13 = intent.getStringExtra("position2");// 位置
		if (s13 != null) {
			listWeizhi2 = Integer.parseInt(s13);
		}

		String s14 = intent.getStringExtra("position3");// 位置
		if (s14 != null) {
			listWeizhi3 = Integer.parseInt(s14);
		}

		MyApplication.type = 1;
	}

	/**
	 * Builds the first-page request. Unlike getjson, it hard-codes StartIndex "1" and OrderBy "0"
	 * and sends "" for the direction, label, floor-range and usage criteria. It keeps location,
	 * price, room count, decoration, fuzzy query, estate and the TwoYear, FiveYear and Floor
	 * fields.
	 */
	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("Type", "2");
		params.add("DistrictName", DistrictName);
		params.add("AreaName", AreaName);
		params.add("BizCircleName", BizCircleName);
		params.add("RouteName", RouteName);
		params.add("StationName", StationName);

		params.add("School", "");
		params.add("PriceFrom", PriceFrom);

		params.add("PriceTo", PriceTo);
		params.add("RentPriceFrom", "");

		params.add("RentPriceTo", "");
		params.add("RentType", "");

		params.add("CountF", CountF);
		params.add("OrderBy", "0");
		params.add("PropertyDirection", "");
		params.add("SquareFrom", SquareFrom);
		params.add("SquareTo", SquareTo);
		params.add("HouseKey", "");
		params.add("SchoolMark", "");
		params.add("SaleMark", "");
		params.add("MertoMark", "");
		params.add("FloorFrom", "");
		params.add("FloorTO", "");
		params.add("PropertyUsageFrom", "");
		params.add("PropertyUsageTo", "");
		params.add("PropertyType", "");
		params.add("PropertyDecoration", PropertyDecoration);
		params.add("FuzzyQuery", FuzzyQuery);
		params.add("StartIndex", "1");
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		params.add("EstateId", EstateID);
		params.add("TwoYear", TwoYear);
		params.add("FiveYear", FiveYear);
		params.add("Floor", Floor);

		// Request code 12312 is the what value that handleMsg switches on. getjson uses the same
		// code, so every page reaches the same branch.
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params,
				"GET");
	}

	/**
	 * Parses the reply stored under the "json" key of the message data. When retCd is "OK", the
	 * entries are appended to list, so a pull-up page adds rows, and a fresh filter depends on
	 * list having been cleared before the request. retCd values other than "OK" and "exception" do
	 * nothing in this branch.
	 */
	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case 12312:
			String json = msg.getData().getString("json");
			LogString.Log("热门房更多=", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String retcd = jsonObject.getString("retCd");
				if (retcd.equals("OK")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					// An empty page shows a toast and still reaches the visibility check below. A
					// pull-up past the last page therefore keeps the existing rows visible, and
					// only an empty list switches to ku.
					if (jsonArray.length() == 0) {
						ToastTool.showToast(RoomListRemen.this, "暂无数据");
					} else {
						ArrayList<ReMenEntity> list_json = ReMenEntity.fillList(
								jsonArray);
						list.addAll(list_json);
					}
					// The adapter reads list directly, so invalidating it redraws from the updated
					// contents. onRefreshComplete stops the pull indicator started by the gesture.
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();

					if (list.size() == 0) {
						mRoomListView.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);
					} else {
						ku.setVisibility(View.GONE);
						mRoomListView.setVisibility(View.VISIBLE);
					}
				}

				if (retcd.equals("exception")) {
					ToastTool.showToast(RoomListRemen.this, "服务器异常");
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
				}
			} catch (JSONException e) {
				ToastTool.showToast(RoomListRemen.this, "请求数据异常");
				listAdapter.notifyDataSetInvalidated();
				mRoomListView.onRefreshComplete();
			}
			break;
		}

	}

	/**
	 * Finds views and attaches this activity as the click listener. mRoomListView and the
	 * condition buttons must be found here, because setOperation uses them to attach the adapter
	 * and set labels.
	 */
	@Override
	protected void init() {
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

		listbutton.add(mConditions_ll_1);
		listbutton.add(mConditions_ll_2);
		listbutton.add(mConditions_ll_3);
		listbutton.add(mConditions_ll_4);

		mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);
		
		// These are the header rows that the "more" panel hides and more_fanhui or more_queding
		// show again.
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

		// The order here must match the rows of list1, because list1's click handler shows
		// list2.get(position).
		list2.add(listpaixu);
		list2.add(listchaoxiang);
		list2.add(listmianji);
		list2.add(listbiaoqian);
		list2.add(listlouling);
		list2.add(listlouceng);

		ku = (RelativeLayout) findViewById(R.id.ku_layout);

	}

	/**
	 * Attaches listAdapter to list and loads the option lists from RoomUTool. It then copies
	 * incoming filters onto the tab labels, builds the adapters for the "more" panel, and wires
	 * the refresh and touch listeners. It depends on init having found every view.
	 */
	@Override
	protected void setOperation() {
		listAdapter = new RoomListOneAdapter(this, list);
		mRoomListView.setAdapter(listAdapter);

		list11 = RoomUTool.Getquyu();
		list21 = RoomUTool.Getzongjia();
		list31 = RoomUTool.Getfangxing();
		morelist11 = RoomUTool.Getmore();

		paixu = RoomUTool.Getpaixu();
		chaoxiang = RoomUTool.Getchaoxiang();
		mianji = RoomUTool.Getmianji();
		biaoqian = RoomUTool.Getbiaoqian();
		louling = RoomUTool.Getlouling();
		louceng = RoomUTool.Getlouceng();

		// Only runs when both bounds are set. It maps PriceFrom to the bracket label at the same
		// index that listview21's click handler uses, so "300" shows list21.get(4). An open range
		// such as "1000" to "" keeps the button's default text.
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
		// Area takes precedence over business circle, and both take precedence over district. The
		// route block below runs afterwards, so with DistrictName "X" and RouteName "Y" the button
		// finally shows "Y".
		if (!"".equals(DistrictName)) {
			if (!"".equals(AreaName)) {
				mConditions_ll_1.setText(AreaName);
			} else if (!"".equals(BizCircleName)) {
				mConditions_ll_1.setText(BizCircleName);
			}else{
				mConditions_ll_1.setText(DistrictName);
			}
		}

		if (!"".equals(RouteName)) {
			if (!"".equals(StationName)) {
				mConditions_ll_1.setText(StationName);
			} else {
				mConditions_ll_1.setText(RouteName);
			}
		}

		// CountF holds the list31 position picked earlier, so "3" shows list31.get(3). A
		// non-numeric or out-of-range CountF throws here.
		if (!"".equals(CountF)) {
			mConditions_ll_3.setText(list31.get(Integer.parseInt(CountF)));
		}

		// These are the initial labels for the six "more" rows, in list2 order. gengxin later
		// rebuilds them the same way.
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);

		MoreAdapter2 adapter_paixu = new MoreAdapter2(paixu, RoomListRemen.this);
		listpaixu.setAdapter(adapter_paixu);
		MoreAdapter2 adapter_chaoxiang = new MoreAdapter2(chaoxiang,
				RoomListRemen.this);
		listchaoxiang.setAdapter(adapter_chaoxiang);
		MoreAdapter2 adapter_mianji = new MoreAdapter2(mianji,
				RoomListRemen.this);
		listmianji.setAdapter(adapter_mianji);
		MoreAdapter2 adapter_biaoqian = new MoreAdapter2(biaoqian,
				RoomListRemen.this);
		listbiaoqian.setAdapter(adapter_biaoqian);
		MoreAdapter2 adapter_louling = new MoreAdapter2(louling,
				RoomListRemen.this);
		listlouling.setAdapter(adapter_louling);
		MoreAdapter2 adapter_louceng = new MoreAdapter2(louceng,
				RoomListRemen.this);
		listlouceng.setAdapter(adapter_louceng);
		moreAdapter1 = new MoreAdapter(morelist11, morelist12, RoomListRemen.this);
		list1.setAdapter(moreAdapter1);

		// Shows only the option list whose index equals the tapped row. A position of 6 or more
		// matches no m, so every option list is hidden.
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				for (int m = 0; m < list2.size(); m++) {
					if (m == position) {
						list2.get(position).setVisibility(View.VISIBLE);
					} else {
						list2.get(m).setVisibility(View.GONE);
					}
				}

			}
		});

		// 更多排序
		listpaixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each option list stores the tapped row's text, hides itself and refreshes the
				// row labels through gengxin. The request fields change only later, in
				// more_queding.
				Spaixu = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(0).setVisibility(View.GONE);

				gengxin();
			}
		});
		listchaoxiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Schaoxiang = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(1).setVisibility(View.GONE);

				gengxin();
			}
		});
		listmianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Smianji = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(2).setVisibility(View.GONE);

				gengxin();
			}
		});
		listbiaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Sbiaoqian = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(3).setVisibility(View.GONE);

				gengxin();
			}
		});
		listlouling.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Slouling = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(4).setVisibility(View.GONE);

				gengxin();

				// getChildAt indexes the rows currently laid out, so all six rows of list1 must be
				// on screen. The quanbu button found in each one is made visible.
				for (int i = 0; i < 6; i++) {
					quanbu = (Button) list1.getChildAt(i).findViewById(
							R.id.more_listview_quanbu);
					quanbu.setVisibility(View.VISIBLE);
				}
			}
		});
		listlouceng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Slouceng = ((TextView) view.findViewById(R.id.more_listview_shaixuan))
						.getText().toString();
				list2.get(5).setVisibility(View.GONE);
				
				gengxin();
			}
		});

		// BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
		mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);

		mRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is cleared before the request, so handleMsg's append leaves only page
				// 1.
				list.clear();
				index = 1;
				getjson();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// The next page is appended by handleMsg, so after two pull-ups StartIndex is "3".
				index++;
				getjson();
			}
		});

		// Any touch on the list hides every tab panel and resets all arrows to the idle image. It
		// returns false so the list still receives the event and can scroll.
		mRoomListView.getRefreshableView().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int i;
						for (i = 0; i < mFragmentList.size(); i++) {
							mFragmentList.get(i).setVisibility(View.GONE);
						}

						for (i = 0; i < listbutton.size(); i++) {
							Drawable drawable = getResources().getDrawable(
									mTabsImage[0]);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							listbutton.get(i).setCompoundDrawables(null, null,
									drawable, null);
						}
						return false;
					}
				});

	}

	/**
	 * Rebuilds morelist12 in place, because moreAdapter1 was given this same list object.
	 * Assigning a new list would leave the adapter showing the old labels.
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
	 * Sends the same request as setDate but with every filter field and the current index. It is
	 * called after index and list have been set by the caller.
	 */
	protected void getjson() {
		// 得到网络数据 传值
		Parameters params = new Parameters();
		params.add("Type", "2");
		params.add("DistrictName", DistrictName);
		params.add("AreaName", AreaName);
		params.add("BizCircleName", BizCircleName);
		params.add("RouteName", RouteName);
		params.add("StationName", StationName);

		params.add("School", "");
		params.add("PriceFrom", PriceFrom);

		params.add("PriceTo", PriceTo);
		params.add("RentPriceFrom", "");

		params.add("RentPriceTo", "");
		params.add("RentType", "");

		params.add("CountF", CountF);
		params.add("OrderBy", OrderBy);
		params.add("PropertyDirection", PropertyDirection);
		params.add("SquareFrom", SquareFrom);
		params.add("SquareTo", SquareTo);
		params.add("HouseKey", HouseKey);
		params.add("SchoolMark", SchoolMark);
		params.add("SaleMark", SaleMark);
		params.add("MertoMark", MertoMark);
		params.add("FloorFrom", FloorFrom);
		params.add("FloorTo", FloorTo);
		params.add("PropertyUsageFrom", PropertyUsageFrom);
		params.add("PropertyUsageTo", PropertyUsageTo);
		params.add("PropertyType", "");
		params.add("PropertyDecoration", PropertyDecoration);
		params.add("FuzzyQuery", FuzzyQuery);
		params.add("StartIndex", "" + index);
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		params.add("EstateId", EstateID);
		params.add("TwoYear", TwoYear);
		params.add("FiveYear", FiveYear);
		params.add("Floor", Floor);

		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params,
				"GET");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		case R.id.activity_room_title_map:
			Intent intent1 = new Intent(this, MapActivity.class);
			startActivity(intent1);
			break;
		// Closes the "more" panel without applying anything. The S-fields keep the taps made so
		// far, so a later more_queding still uses them.
		case R.id.more_fanhui:
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);

			break;
		case R.id.more_queding:
			// Each known sort label maps to OrderBy "0" to "4". Any other text keeps the previous
			// OrderBy.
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

			// The chosen direction text is sent unchanged, and 不限 sends "".
			if (Schaoxiang.equals("不限")) {
				PropertyDirection = "";
			} else {
				PropertyDirection = Schaoxiang;
			}

			// Area labels become numeric bounds, with open ends left as "". For example, "70-90平米"
			// gives 70 to 90, and "300平米以上" gives 300 to "".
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

			// Each known label sets at most one of the six flags to "1" and clears the other five,
			// so only one tag filter is active at a time.
			if (Sbiaoqian.equals("不限")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "";
				TwoYear = "";
				FiveYear = "";
			}
			if (Sbiaoqian.equals("满二")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "";
				TwoYear = "1";
				FiveYear = "";
			}
			if (Sbiaoqian.equals("满五")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "";
				TwoYear = "";
				FiveYear = "1";
			}
			if (Sbiaoqian.equals("急售")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "1";
				MertoMark = "";
				TwoYear = "";
				FiveYear = "";

			}
			if (Sbiaoqian.equals("地铁房")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "1";
				TwoYear = "";
				FiveYear = "";
			}
			if (Sbiaoqian.equals("钥匙房")) {
				HouseKey = "1";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "";
				TwoYear = "";
				FiveYear = "";
			}

			// Year labels become usage bounds. For example, "2005-2010年" gives 2005 to 2010, and
			// "2000年以前" gives "" to 2000.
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

			// The floor labels map to Floor "1" to "3", and 不限 sends "".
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

			// Resets paging before the fetch so the new filter starts from page 1. The panel and
			// its header rows are then restored.
			list.clear();
			index = 1;
			getjson();

			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);

			break;
		// Every tab button routes through changeTabRes with its tab index.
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
		// Custom price range. When both fields are filled they are compared as numbers and must satisfy
		// a < b, so 200 to 200 is rejected. If either field is empty, the values are sent as
		// typed, giving an open range such as 300 to "". The popup is dismissed in every branch.
		case R.id.room_bt_queding:
			String from = etFrom.getText().toString();
			String to = etTo.getText().toString();
			if (!from.equals("") && !to.equals("")) {
				// parseDouble throws NumberFormatException for text that is not a number.
				double a = Double.parseDouble(from);
				double b = Double.parseDouble(to);
				if (a < b) {
					index = 1;
					list.clear();
					PriceFrom = from;
					PriceTo = to;
					getjson();
					// mFragmentList is filled by then, because this button only exists after the
					// popup is built.
					for (int i = 0; i < 4; i++) {
						mFragmentList.get(i).setVisibility(View.GONE);
					}
				} else {
					ToastTool.showToast(RoomListRemen.this,
							"输入范围有误!/n最小价格应小于最大价格");
				}
			} else {
				index = 1;
				list.clear();
				PriceFrom = from;
				PriceTo = to;
				getjson();
				for (int i = 0; i < 4; i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
			}
			popupWindow.dismiss();
			break;
		}
	}

	/**
	 * Gives the pressed button the active arrow, records it in tag_pop for the dismiss listener,
	 * then opens its panel. The loop matches only tags 0 to 3, so any other value does nothing.
	 */
	private void changeTabRes(int tag, View v) {
		int i;
		for (i = 0; i < 4; i++) {
			if (tag == i) {
				Drawable drawable = getResources()
						.getDrawable(mTabsImage[1]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				listbutton.get(i).setCompoundDrawables(null, null,
						drawable, null);
				tag_pop = tag;
				changeTabFragment(tag, v);
			}
		}
	}

	/**
	 * The first call inflates popwindow_list, collects the four panels into mFragmentList and
	 * wires their lists through setadapter. Later calls only toggle visibility and show the popup.
	 * The popup is focusable, so it takes focus while shown.
	 */
	private void changeTabFragment(int tag, View v) {
		if (popupWindow == null) {
			LayoutInflater inflater_pop = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view_pop = inflater_pop.inflate(R.layout.popwindow_list, null);
			popupWindow = new PopupWindow(view_pop, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setTouchable(true);
			mlistview01 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list01);
			mlistview02 = (RelativeLayout) view_pop
					.findViewById(R.id.item_pull_down_list02);
			mlistview03 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list03);
			mlistview04 = (RelativeLayout) findViewById(R.id.item_pull_down_list04);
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
			confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
			confirm.setOnClickListener(this);
			etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
			etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
			setadapter();
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
			// An alpha of 127 out of 255 makes the dim backdrop behind the lists about half
			// opaque.
			pop_bg.getBackground().setAlpha(127);

		}

		ColorDrawable colorDrawable = new ColorDrawable(
				getResources().getColor(android.R.color.white));
		popupWindow.setBackgroundDrawable(colorDrawable);
		// A new listener is set on every call. A touch that reaches view_pop itself closes the
		// popup.
		view_pop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		// This loop shows the chosen panel and hides the rest. With tab 3, the inner branch runs
		// on all four passes, so jishu rises by 4 per press. The first press tests 0 to 3 and
		// shows no quanbu buttons, and the second press tests 4 to 7, which shows them.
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
						quanbu = (Button) list1.getChildAt(y).findViewById(
								R.id.more_listview_quanbu);
						quanbu.setVisibility(View.VISIBLE);
					}
				}
				jishu++;
				popupWindow.dismiss();
			}else{
				mFragmentList1.get(0).setVisibility(View.VISIBLE);
				mFragmentList1.get(1).setVisibility(View.VISIBLE);
			}
		}

		// Restores the location selection each time the popup opens.
		listview11.setItemChecked(listWeizhi1, true);
		listview12.setItemChecked(listWeizhi2, true);
		// The dim backdrop is only needed for popup panels. The "more" panel is not shown in the
		// popup, so the backdrop is hidden for it.
		if (tag != TAB_THREE) {
			pop_bg.setVisibility(View.VISIBLE);
		} else {
			pop_bg.setVisibility(View.GONE);
		}

		// This listener resets the arrow of tag_pop whenever the popup closes, by any path.
		popupWindow.setOnDismissListener(new poponDismissListener());
		// The "more" panel sits in the page, so the popup stays closed for tab 3.
		if (tag != TAB_THREE) {
			popupWindow.showAsDropDown(v);
		}

	}

	/**
	 * Fills the location columns from MyApplication lists and restores the checked rows. It then
	 * attaches the handlers for the location, price and room lists. It adds to list12 and list13
	 * without clearing them first, and its only caller is the one-time popup setup.
	 */
	private void setadapter() {

		adapter1 = new ListAdapter1(this, list11);
		listview11.setAdapter(adapter1);

		listview11.setItemChecked(listWeizhi1, true); // 点击选择 上一个item的 位置值
		// listWeizhi2 selects which nested group fills the third column. When listWeizhi1 is 3,
		// neither column is filled.
		if (listWeizhi1 == 0) { // 区域
			list12.addAll(MyApplication.list_District2);
			list13.addAll(MyApplication.list_Area1.get(listWeizhi2));
		}
		if (listWeizhi1 == 1) { // 商圈
			list12.addAll(MyApplication.list_District1);
			list13.addAll(MyApplication.list_BizCircle1.get(listWeizhi2));
		}
		if (listWeizhi1 == 2) { // 地铁
			list12.addAll(MyApplication.list_RouteName);
			list13.addAll(MyApplication.list_StationName.get(listWeizhi2));
		}
		adapter2 = new ListAdapter1(this, list12);
		listview12.setAdapter(adapter2);
		listview12.setItemChecked(listWeizhi2, true); // 点击选择 上一个item的 位置值

		adapter3 = new ListAdapter1(this, list13);
		listview13.setAdapter(adapter3);
		// Position 0 is left unchecked, so an empty or default third-column choice shows no
		// highlight.
		if (listWeizhi3 != 0) {
			listview13.setItemChecked(listWeizhi3, true); // 点击选择 上一个item的
															// 位置值
		}

		/*************** listview21 ******************/
		ListAdapter1 adapter21 = new ListAdapter1(this, list21);
		listview21.setAdapter(adapter21);

		// This applies the same PriceFrom-to-index mapping as the button label in setOperation,
		// and it also needs both bounds to be set.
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

		/*************** listview31 ******************/
		ListAdapter1 adapter31 = new ListAdapter1(this, list31);
		listview31.setAdapter(adapter31);
		// CountF equals the list31 position that produced it, so it can be checked directly.
		if (!"".equals(CountF)) {
			int f = Integer.parseInt(CountF);
			listview31.setItemChecked(f, true);
		}

		// Switching category refills both columns with the first group and presets the first
		// district or route, but no request runs yet. The exception is 不限, which clears every
		// location filter, fetches at once and resets the columns to 区域.
		listview11.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				categoryName = (String) listview11.getItemAtPosition(position);
				listWeizhi1 = position;

				if (categoryName.equals("区域")) {
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();

					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					// This unchecks the previous third-column row, so the old highlight does not
					// remain on the new contents.
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();

					DistrictName = (String) listview12
							.getItemAtPosition(0);

				}
				if (categoryName.equals("商圈")) {
					list12.clear();
					list12.addAll(MyApplication.list_District1);
					adapter2.notifyDataSetChanged();

					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(0));
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();

					DistrictName = (String) listview12
							.getItemAtPosition(0);

				}

				if (categoryName.equals("地铁")) {
					list12.clear();
					list12.addAll(MyApplication.list_RouteName);
					adapter2.notifyDataSetChanged();

					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(0));
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();

					RouteName = (String) listview12
							.getItemAtPosition(0);
				}

				if (categoryName.equals("不限")) {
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
					listWeizhi1 = 0; // "区域" 默认点击listview上的位置0
					listWeizhi2 = 0; // "区域" 里面默认点击第一个listview上的位置0
					listWeizhi3 = 0; // "区域" 里面默认点击第二个listview上的位置0
					categoryName = "区域";

					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();

					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();

				}

				// This checks the first group, matching the name just taken from
				// getItemAtPosition(0).
				listview12.setItemChecked(0, true);

			}
		});

		// Picking a group sets DistrictName or RouteName and reloads the third column with that
		// group's entries, by position. The fetch waits for a third-column pick.
		listview12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String a;
				listWeizhi2 = position;
				if (categoryName.equals("区域")) {
					a = (String) listview12.getItemAtPosition(position);
					DistrictName = a;
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(position));
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();
				}
				if (categoryName.equals("商圈")) {
					a = (String) listview12.getItemAtPosition(position);
					DistrictName = a;
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1
							.get(position));
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();
				}
				if (categoryName.equals("地铁")) {
					a = (String) listview12.getItemAtPosition(position);
					RouteName = a;
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(position));
					listview13.setItemChecked(listWeizhi3, false);
					adapter3.notifyDataSetChanged();
				}
			}

		});

		// Commits the location choice, labels the tab and fetches page 1. If no group was picked
		// yet, the first group is used.
		listview13.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String a;
				listWeizhi3 = position;
				if (categoryName.equals("区域")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12
								.getItemAtPosition(0);
					}
					a = (String) listview13.getItemAtPosition(position);
					// 不限 in the third column keeps only the parent filter and shows its name on
					// the tab.
					if (a.equals("不限")) {
						AreaName = "";
						mConditions_ll_1.setText(DistrictName);
					} else {
						AreaName = a;
						mConditions_ll_1.setText(a);
					}

					BizCircleName = "";
					StationName = "";
					RouteName = "";
				}
				if (categoryName.equals("商圈")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12
								.getItemAtPosition(0);
					}
					a = (String) listview13.getItemAtPosition(position);
					if (a.equals("不限")) {
						BizCircleName = "";
						mConditions_ll_1.setText(DistrictName);
					} else {
						BizCircleName = a;
						mConditions_ll_1.setText(a);
					}
					AreaName = "";
					RouteName = "";
					StationName = "";
				}
				if (categoryName.equals("地铁")) {
					if (RouteName.equals("") || RouteName == null) {
						RouteName = (String) listview12
								.getItemAtPosition(0);
					}
					a = (String) listview13.getItemAtPosition(position);
					if (a.equals("不限")) {
						StationName = "";
						mConditions_ll_1.setText(RouteName);
					} else {
						StationName = a;
						mConditions_ll_1.setText(a);
					}
					DistrictName = "";
					AreaName = "";
					BizCircleName = "";
				}
				// All panels are hidden and paging is reset before the fetch, and the popup is
				// closed afterwards.
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}

		});

		// Each position maps to a fixed bracket. For example, position 7 gives 600 to 800, and
		// position 0 clears both bounds. Any other position keeps the previous bounds.
		listview21.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String a = (String) listview21.getItemAtPosition(position);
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
				// 不限 restores the tab's default label, and any other bracket shows its own text.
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

		// CountF becomes the position itself, so position 3 gives "3", and position 0 gives "",
		// meaning no limit. setOperation and setadapter read this value back as an index.
		listview31.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
	 * Restores the idle arrow on the button recorded in tag_pop, so only the tab that opened the
	 * popup is reset.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			Drawable drawable = getResources().getDrawable(mTabsImage[0]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			listbutton.get(tag_pop).setCompoundDrawables(null, null, drawable,
					null);
		}

	}

	/** 设置添加屏幕的背景透明度 **/
	public void backgroundAlpha(float bgAlpha) {
		// The window attributes are fetched, changed and written back, because editing the
		// returned object alone does not apply the new alpha.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

}
