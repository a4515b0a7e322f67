/*
 * Builds a house-search filter form: six collapsible header rows each open an option list, and a
 * picked row's text is copied into that header's summary label. The location filter is a
 * three-level cascade. The first level picks a mode (区域, 地铁, 商圈 or 不限), the second shows a list
 * from MyApplication, and the third shows the list stored at the matching index of a paired
 * MyApplication list. On submit, the summary labels and the subOne, subTwo and subThree path are
 * read back and turned into filter strings. setIntent copies those strings into an Intent, and the
 * category label chooses which room-list activity starts. The fields state, state_2, flag, sb and
 * the three positions are shared across the click handlers, so the order of picks changes what
 * later handlers do.
 */
package com.dradarix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListMetro;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListXueQu;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.activity.room.RoomUTool;
import com.dradarix.adapter.find_room_fragment.FindRoomAdapter;
import com.dradarix.adapter.find_room_fragment.SubWayAdapter;
import com.dradarix.adapter.find_room_fragment.SubWayAdapter2;
import com.dradarix.base.BaseFragment;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房
 */
public class FindRoomFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button resetBtn;
    private Button submitBtn;

    /**
     * Summary labels show the picked option text. Submit reads them back and compares them with
     * literal labels, so the texts the adapters show must match those literals exactly.
     */
    private TextView typeTv;      //房源分类
    private TextView subwayTv;    //区域
    private TextView decorateTv;  //装修
    private TextView priceTv;     //售价
    private TextView sizeTv;      //面积
    private TextView roomModelTv; //户型

    /**
     * Header rows: clicking one toggles its option list in onClick.
     */
    private LinearLayout typeLl;
    private LinearLayout subwayLl;
    private LinearLayout decorateLl;
    private LinearLayout priceLl;
    private LinearLayout sizeLl;
    private LinearLayout roomModelLl;
    /**
     * Container for the three location lists, so the whole cascade is shown or hidden as one unit.
     */
    private LinearLayout llSubway;

    /**
     * Each arrow shows arrowPic[0] while its list is hidden and arrowPic[1] while it is shown.
     */
    private ImageView arrowImgType;
    private ImageView arrowImgSub;
    private ImageView arrowImgDecorate;
    private ImageView arrowImgSellPrice;
    private ImageView arrowImgArea;
    private ImageView arrowImgDoorModel;

    private ScrollView parentScrollView;

    private InnerListView typeLsv;       //分类
    /**
     * The three cascade levels: mode, then district, route or business district, then the finer
     * place inside it.
     */
    private InnerListView subwayLsv1;    //区域
    private InnerListView subwayLsv2;
    private InnerListView subwayLsv3;  //区域内部详细
    private InnerListView decorateLsv;   //装修
    private InnerListView sellpriceLsv;  //售价
    private InnerListView areaLsv;       //面积
    private InnerListView roomModelLsv;  //户型

    /**
     * Single-level lists use FindRoomAdapter. The cascade uses SubWayAdapter for level one and
     * SubWayAdapter2 for levels two and three, and the level two and three adapters are replaced
     * whenever their data changes.
     */
    private FindRoomAdapter typeAdapter;
    private FindRoomAdapter decorateAdapter;
    private FindRoomAdapter roomModelAdapter;
    private FindRoomAdapter priceAdapter;
    private FindRoomAdapter sizeAdapter;
    private SubWayAdapter subwayAdapter1;
    private SubWayAdapter2 subwayAdapter2;
    private SubWayAdapter2 subwayAdapter3;

    /**
     * Option labels, filled in setView. priceAry holds sale bands and rentAry holds monthly rent
     * bands; which one feeds the price list depends on flag.
     */
    private ArrayList<String> subway1 = new ArrayList<>();
    private ArrayList<String> typeAry = new ArrayList<>();
    private ArrayList<String> conditionAry = new ArrayList<>();//// 装修
    private ArrayList<String> roomModelAry = new ArrayList<>();// 户型
    private ArrayList<String> priceAry = new ArrayList<>();//// 总价
    private ArrayList<String> sizeAry = new ArrayList<>();// 面积
    private ArrayList<String> rentAry = new ArrayList<>();// 租金

    private List<String> list = new ArrayList<>();
    /**
     * Follows the last header toggle: true after a list was opened, false after one was closed.
     * clearAll collapses every panel only while it is true.
     */
    private boolean state = true;
    /**
     * true after 区域 is picked and false after 商圈. 地铁 leaves it as it was. judge2 uses it to decide
     * whether a name ending in 区 is looked up as a district for areas or as a district for
     * business areas.
     */
    private boolean state_2 = true;
    /**
     * Collects the mode and place names as the cascade is clicked. sbJudge empties it, and the
     * third-level handler compares it and prefixes it.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Current cascade path used by submit: mode, second-level name and third-level name. 不限 in the
     * third slot means no finer place.
     */
    private String subOne = "区域";
    private String subTwo = "黄浦区";
    private String subThree = "不限";

    /**
     * true for every category except 租房. It chooses the sale price list over the rent list.
     */
    private boolean flag = true;
    /**
     * Mode of the third-level list, set by the first-level handler. It picks the default prefix
     * that the third-level handler inserts into sb.
     */
    private Type typeflag = Type.AERA;
    private enum Type {SUBWAY, AERA, SHOPPING}

    /**
     * Filter values sent as Intent extras. An empty string means the filter is not applied.
     */
    private String DistrictName = "";
    private String AreaName = "";
    private String BizCircleName = "";
    private String RouteName = "";
    private String StationName = "";
    private String PropertyDecoration = "";
    private String PriceFrom = "";
    private String PriceTo = "";
    private String SquareFrom = "";
    private String SquareTo = "";
    private String CountF = "";
    /**
     * Row indices of the three cascade levels, sent as string extras so the list screen can
     * restore the same path.
     */
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;
    /**
     * Set once a second-level row has been clicked directly.
     */
    private boolean subTwoPicked;

    /**
     * Index 0 is the collapsed arrow and index 1 the expanded one.
     */
    private int[] arrowPic = {R.drawable.arrow_icon_right, R.drawable.arrow_icon_down};

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, sets the title and loads every option list before init runs on the
        // same view.
        View rootView = inflater.inflate(R.layout.fragment_find_room, container, false);
        TextView tv = (TextView) rootView.findViewById(R.id.fragment_title_center);
        tv.setText("找房");
        // These are appended rather than assigned, so each call of setView adds the four
        // categories again to the same list.
        typeAry.add("二手房");
        typeAry.add("租房");
        typeAry.add("热门房");
        typeAry.add("地铁房");
        // The RoomUTool getters replace the empty lists created at field initialisation.
        subway1 = RoomUTool.Getquyu();
        conditionAry = RoomUTool.Getzhuangxiu();
        roomModelAry = RoomUTool.Getfangxing();
        priceAry = RoomUTool.Getzongjia();
        sizeAry = RoomUTool.Getmianji();
        rentAry = RoomUTool.Getzujia();
        return rootView;
    }

    /**
     * Returns levels two and three to district mode. Level two shows list_District2 with row 0
     * highlighted, and level three shows list_Area1 at index 0, the areas of that first district.
     * The first-level 区域 pick also calls this, which replaces the adapters that judge1 and judge2
     * had just built.
     */
    private void subwayInit() {
        subwayAdapter2 = new SubWayAdapter2(MyApplication.list_District2);
        subwayAdapter2.setSelectedItem(0);
        subwayAdapter3 = new SubWayAdapter2(MyApplication.list_Area1.get(0));
        subwayLsv2.setAdapter(subwayAdapter2);
        subwayLsv3.setAdapter(subwayAdapter3);
    }

    @Override
    protected void init(View rootView) {
        resetBtn = (Button) rootView.findViewById(R.id.find_room_fragment_reset_button);
        submitBtn = (Button) rootView.findViewById(R.id.find_room_fragment_submit_button);
        typeTv = (TextView) rootView.findViewById(R.id.find_room_fragment_category_text);
        subwayTv = (TextView) rootView.findViewById(R.id.find_room_fragment_area_or_subway_line_text);
        decorateTv = (TextView) rootView.findViewById(R.id.find_room_fragment_decorate_text);
        priceTv = (TextView) rootView.findViewById(R.id.find_room_fragment_sell_price_text);
        sizeTv = (TextView) rootView.findViewById(R.id.find_room_fragment_area_text);
        roomModelTv = (TextView) rootView.findViewById(R.id.find_room_fragment_door_model_text);
        typeLl = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_category_ll);  //分类ll
        subwayLl = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_area_or_subway_line_ll); //区域
        decorateLl = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_decorate_ll);   //装修
        priceLl = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_sell_price_ll);  //售价
        sizeLl = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_area_ll);        //面积
        roomModelLl = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_door_model_ll);  //户型
        llSubway = (LinearLayout) rootView.findViewById(R.id.find_room_fragment_area_or_subway_line_list_view_ll);
        arrowImgType = (ImageView) rootView.findViewById(R.id.find_room_fragment_category_arrow);  //分类
        arrowImgSub = (ImageView) rootView.findViewById(R.id.find_room_fragment_area_or_subway_line_arrow); //区域
        arrowImgDecorate = (ImageView) rootView.findViewById(R.id.find_room_fragment_decorate_arrow);  //装修
        arrowImgSellPrice = (ImageView) rootView.findViewById(R.id.find_room_fragment_sell_price_arrow);   //售价
        arrowImgArea = (ImageView) rootView.findViewById(R.id.find_room_fragment_area_arrow); //面积
        arrowImgDoorModel = (ImageView) rootView.findViewById(R.id.find_room_fragment_door_model_arrow); //户型

        parentScrollView = (ScrollView) rootView.findViewById(R.id.find_room_fragment_scroll_view);
        typeLsv = (InnerListView) rootView.findViewById(R.id.find_room_fragment_category_list_view);
        // Each option list is tied to the outer scroll view and limited in height, so it can
        // scroll inside the page.
        typeLsv.setParentScrollView(parentScrollView);
        typeLsv.setMaxHeight(200);
        decorateLsv = (InnerListView) rootView.findViewById(R.id.find_room_fragment_decorate_list_view);
        decorateLsv.setParentScrollView(parentScrollView);
        decorateLsv.setMaxHeight(200);
        roomModelLsv = (InnerListView) rootView.findViewById(R.id.find_room_fragment_door_model_list_view); //户型
        roomModelLsv.setParentScrollView(parentScrollView);
        roomModelLsv.setMaxHeight(200);
        areaLsv = (InnerListView) rootView.findViewById(R.id.find_room_fragment_area_list_view); //面积
        areaLsv.setParentScrollView(parentScrollView);
        areaLsv.setMaxHeight(200);
        sellpriceLsv = (InnerListView) rootView.findViewById(R.id.find_room_fragment_sell_price_list_view); //售价
        sellpriceLsv.setParentScrollView(parentScrollView);
        sellpriceLsv.setMaxHeight(200);
        subwayLsv1 = (InnerListView) rootView.findViewById(R.id.find_room_fragment_area_or_subway_list_view1); //区域
        subwayLsv1.setParentScrollView(parentScrollView);
        // The three cascade lists get a larger height limit than the single-level lists.
        subwayLsv1.setMaxHeight(240);
        subwayLsv2 = (InnerListView) rootView.findViewById(R.id.find_room_fragment_area_or_subway_list_view2); //区域
        subwayLsv2.setParentScrollView(parentScrollView);
        subwayLsv2.setMaxHeight(240);
        subwayLsv3 = (InnerListView) rootView.findViewById(R.id.find_room_fragment_area_or_subway_list_view3);
        subwayLsv3.setParentScrollView(parentScrollView);
        subwayLsv3.setMaxHeight(240);
        // Order matters: setAdapter ends in clearAll, which touches subwayAdapter2 and
        // subwayAdapter3. Those adapters exist only after subwayInit has run.
        subwayInit();
        setAdapter();
    }

    /**
     * Creates one adapter per list from the label lists and then clears every selection. At first
     * run flag is true, so the price list starts with the sale bands.
     */
    private void setAdapter() {
        typeAdapter = new FindRoomAdapter(typeAry);
        typeLsv.setAdapter(typeAdapter);
        decorateAdapter = new FindRoomAdapter(conditionAry);
        decorateLsv.setAdapter(decorateAdapter);
        roomModelAdapter = new FindRoomAdapter(roomModelAry);
        roomModelLsv.setAdapter(roomModelAdapter);
        if (flag) {
            priceAdapter = new FindRoomAdapter(priceAry);
        } else {
            priceAdapter = new FindRoomAdapter(rentAry);
        }
        sellpriceLsv.setAdapter(priceAdapter);
        sizeAdapter = new FindRoomAdapter(sizeAry);
        areaLsv.setAdapter(sizeAdapter);
        subwayAdapter1 = new SubWayAdapter(subway1);
        subwayLsv1.setAdapter(subwayAdapter1);
        // state is still true at this point, so this call also collapses every panel and sets
        // every arrow to collapsed.
        clearAll();
    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void setOperation() {
        // The fragment itself receives every header click and list-item click. onClick and
        // onItemClick tell them apart by view id.
        typeLl.setOnClickListener(this);
        subwayLl.setOnClickListener(this);
        decorateLl.setOnClickListener(this);
        priceLl.setOnClickListener(this);
        sizeLl.setOnClickListener(this);
        roomModelLl.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        typeLsv.setOnItemClickListener(this);
        decorateLsv.setOnItemClickListener(this);
        roomModelLsv.setOnItemClickListener(this);
        sellpriceLsv.setOnItemClickListener(this);
        areaLsv.setOnItemClickListener(this);
        subwayLsv1.setOnItemClickListener(this);
        subwayLsv2.setOnItemClickListener(this);
        subwayLsv3.setOnItemClickListener(this);
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Header clicks toggle their own panel. The two buttons either clear the form or build the
        // search.
        switch (v.getId()) {
            case R.id.find_room_fragment_category_ll:
                // Toggle pattern shared by all six headers: a visible list is hidden with the
                // collapsed arrow, otherwise it is shown with the expanded arrow, and state
                // records which way it went.
                if (typeLsv.getVisibility() == View.VISIBLE) {
                    typeLsv.setVisibility(View.GONE);
                    state = false;
                    arrowImgType.setImageResource(arrowPic[0]);
                } else {
                    typeLsv.setVisibility(View.VISIBLE);
                    state = true;
                    arrowImgType.setImageResource(arrowPic[1]);
                }
                break;
            case R.id.find_room_fragment_area_or_subway_line_ll:
                // The location header toggles the container of all three cascade lists, not a
                // single list.
                if (llSubway.getVisibility() == View.VISIBLE) {
                    llSubway.setVisibility(View.GONE);
                    state = false;
                    arrowImgSub.setImageResource(arrowPic[0]);
                } else {
                    llSubway.setVisibility(View.VISIBLE);
                    state = true;
                    arrowImgSub.setImageResource(arrowPic[1]);
                }
                break;
            case R.id.find_room_fragment_decorate_ll:
                if (decorateLsv.getVisibility() == View.VISIBLE) {
                    decorateLsv.setVisibility(View.GONE);
                    state = false;
                    arrowImgDecorate.setImageResource(arrowPic[0]);
                } else {
                    decorateLsv.setVisibility(View.VISIBLE);
                    state = true;
                    arrowImgDecorate.setImageResource(arrowPic[1]);
                }
                break;
            case R.id.find_room_fragment_sell_price_ll:
                if (sellpriceLsv.getVisibility() == View.VISIBLE) {
                    sellpriceLsv.setVisibility(View.GONE);
                    state = false;
                    arrowImgSellPrice.setImageResource(arrowPic[0]);
                } else {
                    sellpriceLsv.setVisibility(View.VISIBLE);
                    state = true;
                    arrowImgSellPrice.setImageResource(arrowPic[1]);
                }
                break;
            case R.id.find_room_fragment_area_ll: //面积
                if (areaLsv.getVisibility() == View.VISIBLE) {
                    areaLsv.setVisibility(View.GONE);
                    state = false;
                    arrowImgArea.setImageResource(arrowPic[0]);
                } else {
                    areaLsv.setVisibility(View.VISIBLE);
                    state = true;
                    arrowImgArea.setImageResource(arrowPic[1]);
                }
                break;
            case R.id.find_room_fragment_door_model_ll: //户型
                if (roomModelLsv.getVisibility() == View.VISIBLE) {
                    roomModelLsv.setVisibility(View.GONE);
                    state = false;
                    arrowImgDoorModel.setImageResource(arrowPic[0]);
                } else {
                    roomModelLsv.setVisibility(View.VISIBLE);
                    state = true;
                    arrowImgDoorModel.setImageResource(arrowPic[1]);
                }
                break;
            // Only the labels and highlights are reset. subOne, subTwo, subThree, the positions
            // and flag keep their values.
            case R.id.find_room_fragment_reset_button:
                reset();
                break;
            case R.id.find_room_fragment_submit_button:
                // The summary texts are checked against the literal labels that reset() writes.
                // "不限" always means no filter, and the filter value becomes an empty string.
                String typeText = typeTv.getText().toString();
                String subwayText = subwayTv.getText().toString();
                String decorateText = decorateTv.getText().toString();
                String priceText = priceTv.getText().toString();
                String sizeText = sizeTv.getText().toString();
                String roomModelText = roomModelTv.getText().toString();
                String s = subOne + "," + subTwo + "," + subThree;
                // "请选择" is the text reset() puts back, so no search starts until a category is
                // picked.
                if ("请选择".equals(typeText)) {
                    ToastTool.showToast(mContext, "请选择房源类型!");
                    break;
                }
                // A 不限 location summary empties all five location fields whatever the cascade path
                // holds. Otherwise subOne chooses which pair of fields is filled and the other
                // three are emptied. For example, 区域 then 黄浦区 then 不限 gives DistrictName 黄浦区 and
                // AreaName empty.
                if ("不限".equals(subwayText)) {
                    DistrictName = "";
                    AreaName = "";
                    RouteName = "";
                    StationName = "";
                    BizCircleName = "";
                } else {
                    if ("区域".equals(subOne)) {
                        DistrictName = subTwo;
                        if ("不限".equals(subThree)) {
                            AreaName = "";
                        } else {
                            AreaName = subThree;
                        }
                        RouteName = "";
                        StationName = "";
                        BizCircleName = "";
                    }
                    // Subway mode uses the route as RouteName and the station as StationName.
                    if ("地铁".equals(subOne)) {
                        RouteName = subTwo;
                        if ("不限".equals(subThree)) {
                            StationName = "";
                        } else {
                            StationName = subThree;
                        }
                        DistrictName = "";
                        BizCircleName = "";
                        AreaName = "";
                    }
                    // Business-area mode reuses DistrictName for the district and puts the finer
                    // pick into BizCircleName.
                    if ("商圈".equals(subOne)) {
                        DistrictName = subTwo;
                        if ("不限".equals(subThree)) {
                            BizCircleName = "";
                        } else {
                            BizCircleName = subThree;
                        }
                        RouteName = "";
                        StationName = "";
                        AreaName = "";
                    }
                }
                // The decoration label itself is sent as the filter value.
                if (!"不限".equals(decorateText)) {
                    PropertyDecoration = decorateText;
                } else {
                    PropertyDecoration = "";
                }
                // Each band label maps to a from/to pair. Sale bands are in units of 万, so
                // 300-400万 gives PriceFrom 300 and PriceTo 400. An open-ended top band leaves
                // PriceTo empty. A label matching none of these keeps the previous PriceFrom and
                // PriceTo.
                if (!"不限".equals(priceText)) {
                    if ("100万以下".equals(priceText)) {
                        PriceFrom = "0";
                        PriceTo = "100";
                    }
                    if ("100-200万".equals(priceText)) {
                        PriceFrom = "100";
                        PriceTo = "200";
                    }
                    if ("200-300万".equals(priceText)) {
                        PriceFrom = "200";
                        PriceTo = "300";
                    }
                    if ("300-400万".equals(priceText)) {
                        PriceFrom = "300";
                        PriceTo = "400";
                    }
                    if ("400-500万".equals(priceText)) {
                        PriceFrom = "400";
                        PriceTo = "500";
                    }
                    if ("500-600万".equals(priceText)) {
                        PriceFrom = "500";
                        PriceTo = "600";
                    }
                    if ("600-800万".equals(priceText)) {
                        PriceFrom = "600";
                        PriceTo = "800";
                    }
                    if ("800-1000万".equals(priceText)) {
                        PriceFrom = "800";
                        PriceTo = "1000";
                    }
                    if ("1000万以上".equals(priceText)) {
                        PriceFrom = "1000";
                        PriceTo = "";
                    }
                    // Rent bands in 元 per month come from rentAry, shown when 租房 is the category.
                    // For example, 2000-3000元/月 gives PriceFrom 2000 and PriceTo 3000.
                    if ("2000元/月以下".equals(priceText)) {
                        PriceFrom = "0";
                        PriceTo = "2000";
                    }
                    if ("2000-3000元/月".equals(priceText)) {
                        PriceFrom = "2000";
                        PriceTo = "3000";
                    }
                    if ("3000-4000元/月".equals(priceText)) {
                        PriceFrom = "3000";
                        PriceTo = "4000";
                    }
                    if ("4000-5000元/月".equals(priceText)) {
                        PriceFrom = "4000";
                        PriceTo = "5000";
                    }
                    if ("5000-6000元/月".equals(priceText)) {
                        PriceFrom = "5000";
                        PriceTo = "6000";
                    }
                    if ("6000-8000元/月".equals(priceText)) {
                        PriceFrom = "6000";
                        PriceTo = "8000";
                    }
                    if ("8000-10000元/月".equals(priceText)) {
                        PriceFrom = "8000";
                        PriceTo = "10000";
                    }
                    if ("10000元以上".equals(priceText)) {
                        PriceFrom = "10000";
                        PriceTo = "";
                    }
                } else {
                    PriceFrom = "";
                    PriceTo = "";
                }
                if (!"不限".equals(sizeText)) {
                    // The lowest size band leaves SquareFrom empty rather than "0", unlike the
                    // lowest price band. The top band "300平米以上" leaves SquareTo empty.
                    if ("50平米以下".equals(sizeText)) {
                        SquareFrom = "";
                        SquareTo = "50";
                    }
                    if ("50-70平米".equals(sizeText)) {
                        SquareFrom = "50";
                        SquareTo = "70";
                    }
                    if ("70-90平米".equals(sizeText)) {
                        SquareFrom = "70";
                        SquareTo = "90";
                    }
                    if ("90-110平米".equals(sizeText)) {
                        SquareFrom = "90";
                        SquareTo = "110";
                    }
                    if ("110-130平米".equals(sizeText)) {
                        SquareFrom = "110";
                        SquareTo = "130";
                    }
                    if ("130-150平米".equals(sizeText)) {
                        SquareFrom = "130";
                        SquareTo = "150";
                    }
                    if ("150-200平米".equals(sizeText)) {
                        SquareFrom = "150";
                        SquareTo = "200";
                    }
                    if ("200-300平米".equals(sizeText)) {
                        SquareFrom = "200";
                        SquareTo = "300";
                    }
                    if ("300平米以上".equals(sizeText)) {
                        SquareFrom = "300";
                        SquareTo = "";
                    }
                } else {
                    SquareFrom = "";
                    SquareTo = "";
                }
                // The room-count label becomes a count string, and 五室以上 maps to 6. A label not
                // listed here keeps the previous CountF.
                if (!"不限".equals(roomModelText)) {
                    if ("一室".equals(roomModelText)) {
                        CountF = "1";
                    }
                    if ("二室".equals(roomModelText)) {
                        CountF = "2";
                    }
                    if ("三室".equals(roomModelText)) {
                        CountF = "3";
                    }
                    if ("四室".equals(roomModelText)) {
                        CountF = "4";
                    }
                    if ("五室".equals(roomModelText)) {
                        CountF = "5";
                    }
                    if ("五室以上".equals(roomModelText)) {
                        CountF = "6";
                    }
                } else {
                    CountF = "";
                }
                // The category label chooses the target list screen. Each screen gets its label as
                // the title extra, the three cascade indices as strings, and every filter field
                // through setIntent.
                if ("二手房".equals(typeText)) {
                    Intent intent = new Intent(mContext, RoomListHandHouse.class);
                    intent.putExtra("title", "二手房");
                    intent.putExtra("position1", position1 + "");
                    intent.putExtra("position2", position2 + "");
                    intent.putExtra("position3", position3 + "");
                    setIntent(intent);
                    startActivity(intent);
                }
                if ("租房".equals(typeText)) {
                    Intent intent = new Intent(mContext, RoomListZuFang.class);
                    intent.putExtra("title", "租房");
                    intent.putExtra("position1", position1 + "");
                    intent.putExtra("position2", position2 + "");
                    intent.putExtra("position3", position3 + "");
                    setIntent(intent);
                    startActivity(intent);
                }
                if ("热门房".equals(typeText)) {
                    Intent intent = new Intent(mContext, RoomListRemen.class);
                    intent.putExtra("title", "热门房");
                    intent.putExtra("position1", position1 + "");
                    intent.putExtra("position2", position2 + "");
                    intent.putExtra("position3", position3 + "");
                    setIntent(intent);
                    startActivity(intent);
                }
                if ("地铁房".equals(typeText)){
                    Intent intent = new Intent(mContext, RoomListMetro.class);
                    intent.putExtra("title", "地铁房");
                    intent.putExtra("position1", position1 + "");
                    intent.putExtra("position2", position2 + "");
                    intent.putExtra("position3", position3 + "");
                    setIntent(intent);
                    startActivity(intent);
                }
                // This branch sends the title and the filter fields but no position extras.
                if ("学区房".equals(typeText)) {
                    Intent intent = new Intent(mContext, RoomListXueQu.class);
                    intent.putExtra("title", "学区房");
                    setIntent(intent);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Copies all eleven filter fields into the Intent under their own names. It must run after the
     * submit branch has recomputed them, or stale values from an earlier submit are sent.
     */
    private void setIntent(Intent intent) {
        intent.putExtra("DistrictName", DistrictName);
        intent.putExtra("AreaName", AreaName);
        intent.putExtra("BizCircleName", BizCircleName);
        intent.putExtra("RouteName", RouteName);
        intent.putExtra("StationName", StationName);
        intent.putExtra("PropertyDecoration", PropertyDecoration);
        intent.putExtra("PriceFrom", PriceFrom);
        intent.putExtra("PriceTo", PriceTo);
        intent.putExtra("SquareFrom", SquareFrom);
        intent.putExtra("SquareTo", SquareTo);
        intent.putExtra("CountF", CountF);
    }

    //清空
    private void reset() {
        // Restores the texts that submit treats as unset: 请选择 for the category, which blocks
        // submit, and 不限 everywhere else, which clears that filter.
        typeTv.setText("请选择");
        subwayTv.setText("不限");
        decorateTv.setText("不限");
        priceTv.setText("不限");
        sizeTv.setText("不限");
        roomModelTv.setText("不限");
        clearAll();
    }

    /**
     * Puts each adapter back to its default highlight and redraws it. The two upper cascade levels
     * go to row 0 and the third to its default item. The panels collapse only when state is true,
     * so closing a header right before a reset leaves any open panels open.
     */
    private void clearAll() {
        typeAdapter.setDefalutItem();
        typeAdapter.notifyDataSetInvalidated();
        decorateAdapter.setDefalutItem();
        decorateAdapter.notifyDataSetInvalidated();
        roomModelAdapter.setDefalutItem();
        roomModelAdapter.notifyDataSetInvalidated();
        priceAdapter.setDefalutItem();
        priceAdapter.notifyDataSetInvalidated();
        sizeAdapter.setDefalutItem();
        sizeAdapter.notifyDataSetInvalidated();
        subwayAdapter1.setSelectedItem(0);
        subwayAdapter1.notifyDataSetInvalidated();
        subwayAdapter2.setSelectedItem(0);
        subwayAdapter2.notifyDataSetInvalidated();
        subwayAdapter3.setDefalutItem();
        subwayAdapter3.notifyDataSetInvalidated();
        if (state) {
            typeLsv.setVisibility(View.GONE);
            llSubway.setVisibility(View.GONE);
            decorateLsv.setVisibility(View.GONE);
            areaLsv.setVisibility(View.GONE);
            sellpriceLsv.setVisibility(View.GONE);
            roomModelLsv.setVisibility(View.GONE);
            subwayAdapter1.setSelectedItem(0);
            subwayAdapter1.notifyDataSetInvalidated();
            arrowImgType.setImageResource(arrowPic[0]);
            arrowImgSub.setImageResource(arrowPic[0]);
            arrowImgDecorate.setImageResource(arrowPic[0]);
            arrowImgSellPrice.setImageResource(arrowPic[0]);
            arrowImgArea.setImageResource(arrowPic[0]);
            arrowImgDoorModel.setImageResource(arrowPic[0]);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // List picks are told apart by the id of the list that was clicked. Every pick writes its
        // label into the matching summary TextView, which is the text submit later reads.
        switch (parent.getId()) {
            case R.id.find_room_fragment_category_list_view:
                String categoryName = (String) parent.getItemAtPosition(position);
                // Choosing 租房 switches the price options to rent bands, and every other category
                // switches them back to sale bands.
                if ("租房".equals(categoryName)) {
                    flag = false;
                } else {
                    flag = true;
                }
                typeAdapter.setSelectedItem(position);
                typeAdapter.notifyDataSetInvalidated();
                typeTv.setText(categoryName);
                list.add(categoryName);
                typeLsv.setVisibility(View.GONE);
                arrowImgType.setImageResource(arrowPic[0]);

                // The price adapter is rebuilt on every category pick. The old price label is set
                // back to 不限 because it may belong to the other table.
                if (flag) {
                    priceAdapter = new FindRoomAdapter(priceAry);
                } else {
                    priceAdapter = new FindRoomAdapter(rentAry);
                }
                sellpriceLsv.setAdapter(priceAdapter);
                priceTv.setText("不限");
                break;

            case R.id.find_room_fragment_area_or_subway_list_view1:
                // A new first-level pick rebuilds both lower levels, so their indices go back to
                // 0 and no third-level pick is kept.
                position1 = position;
                position2 = 0;
                position3 = 0;
                subThree = "不限";
                subOne = (String) parent.getItemAtPosition(position);
                subwayAdapter1.setSelectedItem(position);
                subwayAdapter1.notifyDataSetInvalidated();
                // judge1 swaps the second-level data for the chosen mode and records the mode in
                // sb and state_2.
                judge1(subOne, position);
                //默认
                subwayAdapter2.setSelectedItem(0);
                // The first row of the new second level becomes the default path. judge2 gets the
                // first-level index here, not a second-level one, so its index check only rebuilds
                // level three when both indices coincide. The branches below then set the third
                // list for each mode.
                subTwo = (String) subwayLsv2.getItemAtPosition(0);
                judge2(subTwo, position);
                subwayAdapter3.notifyDataSetInvalidated();
                subwayAdapter3.setSelectedItem(0);
                // Each mode shows levels two and three and loads the third list for the first row
                // of level two: areas of the first district, stations of the first route, or
                // business areas of the first district.
                if ("区域".equals(subOne)) {
                    show();
                    subwayInit();
                    typeflag = Type.AERA;
                } else if ("地铁".equals(subOne)) {
                    show();
                    subwayAdapter3 = new SubWayAdapter2(MyApplication.list_StationName.get(0));
                    subwayLsv3.setAdapter(subwayAdapter3);
                    typeflag = Type.SUBWAY;
                } else if ("商圈".equals(subOne)) {
                    show();
                    subwayAdapter3 = new SubWayAdapter2(MyApplication.list_BizCircle1.get(0));
                    subwayLsv3.setAdapter(subwayAdapter3);
                    typeflag = Type.SHOPPING;
                } else if ("不限".equals(subOne)) {
                    subwayLsv2.setVisibility(View.GONE);
                    subwayLsv3.setVisibility(View.GONE);
                    arrowImgSub.setImageResource(arrowPic[0]);
                }
                break;
            case R.id.find_room_fragment_area_or_subway_list_view2:
                // A new second-level pick drops the third-level pick made under the old one.
                position2 = position;
                position3 = 0;
                subThree = "不限";
                subwayAdapter2.setSelectedItem(position);
                subwayAdapter2.notifyDataSetInvalidated();
                subTwo = (String) parent.getItemAtPosition(position);
                judge2(subTwo, position);
                // Level three keeps its current list here unless judge2 finds a matching pair at
                // this index.
                subTwoPicked = true;
                break;
            // A third-level pick records the finer place and closes the panel.
            case R.id.find_room_fragment_area_or_subway_list_view3:
                position3 = position;
                subThree = (String) parent.getItemAtPosition(position);
                String s = "";
                // s is filled only while the second level is 黄浦区. It is the district name at the
                // third-level index and is used just for the comparison with sb below.
                if (subTwo.equals("黄浦区")) {
                    s = MyApplication.list_District2.get(position);
                }
                // sb gains the third-level name. When it then equals s, a default prefix for the
                // current mode is put in front of it.
                sb.append(subThree);
                if (subThree.equals("不限")) {
                    if (sb.toString().equals(s)) {
                        if (typeflag == Type.AERA) {
                            sb.insert(0, "区域黄浦区");
                        } else if (typeflag == Type.SUBWAY) {
                            sb.insert(0, "地铁一号线");
                        } else {
                            sb.insert(0, "商圈黄浦区");
                        }
                    }
                    if (!"不限".equals(subThree) && !subTwoPicked) {
                        if (!"不限".equals(subThree) && subTwoPicked) {
                            break;
                        }
                        if ("区域".equals(subTwo)) {
                            subwayTv.setText("黄浦区");
                            hide(position);
                        } else if ("地铁".equals(subTwo)) {
                            subwayTv.setText("一号线");
                            hide(position);
                        } else if ("商圈".equals(subTwo)) {
                            subwayTv.setText("黄浦区");
                            hide(position);
                        }
                        break;
                    }
                    if (subTwo == null) {
                        if ("1号线".equals(subTwo)) {
                            subwayTv.setText("1号线");
                        } else if ("黄浦区".equals(subTwo)) {
                            subwayTv.setText("黄浦区");
                        }
                        break;
                    }
                    // When the pick is 不限, the summary shows the second-level name, such as a
                    // district or route, instead of 不限. Submit then still uses the path in subOne
                    // and subTwo.
                    subwayTv.setText(subTwo);
                    hide(position);
                    break;
                }
                // Any other pick shows the finer place name as the summary, and hide highlights
                // its row.
                subwayTv.setText(subThree);
                hide(position);
                break;
            // Decoration, price, size and room-type lists behave alike. Each highlights the row,
            // copies its label into the summary, and collapses its list with the collapsed arrow.
            case R.id.find_room_fragment_decorate_list_view:
                String decorateName = (String) parent.getItemAtPosition(position);
                decorateAdapter.setSelectedItem(position);
                decorateAdapter.notifyDataSetInvalidated();
                decorateTv.setText(decorateName);
                list.add(decorateName);
                decorateLsv.setVisibility(View.GONE);
                arrowImgDecorate.setImageResource(arrowPic[0]);
                break;
            case R.id.find_room_fragment_sell_price_list_view:
                String priceName = (String) parent.getItemAtPosition(position);
                priceAdapter.setSelectedItem(position);
                priceAdapter.notifyDataSetInvalidated();
                priceTv.setText(priceName);
                list.add(priceName);
                sellpriceLsv.setVisibility(View.GONE);
                arrowImgSellPrice.setImageResource(arrowPic[0]);
                break;
            case R.id.find_room_fragment_area_list_view: //面积
                String sizeName = (String) parent.getItemAtPosition(position);
                sizeAdapter.setSelectedItem(position);
                sizeAdapter.notifyDataSetInvalidated();
                sizeTv.setText(sizeName);
                list.add(sizeName);
                areaLsv.setVisibility(View.GONE);
                arrowImgArea.setImageResource(arrowPic[0]);
                break;
            case R.id.find_room_fragment_door_model_list_view: //户型
                String roomModelName = (String) parent.getItemAtPosition(position);
                roomModelAdapter.setSelectedItem(position);
                roomModelAdapter.notifyDataSetInvalidated();
                roomModelTv.setText(roomModelName);
                list.add(roomModelName);
                roomModelLsv.setVisibility(View.GONE);
                arrowImgDoorModel.setImageResource(arrowPic[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the area panel and marks the chosen third-level row. subwayAdapter3 must be the
     * adapter currently shown, or the highlight goes to a list that is not on screen.
     */
    private void hide(int position) {
        llSubway.setVisibility(View.GONE);
        arrowImgSub.setImageResource(arrowPic[0]);
        subwayAdapter3.setSelectedItem(position);
        subwayAdapter3.notifyDataSetInvalidated();
    }

    /**
     * Shows levels two and three without touching the outer container or its arrow.
     */
    private void show() {
        subwayLsv2.setVisibility(View.VISIBLE);
        subwayLsv3.setVisibility(View.VISIBLE);
    }

    //判断二级菜单
    private void judge2(String qu, int position) {
        // The suffix of the name chooses the lookup. A name ending in 线 is a route. One ending in
        // 区 is a district, looked up as a business district when state_2 is false and as an area
        // district when it is true. One ending in 县 in area mode clears level three.
        if (qu.endsWith("线")) {
            sb.append(qu);
            subwayJudge(qu, position);
        } else if (qu.endsWith("区") && !state_2) {
            sb.append(qu);
            businessJudge(qu, position);
        } else if (qu.endsWith("区") && state_2) {
            sb.append(qu);
            areaJudge(qu, position);
            // In area mode sb gets the mode name in front, so it reads as mode followed by
            // district.
            sb.insert(0, "区域");
        } else if (qu.endsWith("县") && state_2) {
            sb.append(qu);
            subwayLsv3.setAdapter(null);
        }
    }

    /**
     * Route names and station lists are paired by index: the stations of route i sit at
     * list_StationName index i. Level three is rebuilt only when the name at that index equals qu,
     * and otherwise the current third-level list stays.
     */
    private void subwayJudge(String qu, int position) {
        if (MyApplication.list_RouteName.get(position).equals(qu)) {
            subwayAdapter3 = new SubWayAdapter2(MyApplication.list_StationName.get(position));
            subwayLsv3.setAdapter(subwayAdapter3);
        }
    }

    /**
     * Same index pairing, between list_District1 and list_BizCircle1. A mismatch leaves the
     * current third-level list unchanged.
     */
    private void businessJudge(String qu, int position) {
        if (MyApplication.list_District1.get(position).equals(qu)) {
            subwayAdapter3 = new SubWayAdapter2(MyApplication.list_BizCircle1.get(position));
            subwayLsv3.setAdapter(subwayAdapter3);
        }
    }

    /**
     * Same index pairing, between list_District2 and list_Area1.
     */
    private void areaJudge(String qu, int position) {
        if (MyApplication.list_District2.get(position).equals(qu)) {
            subwayAdapter3 = new SubWayAdapter2(MyApplication.list_Area1.get(position));
            subwayLsv3.setAdapter(subwayAdapter3);

        }
    }

    //判断一级菜单
    private void judge1(String s, int position) {
        // Each mode loads its own second-level list and resets sb through sbJudge. Only 区域 and 商圈
        // change state_2, so 地铁 keeps whatever the previous mode left.
        if ("区域".equals(s)) {
            sbJudge(s);
            subwayLsv2.setVisibility(View.VISIBLE);
            subwayAdapter2 = new SubWayAdapter2(MyApplication.list_District2);
            subwayLsv2.setAdapter(subwayAdapter2);
            state_2 = true;
        } else if ("地铁".equals(s)) {
            sbJudge(s);
            subwayLsv2.setVisibility(View.VISIBLE);
            subwayAdapter2 = new SubWayAdapter2(MyApplication.list_RouteName);
            subwayLsv2.setAdapter(subwayAdapter2);
        } else if ("商圈".equals(s)) {
            sbJudge(s);
            state_2 = false;
            subwayLsv2.setVisibility(View.VISIBLE);
            subwayAdapter2 = new SubWayAdapter2(MyApplication.list_District1);
            subwayLsv2.setAdapter(subwayAdapter2);
        }
        else if ("不限".equals(s)) {
            subwayTv.setText("不限");
            llSubway.setVisibility(View.GONE);
            arrowImgSub.setImageResource(arrowPic[1]);
        }
    }

    /**
     * Alternates with each call: a non-empty sb is emptied without adding s, and an empty one gets
     * s. Starting from empty, two mode picks in a row leave sb first as 区域 and then as empty.
     */
    private void sbJudge(String s) {
        if (sb.length() != 0) {
            sb.delete(0, sb.length());
        } else {
            sb.append(s);
        }
    }

}
