/*
 * Shows a pull-to-refresh list of property listings fetched from a remote list service and lets
 * the user narrow it with four filter tabs: location, total price, room count and a "more" panel.
 * Intent extras seed the filter String fields. setDate sends the first request, and handleMsg
 * parses each JSON reply and appends it to the list backing the adapter. The location, price and
 * room-count tabs open one shared PopupWindow whose lists rewrite those filter fields. Every
 * completed choice clears the list, resets the page index to 1 and calls getjson, so the next
 * reply starts a fresh result set. The "more" tab opens an in-page two-step panel whose picks are
 * only translated into request fields when its confirm button is pressed.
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
 * The filter state lives in plain String fields that both setDate and getjson read into the
 * request. An empty string means that field carries no constraint, so every handler that widens a
 * filter sets a field back to "" rather than null.
 */
public class RoomListMetro extends BaseActivity implements View.OnClickListener {
    /**
     * The tab constants are indexes into listbutton and mFragmentList. 0 is location, 1 total
     * price, 2 room count and 3 the "more" panel. Only tab 3 is handled without showing the popup.
     */
    public static final int TAB_ONE = 1;
    public static final int TAB_THREE = 3;
    public static final int TAB_TWO = 2;
    public static final int TAB_ZORE = 0;
    private Button more_fanhui, more_queding;
    private LinearLayout mMapImage;
    /**
     * The four filter buttons are kept in tab order, so changeTabRes and the dismiss listener can
     * find a button by its tab number.
     */
    private ArrayList<Button> listbutton = new ArrayList<Button>();
    /**
     * The four filter panels are held in tab order. The list stays empty until the first
     * changeTabFragment call fills it, so the result-list touch listener loops over nothing before
     * any tab has been opened.
     */
    private ArrayList<View> mFragmentList = new ArrayList<View>();
    /**
     * These are the two header rows of the "more" panel: index 0 is more_title01 and index 1 is
     * more_title02. The panel's buttons hide or restore them together.
     */
    private ArrayList<View> mFragmentList1 = new ArrayList<View>();
    private Button quanbu;
    /**
     * Index 0 is the arrow drawn on idle buttons and index 1 the arrow drawn on the button whose
     * panel is open.
     */
    private int[] mTabsImage = {R.drawable.xialajiantouhui, R.drawable.xialajiantoucheng};
    private ImageView mBackImage;
    private Button mConditions_ll_1, mConditions_ll_2, mConditions_ll_3, mConditions_ll_4;
    private TextView mTitleText;
    private PullToRefreshListView mRoomListView;
    private RoomListOneAdapter listAdapter;
    /**
     * This is the adapter's backing list. Replies are appended to it, so pull-up pages accumulate,
     * and every new search clears it before asking for page 1.
     */
    private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();
    /**
     * The page start index is sent as StartIndex. It is 1 for a new search and is raised by one on
     * each pull-up, so after two pull-ups the request sends StartIndex=3.
     */
    private int index = 1;
    /**
     * The three location levels are list11 (categories), list12 (districts or routes) and list13
     * (areas, circles or stations). list12 and list13 are the same objects handed to adapter2 and
     * adapter3, so the handlers refill them with clear/addAll and never reassign them.
     */
    private ArrayList<String> list11 = new ArrayList<String>(), list12 = new ArrayList<String>(), list13 = new ArrayList<String>();
    private ArrayList<String> list21 = new ArrayList<String>();
    private ArrayList<String> list31 = new ArrayList<String>();
    private ArrayList<String> list41 = new ArrayList<String>();
    /**
     * This is the current first-level location category. The list handlers compare it with 区域, 商圈,
     * 地铁 and 不限, and its default 地铁 matches the default listWeizhi1 of 2.
     */
    private String categoryName = "地铁";
    private ListAdapter1 adapter1, adapter2, adapter3, adapter4;
    private EditText etFrom, etTo;
    private Button confirm; //确定按钮；
    /**
     * These request filter values start empty, meaning no constraint. OrderBy "0" is the default
     * order, and more_queding rewrites the sort, direction, size, tag, age and floor fields.
     */
    private String DistrictName = "", AreaName = "", BizCircleName = "", RouteName = "", StationName = "",CountF = "", PriceFrom = "", PriceTo = "", OrderBy = "0", PropertyDirection = "", SquareFrom = "", SquareTo = "", HouseKey = "", SchoolMark = "", SaleMark = "", MertoMark = "", FloorFrom = "", FloorTo = "", PropertyUsageFrom = "", PropertyUsageTo = "", FuzzyQuery = "", PropertyDecoration = "";
    View view_pop;
    /**
     * This counter is raised inside changeTabFragment's tab-3 branch, and once it passes 3 the
     * "more" rows show their quanbu buttons.
     */
    private int jishu = 0;//记录点击次数
    private ListView listview11, listview12, listview13, listview21, listview31, listview41;
    private RelativeLayout ku, pop_bg;
    private LinearLayout mlistview01, mlistview05, mlistview06;
    private RelativeLayout mlistview02, mlistview04;
    private LinearLayout mlistview03;
    private MoreAdapter moreAdapter1;
    private ListView list1, listpaixu, listchaoxiang, listmianji, listbiaoqian, listlouling, listlouceng;
    /**
     * The six second-step lists must sit in the same order as the rows of morelist11. A click on
     * row n of list1 shows list2.get(n).
     */
    private ArrayList<ListView> list2 = new ArrayList<ListView>();//集合装六个列表
    /**
     * morelist11 holds the row labels of the first step of the "more" panel, from
     * RoomUTool.Getmore.
     */
    private ArrayList<String> morelist11 = new ArrayList<String>();
    /**
     * morelist12 holds the value currently chosen for each "more" row, in the same order as
     * morelist11. gengxin rebuilds it from the six S* fields.
     */
    private ArrayList<String> morelist12 = new ArrayList<String>();
    private ArrayList<String> paixu = new ArrayList<String>();
    private ArrayList<String> mianji = new ArrayList<String>();
    private ArrayList<String> chaoxiang = new ArrayList<String>();
    private ArrayList<String> biaoqian = new ArrayList<String>();
    private ArrayList<String> louling = new ArrayList<String>();
    private ArrayList<String> louceng = new ArrayList<String>();
    /**
     * These chosen labels are compared with exact literals in more_queding. A label that matches
     * none of them leaves the matching request field as it was.
     */
    private String Spaixu = "默认排序", Schaoxiang = "不限", Smianji = "不限", Sbiaoqian = "不限", Slouling = "不限", Slouceng = "不限";//记录选中的项
    /**
     * These are the checked rows of the three location lists. They are seeded from the
     * position1/2/3 extras and updated by the list handlers.
     */
    private int listWeizhi1 = 2, listWeizhi2 = 0, listWeizhi3 = 0;//记录筛选项中位置信息
    private String EstateID = "", TwoYear = "", FiveYear = "", Floor = "";
    /**
     * This is the tab whose button gets its idle arrow back when the popup is dismissed.
     */
    private int tag_pop;
    /**
     * The popup is created on the first tab click and reused afterwards. The panels and list
     * adapters inside it are built only once.
     */
    PopupWindow popupWindow = null;
    private String title;


    @Override
    protected void setView() {
        setContentView(R.layout.activity_room_list_two);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        String FuzzyQuerystring = intent.getStringExtra("FuzzyQuery");
        if (FuzzyQuerystring != null) {
            FuzzyQuery = FuzzyQuerystring;
        }
        String estateID = intent.getStringExtra("EstateID");
        if (estateID != null) {
            EstateID = estateID;
        }
        String from = intent.getStringExtra("from");
        String to = intent.getStringExtra("to");
        // When from or to is present, both are copied. The PriceFrom and PriceTo extras read
        // further down are applied later, so they win over these.
        if (from != null || to != null) {
            PriceFrom = from;
            PriceTo = to;
        }
        String DistrictNamestring = intent.getStringExtra("DistrictName");
        if (DistrictNamestring != null) {
            DistrictName = DistrictNamestring;
        }
        String AreaNamestring = intent.getStringExtra("AreaName");
        if (AreaNamestring != null) {
            AreaName = AreaNamestring;
        }
        String circle = intent.getStringExtra("BizCircleName");
        if (circle != null) {
            BizCircleName = circle;
        }
        String route = intent.getStringExtra("RouteName");
        if (route != null) {
            RouteName = route;
        }
        String StationNamestring = intent.getStringExtra("StationName");
        if (StationNamestring != null) {
            StationName = StationNamestring;
        }
        String PropertyDecorationstring = intent.getStringExtra("PropertyDecoration");
        if (PropertyDecorationstring != null) {
            PropertyDecoration = PropertyDecorationstring;
        }
        String PriceFrom1 = intent.getStringExtra("PriceFrom");
        if (PriceFrom1 != null) {
            PriceFrom = PriceFrom1;
        }
        String PriceTo2 = intent.getStringExtra("PriceTo");
        if (PriceTo2 != null) {
            PriceTo = PriceTo2;
        }
        String SquareFrom1 = intent.getStringExtra("SquareFrom");
        if (SquareFrom1 != null) {
            SquareFrom = SquareFrom1;
        }
        String SquareTo2 = intent.getStringExtra("SquareTo");
        if (SquareTo2 != null) {
            SquareTo = SquareTo2;
        }
        String CountF1 = intent.getStringExtra("CountF");
        if (CountF1 != null) {
            CountF = CountF1;
        }
        // position1 picks the location category. It sets listWeizhi1 and categoryName, which the list
        // handlers compare against: 0 is 区域, 1 is 商圈, 2 is 地铁 and 3 is 不限. Integer.parseInt throws
        // on non-numeric text.
        String position1 = intent.getStringExtra("position1");
        if (position1 != null) {
            listWeizhi1 = Integer.parseInt(position1);
            if ("0".equals(position1)) {
                categoryName = "区域";
            }
            if ("1".equals(position1)) {
                categoryName = "商圈";
            }
            if ("2".equals(position1)) {
                categoryName = "地铁";
            }
            if ("3".equals(position1)) {
                categoryName = "不限";
            }
        }
        // position2 picks the checked row of the second location list and which group fills list13
        // in setadapter. Integer.parseInt throws on non-numeric text.
        String position2 = intent.getStringExtra("position2");
        if (position2 != null) {
            listWeizhi2 = Integer.parseInt(position2);
        }
        // position3 is the checked row of the third location list. A value of 0 leaves that list
        // unchecked in setadapter.
        String position3 = intent.getStringExtra("position3");
        if (position3 != null) {
            listWeizhi3 = Integer.parseInt(position3);
        }
        MyApplication.type = 1;
    }

    @Override
    protected void setDate() {
        Parameters params = new Parameters();
        params.add("Type", "5");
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
        // The start coordinates come from the static location kept on MyApplication.
        params.add("LatBegin", MyApplication.latitude);
        params.add("LngBegin", MyApplication.longitude);
        params.add("EstateId", EstateID);
        params.add("TwoYear", TwoYear);
        params.add("FiveYear", FiveYear);
        params.add("Floor", Floor);
        getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
    }

    @Override
    protected void handleMsg(Message msg) {

        switch (msg.what) {
            case 12312:
                String json = msg.getData().getString("json");
                LogString.Log("地铁房json", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String retcd = jsonObject.getString("retCd");
                    // On "OK" the "list" array is converted to entities and appended. An empty
                    // array only shows a toast, and existing rows stay.
                    if (retcd.equals("OK")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray.length() == 0) {
                            ToastTool.showToast(RoomListMetro.this, "暂无数据");
                        } else {
                            ArrayList<ReMenEntity> list_json = ReMenEntity.fillList(jsonArray);
                            // Rows are appended rather than replaced, so paging works by
                            // accumulation. Any search meant to start over must clear list before
                            // calling getjson.
                            list.addAll(list_json);
                        }
                        // The adapter is invalidated and the pull indicator stopped on every "OK"
                        // reply, including empty pages. Without onRefreshComplete the list would
                        // keep showing the loading header.
                        listAdapter.notifyDataSetInvalidated();
                        mRoomListView.onRefreshComplete();
                        /**
                         * 根据数据的有无来确定显示图片与否。
                         */
                        if (list.size() == 0) {
                            mRoomListView.setVisibility(View.GONE);
                            ku.setVisibility(View.VISIBLE);
                        } else {
                            ku.setVisibility(View.GONE);
                            mRoomListView.setVisibility(View.VISIBLE);
                        }
                    }
                    // A retCd of "exception" shows a server-error toast, refreshes the adapter and
                    // ends the pull indicator, but leaves list unchanged.
                    if (retcd.equals("exception")) {
                        ToastTool.showToast(RoomListMetro.this, "服务器异常");
                        listAdapter.notifyDataSetInvalidated();
                        mRoomListView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    ToastTool.showToast(RoomListMetro.this, "请求数据异常");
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
        mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);
        mBackImage.setOnClickListener(this);
        mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);
        mMapImage.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.activity_room_title_center);
        mTitleText.setText(title);
        // 绑定布局
        mConditions_ll_1 = (Button) findViewById(R.id.conditions_ll_1);
        mConditions_ll_1.setOnClickListener(this);
        mConditions_ll_2 = (Button) findViewById(R.id.conditions_ll_2);
        mConditions_ll_2.setOnClickListener(this);
        mConditions_ll_3 = (Button) findViewById(R.id.conditions_ll_3);
        mConditions_ll_3.setOnClickListener(this);
        mConditions_ll_4 = (Button) findViewById(R.id.conditions_ll_4);
        mConditions_ll_4.setOnClickListener(this);
        // The add order fixes the tab numbers used by changeTabRes, changeTabFragment and the
        // dismiss listener.
        listbutton.add(mConditions_ll_1);
        listbutton.add(mConditions_ll_2);
        listbutton.add(mConditions_ll_3);
        listbutton.add(mConditions_ll_4);
        //pull2ReresH下拉刷新
        mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);
        //更多筛选项
        mlistview05 = (LinearLayout) findViewById(R.id.more_title01);//more第一步
        mlistview06 = (LinearLayout) findViewById(R.id.more_title02);//more第二步
        mFragmentList1.add(mlistview05);
        mFragmentList1.add(mlistview06);
        more_fanhui = (Button) findViewById(R.id.more_fanhui);//返回
        more_fanhui.setOnClickListener(this);
        more_queding = (Button) findViewById(R.id.more_queding);//确定
        more_queding.setOnClickListener(this);
        list1 = (ListView) findViewById(R.id.more_listview01);//更多的第一步选择列表
        listpaixu = (ListView) findViewById(R.id.more_listview02_paixu);//排序列表
        listchaoxiang = (ListView) findViewById(R.id.more_listview02_chaoxiang);//朝向列表
        listmianji = (ListView) findViewById(R.id.more_listview02_mianji);//面积列表
        listbiaoqian = (ListView) findViewById(R.id.more_listview02_biaoqian);//标签列表
        listlouling = (ListView) findViewById(R.id.more_listview02_louling);//楼龄列表
        listlouceng = (ListView) findViewById(R.id.more_listview02_louceng);//楼层列表
        // The add order must match the row order of morelist11, because list1's click handler
        // indexes this list by row position.
        list2.add(listpaixu);
        list2.add(listchaoxiang);
        list2.add(listmianji);
        list2.add(listbiaoqian);
        list2.add(listlouling);
        list2.add(listlouceng);
        // ku is the empty-state layout that handleMsg shows in place of the list when there are no
        // rows.
        ku = (RelativeLayout) findViewById(R.id.ku_layout);

        // The first button's label is set from the metro filters: the station name if given, else
        // the route name if given, else the layout's own text. setOperation applies a similar rule
        // that also covers the district fields.
        if ("".equals(StationName)) {
            if (!"".equals(RouteName)) {
                mConditions_ll_1.setText(RouteName);
            }

        } else {
            mConditions_ll_1.setText(StationName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        moreAdapter1.notifyDataSetChanged();
    }

    @Override
    protected void setOperation() {
        listAdapter = new RoomListOneAdapter(RoomListMetro.this, list);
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
        // Turns the incoming price range into a price-button label, using the same row mapping as
        // listview21's handler. For example, PriceFrom "300" picks row 4 (300 to 400). An empty
        // PriceFrom with a non-empty PriceTo picks row 1 whatever PriceTo is. Any other PriceFrom
        // leaves the label as it is.
        if (!"".equals(PriceFrom) || !"".equals(PriceTo)) {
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
        // When a district is given, the location label shows the area, else the business circle,
        // else the district. The metro check runs after this one, so a route or station wins when
        // both kinds are set.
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
        // CountF is used directly as a row index, matching listview31's handler where row n sets
        // CountF to n. For example, "3" labels the button with list31 row 3. Non-numeric text
        // makes parseInt throw.
        if (!"".equals(CountF)) {
            mConditions_ll_3.setText(list31.get(Integer.parseInt(CountF)));
        }
        // Seeds morelist12 with the default labels so each "more" row shows a value before
        // anything is picked.
        morelist12.add(Spaixu);
        morelist12.add(Schaoxiang);
        morelist12.add(Smianji);
        morelist12.add(Sbiaoqian);
        morelist12.add(Slouling);
        morelist12.add(Slouceng);//将默认值添加进list中，不选就是默认值
        MoreAdapter2 adapter_paixu = new MoreAdapter2(paixu, RoomListMetro.this);
        listpaixu.setAdapter(adapter_paixu);
        MoreAdapter2 adapter_chaoxiang = new MoreAdapter2(chaoxiang, RoomListMetro.this);
        listchaoxiang.setAdapter(adapter_chaoxiang);
        MoreAdapter2 adapter_mianji = new MoreAdapter2(mianji, RoomListMetro.this);
        listmianji.setAdapter(adapter_mianji);
        MoreAdapter2 adapter_biaoqian = new MoreAdapter2(biaoqian, RoomListMetro.this);
        listbiaoqian.setAdapter(adapter_biaoqian);
        MoreAdapter2 adapter_louling = new MoreAdapter2(louling, RoomListMetro.this);
        listlouling.setAdapter(adapter_louling);
        MoreAdapter2 adapter_louceng = new MoreAdapter2(louceng, RoomListMetro.this);
        listlouceng.setAdapter(adapter_louceng);
        moreAdapter1 = new MoreAdapter(morelist11, morelist12, RoomListMetro.this);
        list1.setAdapter(moreAdapter1);
        // A tap on row n of the first step shows the n-th second-step list and hides the other
        // five. Positions past the sixth show nothing.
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
        // Each second-step list only records the tapped label, hides itself and refreshes the
        // first-step rows. The value reaches the request fields only when more_queding is pressed.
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
        listmianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Smianji = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
                list2.get(2).setVisibility(View.GONE);
                gengxin();
            }
        });
        listbiaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sbiaoqian = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
                list2.get(3).setVisibility(View.GONE);
                gengxin();
            }
        });
        listlouling.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Slouling = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
                list2.get(4).setVisibility(View.GONE);
                gengxin();
            }
        });
        listlouceng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Slouceng = ((TextView) view.findViewById(R.id.more_listview_shaixuan)).getText().toString();
                list2.get(5).setVisibility(View.GONE);
                gengxin();
            }
        });
        //PullToRefreshListView下拉刷新
        mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                index = 1;
                getjson();
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                index++;
                getjson();
            }

        });
        // Any touch on the result list hides all open panels and puts the idle arrow back on every
        // button. Returning false leaves the touch to the list, so scrolling still works.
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
     * Rebuilds morelist12 in the fixed order of the six S* fields and redraws the first-step rows.
     * Clearing first keeps the list at six entries, lined up with morelist11.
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
     * Sends the list request with the current filter fields, sort and "more" values, and
     * StartIndex taken from index. Callers that start a new search clear list and set index to 1
     * first. Pull-up calls it after only raising index.
     */
    protected void getjson() {
        Parameters params = new Parameters();
        params.add("Type", "5");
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
        getData(12312, "http://listings.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_room_title_back:
                // 返回顶部周围的active，点击时触发这个事件
                finish();
                break;
            case R.id.activity_room_title_map:
                // Opens MapActivity with no extras, so the current filters are not passed on.
                startActivity(new Intent(RoomListMetro.this, MapActivity.class));
                break;
            // Closes the in-page "more" panel and restores its two header rows, leaving the stored
            // picks in place. mlistview04 is assigned in changeTabFragment.
            case R.id.more_fanhui:
                mlistview04.setVisibility(View.GONE);
                mFragmentList1.get(0).setVisibility(View.VISIBLE);
                mFragmentList1.get(1).setVisibility(View.VISIBLE);
                break;
            // Turns the chosen "more" labels into request fields and restarts from page 1. For
            // example, Smianji "70-90平米" sets SquareFrom to 70 and SquareTo to 90. A label
            // matching none of the literals leaves its field unchanged.
            case R.id.more_queding:
                //排序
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
                //朝向
                if (Schaoxiang.equals("不限")) {
                    PropertyDirection = "";
                } else {
                    PropertyDirection =  Schaoxiang;
                }
                //面积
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
                //标签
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
                //楼龄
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
                //楼层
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
                // The rows are cleared and index reset before the request, so the reply is
                // appended to an empty list as page 1. Then the panel closes and its headers are
                // restored.
                list.clear();
                index = 1;
                getjson();
                mlistview04.setVisibility(View.GONE);
                mFragmentList1.get(0).setVisibility(View.VISIBLE);
                mFragmentList1.get(1).setVisibility(View.VISIBLE);
                break;
            // Each filter button opens the panel for its own tab number. That number is also its
            // index in listbutton and mFragmentList.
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
            // Manual price range typed into the popup. If either box is empty, the values go out
            // as typed and give an open bound. Otherwise both are compared as numbers, and from must
            // be strictly less than to. Equal values are rejected with a toast. The popup closes in
            // every case.
            case R.id.room_bt_queding:
                String from = etFrom.getText().toString();
                String to = etTo.getText().toString();
                if (from.equals("") || to.equals("")) {
                    list.clear();
                    index = 1;
                    PriceFrom = from;
                    PriceTo = to;
                    getjson();
                    // The loop hides the four panels that changeTabFragment added to
                    // mFragmentList. By the time this button can be pressed, the popup has been
                    // built, so all four are present.
                    for (int i = 0; i < 4; i++) {
                        mFragmentList.get(i).setVisibility(View.GONE);
                    }
                } else {
                    // Both bounds are compared as numbers, so "80" and "100" give 80 < 100 and are
                    // accepted even though they would sort the other way as text. parseDouble
                    // throws on text that is not a number.
                    double a = Double.parseDouble(from);
                    double b = Double.parseDouble(to);
                    if (a < b) {
                        list.clear();
                        index = 1;
                        PriceFrom = from;
                        PriceTo = to;
                        getjson();
                        for (int i = 0; i < 4; i++) {
                            mFragmentList.get(i).setVisibility(View.GONE);
                        }
                    } else {
                        ToastTool.showToast(RoomListMetro.this, "输入范围有误!/n最小价格应小于最大价格");
                    }
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Finds the button for the tab, gives it the open arrow, remembers the tab for the dismiss
     * listener and opens its panel. A tag outside 0 to 3 matches no button and does nothing. Other
     * buttons' arrows are reset only by a dismiss or a touch on the list.
     */
    private void changeTabRes(int tag, View v) {
        for (int i = 0; i < listbutton.size(); i++) {
            if (tag == i) {
                Drawable drawable = getResources().getDrawable(mTabsImage[1]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                listbutton.get(i).setCompoundDrawables(null, null, drawable, null);
                tag_pop = tag;
                changeTabFragment(tag, v);

            }
        }
    }

    /**
     * Shows the panel for a tab. On the first call it inflates the popup, collects the four panels
     * in tab order, finds the lists and price inputs, and runs setadapter once. Later calls reuse
     * all of these and only switch visibility.
     */
    private void changeTabFragment(int tag, View v) {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view_pop = inflater.inflate(R.layout.popwindow_list, null);
            // The popup fills the screen and is focusable, so the price EditTexts can take input
            // and outside touches reach the popup first.
            popupWindow = new PopupWindow(view_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); // 创建PopupWindow实例
            popupWindow.setTouchable(true);
            mlistview01 = (LinearLayout) view_pop.findViewById(R.id.item_pull_down_list01);
            mlistview02 = (RelativeLayout) view_pop.findViewById(R.id.item_pull_down_list02);
            mlistview03 = (LinearLayout) view_pop.findViewById(R.id.item_pull_down_list03);
            // The fourth panel is looked up in the activity layout, not the popup, because the
            // "more" panel is part of the page.
            mlistview04 = (RelativeLayout) findViewById(R.id.item_pull_down_list04);
            mFragmentList.add(mlistview01);
            mFragmentList.add(mlistview02);
            mFragmentList.add(mlistview03);
            mFragmentList.add(mlistview04);
            listview11 = (ListView) mlistview01.findViewById(R.id.pull_down_listView11);//区域列表
            listview12 = (ListView) mlistview01.findViewById(R.id.pull_down_listView12);//列表
            listview13 = (ListView) mlistview01.findViewById(R.id.pull_down_listView13);
            listview21 = (ListView) mlistview02.findViewById(R.id.pull_down_listView21);
            listview31 = (ListView) mlistview03.findViewById(R.id.pull_down_listView31);
            //筛选项确定按钮
            confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
            confirm.setOnClickListener(this);
            //价格范围输入框
            etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
            etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
            setadapter();
            pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
            // An alpha of 127 out of 255 makes the popup's backdrop about half transparent over
            // the list.
            pop_bg.getBackground().setAlpha(127);
        }
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.white));
        popupWindow.setBackgroundDrawable(colorDrawable);// 要为popWindow设置一个背景才有效
        // A touch on the popup's root view dismisses it. Returning false lets the touch continue
        // to child views.
        view_pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Only the panel at the tab's index is made visible. For tab 3 that is the in-page "more"
        // panel, which opens without the popup.
        for (int i = 0; i < listbutton.size(); i++) {
            if (tag == i) {
                mFragmentList.get(i).setVisibility(View.VISIBLE);
            } else {
                mFragmentList.get(i).setVisibility(View.GONE);
            }
            // This branch sits inside the loop, so it runs four times per call. On the first tab-3
            // open jishu goes from 0 to 4 and the quanbu step never runs. From the second open on,
            // jishu is above 3 and every "more" row's quanbu button is shown.
            if (tag == TAB_THREE) {
                mFragmentList1.get(0).setVisibility(View.GONE);
                mFragmentList1.get(1).setVisibility(View.GONE);
                for (int m = 0; m < list2.size(); m++) {
                    list2.get(m).setVisibility(View.GONE);
                }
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
        // The first-level row is checked again on every open, so it reflects listWeizhi1 after the
        // handlers have changed it.
        listview11.setItemChecked(listWeizhi1, true);
        // The dimmed backdrop is shown for the popup tabs and hidden for the in-page "more" panel.
        if (tag != TAB_THREE) {
            pop_bg.setVisibility(View.VISIBLE);
        } else {
            pop_bg.setVisibility(View.GONE);
        }
        // The dismiss listener restores the idle arrow on the button recorded in tag_pop.
        popupWindow.setOnDismissListener(new poponDismissListener());
        // The "more" panel sits in the page, so the popup stays closed for tab 3.
        if (tag != TAB_THREE) {
            popupWindow.showAsDropDown(v);
        }
    }

    private void setadapter() {
        ////////////////////////////////////列表1；
        adapter1 = new ListAdapter1(RoomListMetro.this, list11);
        listview11.setAdapter(adapter1);
        listview11.setItemChecked(listWeizhi1, true);        //设置为选中
        // The second and third lists start with the data of the category at listWeizhi1: districts
        // and areas for 0, districts and business circles for 1, routes and stations for 2. With 3
        // both stay empty. listWeizhi2 must be a valid index into the chosen group list, or get
        // throws.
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
        adapter2 = new ListAdapter1(RoomListMetro.this, list12);
        listview12.setAdapter(adapter2);
        listview12.setItemChecked(listWeizhi2, true);        //设置为选中
        adapter3 = new ListAdapter1(RoomListMetro.this, list13);
        listview13.setAdapter(adapter3);
        // A third-level position of 0 is treated as nothing chosen, so no row is checked.
        if (listWeizhi3 != 0) {
            listview13.setItemChecked(listWeizhi3, true);        //设置为选中
        }

        //////////////////////////////////////////////列表2；
        ListAdapter1 adapter21 = new ListAdapter1(RoomListMetro.this, list21);
        listview21.setAdapter(adapter21);
        // Checks the price row that matches the incoming PriceFrom, using the same mapping as the
        // button label in setOperation. For example, PriceFrom "800" checks row 8.
        if (!"".equals(PriceFrom) || !"".equals(PriceTo)) {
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

////////////////////////////////////////列表3；
        ListAdapter1 adapter31 = new ListAdapter1(RoomListMetro.this, list31);
        listview31.setAdapter(adapter31);
        // The room count is used directly as the row to check. For example, CountF "2" checks row
        // 2.
        if (!"".equals(CountF)) {
            int f = Integer.parseInt(CountF);
            listview31.setItemChecked(f, true);        //设置为选中
        }
        // Switching the category refills list12 and list13 with that category's first group and
        // unchecks the old third-level row. It also stores the first second-level entry as
        // DistrictName or RouteName, without sending a request yet. Row 0 of the second list is
        // checked afterwards in every case.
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
                    adapter3.notifyDataSetChanged();
                    listview13.setItemChecked(listWeizhi3, false);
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
                // 不限 drops every location field, reloads page 1 and closes the popup. It then
                // resets the lists and positions to the 区域 state, so the next open starts from
                // districts.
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
                listview12.setItemChecked(0, true);
            }
        });
///////////////////////////////////////////////////列表2甲
        listview12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listWeizhi2 = position;
                String a;//中间变量
                if (categoryName.equals("区域")) {
                    a = (String) listview12.getItemAtPosition(position);
                    DistrictName = a;
                    list13.clear();
                    list13.addAll(MyApplication.list_Area1.get(position));
                    adapter3.notifyDataSetChanged();
                    listview13.setItemChecked(listWeizhi3, false);
                }
                if (categoryName.equals("商圈")) {
                    a = (String) listview12.getItemAtPosition(position);
                    DistrictName = a;
                    list13.clear();
                    list13.addAll(MyApplication.list_BizCircle1.get(position));
                    adapter3.notifyDataSetChanged();
                    listview13.setItemChecked(listWeizhi3, false);
                }
                if (categoryName.equals("地铁")) {
                    a = (String) listview12.getItemAtPosition(position);
                    RouteName = a;
                    list13.clear();
                    list13.addAll(MyApplication.list_StationName.get(position));
                    adapter3.notifyDataSetChanged();
                    listview13.setItemChecked(listWeizhi3, false);
                }
            }
        });
//////////////////////////////////////////////////////////////////////////////////////列表3
        listview13.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String a;
                listWeizhi3 = position;
                if (categoryName.equals("区域")) {
                    if (DistrictName.equals("") || DistrictName == null) {
                        DistrictName = (String) listview12.getItemAtPosition(0);
                    }
                    a = (String) listview13.getItemAtPosition(position);
                    if (a.equals("不限")) {
                        AreaName = "";
                        mConditions_ll_1.setText(DistrictName);
                    } else {
                        AreaName = a;
                        mConditions_ll_1.setText(a);
                    }
                    // Each branch clears the location fields of the other categories, so only one
                    // kind of location constrains the request.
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
                for (int i = 0; i < mFragmentList.size(); i++) {
                    mFragmentList.get(i).setVisibility(View.GONE);
                }
                index = 1;
                list.clear();
                getjson();
                popupWindow.dismiss();
            }
        });
        ///////////////////////////////列表二，总价；
        listview21.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                // When the 不限 row is picked, the button goes back to its 总价 caption instead of
                // showing the row text.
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
        ////////////////////////////////////////////////////列表三，房型
        listview31.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

    public void backgroundAlpha(float bgAlpha) {
        // Applies the given alpha to the whole activity window by rewriting its layout attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores the idle arrow on the button of the last tab opened. Other buttons keep whatever
     * arrow they had.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            Drawable drawable = getResources().getDrawable(mTabsImage[0]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            listbutton.get(tag_pop).setCompoundDrawables(null, null, drawable, null);

        }
    }
}
