/*
 * Shows a paged list of rental listings from the server, filtered by location, rent range, room
 * count and extra "more" options such as sort order, property type and decoration. setView copies
 * the starting filters from the launching Intent, setDate asks for the first page, and handleMsg
 * parses each reply and appends its entries to list. The filters live in plain string fields that
 * are shared by the popup and panel click handlers; each handler that changes a filter sets index
 * back to 1, clears list and calls getjson, and pull-to-refresh goes through the same path. The
 * dropdown popup is built lazily on the first tab press in changeTabFragment, so its panels and
 * list views stay null until then. setOperation relies on the views that init looks up.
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
import com.dradarix.adapter.room.RoomListZuFangAdapter;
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
 * Implements View.OnClickListener so that one onClick serves the title bar, the four filter tabs,
 * the more panel's back and confirm buttons, and the popup's custom rent confirm button.
 */
public class RoomListZuFang extends BaseActivity implements View.OnClickListener {

	/** 初始化控件 */
	private ImageView mBackImage;
	private LinearLayout mMapImage;
	private TextView mTitleText;
	private Button mConditions_ll_1;
	private Button mConditions_ll_2;
	private Button mConditions_ll_3;
	private Button mConditions_ll_4;
	private PullToRefreshListView mRoomListView;
	private Button quanbu;
	private RelativeLayout ku;

	/**
	 * Taken from the "title" extra and shown as the centre title; it is null when the extra is
	 * absent.
	 */
	private String title;
	// 初始化按钮集合
	private ArrayList<Button> listbutton = new ArrayList<Button>();
	// Fragment集合添加进集合
	private ArrayList<View> mFragmentList = new ArrayList<View>();

	/**
	 * The two in-page header rows of the more panel. They are hidden while tab 3 is open and shown
	 * again by the back and confirm buttons.
	 */
	private ArrayList<View> mFragmentList1 = new ArrayList<View>();
	/** 底部按钮图片，选中和没选中 */
	private int[] mTabsImage = { R.drawable.xialajiantouhui, R.drawable.xialajiantoucheng };
	/** 底部menu图 */
	public static final int TAB_ZORE = 0;
	public static final int TAB_ONE = 1;
	public static final int TAB_TWO = 2;
	public static final int TAB_THREE = 3;
	/** popwindow查询条件-LinearLayout的id */
	private LinearLayout mlistview01;
	private LinearLayout mlistview02;
	private RelativeLayout mlistview03;
	private RelativeLayout mlistview04;
	private LinearLayout mlistview05;
	private LinearLayout mlistview06;
	private ListView listview11;
	private ListView listview12;
	private ListView listview13;
	private ListView listview21;
	private ListView listview31;
	private ListView listview41;
	/** popwindow查询 */
	private ArrayList<String> list11 = new ArrayList<String>();
	private ArrayList<String> list12 = new ArrayList<String>();
	private ArrayList<String> list13 = new ArrayList<String>();
	private ArrayList<String> list21 = new ArrayList<String>();
	private ArrayList<String> list31 = new ArrayList<String>();
	private ArrayList<String> list41 = new ArrayList<String>();
	/**
	 * Created once, on the first tab press, and reused after that. The popup list handlers and the
	 * rent confirm button are only wired during that creation.
	 */
	PopupWindow popupWindow = null;
	View view_pop;
	private Button confirm;
	private EditText etFrom;
	private EditText etTo;
	private RelativeLayout pop_bg;
	/** 分页 */
	private int index = 1;
	/** 房源实体类 */
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();
	private RoomListZuFangAdapter listAdapter;

	private ListAdapter1 adapter1;
	private ListAdapter1 adapter2;
	private ListAdapter1 adapter3;
	private ListAdapter1 adapter4;
	/** popwindow查询条件变量 */
	private String categoryName = "区域";
	/**
	 * Location filters, where an empty string means no filter. A final pick in the area popup
	 * keeps either a district with an area or business circle, or a route with a station, and
	 * clears the other kind.
	 */
	private String DistrictName = "";
	private String AreaName = "";
	private String BizCircleName = "";
	private String RouteName = "";
	private String StationName = "";
	/**
	 * Room-count filter, stored as the list31 row index in text form: "" for 不限 and "1" to "6" for
	 * rows 1 to 6. setOperation and setadapter parse it back into a row index.
	 */
	private String CountF = "";
	private String RentPriceFrom = "";// 最小租金
	private String RentPriceTo = "";// 最大租金
	/**
	 * Filled from Smianji when the more panel is confirmed; 不限 becomes an empty value.
	 */
	private String RentType = "";
	/**
	 * Sort code from 0 to 4, chosen from Spaixu on the more confirm. setDate always sends a
	 * literal 0, so the first page uses the default order.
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
	private String PropertyType = "";
	private String PropertyDecoration = "";

	/** 标记进入popwindow的数次 */
	private int jishu = 0;
	/**
	 * Index of the tab pressed last. poponDismissListener uses it to put the resting arrow back on
	 * that button.
	 */
	private int tag_pop;
	/** 更多的查询条件 */
	private Button fanhui;
	private Button queding;
	/**
	 * Left column of the more panel that lists the three categories. Its rows map by position to
	 * the option lists in list2.
	 */
	private ListView list1;

	/**
	 * Option lists for the more categories, in the order sort, type, decoration, matching the rows
	 * of morelist11. listmianji is not in it, so no category row can show it.
	 */
	private ArrayList<ListView> list2 = new ArrayList<ListView>();

	private ArrayList<String> morelist11 = new ArrayList<String>();

	/**
	 * Current choice text for each category, parallel to morelist11. gengxin rebuilds it after
	 * each pick.
	 */
	private ArrayList<String> morelist12 = new ArrayList<String>();

	private ArrayList<String> paixu = new ArrayList<String>();

	/**
	 * Left empty in this class, so listmianji's adapter has no rows.
	 */
	private ArrayList<String> mianji = new ArrayList<String>();

	/**
	 * Filled in setOperation with the property-type options, starting with 不限. The chosen text
	 * goes into Schaoxiang and then into PropertyType.
	 */
	private ArrayList<String> chaoxiang = new ArrayList<String>();

	private ArrayList<String> biaoqian = new ArrayList<String>();

	private ArrayList<String> louling = new ArrayList<String>();

	private ArrayList<String> louceng = new ArrayList<String>();

	private ListView listpaixu;
	private ListView listchaoxiang;
	private ListView listmianji;
	private ListView listbiaoqian;
	private ListView listlouling;
	private ListView listlouceng;

	private MoreAdapter moreAdapter1;
	/** more条件选择 */
	private String Spaixu = "默认排序";
	/**
	 * Each S field holds the display text of the chosen option. 不限 means no filter and is turned
	 * into an empty request value on the more confirm.
	 */
	private String Schaoxiang = "不限";
	private String Smianji = "不限";
	private String Sbiaoqian = "不限";
	/** 获取点击位置 */
	private int listWeizhi1 = 0;
	/**
	 * Selected rows in the three area columns. listWeizhi1 decides which source lists fill columns
	 * two and three: 0 for district and area, 1 for district and business circle, 2 for route and
	 * station.
	 */
	private int listWeizhi2 = 0;
	private int listWeizhi3 = 0;
	/**
	 * Sent as EstateId on every request. It stays empty unless the launching Intent supplies
	 * EstateID.
	 */
	private String EstateID = "";

	/**
	 * Copies the filters from the Intent extras into fields before any request. Each extra
	 * overwrites a field only when present, so missing extras keep the empty defaults.
	 */
	@Override
	protected void setView() {
		// 设置界面
		setContentView(R.layout.activity_room_list_two);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// 首页中区域模块中数据获取
		String f = intent.getStringExtra("FuzzyQuery");
		if (f != null) {
			FuzzyQuery = f;
		}
		String e = intent.getStringExtra("EstateID");
		if (e != null) {
			EstateID = e;
		}
		// 价格
		String from = intent.getStringExtra("from");
		String to = intent.getStringExtra("to");
		// If either bound is present, both are copied, so the missing one becomes null rather than
		// empty. The PriceFrom and PriceTo extras below override them when present.
		if (from != null || to != null) {
			RentPriceFrom = from;
			RentPriceTo = to;
		}
		// 区域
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
		// 地铁
		String s4 = intent.getStringExtra("RouteName");
		if (s4 != null) {
			RouteName = s4;
		}
		String s5 = intent.getStringExtra("StationName");

		if (s5 != null) {
			StationName = s5;
		}
		// 装修
		String s6 = intent.getStringExtra("PropertyDecoration");

		if (s6 != null) {
			PropertyDecoration = s6;
		}
		// 价格
		String s7 = intent.getStringExtra("PriceFrom");

		if (s7 != null) {
			RentPriceFrom = s7;
		}
		String s8 = intent.getStringExtra("PriceTo");

		if (s8 != null) {
			RentPriceTo = s8;
		}
		// 面积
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
		// 记录点击时的位置
		String s12 = intent.getStringExtra("position1");
		// position1 must be numeric or parseInt throws. Values 0 to 3 also set categoryName; for
		// example "2" gives listWeizhi1 = 2 and 地铁, which makes setadapter fill the columns from
		// the route and station lists.
		if (s12 != null) {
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
		// position2 and position3 become the checked rows of columns two and three. position2 also
		// chooses which sublist fills column three in setadapter.
		String s13 = intent.getStringExtra("position2");
		if (s13 != null) {
			listWeizhi2 = Integer.parseInt(s13);

		}
		String s14 = intent.getStringExtra("position3");
		if (s14 != null) {
			listWeizhi3 = Integer.parseInt(s14);

		}
		/** 底部标记 */
		MyApplication.type = 6;
	}

	/**
	 * Builds the first-page request from the Intent filters. Unlike getjson, it sends a fixed
	 * OrderBy of 0, an empty RentType and PropertyType, and StartIndex 1.
	 */
	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("Type", "6");
		params.add("DistrictName", DistrictName);
		params.add("AreaName", AreaName);
		params.add("BizCircleName", BizCircleName);
		params.add("RouteName", RouteName);
		params.add("StationName", StationName);
		params.add("School", "");
		params.add("PriceFrom", "");
		params.add("PriceTo", "");
		params.add("RentPriceFrom", RentPriceFrom);
		params.add("RentPriceTo", RentPriceTo);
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
		params.add("TwoYear", "");
		params.add("FiveYear", "");
		params.add("Floor", "");
		// handleMsg's only case uses this same code, 12312, so first-page and later-page replies
		// are parsed the same way.
		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
	}

	/**
	 * Parses a page reply. When retCd is OK, the page's entries are appended to list, so callers
	 * must clear list first for a fresh query.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12312:
			String json = msg.getData().getString("json");
			LogString.Log("出租房更多=", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A reply with no retCd throws JSONException and lands in the catch, which shows a
				// toast and ends the refresh.
				String retcd = jsonObject.getString("retCd");

				if (retcd.equals("OK")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					
					// A page with no entries, for example a pull up past the last page, shows 暂无数据
					// while the entries already loaded stay in place.
					if (jsonArray.length()==0) {
						ToastTool.showToast(RoomListZuFang.this, "暂无数据");
						
					}else {
						ArrayList<ReMenEntity> list_json = ReMenEntity.fillList(jsonArray);
						list.addAll(list_json);
					}
					// onRefreshComplete is called on each handled path so the pull spinner stops.
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
					// Switches to the empty layout ku only when nothing at all is loaded. The test
					// uses the accumulated list, not the page just received.
					if (list.size() == 0) {
						mRoomListView.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);
					} else {
						ku.setVisibility(View.GONE);
						mRoomListView.setVisibility(View.VISIBLE);
					}
				}
				// A retCd other than OK or exception leaves the list and the spinner as they were.
				if (retcd.equals("exception")) {
					ToastTool.showToast(RoomListZuFang.this, "服务器异常");
					listAdapter.notifyDataSetInvalidated();
					mRoomListView.onRefreshComplete();
				}
			} catch (JSONException e) {
				ToastTool.showToast(RoomListZuFang.this, "请求数据异常");
				listAdapter.notifyDataSetInvalidated();
				mRoomListView.onRefreshComplete();
			}
			break;
		}
	}

	/**
	 * Finds the views and wires the clicks; setOperation then writes button text and adapters into
	 * these fields.
	 */
	@Override
	protected void init() {
		/** 控件初始化及监听事件 */
		mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);// 返回
		mBackImage.setOnClickListener(this);
		mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);// 地图
		mMapImage.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.activity_room_title_center);// 居中标题
		mTitleText.setText(title);
		/** 按钮 */
		mConditions_ll_1 = (Button) findViewById(R.id.conditions_ll_1);
		mConditions_ll_1.setOnClickListener(this);
		// The ids are crossed. mConditions_ll_2 is the conditions_ll_3 button, labelled 租金, and
		// mConditions_ll_3 is the conditions_ll_2 button, labelled 户型, so onClick's
		// conditions_ll_2 case opens room types as TAB_ONE.
		mConditions_ll_2 = (Button) findViewById(R.id.conditions_ll_3);
		mConditions_ll_2.setText("租金");
		mConditions_ll_2.setOnClickListener(this);
		mConditions_ll_3 = (Button) findViewById(R.id.conditions_ll_2);
		mConditions_ll_3.setText("户型");
		mConditions_ll_3.setOnClickListener(this);
		mConditions_ll_4 = (Button) findViewById(R.id.conditions_ll_4);
		mConditions_ll_4.setOnClickListener(this);
		// Added in tab-index order, which is why ll_3 comes before ll_2.
		listbutton.add(mConditions_ll_1);
		listbutton.add(mConditions_ll_3);
		listbutton.add(mConditions_ll_2);
		listbutton.add(mConditions_ll_4);

		mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);
		// The more panel's header rows live in the activity layout, not in the popup.
		mlistview05 = (LinearLayout) findViewById(R.id.more_title01);
		mlistview06 = (LinearLayout) findViewById(R.id.more_title02);
		mFragmentList1.add(mlistview05);
		mFragmentList1.add(mlistview06);

		// 按钮
		fanhui = (Button) findViewById(R.id.more_fanhui);
		fanhui.setOnClickListener(this);
		queding = (Button) findViewById(R.id.more_queding);
		queding.setOnClickListener(this);
		// listview
		list1 = (ListView) findViewById(R.id.more_listview01);
		listpaixu = (ListView) findViewById(R.id.more_listview02_paixu);
		listchaoxiang = (ListView) findViewById(R.id.more_listview02_chaoxiang);
		listmianji = (ListView) findViewById(R.id.more_listview02_mianji);
		listbiaoqian = (ListView) findViewById(R.id.more_listview02_biaoqian);
		// listmianji is left out, so list2 positions 0 to 2 line up with the three rows of
		// morelist11.
		list2.add(listpaixu);
		list2.add(listchaoxiang);
		list2.add(listbiaoqian);
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
	}

	/**
	 * Sets the adapters, loads the option lists, labels the tabs from the Intent filters, and
	 * wires the more panel and pull-to-refresh.
	 */
	@Override
	protected void setOperation() {
		// 适配器
		listAdapter = new RoomListZuFangAdapter(this, list);
		mRoomListView.setAdapter(listAdapter);
		// popupwindow初始化
		list11 = RoomUTool.Getquyu();
		list31 = RoomUTool.Getfangxing();
		list21 = RoomUTool.Getzujia();
		// 先对得到值赋值到按钮上
		if (!"".equals(RentPriceFrom) && !"".equals(RentPriceTo)) {
			if ("".equals(RentPriceFrom)) {

				mConditions_ll_2.setText(list21.get(1));
			}
			if ("2000".equals(RentPriceFrom)) {

				mConditions_ll_2.setText(list21.get(2));
			}
			if ("3000".equals(RentPriceFrom)) {

				mConditions_ll_2.setText(list21.get(3));
			}
			if ("4000".equals(RentPriceFrom)) {
				mConditions_ll_2.setText(list21.get(4));
			}
			if ("5000".equals(RentPriceFrom)) {
				mConditions_ll_2.setText(list21.get(5));
			}
			if ("6000".equals(RentPriceFrom)) {
				mConditions_ll_2.setText(list21.get(6));
			}
			if ("8000".equals(RentPriceFrom)) {
				mConditions_ll_2.setText(list21.get(7));
			}
			if ("10000".equals(RentPriceFrom)) {
				mConditions_ll_2.setText(list21.get(8));
			}
		}
		
		// The area tab shows the most specific name set: area, then business circle, then
		// district. A route filter, checked below, overrides it with the station or route name.
		if (!"".equals(DistrictName)) {
			if (!"".equals(AreaName)) {
				mConditions_ll_1.setText(AreaName);
			} else if (!"".equals(BizCircleName)) {
				mConditions_ll_1.setText(BizCircleName);
			} else {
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

		// CountF doubles as the row index in list31, so "2" shows row 2's label; a non-numeric
		// value throws.
		if (!"".equals(CountF)) {
			mConditions_ll_3.setText(list31.get(Integer.parseInt(CountF)));
		}

		/** 更多查询条件 */
		morelist11.add("排序");
		morelist11.add("类型");
		morelist11.add("装修");
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Sbiaoqian);

		paixu = RoomUTool.Getpaixu();
		chaoxiang.add("不限");
		chaoxiang.add("住宅");
		chaoxiang.add("公寓");
		chaoxiang.add("商铺");
		chaoxiang.add("别墅");
		biaoqian = RoomUTool.Getzhuangxiu();
		MoreAdapter2 adapter_paixu = new MoreAdapter2(paixu, RoomListZuFang.this);
		listpaixu.setAdapter(adapter_paixu);
		MoreAdapter2 adapter_chaoxiang = new MoreAdapter2(chaoxiang, RoomListZuFang.this);
		listchaoxiang.setAdapter(adapter_chaoxiang);
		MoreAdapter2 adapter_mianji = new MoreAdapter2(mianji, RoomListZuFang.this);
		listmianji.setAdapter(adapter_mianji);
		MoreAdapter2 adapter_biaoqian = new MoreAdapter2(biaoqian, RoomListZuFang.this);
		listbiaoqian.setAdapter(adapter_biaoqian);
		moreAdapter1 = new MoreAdapter(morelist11, morelist12, RoomListZuFang.this);
		list1.setAdapter(moreAdapter1);

		// Clicking a category shows its own option list and hides the other two.
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int m = 0; m < list2.size(); m++) {
					if (m == position) {
						list2.get(position).setVisibility(View.VISIBLE);
					} else {
						list2.get(m).setVisibility(View.GONE);
					}
				}
			}
		});

		// A pick stores the row's text, hides the list and refreshes the summary column. No
		// request is sent until the more confirm button is pressed.
		listpaixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Spaixu = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(0).setVisibility(View.GONE);
				gengxin();
			}
		});
		listchaoxiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Schaoxiang = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(1).setVisibility(View.GONE);
				gengxin();
			}
		});
		listbiaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Sbiaoqian = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
				list2.get(2).setVisibility(View.GONE);
				gengxin();
			}
		});

		// 刷新和拖动
		mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing first matters because handleMsg appends each reply to list.
				list.clear();
				index = 1;
				getjson();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// index grows on every pull up, even when the last page came back empty.
				index++;
				getjson();
			}
		});

		// Any touch on the list hides the open popup panels and resets every tab arrow. Returning
		// false lets the list keep scrolling.
		mRoomListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				for (int i = 0; i < listbutton.size(); i++) {
					Drawable drawable = getResources().getDrawable(mTabsImage[0]);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

					listbutton.get(i).setCompoundDrawables(null, null, drawable, null);
				}

				return false;
			}
		});
	}

	/**
	 * Rebuilds the summary column in the fixed order sort, type, decoration and tells moreAdapter1
	 * to redraw. It changes no filter; that waits for the more confirm.
	 */
	protected void gengxin() {
		morelist12.clear();
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Sbiaoqian);

		moreAdapter1.notifyDataSetChanged();

	}

	/**
	 * Requests page index using the current filter fields. For a new query, callers reset index
	 * and clear list first; for the next page, they only raise index.
	 */
	protected void getjson() {
		// The callers may just have cleared list; the list view must hear of it before the reply.
		listAdapter.notifyDataSetChanged();
		Parameters params = new Parameters();
		params.add("Type", "6");
		params.add("DistrictName", DistrictName);
		params.add("AreaName", AreaName);
		params.add("BizCircleName", BizCircleName);
		params.add("RouteName", RouteName);
		params.add("StationName", StationName);
		params.add("School", "");
		params.add("PriceFrom", "");
		params.add("PriceTo", "");
		params.add("RentPriceFrom", RentPriceFrom);
		params.add("RentPriceTo", RentPriceTo);
		params.add("RentType", RentType);
		params.add("CountF", CountF);
		params.add("OrderBy", OrderBy);
		params.add("PropertyDirection", "");
		params.add("SquareFrom", SquareFrom);
		params.add("SquareTo", SquareTo);
		params.add("HouseKey", "");
		params.add("SchoolMark", "");
		params.add("SaleMark", "");
		params.add("MertoMark", "");
		params.add("FloorFrom", "");
		params.add("FloorTo", "");
		params.add("PropertyUsageFrom", "");
		params.add("PropertyUsageTo", "");
		params.add("PropertyType", PropertyType);
		params.add("PropertyDecoration", PropertyDecoration);
		params.add("FuzzyQuery", FuzzyQuery);
		// StartIndex is the page counter; for example, the second pull up after a fresh load sends
		// 3.
		params.add("StartIndex", "" + index);
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		params.add("EstateId", EstateID);
		params.add("TwoYear", "");
		params.add("FiveYear", "");
		params.add("Floor", "");

		getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");

	}

	// 响应组件的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.activity_room_title_back:// 点击返回
			finish();
			break;

		case R.id.activity_room_title_map:// 点击地图
			startActivity(new Intent(RoomListZuFang.this, MapActivity.class));
			break;
		// Back closes the more panel and shows the header rows again without applying the picks;
		// the S fields keep what was chosen.
		case R.id.more_fanhui:
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;
		case R.id.more_queding:
			// Maps the sort label to an OrderBy of 0 to 4. A label that matches none keeps the
			// previous OrderBy.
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
			// 不限 becomes an empty value; otherwise the label text itself is sent, so 公寓 goes out
			// as the PropertyType.
			if (Schaoxiang.equals("不限")) {
				PropertyType = "";
			} else {
				PropertyType = Schaoxiang;
			}
			if (Smianji.equals("不限")) {
				RentType = "";
			} else {
				RentType = Smianji;
			}
			if (Sbiaoqian.equals("不限")) {
				PropertyDecoration = "";
			} else {
				PropertyDecoration = Sbiaoqian;
			}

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
		// Custom rent range typed into the popup's two boxes.
		case R.id.room_bt_queding:

			String from = etFrom.getText().toString();
			String to = etTo.getText().toString();
			// If either box is empty, the other is used alone as an open bound; for example, an
			// empty from with a to of 3000 asks for rents up to 3000. Both empty clears the rent
			// filter.
			if (from.equals("") || to.equals("")) {
				index = 1;
				list.clear();
				RentPriceFrom = from;
				RentPriceTo = to;
				getjson();
				for (int i = 0; i < 4; i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
			} else {
				// With both boxes filled, they are compared as numbers. The range must be strictly
				// increasing, so 3000 to 3000 is rejected with a toast and the filters stay as they
				// were.
				double a = Double.parseDouble(from);

				double b = Double.parseDouble(to);
				if (a < b) {

					index = 1;
					list.clear();
					RentPriceFrom = from;
					RentPriceTo = to;
					getjson();
					for (int i = 0; i < 4; i++) {
						mFragmentList.get(i).setVisibility(View.GONE);
					}
				} else {
					ToastTool.showToast(RoomListZuFang.this, "输入范围有误!\n最小价格应小于最大价格");
				}

			}
			// The popup closes in every case, including after the range toast.
			popupWindow.dismiss();

			break;
		}
	}

	// 更改图片资源的颜色方法，进来的是复用的不同资源
	private void changeTabRes(int tag, View v) {
		/** 遍历所有的图片，然后长当前图片的资源替换掉，并改变Tab的颜色 */

		for (int i = 0; i < 4; i++) {
			// Only tag values 0 to 3 do anything. The pressed tab gets the selected arrow; the
			// other tabs keep theirs until the touch or dismiss listener resets them.
			if (tag == i) {
				Drawable drawable = getResources().getDrawable(mTabsImage[1]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				listbutton.get(i).setCompoundDrawables(null, null, drawable, null);
				// Recorded before the popup shows, so poponDismissListener knows which arrow to
				// reset.
				tag_pop = tag;
				changeTabFragment(tag, v);
			}
		}

	}

	/**
	 * Builds the popup on first use, then shows the panel for tag and drops the popup below the
	 * pressed button. Tab 3 instead reveals the in-page more panel.
	 */
	private void changeTabFragment(int tag, View v) {
		// 首次使用时创建popwindow
		if (popupWindow == null) {
			// Inflated only once; later calls reuse view_pop and the panels found in it.
			view_pop = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_list, null);
			popupWindow = new PopupWindow(view_pop, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
			
			
			popupWindow.setTouchable(true);
			mlistview01 = (LinearLayout) view_pop.findViewById(R.id.item_pull_down_list01);
			mlistview02 = (LinearLayout) view_pop.findViewById(R.id.item_pull_down_list03);
			mlistview03 = (RelativeLayout) view_pop.findViewById(R.id.item_pull_down_list02);
			// mlistview04 is looked up in the activity layout, unlike the three popup panels, so
			// tab 3 can show it without the popup.
			mlistview04 = (RelativeLayout) findViewById(R.id.item_pull_down_list04);
			mFragmentList.add(mlistview01);
			mFragmentList.add(mlistview02);
			mFragmentList.add(mlistview03);
			mFragmentList.add(mlistview04);

			/** 查询条件列表需要设置适配器 */
			listview11 = (ListView) mlistview01.findViewById(R.id.pull_down_listView11);
			listview12 = (ListView) mlistview01.findViewById(R.id.pull_down_listView12);
			listview13 = (ListView) mlistview01.findViewById(R.id.pull_down_listView13);
			listview21 = (ListView) mlistview03.findViewById(R.id.pull_down_listView21);
			listview31 = (ListView) mlistview02.findViewById(R.id.pull_down_listView31);
			confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
			confirm.setOnClickListener(this);
			etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
			etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
			// setadapter needs the list views and edit boxes found just above.
			setadapter();
			
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);

			// An alpha of 127 out of 255 makes the dimming layer about half opaque.
			pop_bg.getBackground().setAlpha(127);
		} 
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.white));
		// 设置背景
		popupWindow.setBackgroundDrawable(colorDrawable);
		// A touch that reaches the popup's root view closes the popup.
		view_pop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		// Tab index i ties together listbutton.get(i), mFragmentList.get(i) and the TAB_ constant.
		// The tag == TAB_THREE branch sits inside this loop, so it runs once per button, four times per
		// open.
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
				// 需要区别哪个点中更多，再出现对号，确定哪个位置保证点击顺序问题
				if (jishu > 3) {
					for (int y = 0; y < morelist11.size(); y++) {
						quanbu = (Button) list1.getChildAt(y).findViewById(R.id.more_listview_quanbu);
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

		// Restores the checked rows of the first two area columns from listWeizhi1 and listWeizhi2
		// each time a tab opens.
		listview11.setItemChecked(listWeizhi1, true);
		listview12.setItemChecked(listWeizhi2, true);
		// The dimming layer shows only for the dropdown tabs.
		if (tag != TAB_THREE) {
			pop_bg.setVisibility(View.VISIBLE);

		} else {
			pop_bg.setVisibility(View.GONE);
		}

		// A new listener is set on each open; it resets the arrow at tag_pop when the popup
		// closes.
		popupWindow.setOnDismissListener(new poponDismissListener());
		// The "more" panel sits in the page, so the popup stays closed for tab 3.
		if (tag != TAB_THREE) {
			popupWindow.showAsDropDown(v);
		}
	}

	/**
	 * Called once, when the popup is built. It fills the first column from list11, fills columns
	 * two and three from MyApplication lists chosen by listWeizhi1 and listWeizhi2, checks rows
	 * from the current filters and wires every popup list click.
	 */
	private void setadapter() {
		adapter1 = new ListAdapter1(RoomListZuFang.this, list11);
		listview11.setAdapter(adapter1);
		listview11.setItemChecked(listWeizhi1, true);
		// For example, listWeizhi1 = 2 and listWeizhi2 = 1 put the routes in column two and the
		// stations of route row 1 in column three. A listWeizhi1 of 3 leaves both columns empty.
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

		adapter2 = new ListAdapter1(RoomListZuFang.this, list12);
		listview12.setAdapter(adapter2);
		listview12.setItemChecked(listWeizhi2, true);
		adapter3 = new ListAdapter1(RoomListZuFang.this, list13);
		listview13.setAdapter(adapter3);
		// A stored column-three row of 0 is not checked.
		if (listWeizhi3 != 0) {
			listview13.setItemChecked(listWeizhi3, true);
		}
		// 租金
		ListAdapter1 adapter21 = new ListAdapter1(RoomListZuFang.this, list21);
		listview21.setAdapter(adapter21);
		// Checks the rent row whose lower bound matches, following the same rules setOperation
		// uses for the tab label.
		if (!"".equals(RentPriceFrom) && !"".equals(RentPriceTo)) {
			
				if ("".equals(RentPriceFrom)) {
					listview21.setItemChecked(1, true);
				}
				if ("2000".equals(RentPriceFrom)) {
					listview21.setItemChecked(2, true);
				}
				if ("3000".equals(RentPriceFrom)) {
					listview21.setItemChecked(3, true);
				}
				if ("4000".equals(RentPriceFrom)) {
					listview21.setItemChecked(4, true);
				}
				if ("5000".equals(RentPriceFrom)) {
					listview21.setItemChecked(5, true);
				}
				if ("6000".equals(RentPriceFrom)) {
					listview21.setItemChecked(6, true);
				}
				if ("8000".equals(RentPriceFrom)) {
					listview21.setItemChecked(7, true);
				}
				if ("10000".equals(RentPriceFrom)) {
					listview21.setItemChecked(8, true);
				}
		}
		
		// 适配器
		ListAdapter1 adapter31 = new ListAdapter1(RoomListZuFang.this, list31);
		listview31.setAdapter(adapter31);
		// CountF is the row index to check.
		if (!"".equals(CountF)) {
			int f = Integer.parseInt(CountF);
			listview31.setItemChecked(f, true);
		}
		
		// Picking a category refills column two, shows column three for its first entry, and seeds
		// DistrictName or RouteName from column two's row 0. Only 不限 sends a request.
		listview11.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryName = (String) listview11.getItemAtPosition(position);
				listWeizhi1 = position;
				if (categoryName.equals("区域")) {
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					listview13.setItemChecked(listWeizhi3, false);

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
					listview13.setItemChecked(listWeizhi3, false);
					DistrictName = (String) listview12.getItemAtPosition(0);
				}
				if (categoryName.equals("地铁")) {
					list12.clear();
					list12.addAll(MyApplication.list_RouteName);
					adapter2.notifyDataSetChanged();
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					RouteName = (String) listview12.getItemAtPosition(0);
				}
				// 不限 clears all location filters, reloads page 1 and puts the columns back to the
				// district and area state, with 区域 as the category.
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
					listview13.setItemChecked(listWeizhi3, false);
				}
				// 默认选中“不限”
				listview12.setItemChecked(0, true);
			}
		});

		// A pick in column two sets DistrictName, for 区域 and 商圈, or RouteName, for 地铁, and refills
		// column three with the sublist at that position. No request is sent until a column-three
		// pick.
		listview12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listWeizhi2 = position;
				if (categoryName.equals("区域")) {

					String a = (String) listview12.getItemAtPosition(position);
					DistrictName = a;
					list13.clear();

					list13.addAll(MyApplication.list_Area1.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}
				if (categoryName.equals("商圈")) {

					String a = (String) listview12.getItemAtPosition(position);
					DistrictName = a;
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}
				if (categoryName.equals("地铁")) {

					String a = (String) listview12.getItemAtPosition(position);
					RouteName = a;
					list13.clear();
					list13.addAll(MyApplication.list_StationName.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}

			}
		});
		// A column-three pick completes the location filter. It fills an empty district or route
		// from column two's row 0, sets the area, business circle or station, clears the other
		// kind, labels the tab and reloads page 1.
		listview13.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listWeizhi3 = position;
				String a;

				if (categoryName.equals("区域")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12.getItemAtPosition(0);
					}
					a = (String) listview13.getItemAtPosition(position);
					// 不限 here means the whole district, so AreaName stays empty and the tab shows
					// the DistrictName.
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
						DistrictName = (String) listview12.getItemAtPosition(0);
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
						RouteName = (String) listview12.getItemAtPosition(0);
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
				// 当选择任意条件时，全部隐藏
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}
		});

		// Fixed rent steps by row: row 0 clears both bounds, and each of rows 2 to 8 starts at the
		// upper bound of the row before it, so row 3 is 3000 to 4000. Rows 1 and 8 are open at one
		// end.
		listview21.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String a = (String) listview21.getItemAtPosition(position);

				if (position == 0) {// 不限
					RentPriceFrom = "";
					RentPriceTo = "";
				}

				if (position == 1) {
					RentPriceFrom = "";
					RentPriceTo = "2000";
				}
				if (position == 2) {
					RentPriceFrom = "2000";
					RentPriceTo = "3000";
				}
				if (position == 3) {
					RentPriceFrom = "3000";
					RentPriceTo = "4000";
				}
				if (position == 4) {
					RentPriceFrom = "4000";
					RentPriceTo = "5000";
				}
				if (position == 5) {
					RentPriceFrom = "5000";
					RentPriceTo = "6000";
				}
				if (position == 6) {
					RentPriceFrom = "6000";
					RentPriceTo = "8000";
				}
				if (position == 7) {
					RentPriceFrom = "8000";
					RentPriceTo = "10000";
				}
				if (position == 8) {
					RentPriceFrom = "10000";
					RentPriceTo = "";
				}
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				// The tab shows the row text, or 租金 again for 不限.
				if ("不限".equals(a)) {
					mConditions_ll_2.setText("租金");
				} else {
					mConditions_ll_2.setText(a);
				}

				index = 1;
				list.clear();
				getjson();
				popupWindow.dismiss();
			}

		});

		// The row position becomes CountF directly, so rows 1 to 6 send "1" to "6" and row 0
		// clears the filter.
		listview31.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String a = (String) listview31.getItemAtPosition(position);

				if (position == 0) {// 不限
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
					mConditions_ll_3.setText("户型");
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
	 * Runs whenever the popup closes, by any path, and puts the resting arrow back on the button
	 * at tag_pop.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			Drawable drawable = getResources().getDrawable(mTabsImage[0]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			listbutton.get(tag_pop).setCompoundDrawables(null, null, drawable, null);
		}
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changing lp has no effect until setAttributes hands it back to the window. The alpha
		// applies to the whole activity window; for example, 0.5 dims everything.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

}
