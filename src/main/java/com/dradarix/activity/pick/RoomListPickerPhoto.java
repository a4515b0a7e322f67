/*
 * Shows a list of second-hand property listings fetched from a server and lets the user narrow it
 * with filters. setView copies any filter values passed in the starting intent into the fields,
 * setDate sends the first request, and getjson sends every later one with the current filters and
 * page index. Both requests use id 12312, which handleMsg parses into the shared list and shows
 * through listAdapter. Four tab buttons open filter panels: a popup for place, price and rooms,
 * and an in-page "more" panel whose picks are turned into request fields when its confirm button
 * is pressed.
 */
package com.dradarix.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.baidu.mapapi.model.LatLng;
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
 * @Description:房源列表
 */

public class RoomListPickerPhoto extends BaseActivity implements
		View.OnClickListener {

	/** 返回控件 **/
	private ImageView mBackImage;

	/** 地图图标控件 **/
	private LinearLayout mMapImage;

	/** 标题 **/
	private TextView mTitleText;

	/** 四个筛选条件 **/
	private Button mConditions_ll_1;

	private Button mConditions_ll_2;

	private Button mConditions_ll_3;

	private Button mConditions_ll_4;

	private PullToRefreshListView mRoomListView;

	/**
	 * The four tab buttons in tab order, so index i here matches tag i in changeTabRes and panel i
	 * in mFragmentList.
	 */
	private ArrayList<Button> listbutton = new ArrayList<Button>();

	/**
	 * The four filter panels in tab order. It stays empty until changeTabFragment first builds the
	 * popup, so loops over it before then do nothing.
	 */
	private ArrayList<View> mFragmentList = new ArrayList<View>();

	/**
	 * The two title layouts of the "more" panel. They are hidden when tab 3 is opened and shown
	 * again for the other tabs and when that panel closes.
	 */
	private ArrayList<View> mFragmentList1 = new ArrayList<View>();

	/** 下拉箭头图标 **/
	private int[] mTabsImage = { R.drawable.xialajiantouhui,
			R.drawable.xialajiantoucheng };

	/**
	 * Adapter over list. handleMsg appends to that list and then notifies this adapter.
	 */
	private RoomListOneAdapter listAdapter;

	private LinearLayout mlistview01;

	private RelativeLayout mlistview02;

	private LinearLayout mlistview03;

	private RelativeLayout mlistview04;

	private LinearLayout mlistview05;

	private LinearLayout mlistview06;

	/**
	 * Left column of the "more" panel. Its six rows line up with morelist11 and with list2, so
	 * tapping row i shows option list i.
	 */
	private ListView list1;

	/** 列表展示数据 **/
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();

	/**
	 * Value sent as StartIndex. It is reset to 1 whenever a filter changes or the list is pulled
	 * down, and raised by one on each pull-up.
	 */
	private int index = 1;

	/** 区域 **/
	private ListView listview11;

	private ListView listview12;

	private ListView listview13;

	private ListView listview21;

	private ListView listview31;

	private ListView listview41;

	/**
	 * The first column of the place panel. Its value decides which shared data list fills list12
	 * and list13.
	 */
	private ArrayList<String> list11 = new ArrayList<String>();

	/**
	 * The second column, filled from the shared district or route list that matches categoryName.
	 */
	private ArrayList<String> list12 = new ArrayList<String>();

	/**
	 * The third column, filled from the sublist at the position picked in the second column.
	 */
	private ArrayList<String> list13 = new ArrayList<String>();

	private ArrayList<String> list21 = new ArrayList<String>();

	private ArrayList<String> list31 = new ArrayList<String>();

	private ArrayList<String> list41 = new ArrayList<String>();

	private ListAdapter1 adapter1;

	private ListAdapter1 adapter2;

	private ListAdapter1 adapter3;

	private ListAdapter1 adapter4;

	/**
	 * Last value picked in the first place column. The second and third column handlers compare it
	 * with the same literals to decide which name fields to set.
	 */
	private String categoryName = "区域";

	private String DistrictName = "";

	private String AreaName = "";

	private String BizCircleName = "";

	private String RouteName = "";

	private String StationName = "";

	/**
	 * Room count sent as CountF. An empty string sends no room filter.
	 */
	private String CountF = "";

	/**
	 * Price bounds in the units of the price labels. An empty bound is left open, as in "1000万以上",
	 * which sets only PriceFrom.
	 */
	private String PriceFrom = "";

	private String PriceTo = "";

	/**
	 * One of "0" to "4", chosen from Spaixu when the "more" panel is confirmed.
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

	private String PropertyDecoration = "";

	/** 筛选模糊查询字段 **/
	private String FuzzyQuery = "";

	/**
	 * Counts passes through the tab-3 branch of changeTabFragment. Once it is above 3, the "all"
	 * button is shown on the six rows of list1.
	 */
	private int jishu = 0;

	private RelativeLayout pop_bg;

	/** 更多里面的筛选数据 **/
	private MoreAdapter moreAdapter1;

	/**
	 * Six option lists of the "more" panel. At most one is visible at a time, picked by the row
	 * tapped in list1.
	 */
	private ListView listpaixu;

	private ListView listchaoxiang;

	private ListView listmianji;

	private ListView listbiaoqian;

	private ListView listlouling;

	private ListView listlouceng;

	/**
	 * The option lists in the same order as morelist11, so a position in list1 is also an index
	 * here.
	 */
	private ArrayList<ListView> list2 = new ArrayList<ListView>();

	/**
	 * Category labels of the "more" panel, paired row by row with morelist12.
	 */
	private ArrayList<String> morelist11 = new ArrayList<String>();

	/**
	 * Current pick for each category, shown beside its label. gengxin rebuilds it in the same
	 * order as morelist11.
	 */
	private ArrayList<String> morelist12 = new ArrayList<String>();

	private ArrayList<String> paixu = new ArrayList<String>();

	private ArrayList<String> mianji = new ArrayList<String>();

	private ArrayList<String> chaoxiang = new ArrayList<String>();

	private ArrayList<String> biaoqian = new ArrayList<String>();

	private ArrayList<String> louling = new ArrayList<String>();

	private ArrayList<String> louceng = new ArrayList<String>();

	/** 显示修改后的筛选条件 **/
	private String Spaixu = "默认排序";

	/**
	 * The current picks as display text. The confirm branch of onClick matches them against
	 * literal strings, so they must equal the option texts exactly.
	 */
	private String Schaoxiang = "全部";

	private String Smianji = "全部";

	private String Sbiaoqian = "全部";

	private String Slouling = "全部";

	private String Slouceng = "全部";

	/**
	 * Checked rows of the place columns. changeTabFragment re-checks them each time the popup
	 * reopens.
	 */
	private int listWeizhi1 = 0;

	private int listWeizhi2 = 0;

	private int listWeizhi3 = 0;

	private Button fanhui;

	private Button queding;

	private Button quanbu;

	/** 传入的标题 **/
	private String title;

	/** Tab:0 **/
	public static final int TAB_ZORE = 0;

	/** Tab:1 **/
	public static final int TAB_ONE = 1;

	/** Tab:2 **/
	public static final int TAB_TWO = 2;

	/** Tab:3 **/
	public static final int TAB_THREE = 3;

	private String EstateID = "";

	/**
	 * Empty-state layout. handleMsg shows it in place of the list when list has no items.
	 */
	private RelativeLayout ku;

	/**
	 * Confirm button for a typed price range. It lives in the popup and is bound when the popup is
	 * first built.
	 */
	private Button confirm;

	private EditText etFrom;

	private EditText etTo;

	/**
	 * Each extra that is present replaces its field's default. Absent extras leave the defaults,
	 * which are mostly empty strings.
	 */
	@Override
	protected void setView() {
		setContentView(R.layout.activity_room_list_two);
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");

		String name = intent.getStringExtra("FuzzyQuery");
		if (name != null) {
			this.FuzzyQuery = name;
		}

		String estateID = intent.getStringExtra("EstateID");
		if (estateID != null) {
			this.EstateID = estateID;
		}

		String pricefrom = intent.getStringExtra("from");
		String priceto = intent.getStringExtra("to");
		// If only one of "from"/"to" is present, both fields still take the extras as given, so
		// the missing one becomes null. The "PriceFrom"/"PriceTo" extras read below override this
		// pair.
		if (pricefrom != null || priceto != null) {
			this.PriceFrom = pricefrom;
			this.PriceTo = priceto;
		}

		String DistrictName = intent.getStringExtra("DistrictName");
		if (DistrictName != null) {
			this.DistrictName = DistrictName;
		}

		String AreaName = intent.getStringExtra("AreaName");
		if (AreaName != null) {
			this.AreaName = AreaName;
		}

		String BizCircleName = intent.getStringExtra("BizCircleName");
		if (BizCircleName != null) {
			this.BizCircleName = BizCircleName;
		}

		String RouteName = intent.getStringExtra("RouteName");
		if (RouteName != null) {
			this.RouteName = RouteName;
		}

		String StationName = intent.getStringExtra("StationName");
		if (StationName != null) {
			this.StationName = StationName;
		}

		String PropertyDecoration = intent.getStringExtra("PropertyDecoration");
		if (PropertyDecoration != null) {
			this.PropertyDecoration = PropertyDecoration;
		}
		String PriceFrom = intent.getStringExtra("PriceFrom");
		if (PriceFrom != null) {
			this.PriceFrom = PriceFrom;
		}
		String PriceTo = intent.getStringExtra("PriceTo");
		if (PriceTo != null) {
			this.PriceTo = PriceTo;
		}

		String SquareFrom = intent.getStringExtra("SquareFrom");
		if (SquareFrom != null) {
			this.SquareFrom = SquareFrom;
		}
		String SquareTo = intent.getStringExtra("SquareTo");
		if (SquareTo != null) {
			this.SquareTo = SquareTo;
		}
		String CountF = intent.getStringExtra("CountF");
		if (CountF != null) {
			this.CountF = CountF;
		}
		MyApplication.type = 1;
	}

	/**
	 * Sends the first request with only the filters that can come from the intent. The "more"
	 * fields go as empty strings, OrderBy as "0" and StartIndex as "1".
	 */
	@Override
	protected void setDate() {
		Parameters param = new Parameters();
		param.add("Type", "7");
		param.add("DistrictName", DistrictName);
		param.add("AreaName", AreaName);
		param.add("BizCircleName", BizCircleName);
		param.add("RouteName", RouteName);
		param.add("StationName", StationName);
		param.add("School", "");
		param.add("PriceFrom", PriceFrom);
		param.add("PriceTo", PriceTo);
		param.add("RentPriceFrom", "");
		param.add("RentPriceTo", "");
		param.add("RentType", "");
		param.add("CountF", CountF);
		param.add("OrderBy", "0");
		param.add("PropertyDirection", "");
		param.add("SquareFrom", SquareFrom);
		param.add("SquareTo", SquareTo);
		param.add("HouseKey", "");
		param.add("SchoolMark", "");
		param.add("SaleMark", "");
		param.add("MertoMark", "");
		param.add("FloorFrom", "");
		param.add("FloorTO", "");
		param.add("PropertyUsageFrom", "");
		param.add("PropertyUsageTo", "");
		param.add("PropertyType", "");
		param.add("PropertyDecoration", PropertyDecoration);
		param.add("FuzzyQuery", FuzzyQuery);
		param.add("StartIndex", "1");
		param.add("LatBegin", MyApplication.latitude);
		param.add("LngBegin", MyApplication.longitude);
		param.add("EstateId", EstateID);
		// The id 12312 is the case handleMsg handles, so the reply to this and to getjson goes
		// through the same parsing.
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", param, "GET");
	}

	@Override
	protected void handleMsg(Message msg) {
		// Only the listing reply is handled here; any other message id falls through without
		// effect.
		switch (msg.what) {
		case 12312:
			// The reply body arrives as a string under the bundle key "json". A malformed body
			// makes the JSONObject constructor throw, which the catch below handles.
			String json = msg.getData().getString("json");
			LogString.Log("二手房json", json);
			try {
				JSONObject object = new JSONObject(json);
				String retcd = object.getString("retCd");
				// Only "OK" fills the list, and "exception" shows a toast and ends the refresh. Any
				// other code changes nothing on screen.
				if (retcd.equals("OK")) {
					JSONArray array = object.getJSONArray("list");
					// Items are appended, not replaced, so pages add up. Callers clear list first
					// when a new search starts.
					for (int i = 0; i < array.length(); i++) {
						JSONObject object1 = (JSONObject) array.get(i);
						ReMenEntity entity = new ReMenEntity();
						// getString throws if a key is missing. One incomplete item sends control
						// to the catch, so the remaining items are skipped; the catch shows the
						// items added so far and ends the refresh.
						String Title = object1.getString("Title");
						String PropertyId = object1.getString("PropertyId");
						String EstateName = object1.getString("EstateName");
						String EstateID = object1.getString("EstateID");
						String CountF = object1.getString("CountF");
						String CountT_Property = object1
								.getString("CountT_Property");
						String Square = object1.getString("Square");
						String PropertyDirection = object1
								.getString("PropertyDirection");
						String PropertyDecoration = object1
								.getString("PropertyDecoration");
						String PropertyType = object1.getString("PropertyType");
						String RentType = object1.getString("RentType");
						String CountH = object1.getString("CountH");
						String Price = object1.getString("Price");
						String RentPrice = object1.getString("RentPrice");
						String EstPrice = object1.getString("EstPrice");
						String ProAvgPrice = object1.getString("ProAvgPrice");
						String DISTANCE = object1.getString("DISTANCE");
						String HouseMarks = object1.getString("HouseMarks");
						String HouseKey = object1.getString("HouseKey");
						String EstateMarks = object1.getString("EstateMarks");
						String TwoYear = object1.getString("TwoYear");
						String HotMarks = object1.getString("HotMarks");
						String NewMarks = object1.getString("NewMarks");
						String ImgUrl = object1.getString("ImgUrl");
						String FLG1 = object1.getString("FLG1");
						String FLG2 = object1.getString("FLG2");
						String FLG3 = object1.getString("FLG3");
						String Xbaidu = object1.getString("Xbaidu");
						String Ybaidu = object1.getString("Ybaidu");
						entity.setTitle(Title);
						entity.setPropertyId(PropertyId);
						entity.setEstateName(EstateName);
						entity.setEstateID(EstateID);
						entity.setCountH(CountH);
						entity.setCountF(CountF);
						entity.setCountT_Property(CountT_Property);
						entity.setSquare(Square);
						entity.setPropertyDirection(PropertyDirection);
						entity.setPropertyDecoration(PropertyDecoration);
						entity.setPropertyType(PropertyType);
						entity.setRentType(RentType);
						entity.setCountH(CountH);
						entity.setPrice(Price);
						entity.setRentPrice(RentPrice);
						entity.setEstPrice(EstPrice);
						entity.setProAvgPrice(ProAvgPrice);
						entity.setDISTANCE(DISTANCE);
						entity.setHouseMarks(HouseMarks);
						entity.setHouseKey(HouseKey);
						entity.setEstateMarks(EstateMarks);
						entity.setTwoYear(TwoYear);
						entity.setHotMarks(HotMarks);
						entity.setNewMarks(NewMarks);
						entity.setImgUrl(ImgUrl);
						entity.setFLG1(FLG1);
						entity.setFLG2(FLG2);
						entity.setFLG3(FLG3);
						entity.setXbaidu(Xbaidu);
						entity.setYbaidu(Ybaidu);
						 list.add(entity);
					}
					// Tells the list view that its data changed, before the empty check below
					// chooses which view to show.
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
					// This checks the whole list, not just this page. A pull-up page with no items
					// therefore keeps earlier items on screen.
					if (list.size() == 0) {
						ToastTool.showToast(this, "暂无数据");
						mRoomListView.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);
					} else {
						ku.setVisibility(View.GONE);
						mRoomListView.setVisibility(View.VISIBLE);
					}
					// The shared coordinate list is replaced on every "OK" response, from the
					// entries of this page, which sit at the end of list.
					MyApplication.LatLng.clear();
					// 记录前10条房源的坐标
					if (array.length() >= 10) {
						// list.size() - array.length() is where this page's items start. With 20
						// earlier items and a 10-item page, size is 30 and the loop reads items 20
						// to 29.
						for (int i = 0; i < 10; i++) {
							ReMenEntity entity = list.get(list.size() - array.length() + i);
							String Xbaidu = entity.getXbaidu();
							String Ybaidu = entity.getYbaidu();
							// Ybaidu is passed as the first argument (latitude) and Xbaidu as the
							// second (longitude). A non-numeric value throws
							// NumberFormatException, which the catch handles after the list has
							// already been filled.
							LatLng latlng = new LatLng(Double.valueOf(Ybaidu),
									Double.valueOf(Xbaidu));
							MyApplication.LatLng.add(latlng);
						}
					}
					// Pages with 1 to 9 items store all their coordinates. An empty page leaves
					// the shared coordinate list empty after the clear above.
					if (array.length() < 10 && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							ReMenEntity entity = list.get(list.size() - array.length() + i);
							String Xbaidu = entity.getXbaidu();
							String Ybaidu = entity.getYbaidu();
							LatLng latlng = new LatLng(Double.valueOf(Ybaidu),
									Double.valueOf(Xbaidu));
							MyApplication.LatLng.add(latlng);
						}
					}
				}
				if (retcd.equals("exception")) {
					ToastTool.showToast(this, "服务器异常");
					mRoomListView.onRefreshComplete();
				}
			} catch (JSONException | NumberFormatException e) {
				ToastTool.showToast(this, "请求数据异常");
				listAdapter.notifyDataSetInvalidated();
				mRoomListView.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	protected void init() {
		// Binds the views in the activity layout and fills listbutton and list2 in the fixed order
		// that the index-based lookups elsewhere rely on. mlistview04 and the popup views are not
		// bound here.
		mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);
		mBackImage.setOnClickListener(this);
		mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);
		mMapImage.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.activity_room_title_center);
		mTitleText.setText("拍照找房");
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
		// The list with pull gestures at both ends. setOperation sets its adapter, mode and
		// listeners.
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
		list2.add(listpaixu);
		list2.add(listchaoxiang);
		list2.add(listmianji);
		list2.add(listbiaoqian);
		list2.add(listlouling);
		list2.add(listlouceng);
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
	}

	/**
	 * Refreshes the pick labels of the "more" panel. moreAdapter1 is assigned only in
	 * setOperation, so this call needs setOperation to have run first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		moreAdapter1.notifyDataSetChanged();
	}

	@Override
	protected void setOperation() {
		// Creates the adapter over list that handleMsg and getjson notify, so the network reply
		// handlers need this to have run.
		listAdapter = new RoomListOneAdapter(RoomListPickerPhoto.this, list);
		mRoomListView.setAdapter(listAdapter);

		/** 区域数据 **/
		list11.add("区域");
		list11.add("商圈");
		list11.add("地铁");
		list11.add("全部");

		/** 总价 **/
		list21.add("不限");
		// Price labels in the order whose positions the listview21 handler maps to PriceFrom and
		// PriceTo.
		list21.add("200万以下");
		list21.add("200-300万");
		list21.add("300-400万");
		list21.add("400-500万");
		list21.add("500-600万");
		list21.add("600-800万");
		list21.add("800-1000万");
		list21.add("1000万以上");

		/** 居室 **/
		list31.add("不限");
		// Room labels. The listview31 handler maps positions 1 to 5 to the same count and position
		// 6 ("5室以上") to "6".
		list31.add("1室");
		list31.add("2室");
		list31.add("3室");
		list31.add("4室");
		list31.add("5室");
		list31.add("5室以上");

		/** 更多 **/
		morelist11.add("排序");
		morelist11.add("朝向");
		morelist11.add("面积");
		morelist11.add("标签");
		morelist11.add("楼龄");
		morelist11.add("楼层");

		/** 加载数据 **/
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);

		/** 排序 **/
		paixu.add("默认排序");
		// The sort texts are mapped to OrderBy by text, not by position. "面积由小到大" gives "3" and
		// "面积由大到小" gives "4", whatever their order here.
		paixu.add("总价由低到高");
		paixu.add("总价由高到低");
		paixu.add("面积由大到小");
		paixu.add("面积由小到大");

		/** 朝向 **/
		chaoxiang.add("全部");
		chaoxiang.add("东");
		chaoxiang.add("西");
		chaoxiang.add("南");
		chaoxiang.add("北");

		/** 面积 **/
		mianji.add("全部");
		mianji.add("50平米以下");
		mianji.add("50-70平米");
		mianji.add("70-90平米");
		mianji.add("90-110平米");
		mianji.add("110-130平米");
		mianji.add("130-150平米");
		mianji.add("150-200平米");
		mianji.add("200-300平米");
		mianji.add("300平米以上");

		/** 标签 **/
		biaoqian.add("全部");
		biaoqian.add("学区房");
		biaoqian.add("急售房");
		biaoqian.add("地铁房");
		biaoqian.add("钥匙房");

		/** 楼龄 **/
		louling.add("全部");
		louling.add("2010年以后");
		louling.add("2005-2010年");
		louling.add("2000-2005年");
		louling.add("2000年以前");

		/** 楼层 **/
		louceng.add("全部");
		louceng.add("底层");
		louceng.add("中层");
		louceng.add("高层");

		// These adapters are local variables, separate from the fields adapter2 to adapter4 that
		// setadapter uses for the place columns.
		MoreAdapter2 adapter2 = new MoreAdapter2(paixu,
				RoomListPickerPhoto.this);
		listpaixu.setAdapter(adapter2);
		MoreAdapter2 adapter3 = new MoreAdapter2(chaoxiang,
				RoomListPickerPhoto.this);
		listchaoxiang.setAdapter(adapter3);
		MoreAdapter2 adapter4 = new MoreAdapter2(mianji,
				RoomListPickerPhoto.this);
		listmianji.setAdapter(adapter4);
		MoreAdapter2 adapter5 = new MoreAdapter2(biaoqian,
				RoomListPickerPhoto.this);
		listbiaoqian.setAdapter(adapter5);
		MoreAdapter2 adapter6 = new MoreAdapter2(louling,
				RoomListPickerPhoto.this);
		listlouling.setAdapter(adapter6);
		MoreAdapter2 adapter7 = new MoreAdapter2(louceng,
				RoomListPickerPhoto.this);
		listlouceng.setAdapter(adapter7);
		moreAdapter1 = new MoreAdapter(morelist11, morelist12,
				RoomListPickerPhoto.this);
		list1.setAdapter(moreAdapter1);
		// Shows the option list at the tapped position and hides the other five. This relies on
		// list1 and list2 having the same six entries in the same order.
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < list2.size(); i++) {
					if (i == position) {
						list2.get(position).setVisibility(View.VISIBLE);
					} else {
						list2.get(i).setVisibility(View.GONE);
					}
				}
			}

		});
		listpaixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the pick from the row's text view. The confirm branch of onClick later
				// compares this text with the option literals.
				Spaixu = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				// A pick only hides its option list and refreshes the labels. No request is sent
				// until the panel's confirm button is pressed.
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
				Smianji = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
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
		// Enables both pull-down (restart from the first page) and pull-up (next page).
		mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRoomListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clears first so the reply of the restarted search is not appended to old
						// items.
						list.clear();
						index = 1;
						getjson();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Keeps the current items; handleMsg appends the next page's items to
						// them.
						index = index + 1;
						getjson();
					}

				});
		// Any touch on the list closes the filter panels and resets all four tab arrows to the
		// grey icon.
		mRoomListView.getRefreshableView().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						for (int i = 0; i < mFragmentList.size(); i++) {
							mFragmentList.get(i).setVisibility(View.GONE);
						}
						/** 将当前选中的颜色改变 **/
						for (int i = 0; i < listbutton.size(); i++) {
							Drawable drawable = getResources().getDrawable(
									mTabsImage[0]);
							// 这一步必须要做,否则不会显示.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							listbutton.get(i).setCompoundDrawables(null, null,
									drawable, null);
						}
						// Returning false leaves the touch unconsumed, so the list still scrolls
						// and receives item clicks.
						return false;
					}
				});
	}

	/**
	 * Refills morelist12 in place from the six current picks. The order must stay the same as
	 * morelist11 so each pick shows beside its own label.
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

	/** 获取json数据 **/
	protected void getjson() {
		// The callers may just have cleared list; the list view must hear of it before the reply.
		listAdapter.notifyDataSetChanged();
		// Builds the same parameter set as setDate but takes every filter from the current fields
		// and sends index as StartIndex.
		Parameters param = new Parameters();
		param.add("Type", "7");
		param.add("DistrictName", DistrictName);
		param.add("AreaName", AreaName);
		param.add("BizCircleName", BizCircleName);
		param.add("RouteName", RouteName);
		param.add("StationName", StationName);
		param.add("School", "");
		param.add("PriceFrom", PriceFrom);
		param.add("PriceTo", PriceTo);
		param.add("RentPriceFrom", "");
		param.add("RentPriceTo", "");
		param.add("RentType", "");
		param.add("CountF", CountF);
		param.add("OrderBy", OrderBy);
		param.add("PropertyDirection", PropertyDirection);
		param.add("SquareFrom", SquareFrom);
		param.add("SquareTo", SquareTo);
		param.add("HouseKey", HouseKey);
		param.add("SchoolMark", SchoolMark);
		param.add("SaleMark", SaleMark);
		param.add("MertoMark", MertoMark);
		param.add("FloorFrom", FloorFrom);
		param.add("FloorTo", FloorTo);
		param.add("PropertyUsageFrom", PropertyUsageFrom);
		param.add("PropertyUsageTo", PropertyUsageTo);
		param.add("PropertyType", "");
		param.add("PropertyDecoration", PropertyDecoration);
		param.add("FuzzyQuery", FuzzyQuery);
		// For example, the second pull-up after a fresh search sends StartIndex "3".
		param.add("StartIndex", index + "");
		param.add("LatBegin", MyApplication.latitude);
		param.add("LngBegin", MyApplication.longitude);
		param.add("EstateId", EstateID);

		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", param, "GET");
	}

	/**
	 * Handles the title bar, the "more" panel buttons, the four tabs and the typed price range
	 * confirm.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		case R.id.activity_room_title_map:
			startActivity(new Intent(this, MapActivity.class));
			break;
		case R.id.more_fanhui:
			// mlistview04 is assigned in changeTabFragment, so this branch relies on a tab having
			// been tapped before.
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;
		case R.id.more_queding:
			// Each pick is tested against every literal it can take. A value that matches none
			// leaves its request fields as they were.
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
			// Any direction other than "全部" is sent as its own text, for example "东".
			if (Schaoxiang.equals("全部")) {
				PropertyDirection = "";
			} else {
				PropertyDirection = Schaoxiang;
			}
			if (Smianji.equals("全部")) {
				SquareFrom = "";
				SquareTo = "";
			}
			// Area picks become bounds with "" as an open end. For example, "50-70平米" gives 50 to
			// 70 and "300平米以上" gives from 300 with no upper bound.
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
			// The tag picks are exclusive: each one sets at most one of the four mark fields to
			// "1" and clears the other three.
			if (Sbiaoqian.equals("全部")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "";
			}
			if (Sbiaoqian.equals("学区房")) {
				HouseKey = "";
				SchoolMark = "1";
				SaleMark = "";
				MertoMark = "";
			}
			if (Sbiaoqian.equals("急售房")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "1";
				MertoMark = "";
			}
			if (Sbiaoqian.equals("地铁房")) {
				HouseKey = "";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "1";
			}
			if (Sbiaoqian.equals("钥匙房")) {
				HouseKey = "1";
				SchoolMark = "";
				SaleMark = "";
				MertoMark = "";
			}
			// Building-age picks become year bounds. For example, "2005-2010年" gives 2005 to 2010
			// and "2000年以前" gives only an upper bound of 2000.
			if (Slouling.equals("全部")) {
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
			// Floor picks become floor bounds: "底层" up to 6, "中层" from 6 to 12, "高层" from 12.
			if (Slouceng.equals("全部")) {
				FloorFrom = "";
				FloorTo = "";
			}
			if (Slouceng.equals("底层")) {
				FloorFrom = "";
				FloorTo = "6";
			}
			if (Slouceng.equals("中层")) {
				FloorFrom = "6";
				FloorTo = "12";
			}
			if (Slouceng.equals("高层")) {
				FloorFrom = "12";
				FloorTo = "";
			}
			// Starts a new search with the mapped filters, then closes the panel and restores its
			// titles.
			list.clear();
			index = 1;
			getjson();
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;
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
		case R.id.room_bt_queding:
			String from = etFrom.getText().toString();
			String to = etTo.getText().toString();
			// If either box is empty, both values are sent as typed: one blank leaves that bound
			// open, and two blanks clear the price filter.
			if(from.equals("")||to.equals("")){
				index = 1;
				list.clear();
				PriceFrom = from;
				PriceTo = to;
				getjson();
				// Four is the size of mFragmentList once the popup has been built.
				for (int i = 0; i < 4; i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
			}else{
				// With both boxes filled, the range is applied only when from is below to. For
				// example, 300 and 200 shows a toast and keeps the current filters.
				double a = Double.parseDouble(from);
				double b = Double.parseDouble(to);
				if(a<b){
					index = 1;
					list.clear();
					PriceFrom = from;
					PriceTo = to;
					getjson();
					for (int i = 0; i < 4; i++) {
						mFragmentList.get(i).setVisibility(View.GONE);
					}
				}else{
					ToastTool.showToast(this, "输入范围有误!\n最小价格应小于最大价格");
				}
			}
			// The popup closes whether or not the range was accepted.
			popupWindow.dismiss();
			break;
		}

	}

	/**
	 * Created on the first tab tap and reused for all later taps.
	 */
	PopupWindow popupWindow = null;

	/**
	 * 
	 * @Description:改变头部四个按钮图标颜色
	 * @param tag
	 */
	private void changeTabRes(int tag, View v) {
		// The tapped tab gets the second arrow icon and every other tab gets the first.
		// changeTabFragment is called only for the tapped index.
		for (int i = 0; i < listbutton.size(); i++) {
			if (tag == i) {
				Drawable drawable = getResources().getDrawable(mTabsImage[1]);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				// 设置按钮右侧的图标
				listbutton.get(i).setCompoundDrawables(null, null, drawable,
						null);
				/**
				 * 调用切换筛选列表的方法
				 */
				changeTabFragment(tag, v);
			} else {
				Drawable drawable = getResources().getDrawable(mTabsImage[0]);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				listbutton.get(i).setCompoundDrawables(null, null, drawable,
						null);
			}
		}
	}

	/**
	 * Root view of the popup content. Its children are the three popup panels and the price range
	 * inputs.
	 */
	View view_pop;

	/**
	 * 
	 * @Description:改变显示的筛选列表
	 * @param tag
	 * @param v
	 */
	private void changeTabFragment(int tag, View v) {
		// The first call inflates the popup, binds its views and runs setadapter. Later calls
		// reuse them, so the column lists are filled only once.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			view_pop = inflater.inflate(R.layout.popwindow_list, null);
			// 创建popWindow
			popupWindow = new PopupWindow(view_pop, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, true);
			popupWindow.setTouchable(true);
			mlistview01 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list01);
			mlistview02 = (RelativeLayout) view_pop
					.findViewById(R.id.item_pull_down_list02);
			mlistview03 = (LinearLayout) view_pop
					.findViewById(R.id.item_pull_down_list03);
			// Looked up in the activity layout, not in the popup. As the fourth entry of
			// mFragmentList it is the panel that tab 3 shows in the page.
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
			
			// This button's click goes to onClick, under the room_bt_queding case.
			confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
			confirm.setOnClickListener(this);
			etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
			etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
			
			// The adapters need the column list views bound above, so setadapter must run after
			// them.
			setadapter();
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
			// An alpha of 127 out of 255 makes the backdrop about half transparent.
			pop_bg.getBackground().setAlpha(127);
		}
		// The background and the touch listener below are set again on every call.
		ColorDrawable dw = new ColorDrawable(getResources().getColor(android.R.color.white));
		popupWindow.setBackgroundDrawable(dw);
		// A touch on the popup's root closes it. Returning false lets the touch go on to any
		// handler below.
		view_pop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Shows the panel whose index equals tag and hides the others. The tab-3 check sits inside
		// this loop, so it runs once per tab button on each call.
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
				// Because of the loop, each tap on tab 3 passes here four times. The first tap
				// takes jishu from 0 to 4 without showing the buttons, and every later tap shows
				// them.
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
		// Restores the rows checked when the place panel was last used.
		listview11.setItemChecked(listWeizhi1, true);
		listview12.setItemChecked(listWeizhi2, true);
		// The dimmed backdrop belongs to the popup panels, so it is hidden for tab 3.
		if(tag!=3){
			pop_bg.setVisibility(View.VISIBLE);
		}else{
			pop_bg.setVisibility(View.GONE);
		}
		// The popup is anchored below the tab button that was tapped; the "more" panel (tab 3) sits
		// in the page, so the popup stays closed for it.
		if (tag != TAB_THREE) {
			popupWindow.showAsDropDown(v);
		}
	}

	/**
	 * Wires the three place columns and the price and room lists. The second and third columns
	 * start in district mode: the district list and the areas of its first district.
	 */
	private void setadapter() {
		/** 区域 **/
		adapter1 = new ListAdapter1(RoomListPickerPhoto.this, list11);
		listview11.setAdapter(adapter1);
		listview11.setItemChecked(listWeizhi1, true);
		list12.addAll(MyApplication.list_District2);
		adapter2 = new ListAdapter1(RoomListPickerPhoto.this, list12);
		listview12.setAdapter(adapter2);
		listview12.setItemChecked(listWeizhi2, true);
		list13.addAll(MyApplication.list_Area1.get(0));
		adapter3 = new ListAdapter1(RoomListPickerPhoto.this, list13);
		listview13.setAdapter(adapter3);
		/** 总价、居室适配器 **/
		ListAdapter1 adapter21 = new ListAdapter1(RoomListPickerPhoto.this,
				list21);
		listview21.setAdapter(adapter21);
		ListAdapter1 adapter31 = new ListAdapter1(RoomListPickerPhoto.this,
				list31);
		listview31.setAdapter(adapter31);

		/** 区域 **/
		listview11.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switches the source of columns two and three to match the pick. Each switch
				// shows the first sublist and takes the first second-column row as the default
				// name.
				categoryName = (String) listview11.getItemAtPosition(position);
				listWeizhi1 = position;
				if (categoryName.equals("区域")) {
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					adapter3.notifyDataSetChanged();
					DistrictName = (String) listview12.getItemAtPosition(0);
				}
				if (categoryName.equals("商圈")) {
					list12.clear();
					list12.addAll(MyApplication.list_District1);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(0));
					adapter3.notifyDataSetChanged();
					DistrictName = (String) listview12.getItemAtPosition(0);
				}
				if (categoryName.equals("地铁")) {
					list12.clear();
					list12.addAll(MyApplication.list_RouteName);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(0));
					adapter3.notifyDataSetChanged();
					DistrictName = (String) listview12.getItemAtPosition(0);
				}
				// "全部" clears every place filter, starts a new search, and resets the columns,
				// positions and tab text to district mode.
				if (categoryName.equals("全部")) {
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
					categoryName = "区域";
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					adapter3.notifyDataSetChanged();
				}
				// Every first-column pick checks the first row of the refilled second column.
				listview12.setItemChecked(0, true);
			}

		});
		// Stores the pick as DistrictName, or as RouteName in subway mode, and refills column
		// three from the sublist at the same position. Each shared list must therefore have one
		// sublist per row of column two.
		listview12.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listWeizhi2 = position;
				if (categoryName.equals("区域")) {
					String a = (String) listview12.getItemAtPosition(position);
					DistrictName = a;
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(position));
					adapter3.notifyDataSetChanged();
				}
				if (categoryName.equals("商圈")) {
					String a = (String) listview12.getItemAtPosition(position);
					DistrictName = a;
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(position));
					adapter3.notifyDataSetChanged();
				}
				if (categoryName.equals("地铁")) {
					String a = (String) listview12.getItemAtPosition(position);
					RouteName = a;
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(position));
					adapter3.notifyDataSetChanged();
				}
			}

		});
		listview13.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listWeizhi3 = position;
				if (categoryName.equals("区域")) {
					// If no district was picked in column two, the first row is used. This matches
					// the row that the first-column handler checks.
					if(DistrictName.equals("")||DistrictName==null){
						DistrictName = (String) listview12.getItemAtPosition(0);
					}
					String a = (String) listview13.getItemAtPosition(position);
					// "不限" clears the innermost filter and labels the tab with the parent name.
					// Any other pick is both sent and shown.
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
					if(DistrictName.equals("")||DistrictName==null){
						DistrictName = (String) listview12.getItemAtPosition(0);
					}
					String a = (String) listview13.getItemAtPosition(position);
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
					if(RouteName.equals("")||RouteName==null){
						RouteName = (String) listview12.getItemAtPosition(0);
					}
					String a = (String) listview13.getItemAtPosition(position);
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
				// Every third-column pick closes the panels and starts a new search from page 1.
				// The fields of the other place kinds were cleared above, so only one kind of
				// place filter is sent.
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}

		});
		/** 总价 **/
		listview21.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of list21. For example, position 3 ("300-400万") gives
				// PriceFrom "300" and PriceTo "400".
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
				// The last position sets only a lower bound.
				if (position == 8) {
					PriceFrom = "1000";
					PriceTo = "";
				}
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				mConditions_ll_2.setText(a);
				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}

		});
		/** 居室 **/
		listview31.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 6 follow list31. Position 0 sends no room filter.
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
				// "5室以上" is sent as CountF "6".
				if (position == 6) {
					CountF = "6";
				}
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				mConditions_ll_3.setText(a);
				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}

		});
	}

	/**
	 * Sets the alpha of the whole activity window, where 1 is fully opaque and smaller values make
	 * it more transparent.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * popWindow关闭事件
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		/**
		 * Restores the window to full opacity.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

}
