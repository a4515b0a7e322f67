/*
 * Drives a map screen for finding homes for sale: it shows estate markers labelled with listing
 * counts for the visible map area, filtered by the user's choices. Whenever a map move ends,
 * reloadCounts stores the zoom and bounds and getjson sends the count request; the reply, handled
 * in handleMsg under TAG_GETPROCOUNT_BACK, replaces the rows and markers through setOverlay.
 * Tapping an estate marker zooms in one step, and from level 18 on it opens a listing popup that
 * pages through getRoom and TAG_ROOM replies. A metro line picked in a dialog is drawn by
 * parseMetroLine and setStationOverlay, and a tapped station is highlighted with a circle. Filter
 * panels and the in-page "more" panel write string fields that getjson and getRoom read.
 */
package com.dradarix.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMyLocationClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.room.RoomUTool;
import com.dradarix.adapter.more.MoreAdapter;
import com.dradarix.adapter.more.MoreAdapter2;
import com.dradarix.adapter.pulldown.ListAdapter1;
import com.dradarix.adapter.room.RoomListOneAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.entity.Area;
import com.dradarix.entity.BizCircle;
import com.dradarix.entity.District;
import com.dradarix.entity.MapEntity;
import com.dradarix.entity.MapStation;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.StringUtil;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.AlertDialog;
import com.dradarix.widget.ChangeSubwayDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies come back through getData and handleMsg, which key on the TagConstant codes.
 * Every marker title encodes a kind letter and a list index, and the marker click handler decodes
 * it to find the matching row.
 */
public class MapActivity extends BaseActivity implements OnClickListener{
	private BaiduMap baiduMap;
	/**
	 * One listener instance is kept so initLocation can register it and onDestroy can unregister
	 * the same object.
	 */
	public MyLocationListener myLocationListener = new MyLocationListener(); 
	private LocationClient locationClient;

	/**
	 * Stay 0 until the first location fix; the surroundings button uses a latitude of 0 to mean
	 * "no fix yet".
	 */
	public double myLatitude;
	public double myLongitude;
	private MapStatus mapStatus;
	/**
	 * Estate rows from the latest count reply; an "a" marker title indexes into this list.
	 */
	private ArrayList<MapEntity> arrayList_map = new ArrayList<MapEntity>();
	/**
	 * Stations of the current metro line, in reply order; a "b" marker title indexes into this
	 * list.
	 */
	private ArrayList<MapStation> arrayList_metro = new ArrayList<MapStation>();
	private int z = 0;
	/**
	 * 255 * 0.8 = 204, the background alpha of the "my location" bubble.
	 */
	private static final int alpha = (int) (255 * 0.8);
	protected InfoWindow mInfoWindow;
	private ImageView maproom_img;
	private String routeName = "";
	/**
	 * Vertical offset handed to the location InfoWindow; onResume sets it to -35.
	 */
	public static int bubbleOffset = 0;
	
	/**
	 * Estate markers on the map, removed on each reloadCounts and on each count reply.
	 */
	private ArrayList<Marker> list_map = new ArrayList<Marker>();
	/**
	 * Station markers as first drawn by setStationOverlay.
	 */
	private ArrayList<Marker> list_metro = new ArrayList<Marker>();
	/**
	 * Plain station markers re-added after a highlight moves away; kept apart so setStationOverlay
	 * can still remove them.
	 */
	private ArrayList<Marker> list_metro1 = new ArrayList<Marker>();

	private MarkerOptions markerops;
	private Marker marker;
	private TextView textname, textsize;
	private MapView mapView;

	// 筛选按钮
	private Button mConditions_ll_1;
	private Button mConditions_ll_2;
	private Button mConditions_ll_3;
	private Button mConditions_ll_4;
	PopupWindow popupWindow = null;

	// 筛选的 “区域”，“商圈” 的 listview
	private ListView listview11, listview12, listview13;
	/**
	 * Index of the tab whose popup was opened last; the dismiss listener resets that button's
	 * arrow image.
	 */
	private int tag_pop;
	/**
	 * Checked rows of the three location lists, restored each time the popup is shown.
	 */
	private int listWeizhi1 = 0;
	private int listWeizhi2 = 0;
	private int listWeizhi3 = 0;
	private ArrayList<Button> listbutton = new ArrayList<Button>();
	private LinearLayout mlistview01, mlistview03;
	private RelativeLayout mlistview02, mlistview04,mlistview06;
	/**
	 * Filter panels in tab order, so tab i shows entry i; filled the first time the popup is
	 * built.
	 */
	private ArrayList<View> mFragmentList = new ArrayList<View>();
	/**
	 * The two page views that are hidden while the "more" panel of tab 3 is open.
	 */
	private ArrayList<View> mFragmentList1 = new ArrayList<View>();
	private ImageView imageback;
	private LinearLayout mlistview05;
	
	// 筛选前的图片
	private int mTabsImage[] = { R.drawable.xialajiantouhui, R.drawable.xialajiantoucheng };
	private ListAdapter1 adapter1, adapter2, adapter3;
	private ArrayList<String> list11 = new ArrayList<String>();
	private ArrayList<String> list12 = new ArrayList<String>();
	private ArrayList<String> list13 = new ArrayList<String>();
	private ArrayList<String> list21 = new ArrayList<String>();
	private ArrayList<String> list31 = new ArrayList<String>();

	// listView 的点击事件 “item”
	private String selectedCategory = "区域";
	// 更多 listview
	private ListView list1,listpaixu,listchaoxiang,listmianji,listbiaoqian,listlouling,listlouceng, listview21, listview31;
	/**
	 * Counts how often the tab-3 loop in changeTabFragment has run; once it exceeds 3 the rows of
	 * the "more" list show their extra button.
	 */
	private int jishu = 0;
	/**
	 * The six option lists of the "more" panel, in the same order as the rows of list1, so row i
	 * opens list2.get(i).
	 */
	private ArrayList<ListView> list2 = new ArrayList<ListView>();
	private ArrayList<String> morelist11 = new ArrayList<String>();
	/**
	 * Current label of each "more" row, shown by moreAdapter1; rebuilt by gengxin in the same
	 * order as list2.
	 */
	private ArrayList<String> morelist12 = new ArrayList<String>();
	
	private ArrayList<String> paixu = new ArrayList<String>();
	private ArrayList<String> mianji = new ArrayList<String>();
	private ArrayList<String> chaoxiang = new ArrayList<String>();
	private ArrayList<String> biaoqian = new ArrayList<String>();
	private ArrayList<String> louling = new ArrayList<String>();
	private ArrayList<String> louceng = new ArrayList<String>();
	private MoreAdapter moreAdapter1 ;

	/**
	 * Labels picked in the "more" panel; they become request fields only when the confirm button
	 * is pressed.
	 */
	private String Spaixu = "默认排序";
	private String Schaoxiang = "不限";
	private String Smianji = "不限";
	private String Sbiaoqian = "不限";
	private String Slouling = "不限";
	private String Slouceng = "不限";

	private TextView maproom_name, maproom_number, maproom_junjia;
	private Button fanhui,queding;
	/**
	 * Request filters; an empty string means no limit for that field, and getjson and getRoom send
	 * them as they are.
	 */
	private String DistrictName = "";
	private String AreaName = "";
	private String BizCircleName = "";
	private String PriceFrom = "";
	private String PriceTo = "";
	private String CountF = "";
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
	private String PropertyType = "";
	private String PropertyDecoration = "";
	private String Zoom = "";
	/**
	 * Bounds of the visible map, filled by reloadCounts before every count request.
	 */
	private String SouthWestLng = "0";
	private String SouthWestLat = "0";
	private String NorthEastLng = "0";
	private String NorthEastLat = "0";
	private String TwoYear = "";
	private String FiveYear = "";
	private String Floor = "";
	/**
	 * Sort code set from Spaixu; getRoom sends it and getjson does not.
	 */
	private String OrderBy = "";
	View view_pop;
	private PopupWindow map_pop;
	private Button confirm,quanbu;
	private EditText etFrom, etTo;
	private ArrayList<String> list_send = new ArrayList<String>();
	private boolean SEND_TAG = false;
	private PullToRefreshListView maproom_list;
	private RoomListOneAdapter adapter_map;
	private ArrayList<ReMenEntity> list_maproom = new ArrayList<ReMenEntity>();
	/**
	 * Page number of the listing popup; set to 1 on a fresh load and raised by one on each
	 * pull-up.
	 */
	private int index;
	/**
	 * ID of the estate whose listings the popup shows, taken from the tapped marker's row.
	 */
	private String EstateID;
	private String InitYbaidu, InitXbaidu;

	/**
	 * Index in arrayList_metro of the station that is highlighted now.
	 */
	private int route_position;
	private String RouteZoom;
	/**
	 * route_list holds the highlight of the selected station, its circle and its enlarged marker.
	 * list_metroOptions keeps the options of each plain station marker, by arrayList_metro index (null
	 * for a station without coordinates), so it can be redrawn once the highlight moves.
	 */
	private ArrayList<Overlay> route_list = new ArrayList<Overlay>();
	private ArrayList<MarkerOptions> list_metroOptions = new ArrayList<MarkerOptions>();
	private RelativeLayout pop_bg;
	private String RouteXbaidu;
	private String RouteYbaidu;
	
	/**
	 * Records which button asked for a location fix; the location listener switches on it.
	 */
	private enum Type{
		DEFALUT,DONAVI,DOSUROUNDING
	}
	private Type mType = Type.DEFALUT;
	public static final int TAB_ZORE = 0;
	public static final int TAB_ONE = 1;
	public static final int TAB_TWO = 2;
	public static final int TAB_THREE = 3;
	
	public void doClick(View v){
		finish();
	}
	@Override
	protected void setView() {
		// The map SDK has to be initialised before a layout that holds a MapView is inflated, so
		// this comes before setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		mapView = (MapView) findViewById(R.id.baidumapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		// Every finished pan, zoom or animation ends in onMapStatusChangeFinish, which reloads the
		// counts for the new view.
		baiduMap.setOnMapStatusChangeListener(listener);
		
	}

	OnMapStatusChangeListener listener = new OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// Programmatic moves from gotoMap and the location listener also arrive here, so each
			// of them refreshes the markers without a separate call.
			reloadCounts();
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}

	};

	@Override
	protected void setDate() {
		
		// The map opens on the app's stored start point at level 11 when both coordinates are
		// known; otherwise it stays where the SDK puts it.
		if(!"".equals(MyApplication.InitYbaidu)&&!"".equals(MyApplication.InitXbaidu)){
			gotoMap(MyApplication.InitYbaidu, MyApplication.InitXbaidu, "11");
		}
		
		baiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
				// First count request, made once the map has a size and bounds to read.
				reloadCounts();
			}
		});
		
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				// A tap on an empty part of the map closes any open bubble, such as the "my
				// location" one.
				MapActivity.this.baiduMap.hideInfoWindow();
			}
		});
		
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only estate and station markers carry a title; the highlighted station marker
				// and the location layer have none, so taps on them fall through to return false.
				String title = marker.getTitle();
				if (title != null) {
					// A title such as "a12" splits into kind "a" and row index 12.
					String str = title.substring(0, 1);
					String i = title.substring(1, title.length());
					int position = Integer.parseInt(i);
					// Zoom is the integer level stored by the last reloadCounts; estate markers only
					// exist after that call, so it is set by now.
					int zoom = Integer.parseInt(Zoom);
					if ("a".equals(str)) {
						
						//切换位置
						if (zoom <= 14) {
							MapEntity map = arrayList_map.get(position);
							String Xbaidu = map.getXbaidu();
							String Ybaidu = map.getYbaidu();
							gotoMap(Ybaidu, Xbaidu, "15");
						}
						if (14 < zoom && zoom <= 15) {
							MapEntity map = arrayList_map.get(position);
							String Xbaidu = map.getXbaidu();
							String Ybaidu = map.getYbaidu();
							gotoMap(Ybaidu, Xbaidu, "16");
						}
						if (16 <= zoom && zoom <= 17) {
							MapEntity map = arrayList_map.get(position);
							String Xbaidu = map.getXbaidu();
							String Ybaidu = map.getYbaidu();
							gotoMap(Ybaidu, Xbaidu, "18");
						}

						if (18 <= zoom) {
							MapEntity map = arrayList_map.get(position);
							String id = map.getID();
							String name = map.getNAME();
							String cnt = map.getCNT();
							// A new estate starts on page 1 with an empty list before the first
							// page is requested.
							MapActivity.this.index = 1;
							MapActivity.this.EstateID = id;
							list_maproom.clear();
							getRoom();
							showPop(name, cnt);
						}
					}

					// Station taps move the highlight, which is a circle plus a larger marker,
					// from the last station to this one.
					if ("b".equals(str)) {
						// 如果此地铁线路上有其他站点
						if (route_list.size() != 0) {
							// 删除所有站点（带标记的）
							for (int m = 0; m < route_list.size(); m++) {
								Overlay os = route_list.get(m);
								os.remove();
							}
							route_list.clear();
							// 生成没有标识的站点
							MarkerOptions mm = list_metroOptions.get(route_position);
							// The earlier station gets its plain marker back from its saved
							// options; it goes into list_metro1 so the next line reload also
							// removes it.
							Marker maa = (Marker) baiduMap.addOverlay(mm);
							list_metro1.add(maa);
						}
						route_position = position;

						// 清除此标识
						// The tapped station's plain marker (first drawn or re-added) goes away;
						// the highlighted marker added below takes its place.
						marker.remove();

						MapStation mapStation = arrayList_metro.get(position);
						String Xbaidu = mapStation.getXbaidu();
						String Ybaidu = mapStation.getYbaidu();
						String zoom1 = mapStation.getStationZoom();
						String COUNT = mapStation.getCOUNT();
						String StationName = mapStation.getStationName();
						String Radius = mapStation.getRadius();
						
						// Centres on the station at the station's own zoom, and that move also
						// reloads the estate counts.
						gotoMap(Ybaidu, Xbaidu, zoom1);
						
						CircleOptions circleOptions = new CircleOptions();
						// Station coordinates arrive as strings; if either is not a number,
						// parseDouble throws here.
						LatLng latLng = new LatLng(Double.parseDouble(Ybaidu), Double.parseDouble(Xbaidu));
						circleOptions.center(latLng);
						// 设置圆半径
						circleOptions.radius(1000);
						Stroke stroke = new Stroke(5, Color.parseColor("#54d1e7"));
						circleOptions.stroke(stroke);
						// This is the stroke's RGB with an alpha of 0x30 (48 of 255), so the fill
						// shows the map through it.
						circleOptions.fillColor(Color.parseColor("#3054d1e7"));
						Overlay ma = baiduMap.addOverlay(circleOptions);
						
						
						LatLng lat = new LatLng(Double.valueOf(Ybaidu), Double.valueOf(Xbaidu));
						MarkerOptions markerOptions3 = new MarkerOptions();
						markerOptions3.position(lat);
						// 描述内容
						View view = View.inflate(MapActivity.this, R.layout.map_image_metro_yes, null);

						TextView textname3 = (TextView) view.findViewById(R.id.metro_textView1);
						TextView textsize3 = (TextView) view.findViewById(R.id.metro_textView2);
						textname3.setText(StationName);
						textsize3.setText(COUNT + "套");
						Bitmap bitmap = convertViewToBitmap(view);
						markerOptions3.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
						Overlay ms = baiduMap.addOverlay(markerOptions3);
						// Both overlays go into route_list so the next station tap or metro reply
						// can remove them.
						route_list.add(ma);
						route_list.add(ms);
						
						
					}
				}
				// Returning false leaves the SDK's default marker-click handling in place.
				return false;
			}
		});
		
		
		
	}
	
	// 点击“我的位置”时显示信息窗
	private OnMyLocationClickListener locationListener = new OnMyLocationClickListener() {
		
		@Override
		public boolean onMyLocationClick() {
			// A new bubble view is inflated on every tap; its background alpha is set to 204.
			RelativeLayout location = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bubbletitle, null);
			location.getBackground().setAlpha(alpha);
			// Anchored at the last fix (myLatitude, myLongitude), shifted by bubbleOffset pixels.
			mInfoWindow = new InfoWindow(location, new LatLng(myLatitude, myLongitude), bubbleOffset);
			TextView locationName = (TextView) location.findViewById(R.id.txt_title);
			locationName.setText("我的位置");
			// Returning true marks the tap as handled.
			baiduMap.showInfoWindow(mInfoWindow);
			return true;
		}
	};
	private void showPop(String name, String number) {
		// The popup is built once and then reused; later calls only change the header texts and
		// show it again.
		if (map_pop == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.maproom_popwindow, null);
			map_pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			map_pop.setTouchable(true);
			map_pop.setAnimationStyle(R.style.take_photo_anim);
			
			maproom_name = (TextView) view.findViewById(R.id.maproom_name);
			maproom_number = (TextView) view.findViewById(R.id.maproom_number);
			maproom_junjia = (TextView) view.findViewById(R.id.maproom_junjia);
			maproom_img = (ImageView) view.findViewById(R.id.maproom_img);
			maproom_list = (PullToRefreshListView) view.findViewById(R.id.maproom_list);
			// The adapter holds list_maproom itself, so TAG_ROOM replies that fill that list only
			// need a notify.
			adapter_map = new RoomListOneAdapter(MapActivity.this, list_maproom);
			maproom_list.setAdapter(adapter_map);

			maproom_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					map_pop.dismiss();
				}
			});
		
			// BOTH allows pull-down to reload from page 1 and pull-up to fetch the next page.
			maproom_list.setMode(Mode.BOTH);
			maproom_list.setOnRefreshListener(new OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Pull-down starts over by clearing the rows and asking for page 1 again.
					index = 1;
					list_maproom.clear();
					getRoom();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// Pull-up asks for the next page; its rows are appended to the end of
					// list_maproom when the reply arrives.
					index++;
					getRoom();
				}
				
			});
		}
		maproom_name.setText(name);
		// The count comes from the marker's CNT field, shown as in "在售12套房源".
		maproom_number.setText("在售" + number + "套房源");

		// The popup sits at the bottom of the map view.
		map_pop.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void init() {
		
		imageback = (ImageView) findViewById(R.id.activity_room_title_back);
		imageback.setOnClickListener(this);
		
		mConditions_ll_1 = (Button) findViewById(R.id.conditions_ll_1);
		mConditions_ll_1.setOnClickListener(this);
		mConditions_ll_2 = (Button) findViewById(R.id.conditions_ll_2);
		mConditions_ll_2.setOnClickListener(this);
		mConditions_ll_3 = (Button) findViewById(R.id.conditions_ll_3);
		mConditions_ll_3.setOnClickListener(this);
		mConditions_ll_4 = (Button) findViewById(R.id.conditions_ll_4);
		mConditions_ll_4.setOnClickListener(this);
		
		// 将点击按钮添加进listbuttom
		listbutton.add(mConditions_ll_1);
		listbutton.add(mConditions_ll_2);
		listbutton.add(mConditions_ll_3);
		listbutton.add(mConditions_ll_4);
		
		mlistview05 = (LinearLayout) findViewById(R.id.more_title01);
		mlistview06 = (RelativeLayout) findViewById(R.id.map_layout01);
		// Index 0 and 1 of mFragmentList1 are hidden while the "more" panel is open and shown
		// again when it closes.
		mFragmentList1.add(mlistview05);
		mFragmentList1.add(mlistview06);
		
		fanhui = (Button) findViewById(R.id.more_fanhui);
		fanhui.setOnClickListener(this);
		queding = (Button) findViewById(R.id.more_queding);
		queding.setOnClickListener(this);
		
		// list1 lists the "more" categories; the six lists below hold the options of each
		// category, and only one of them is visible at a time.
		list1 = (ListView) findViewById(R.id.more_listview01);
		
		listpaixu = (ListView) findViewById(R.id.more_listview02_paixu);
		listchaoxiang = (ListView) findViewById(R.id.more_listview02_chaoxiang);
		listmianji = (ListView) findViewById(R.id.more_listview02_mianji);
		listbiaoqian = (ListView) findViewById(R.id.more_listview02_biaoqian);
		listlouling = (ListView) findViewById(R.id.more_listview02_louling);
		listlouceng = (ListView) findViewById(R.id.more_listview02_louceng);
		
		// The order added here has to match the rows of morelist11, because a row click shows the
		// list with the same index.
		list2.add(listpaixu);
		list2.add(listchaoxiang);
		list2.add(listmianji);
		list2.add(listbiaoqian);
		list2.add(listlouling);
		list2.add(listlouceng);
	}

	@Override
	protected void setOperation() {
		//上面请求参数
		list_send.add(PriceFrom);
		list_send.add(PriceTo);
		list_send.add(CountF);
		list_send.add(PropertyDirection);
		list_send.add(SquareFrom);
		list_send.add(SquareTo);
		list_send.add(HouseKey);
		list_send.add(SchoolMark);
		list_send.add(SaleMark);
		list_send.add(MertoMark);
		list_send.add(FloorFrom);
		list_send.add(FloorTo);
		list_send.add(PropertyUsageFrom);
		list_send.add(PropertyUsageTo);
		list_send.add(PropertyType);
		list_send.add(PropertyDecoration);

		// "区域"的每项内容
		this.list11.add("区域");
		this.list11.add("商圈");
		this.list11.add("不限");
		
		// 初始化 总价、房型
		this.list21 = RoomUTool.Getzongjia();
		this.list31 = RoomUTool.Getfangxing();
		
		// 初始化更多的条目
		morelist11 = RoomUTool.Getmore();
		
		// 初始化更多的排序、朝向、面积、标签、楼龄、楼层
		paixu = RoomUTool.Getpaixu();
		chaoxiang = RoomUTool.Getchaoxiang();
		mianji = RoomUTool.Getmianji();
		biaoqian = RoomUTool.Getbiaoqian();
		louling = RoomUTool.Getlouling();
		louceng = RoomUTool.Getlouceng();
		
		// Seeds the labels shown next to each "more" row, in the same order as list2.
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);
		
		
		MoreAdapter2 adapter_paixu = new MoreAdapter2(paixu, this);
		listpaixu.setAdapter(adapter_paixu);
		MoreAdapter2 adapter_chaoxiang = new MoreAdapter2(chaoxiang, this);
		listchaoxiang.setAdapter(adapter_chaoxiang);
		MoreAdapter2 adapter_mianji = new MoreAdapter2(mianji, this);
		listmianji.setAdapter(adapter_mianji);
		MoreAdapter2 adapter_biaoqian = new MoreAdapter2(biaoqian, this);
		listbiaoqian.setAdapter(adapter_biaoqian);
		MoreAdapter2 adapter_louling = new MoreAdapter2(louling, this);
		listlouling.setAdapter(adapter_louling);
		MoreAdapter2 adapter_louceng = new MoreAdapter2(louceng, this);
		listlouceng.setAdapter(adapter_louceng);
		
		// morelist12 is the list this adapter reads; gengxin refills it in place and then
		// notifies.
		moreAdapter1 = new MoreAdapter(morelist11, morelist12, this);
		list1.setAdapter(moreAdapter1);
		
		// 更多点击事件
		list1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Shows only the option list for the tapped row; for example, row 2 shows
				// listmianji and hides the other five.
				for (int m = 0; m < list2.size(); m++) {
					if (m == position) {
						list2.get(position).setVisibility(View.VISIBLE);
					} else {
						list2.get(m).setVisibility(View.GONE);
					}
				}
			}
		});
		
		listpaixu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.more_listview_shaixuan);
				// Stores the picked label, closes the option list and refreshes the label column;
				// nothing is requested until the confirm button is pressed.
				Spaixu = tv.getText().toString();
				list2.get(0).setVisibility(View.GONE);
				gengxin();
			}
		});
		listchaoxiang.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.more_listview_shaixuan);
				Schaoxiang = tv.getText().toString();
				list2.get(1).setVisibility(View.GONE);
				gengxin();
			}
		});
		listmianji.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.more_listview_shaixuan);
				Smianji = tv.getText().toString();
				list2.get(2).setVisibility(View.GONE);
				gengxin();
			}
		});
		listbiaoqian.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.more_listview_shaixuan);
				Sbiaoqian = tv.getText().toString();
				list2.get(3).setVisibility(View.GONE);
				gengxin();
			}
		});
		listlouling.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.more_listview_shaixuan);
				Slouling = tv.getText().toString();
				list2.get(4).setVisibility(View.GONE);
				gengxin();
			}
		});
		listlouceng.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView tv = (TextView) arg1.findViewById(R.id.more_listview_shaixuan);
				Slouceng = tv.getText().toString();
				list2.get(5).setVisibility(View.GONE);
				gengxin();
			}
		});
		
		
	}
	/**
	 * 更多的底部数据更改
	 */
	protected void gengxin() {
		// Refilled in place so moreAdapter1, which holds this list, sees the new labels.
		morelist12.clear();
		morelist12.add(Spaixu);
		morelist12.add(Schaoxiang);
		morelist12.add(Smianji);
		morelist12.add(Sbiaoqian);
		morelist12.add(Slouling);
		morelist12.add(Slouceng);
		
		moreAdapter1.notifyDataSetChanged();
	}

	@Override
	protected void handleMsg(Message msg) {
		// Message codes match the first argument of getData: TAG_ROOM listing page,
		// TAG_GETPROCOUNT_BACK estate counts, TAG_MAP_METRO metro line.
		switch (msg.what) {
		case TagConstant.TAG_ROOM: {
			// Page reply for the listing popup; rows are added to any rows already loaded, so a
			// fresh load must clear list_maproom first, as the callers do.
			String json = msg.getData().getString("json");
			LogString.Log("地图找房json", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String retcd = jsonObject.getString("retCd");
				if (retcd.equals("OK")) {
					JSONArray jsonArray=jsonObject.getJSONArray("list");
					// 判断数据
					if (jsonArray.length() == 0) {
						ToastTool.showToast(MapActivity.this, "暂无数据");
					} else {
						// 将数据加入listentiy
						ArrayList<ReMenEntity> list_json = ReMenEntity.fillList(jsonArray);
						list_maproom.addAll(list_json);
					}
					adapter_map.notifyDataSetInvalidated();
					maproom_list.onRefreshComplete();
				}
				if (retcd.equals("exception")) {
					ToastTool.showToast(MapActivity.this, "服务器异常");
				}
			} catch (JSONException e) {
				ToastTool.showToast(MapActivity.this, "请求数据异常");
			}
			break;
		}

			

		case TagConstant.TAG_GETPROCOUNT_BACK: {
			// Each row needs ID, NAME, CNT, Xbaidu and Ybaidu; if one is missing, getString throws
			// and the exception is only printed.
			String json5 = msg.getData().getString("json");
			try {
				JSONObject jb5 = new JSONObject(json5);
				String str3 = jb5.getString("retCd");
				if ("OK".equals(str3)) {
					JSONArray jsonArray = jb5.getJSONArray("list");
					// A reply replaces the markers and rows of any earlier reply, so arrayList_map
					// holds this reply alone; setOverlay then titles markers by these indexes.
					for (int y = 0; y < list_map.size(); y++) {
						list_map.get(y).remove();
					}
					list_map.clear();
					arrayList_map.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb4 = (JSONObject) jsonArray.get(i);
						String ID = jb4.getString("ID");
						String NAME = jb4.getString("NAME");
						String CNT = jb4.getString("CNT");
						String Xbaidu = jb4.getString("Xbaidu");
						String Ybaidu = jb4.getString("Ybaidu");
						MapEntity map = new MapEntity();
						map.setID(ID);
						map.setNAME(NAME);
						map.setCNT(CNT);
						map.setXbaidu(Xbaidu);
						map.setYbaidu(Ybaidu);
						arrayList_map.add(map);
					}
					setOverlay(arrayList_map);
				} else {
					ToastTool.showToast(MapActivity.this, "请求数据异常");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}

		case TagConstant.TAG_MAP_METRO: {
			// A line reply clears any station highlight first, then parseMetroLine recentres the
			// map and fills arrayList_metro, and setStationOverlay redraws every station.
			String json3 = msg.getData().getString("json");
			LogString.Log("json3", json3);
			try {
				JSONObject jsonObject3 = new JSONObject(json3);
				String retCd = jsonObject3.getString("retCd");
				if (retCd.equals("OK")) {
					if (route_list.size() != 0) {
					for (int m = 0; m < route_list.size(); m++) {
						Overlay os = route_list.get(m);
						os.remove();
					}
					route_list.clear();
					}
					parseMetroLine(jsonObject3);
					setStationOverlay(arrayList_metro);
				}
			} catch (JSONException e1) {
				ToastTool.showToast(MapActivity.this, "请求数据异常");
			}
			break;
		}

		}
	}

	/**
	 * The marker title is "a" plus the row index, so a tap on "a3" reads arrayList_map.get(3).
	 */
	private void setOverlay(ArrayList<MapEntity> arraylist) {
		for (int i = 0; i < arraylist.size(); i++) {

			MapEntity mapLocation = arraylist.get(i);
			String Xbaidu = mapLocation.getXbaidu();
			String Ybaidu = mapLocation.getYbaidu();
			String name = mapLocation.getNAME();
			String size = mapLocation.getCNT();

			// The server sends missing coordinates as the text "null"; those rows get no marker
			// but keep their index, so later titles still match their rows.
			if (Xbaidu.equals("null") || Ybaidu.equals("null")) {
			} else {
				MarkerOptions markerOptions = new MarkerOptions();
				LatLng Position = new LatLng(Double.valueOf(Ybaidu),
						Double.valueOf(Xbaidu));
				markerOptions.position(Position);
				markerOptions.title("a"+i);
				View view = View.inflate(MapActivity.this,
						R.layout.map_image_xianshi_one, null);
				textname = (TextView) view.findViewById(R.id.map_textView1);
				textsize = (TextView) view.findViewById(R.id.map_textView2);
				textname.setText(name);
				// The count goes through StringUtil.IntISNULL before the "套" suffix is added.
				textsize.setText(StringUtil.IntISNULL(size) + "套");
				// Markers use a bitmap of an inflated layout, so the name and count appear inside
				// the icon.
				Bitmap bitmap = convertViewToBitmap(view);
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
				// marker also stays in a field, which afterwards holds the last marker drawn.
				marker = (Marker) baiduMap.addOverlay(markerOptions);
				this.list_map.add(marker);
			}
		}
	}

	/**
	 * Redraws a whole line: the old plain and re-added station markers are removed, then each
	 * station with coordinates gets a marker titled "b" plus its index.
	 */
	private void setStationOverlay(ArrayList<MapStation> arraylist) {
		for (int y = 0; y < list_metro.size(); y++) {
			Marker marker = list_metro.get(y);
			marker.remove();
		}
		for (int y = 0; y < list_metro1.size(); y++) {
			Marker marker = list_metro1.get(y);
			marker.remove();
		}
		// 标记已移除，索引需与新线路的站点对应
		list_metro.clear();
		list_metro1.clear();
		list_metroOptions.clear();
		for (int i = 0; i < arraylist.size(); i++) {
			
			MapStation mapStation = arraylist.get(i);
			String Xbaidu = mapStation.getXbaidu();
			String Ybaidu = mapStation.getYbaidu();
			String StationName = mapStation.getStationName();
			String COUNT = mapStation.getCOUNT();
			String zoom = mapStation.getStationZoom();
			// routeName ends up holding the RouteName of the last station; showSelectDialog
			// compares against it to skip the line already shown.
			routeName = mapStation.getRouteName();
			
			if (!(Xbaidu.equals("null") || Ybaidu.equals("null"))) {
			LatLng Position = new LatLng(Double.valueOf(Ybaidu), Double.valueOf(Xbaidu));
			MarkerOptions markerOptions3 = new MarkerOptions();
			markerOptions3.position(Position);
			markerOptions3.title("b"+i);
			View view = View.inflate(MapActivity.this, R.layout.map_image_metro, null);
			TextView textname3 = (TextView) view.findViewById(R.id.metro_textView1);
			TextView textsize3 = (TextView) view.findViewById(R.id.metro_textView2);
			textname3.setText(StationName);
			textsize3.setText(COUNT + "套");
			Bitmap bitmap = convertViewToBitmap(view);
			markerOptions3.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
			marker = (Marker) baiduMap.addOverlay(markerOptions3);
			list_metro.add(marker);
			// Options are kept by station index so a station can get its plain marker back after
			// the highlight moves away.
			list_metroOptions.add(markerOptions3);
			} else {
				// A null keeps list_metroOptions aligned with arrayList_metro for stations that
				// have no coordinates.
				list_metroOptions.add(null);
			}
		}
	}

	/**
	 * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
	 * size, and returns its drawing cache as the bitmap.
	 */
	public Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// The returned bitmap is the view's own cache, so the view must not be changed or reused
		// while the icon is in use.
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * Adds one row per "Init" entry without clearing arrayList_map first; InitXbaidu and
	 * InitYbaidu are overwritten on each entry, so the last entry's values remain.
	 */
	private void parserInit(JSONObject jsonObject) throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("Init");
		LogString.Log("jsonArray", jsonArray.toString());
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.get(i);
			MapEntity mapLocation = new MapEntity();
			String ID = object.getString("ID");
			String NAME = object.getString("NAME");
			String CNT = object.getString("CNT");
			String Xbaidu = object.getString("Xbaidu");
			String Ybaidu = object.getString("Ybaidu");
			InitXbaidu = object.getString("InitXbaidu");
			InitYbaidu = object.getString("InitYbaidu");

			mapLocation.setID(ID);
			mapLocation.setNAME(NAME);
			mapLocation.setCNT(CNT);
			mapLocation.setXbaidu(Xbaidu);
			mapLocation.setYbaidu(Ybaidu);
			mapLocation.setInitXbaidu(InitXbaidu);
			mapLocation.setInitYbaidu(InitYbaidu);
			arrayList_map.add(mapLocation);
		}
		LogString.Log("arrayList_map=", arrayList_map.toString());
	}

	/**
	 * Same as parserInit for the "Map" array, minus the start coordinates; rows are appended to
	 * arrayList_map.
	 */
	private void parserMap(JSONObject jsonObject) throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("Map");
		LogString.Log("jsonArray", jsonArray.toString());
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.get(i);
			MapEntity mapLocation = new MapEntity();
			String ID = object.getString("ID");
			String NAME = object.getString("NAME");
			String CNT = object.getString("CNT");
			String Xbaidu = object.getString("Xbaidu");
			String Ybaidu = object.getString("Ybaidu");

			mapLocation.setID(ID);
			mapLocation.setNAME(NAME);
			mapLocation.setCNT(CNT);
			mapLocation.setXbaidu(Xbaidu);
			mapLocation.setYbaidu(Ybaidu);
			arrayList_map.add(mapLocation);
		}
		LogString.Log("arrayList_map=", arrayList_map.toString());
	}

	private void parseMetroLine(JSONObject jsonObject) throws JSONException {
		// The old stations are dropped before parsing so the indexes in new "b" titles start from
		// 0.
		arrayList_metro.clear();

		JSONArray jsonArray = jsonObject.getJSONArray("Route");
		// Only the first Route entry is read; an empty array makes getJSONObject throw
		// JSONException, which handleMsg turns into a toast.
		JSONObject jsonObject2 = jsonArray.getJSONObject(0);
		String Xbaidu1 = jsonObject2.getString("Xbaidu");
		String Ybaidu1 = jsonObject2.getString("Ybaidu");
		String zoom = jsonObject2.getString("RouteZoom");
		
		// The recentre is asked for before the stations are parsed; its end reloads the estate
		// counts for the line's area.
		gotoMap(Ybaidu1, Xbaidu1, zoom);

		

		JSONArray jsonArray3 = jsonObject.getJSONArray("Station");
		LogString.Log("jsonArray3", jsonArray3.toString());
		for (int ij = 0; ij < jsonArray3.length(); ij++) {
			JSONObject object = (JSONObject) jsonArray3.get(ij);
			MapStation mapStation = new MapStation();
			String RouteName = object.getString("RouteName");
			String StationName = object.getString("StationName");
			String StationZoom = object.getString("StationZoom");
			String Xbaidu = object.getString("Xbaidu");
			String Ybaidu = object.getString("Ybaidu");
			String Radius = object.getString("Radius");
			String COUNT = object.getString("COUNT");

			mapStation.setRouteName(RouteName);
			mapStation.setStationName(StationName);
			mapStation.setStationZoom(StationZoom);
			mapStation.setXbaidu(Xbaidu);
			mapStation.setYbaidu(Ybaidu);
			mapStation.setRadius(Radius);
			mapStation.setCOUNT(COUNT);
			arrayList_metro.add(mapStation);
		}
		LogString.Log("arrayList3=", arrayList_metro.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		//返回
		case R.id.activity_room_title_back:
			finish();
			break;
			
		//定位
		case R.id.map_dingwei:
			mType = Type.DONAVI;
			// Builds and starts a new location client; the fix arrives in MyLocationListener.
			initLocation();
			break;
			
		//地铁
		case R.id.map_ditie:
			// The dialog's rows are "关闭" followed by the app's line names.
			showSelectDialog(this,MyApplication.list_RouteName);
			break;
			
		//周边
		case R.id.map_zhoubian:
			mType = Type.DOSUROUNDING;
			// myLatitude stays 0 until the first location fix, so the surroundings screen needs a fix
			// first; the dialog's button only closes it.
			if (myLatitude == 0) {
				new AlertDialog(this).builder().setMsg("请点击定位")
				.setTitle("提示").setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				}).setCancelable(false).show();
			}else {
				goIntentSurrounding();
			}
			break;
		
		//更多点击事件
		case R.id.more_fanhui:
			// Closes the "more" panel without applying anything; the labels picked stay as they
			// are for the next visit.
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;
		case R.id.more_queding:
			
			// Each label below maps to request fields. A label that matches none of the cases
			// leaves the earlier field values unchanged.
			if(Spaixu.equals("默认排序")){
				OrderBy="0";
			}if(Spaixu.equals("总价由低到高")){
				OrderBy="1";
			}
			if(Spaixu.equals("总价由高到低")){
				OrderBy="2";
			}
			if(Spaixu.equals("面积由小到大")){
				OrderBy="3";
			}
			if(Spaixu.equals("面积由大到小")){
				OrderBy="4";
			}
			
			// Direction labels other than "不限" are sent as they stand.
			if(Schaoxiang.equals("不限")){
				PropertyDirection="";
			}else{
				PropertyDirection=Schaoxiang;
			}
			
			if(Smianji.equals("不限")){
				SquareFrom="";
				SquareTo="";
			}
			// For example, "70-90平米" gives SquareFrom "70" and SquareTo "90"; an open end is sent
			// as an empty string.
			if(Smianji.equals("50平米以下")){
				SquareFrom="";
				SquareTo="50";
			}
			if(Smianji.equals("50-70平米")){
				SquareFrom="50";
				SquareTo="70";
			}
			if(Smianji.equals("70-90平米")){
				SquareFrom="70";
				SquareTo="90";
			}
			if(Smianji.equals("90-110平米")){
				SquareFrom="90";
				SquareTo="110";
			}
			if(Smianji.equals("110-130平米")){
				SquareFrom="110";
				SquareTo="130";
			}
			if(Smianji.equals("130-150平米")){
				SquareFrom="130";
				SquareTo="150";
			}
			if(Smianji.equals("150-200平米")){
				SquareFrom="150";
				SquareTo="200";
			}
			if(Smianji.equals("200-300平米")){
				SquareFrom="200";
				SquareTo="300";
			}
			if(Smianji.equals("300平米以上")){
				SquareFrom="300";
				SquareTo="";
			}
			
			// Each tag option resets all six tag fields before setting its own, so at most one of
			// them is "1" at a time.
			if(Sbiaoqian.equals("不限")){
				HouseKey="";
				SchoolMark="";
				SaleMark="";
				MertoMark="";
				TwoYear="";
				FiveYear="";
			}
			if(Sbiaoqian.equals("满二")){
				HouseKey="";
				SchoolMark="";
				SaleMark="";
				MertoMark="";
				TwoYear="1";
				FiveYear="";
			}
			if(Sbiaoqian.equals("满五")){
				HouseKey="";
				SchoolMark="";
				SaleMark="";
				MertoMark="";
				TwoYear="";
				FiveYear="1";
			}
			if(Sbiaoqian.equals("急售")){
				HouseKey="";
				SchoolMark="";
				SaleMark="1";
				MertoMark="";
				TwoYear="";
				FiveYear="";
			}
			if(Sbiaoqian.equals("地铁房")){
				HouseKey="";
				SchoolMark="";
				SaleMark="";
				MertoMark="1";
				TwoYear="";
				FiveYear="";
			}
			if(Sbiaoqian.equals("钥匙房")){
				HouseKey="1";
				SchoolMark="";
				SaleMark="";
				MertoMark="";
				TwoYear="";
				FiveYear="";
			}
			
			// Building age maps to the year range: "2005-2010年" gives 2005 to 2010, and the
			// open-ended choices leave one side empty.
			if(Slouling.equals("不限")){
				PropertyUsageFrom="";
				PropertyUsageTo="";
			}
			if(Slouling.equals("2010年以后")){
				PropertyUsageFrom="2010";
				PropertyUsageTo="";
			}
			if(Slouling.equals("2005-2010年")){
				PropertyUsageFrom="2005";
				PropertyUsageTo="2010";
			}
			if(Slouling.equals("2000-2005年")){
				PropertyUsageFrom="2000";
				PropertyUsageTo="2005";
			}
			if(Slouling.equals("2000年以前")){
				PropertyUsageFrom="";
				PropertyUsageTo="2000";
			}
			
			// Floor level is sent as a single code from 1 to 3, or empty for "不限"; FloorFrom and
			// FloorTo are not set here.
			if(Slouceng.equals("不限")){
				Floor="";
			}
			if(Slouceng.equals("低层")){
				Floor="1";
			}
			if(Slouceng.equals("中层")){
				Floor="2";
			}
			if(Slouceng.equals("高层")){
				Floor="3";
			}
			// The new filters take effect through a fresh count request for the current view;
			// OrderBy only applies to later listing pages.
			reloadCounts();
			mlistview04.setVisibility(View.GONE);
			mFragmentList1.get(0).setVisibility(View.VISIBLE);
			mFragmentList1.get(1).setVisibility(View.VISIBLE);
			break;
		// 筛选按钮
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
			// Custom price range: it is accepted when either box is empty or when from is below
			// to; when both boxes are filled, both must parse as integers. For example, 300 and
			// 100 shows the error toast.
			String from = etFrom.getText().toString();
			String to = etTo.getText().toString();
			if (from.equals("") || to.equals("") || Integer.parseInt(from) < Integer.parseInt(to)) {
				PriceFrom = from;
				PriceTo = to;
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				reloadCounts();
			} else {
				ToastTool.showToast(this, "输入范围有误!\n最小价格应小于最大价格");
			}
			// The popup is closed whether or not the range was accepted.
			popupWindow.dismiss();
			break;
		}
	}
	
	/**
	 * Row 0 is "关闭". Picking it or the line already shown does nothing and leaves the dialog open;
	 * any other line requests its stations as message TAG_MAP_METRO and closes the dialog.
	 */
	private void showSelectDialog(MapActivity context,ArrayList<String> lists) {
		final ChangeSubwayDialog dialog = new ChangeSubwayDialog(context);
		ArrayList<String> listDefault = new ArrayList<String>();
		listDefault.add("关闭");
		listDefault.addAll(lists);
		dialog.setArrSubways(listDefault);
		dialog.show();
		dialog.setAddresskListener(new ChangeSubwayDialog.OnAddressCListener_Subway() {

			@Override
			public void onClick(String subway) {
				// Picking the line that is already drawn does nothing, so the same stations are
				// not fetched again.
				if (!subway.equals(routeName) && !"关闭".equals(subway)) {
					Parameters parameters = new Parameters();
					parameters.add("RouteName", subway);
					getData(TagConstant.TAG_MAP_METRO, "http://house.example:8015/PROPERTY/GetMertoProCountList.ashx?", parameters, "GET");
					dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * 跳转到周边
	 */
	private void goIntentSurrounding() {
		// Hands over the last fix; the caller ensures myLatitude is not 0.
		Intent intent = new Intent(this,MapSurroundingActivity.class);
		intent.putExtra("latitude", myLatitude);
		intent.putExtra("longitude", myLongitude);
		startActivity(intent);
	}

	public void reloadCounts() {
		mapStatus = baiduMap.getMapStatus();
		// The zoom is truncated, so a float level of 14.7 is sent and kept as 14; the marker click
		// thresholds read this same integer.
		int zoom = (int) mapStatus.zoom;
		LogString.Log("zoom", zoom + "");
		// Markers are removed before the request, so the map shows no estates until the reply
		// arrives.
		for (int y = 0; y < list_map.size(); y++) {
			Marker marker = list_map.get(y);
			marker.remove();
		}
		list_map.clear();
		arrayList_map.clear();

		LatLngBounds latlngBounds = mapStatus.bound;
		LatLng latlng = latlngBounds.northeast;
		double dongweidu = latlng.latitude;
		double dongjingdu = latlng.longitude;
		LatLng latLng2 = latlngBounds.southwest;
		double xiweidu = latLng2.latitude;
		double xijingdu = latLng2.longitude;
		
		// Zoom and bounds go into fields because getjson reads them there, and the marker click
		// handler reads Zoom later.
		Zoom = zoom + "";
		SouthWestLng = String.valueOf(xijingdu); // 筛选的东南西北
		SouthWestLat = String.valueOf(xiweidu);
		NorthEastLng = String.valueOf(dongjingdu);
		NorthEastLat = String.valueOf(dongweidu);
		getjson();
	}

	private void initLocation() {
		// 设置定位的基本参数
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll coordinates match the map's own coordinate type, so fixes can be drawn without
		// conversion.
		option.setCoorType("bd09ll");
		option.setScanSpan(1);
		option.setIsNeedLocationDescribe(true);
		locationClient.requestLocation();
		locationClient.setLocOption(option);
		// From here on each fix calls onReceiveLocation, which recentres the map at level 10.
		locationClient.start();

	}



	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client exists only after the locate button has been used, hence the null check.
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(myLocationListener);
		}
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// 获得窗口对象
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay();
		// Applied to the "my location" bubble on its next tap.
		bubbleOffset = -35;
		// Refreshes the "more" labels; moreAdapter1 is built in setOperation, so that has to have
		// run before the first resume.
		moreAdapter1.notifyDataSetChanged();
	}

	private Context getActivity() {
		return MapActivity.this;
	}

	/**
	 * 更改筛选图片
	 * 
	 * @param tag
	 *            筛选状态的标记值
	 */
	private void changeTabRes(int tag, View v) {
		// Only the tapped button gets the second image; the dismiss listener later puts the first
		// image back on it.
		for (int i = 0; i < listbutton.size(); i++) {
			if (tag == i) {
				final Drawable drawable = getResources().getDrawable(mTabsImage[1]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				listbutton.get(i).setCompoundDrawables(null, null, drawable, null);
				tag_pop=tag;
				changeTabFragment(tag, v);
			}
		}
	}

	private void changeTabFragment(int tag, View v) {
		// The popup and its panels are built on the first tab tap only; later taps reuse them.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view_pop = inflater.inflate(R.layout.popwindow_list, null);
			popupWindow = new PopupWindow(view_pop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
			popupWindow.setTouchable(true);
			
			
			mlistview01 = (LinearLayout) view_pop.findViewById(R.id.item_pull_down_list01);
			mlistview02 = (RelativeLayout) view_pop.findViewById(R.id.item_pull_down_list02);
			mlistview03 = (LinearLayout) view_pop.findViewById(R.id.item_pull_down_list03);
			// This panel is looked up in the activity layout, not in the popup, so tab 3 shows it
			// inside the page.
			mlistview04 = (RelativeLayout) findViewById(R.id.item_pull_down_list04);
			
			mFragmentList.add(mlistview01);
			mFragmentList.add(mlistview02);
			mFragmentList.add(mlistview03);
			mFragmentList.add(mlistview04);
			
			listview11 = (ListView) mlistview01.findViewById(R.id.pull_down_listView11);
			listview12 = (ListView) mlistview01.findViewById(R.id.pull_down_listView12);
			listview13 = (ListView) mlistview01.findViewById(R.id.pull_down_listView13);
			listview21 = (ListView) mlistview02.findViewById(R.id.pull_down_listView21);
			listview31 = (ListView) mlistview03.findViewById(R.id.pull_down_listView31);

			confirm = (Button) view_pop.findViewById(R.id.room_bt_queding);
			confirm.setOnClickListener(this);
			etFrom = (EditText) view_pop.findViewById(R.id.room_et_zuixiao);
			etTo = (EditText) view_pop.findViewById(R.id.room_et_zuida);
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
			// 127 of 255 gives the popup backdrop about half opacity.
			pop_bg.getBackground().setAlpha(127);
			
			// 在框架布局里加入listview
			setadapter();
		}
		ColorDrawable colorDrawable = new ColorDrawable(android.R.color.white);
		popupWindow.setBackgroundDrawable(colorDrawable);
		
		// A touch that reaches the popup's root view closes the popup; returning false lets the
		// touch carry on.
		view_pop.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		// Shows the panel for the tapped tab and hides the others.
		for (int i = 0; i < listbutton.size(); i++) {
			if (tag == i) {
				mFragmentList.get(i).setVisibility(View.VISIBLE);
			} else {
				mFragmentList.get(i).setVisibility(View.GONE);
			}
			// This check runs once per button, so a tab-3 tap raises jishu four times. The first
			// tab-3 tap checks jishu at 0 to 3 and shows nothing; from the second tap on, jishu
			// starts at 4 or more and the extra buttons appear.
			if (tag == TAB_THREE) {
				mFragmentList1.get(0).setVisibility(View.GONE);
				mFragmentList1.get(1).setVisibility(View.GONE);
				for (int m = 0; m < list2.size(); m++) {
					list2.get(m).setVisibility(View.GONE);
				}
				
				if (jishu > 3) {
					for (int y = 0; y < 6; y++) {
						quanbu=(Button) list1.getChildAt(y).findViewById(R.id.more_listview_quanbu);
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
		
		// Restores the rows that were checked last time in the first two location lists.
		listview11.setItemChecked(listWeizhi1, true);
		listview12.setItemChecked(listWeizhi2, true);
		
		// The dimmed backdrop is only used when the popup itself is shown.
		if (tag != TAB_THREE) {
			pop_bg.setVisibility(View.VISIBLE);
		}else{
			pop_bg.setVisibility(View.GONE);
		}
		// pop消失事件
		popupWindow.setOnDismissListener(new poponDismissListener());
		// The "more" panel sits in the page, so the popup stays closed for tab 3.
		if (tag != TAB_THREE) {
			popupWindow.showAsDropDown(v);
		}
	}

	private void setadapter() {
		
		// "区域"的适配器
		adapter1 = new ListAdapter1(this, list11);
		listview11.setAdapter(adapter1);
		listview11.setItemChecked(listWeizhi1, true);
		// "商圈"的适配器
		list12.addAll(MyApplication.list_District2);
		adapter2 = new ListAdapter1(this, list12);
		listview12.setAdapter(adapter2);
		
		//c区域的每项子目
		listview12.setItemChecked(listWeizhi2, true);
		list13.addAll(MyApplication.list_Area1.get(0));
		adapter3 = new ListAdapter1(this, list13);
		listview13.setAdapter(adapter3);
		
		// 总价的适配器
		ListAdapter1 adapter21 = new ListAdapter1(this, list21);
		listview21.setAdapter(adapter21);
		// 房型的适配器
		ListAdapter1 adapter31 = new ListAdapter1(this, list31);
		listview31.setAdapter(adapter31);

		// listView 加点击事件
		listview11.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Switching category refills the second and third columns from that category's
				// lists and makes the first row's district the current one.
				selectedCategory = (String) listview11.getItemAtPosition(position);
				listWeizhi1 = position;
				
				if (selectedCategory.equals("区域")) {
					// 更改"商圈"的值
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();
					
					// 更改区域的值 item
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					
					DistrictName=(String) listview12.getItemAtPosition(0);
				}
				
				if (selectedCategory.equals("商圈")) {
					// 更改"商圈"的值
					list12.clear();
					list12.addAll(MyApplication.list_District1);
					adapter2.notifyDataSetChanged();
					
					// 更改区域的值 item
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					
					DistrictName=(String) listview12.getItemAtPosition(0);
				}
				// "不限" clears every location filter, puts the tab title back to "区域", resets the
				// columns to their 区域 defaults and returns the map to the app's start point at
				// level 11.
				if (selectedCategory.equals("不限")) {
					for (int i = 0; i < mFragmentList.size(); i++) {
						mFragmentList.get(i).setVisibility(View.GONE);
					}
					DistrictName = "";
					AreaName = "";
					BizCircleName = "";
					mConditions_ll_1.setText("区域");
					popupWindow.dismiss();
					listWeizhi1 = 0;
					listWeizhi2 = 0;
					selectedCategory = "区域";
					// 更改"商圈"的值
					list12.clear();
					list12.addAll(MyApplication.list_District2);
					adapter2.notifyDataSetChanged();
					
					// 更改区域的值 item
					list13.clear();
					list13.addAll(MyApplication.list_Area1.get(0));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
					gotoMap(MyApplication.InitYbaidu, MyApplication.InitXbaidu, "11");
				}
				// The second column always comes back with row 0 checked after any pick in the
				// first column.
				listview12.setItemChecked(0, true);
			}

		});

		// 区域后面的item
		listview12.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				listWeizhi2 = position;
				if (selectedCategory.equals("区域")) {
					DistrictName = (String) listview12.getItemAtPosition(position);
					list13.clear();
					// Row position picks the matching sub-list, so list_Area1 and list_BizCircle1
					// must be indexed like the district rows.
					list13.addAll(MyApplication.list_Area1.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}
				if (selectedCategory.equals("商圈")) {
					DistrictName = (String) listview12.getItemAtPosition(position);
					list13.clear();
					list13.addAll(MyApplication.list_BizCircle1.get(position));
					adapter3.notifyDataSetChanged();
					listview13.setItemChecked(listWeizhi3, false);
				}

			}
		});

		// 区域后面的item
		listview13.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				listWeizhi3 = position;

				// Leaf pick: "不限" filters by district only, and any other row names an area or
				// business circle. The map moves to the matching place; its animation then reloads
				// the counts.
				if (selectedCategory.equals("区域")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12.getItemAtPosition(0);
					}
					String a = (String) listview13.getItemAtPosition(position);
					if (a.equals("不限")) {
						AreaName = "";
						mConditions_ll_1.setText(DistrictName);
						// The name is matched against every district, and each match calls
						// gotoMap; if no name matches, the map does not move and no reload
						// happens.
						for (int i = 0; i < MyApplication.list_District.size(); i++) {
							District dis=MyApplication.list_District.get(i);
							String name=dis.getDistrictName();
							if (name.equals(DistrictName)) {
								
								gotoMap(dis.getYbaidu(), dis.getXbaidu(), dis.getZoom());
							}
						}
						
					} else {
						AreaName = a;
						mConditions_ll_1.setText(a);
						for (int i = 0; i < MyApplication.list_Area.size(); i++) {
							Area area = MyApplication.list_Area.get(i);
							String name = area.getAreaName();
							if (name.equals(a)) {
								gotoMap(area.getYbaidu(), area.getXbaidu(), area.getZoom());
							}
						}
					}
					
					// An area and a business circle are never sent together; choosing one clears
					// the other.
					BizCircleName = "";
				}
				if (selectedCategory.equals("商圈")) {
					if (DistrictName.equals("") || DistrictName == null) {
						DistrictName = (String) listview12.getItemAtPosition(0);
					}
					String a = (String) listview13.getItemAtPosition(position);
					if (a.equals("不限")) {
						BizCircleName = "";
						mConditions_ll_1.setText(DistrictName);
						for (int i = 0; i < MyApplication.list_District.size(); i++) {
							District dis=MyApplication.list_District.get(i);
							String name=dis.getDistrictName();
							if (name.equals(DistrictName)) {
								gotoMap(dis.getYbaidu(), dis.getXbaidu(), dis.getZoom());
							}
						}
					} else {
						BizCircleName = a;
						mConditions_ll_1.setText(a);
						for (int i = 0; i < MyApplication.list_BizCircle.size(); i++) {
							BizCircle biz = MyApplication.list_BizCircle.get(i);
							String name = biz.getBizCircleName();
							if (name.equals(a)) {
								gotoMap(biz.getYbaidu(), biz.getXbaidu(), biz.getZoom());
							}
						}
					}
					
					AreaName = "";
				}
				for (int i = 0; i < mFragmentList.size(); i++) {
					mFragmentList.get(i).setVisibility(View.GONE);
				}
				popupWindow.dismiss();
			}
		});
		// 总价后面的listview的item
		listview21.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				String a = (String) listview21.getItemAtPosition(position);
				// Row index gives the price band: for example, row 3 gives 200 to 300, row 1 has
				// no lower bound, row 9 has no upper bound and row 0 clears both. Other rows keep
				// the earlier values.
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
				mConditions_ll_2.setText(a);
				
				// Reloads the counts at once, since this pick does not move the map.
				reloadCounts();
				popupWindow.dismiss();

			}
		});

		// 房型的listview是item
		listview31.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				String a = (String) listview31.getItemAtPosition(position);
				// Rows 1 to 6 set CountF to the same number, and row 0 clears it.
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
				mConditions_ll_3.setText(a);
				reloadCounts();
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Requests estate counts for the current filters and visible bounds, answered as message
	 * TAG_GETPROCOUNT_BACK. OrderBy is not sent here.
	 */
	private void getjson() {
		Parameters params = new Parameters();
		params.add("DistrictName", DistrictName);
		params.add("AreaName", AreaName);
		params.add("BizCircleName", BizCircleName);
		params.add("PriceFrom", PriceFrom);
		params.add("PriceTo", PriceTo);
		params.add("CountF", CountF);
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
		params.add("PropertyType", PropertyType);
		params.add("PropertyDecoration", PropertyDecoration);
		params.add("Zoom", Zoom);
		params.add("SouthWestLng", SouthWestLng);
		params.add("SouthWestLat", SouthWestLat);
		params.add("NorthEastLng", NorthEastLng);
		params.add("NorthEastLat", NorthEastLat);
		params.add("TwoYear", TwoYear);
		params.add("FiveYear", FiveYear);
		params.add("Floor", Floor);
		getData(TagConstant.TAG_GETPROCOUNT_BACK, "http://house.example:8015/PROPERTY/GetProCount.ashx?", params, "GET");
	}

	/**
	 * 设置添加屏幕的背景透明度0.0-1.0
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Arguments are latitude, longitude, zoom in that order. Nothing happens only when both
	 * coordinates are empty; zoom must parse as an integer or NumberFormatException is thrown. The
	 * animation's finish triggers reloadCounts.
	 */
	private void gotoMap(String Ybaidu, String Xbaidu, String zoom) {
		if (TextUtils.isEmpty(Ybaidu) && TextUtils.isEmpty(Xbaidu)) {
			
		} else {
			LatLng currentPosition = new LatLng(Double.parseDouble(Ybaidu), Double.parseDouble(Xbaidu));
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentPosition,
					Integer.parseInt(zoom));
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}
	
	/*
	 * 找房源
	 */

	protected void getRoom() {
		// Fetches one page of listings for EstateID with the current filters; the reply arrives as
		// TAG_ROOM. Route, station, school and rent fields are always sent empty.
		Parameters params = new Parameters();
		params.add("Type", "1");
		params.add("DistrictName", DistrictName);
		params.add("AreaName", AreaName);
		params.add("BizCircleName", BizCircleName);
		params.add("RouteName", "");
		params.add("StationName", "");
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
		params.add("PropertyType", PropertyType);
		params.add("PropertyDecoration", PropertyDecoration);
		params.add("FuzzyQuery", "");
		// The page number from index goes out as StartIndex.
		params.add("StartIndex", index + "");
		// The start point sent comes from the app-wide coordinates, not from this screen's
		// location fix.
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		params.add("EstateId", EstateID);
		params.add("TwoYear", TwoYear);
		params.add("FiveYear", FiveYear);
		params.add("Floor", Floor);
		getData(TagConstant.TAG_ROOM, "http://house.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
	}
	
	// 筛选Pop消失的监听器
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			final Drawable drawable = getResources().getDrawable(mTabsImage[0]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			listbutton.get(tag_pop).setCompoundDrawables(null, null, drawable, null);
		}
	}
	
	//百度定位的监听器
	class MyLocationListener implements BDLocationListener {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 开启定位图层
			baiduMap.setMyLocationEnabled(true);
			// 获取纬度信息
			double latitude = location.getLatitude();
			// 获取经度信息
			double longitude = location.getLongitude();
			
			// 定位数据
			MyLocationData locData = new MyLocationData.Builder().accuracy(0)
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// 设置定位数据
			baiduMap.setMyLocationData(locData);
			LogString.Log("当前坐标", "纬度=" + latitude + ",经度=" + longitude);
			
			// Stored for the surroundings screen and for anchoring the "my location" bubble.
			MapActivity.this.myLatitude = latitude;
			MapActivity.this.myLongitude = longitude;
			

			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
					10);
			baiduMap.animateMapStatus(mapStatusUpdate);
			
			MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

			BitmapDescriptorFactory.fromResource(R.drawable.icon_dingwei);
			// A null icon keeps the SDK's default location marker, and true enables the direction
			// display.
			MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, null);
			baiduMap.setMyLocationConfigeration(config);
			// Tapping the location dot now opens the "我的位置" bubble.
			baiduMap.setOnMyLocationClickListener(locationListener);
			switch (mType) {
			case DONAVI:
				break;
			case DOSUROUNDING:
				break;

			}
		}
	}
}
