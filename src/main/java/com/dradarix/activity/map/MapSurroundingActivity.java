/*
 * Shows a Baidu map centred on a coordinate passed in the launching intent, marks that point, and
 * lets the user search nearby places by category. A category radio button starts a nearby search,
 * and the result comes back to onGetPoiResult, which redraws the result markers with the
 * category's icons through setDefaultIcon. Tapping a result marker highlights it, zooms in and
 * requests its details; the detail callback opens a bubble with distance and address, whose button
 * offers navigation in an external map app. A LocationClient keeps currentLatitude and
 * currentLongitude updated as the navigation start point. The SDK is initialized before the layout
 * is inflated, and onDestroy releases the search engine, the location client and the map view.
 */
package com.dradarix.activity.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.dradarix.R;
import com.dradarix.tools.MapSurroundPictureUtil;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.ActionSheetDialog;
import com.dradarix.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.dradarix.widget.ActionSheetDialog.SheetItemColor;
import com.dradarix.widget.AlertDialog;
import com.dradarix.widget.AlwaysFocusTextView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the inflate calls with a null parent that build the info bubbles.
 */
@SuppressLint("InflateParams")
public class MapSurroundingActivity extends Activity implements
		OnGetPoiSearchResultListener {
	
	private BaiduMapOptions options;
	private MapView mapView;
	private UiSettings uiSettings;
	/**
	 * The intent coordinate as a LatLng; the location marker is re-added here after every map
	 * clear.
	 */
	private LatLng currentPosition;
	/**
	 * Marker options from the last successful search; null after an empty result, which makes
	 * setDefaultIcon do nothing.
	 */
	private List<OverlayOptions> overlayOptions;

	//经纬度
	private double mLatitude;
	/**
	 * mLatitude and mLongtitude are set once from the intent; they are the search centre, the
	 * origin for getDis and the position of the location bubble.
	 */
	private double mLongtitude;
	/**
	 * Written by MyLocationListener on each fix; both stay 0.0 until the first fix arrives, and
	 * doNavi uses them as the route start.
	 */
	public double currentLatitude;
	public double currentLongitude;
	
	//标题名
	private String titleName;
	private Context mContext;
	
	/**
	 * 控件相关资源
	 */
	private RadioGroup rg;
	private RadioButton rb_bus;
	private RadioButton rb_subway;
	private RadioButton rb_bank;
	private RadioButton rb_edu;
	private RadioButton rb_hos;
	private RadioButton rb_shopping;
	
	private Display display;//屏幕显示

	//infoWindow相关资源
	private InfoWindow mInfoWindow;
	/**
	 * The result marker tapped last, kept so its icon can be restored on the next tap and so the
	 * detail bubble can be placed on it.
	 */
	private Marker marker;//当前选中的图钉
	/**
	 * Set in init from the screen height, e.g. a height of 1920 gives -1920 / 25 = -76 because
	 * integer division truncates.
	 */
	public static int bubbleOffset;//气泡偏移量

	//搜索相关
	private PoiSearch mPoiSearch = null;// Poi搜索引擎
	/**
	 * Stored even when the search failed; marker taps index into its POI list.
	 */
	private PoiResult mPoiResult;// Poi搜索结果对象
	private BaiduMap mBaiduMap = null;// 地图控制器对象
	/**
	 * Selects the icon set that setDefaultIcon and the marker highlight apply; assigned by the
	 * category button click.
	 */
	private Type mType = Type.DEFALUT;//设置当前图标类型
	/**
	 * On the 0 to 255 scale used by Drawable.setAlpha, 204 is about 80 percent opacity.
	 */
	private static final int alpha = 204;//设置覆盖图透明度
	private MapSurroundPictureUtil pictureUtil= new MapSurroundPictureUtil();//图片工具类
	/**
	 * Holds the markers that setDefaultIcon added, so they can be taken off the map before being
	 * re-added with new icons.
	 */
	private ArrayList<Overlay> overlays = new ArrayList<Overlay>();//覆盖物列表
	
	/**
	 * 监听相关
	 */
	private MyOnMarkerClickListener myOnMarkerClickListener = new MyOnMarkerClickListener();//点击事件
	private MyOnClickListener myOnClickListener = new MyOnClickListener();//点击事件
	private MyOnMapStatusListener mapStatusListener = new MyOnMapStatusListener();//地图状态监听
	private MyOnMapTouchListener mapTouchListener = new MyOnMapTouchListener();//触摸事件
	private MyOnMapClickListener  mapClickListener = new MyOnMapClickListener();//地图点击事件
	private enum ClickMoveType{
		CLICK,NOCLICK
	}
	private ClickMoveType moveType = ClickMoveType.NOCLICK;//移动类型
	private LocationClient locationClient;//定位客户端
	private MyLocationListener myLocationListener = new MyLocationListener();//定位
	private DialogOnClickListener dialogOnClickListener = new DialogOnClickListener();//对话框点击事件
	
	private PoiDetailResult mResult = null;//poi点详情

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext
		//注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		// The SDK initialization above has to run first, so the map view in this layout can be
		// created.
		setContentView(R.layout.activity_map_surrounding);
		// 地图初始化
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		TextView tv = (TextView) findViewById(R.id.tab_title);
		tv.setText("位置及周边");
		mContext = this;
		titleName = getIntent().getStringExtra("titleName");
		// When the intent carries no coordinates, these defaults become the centre.
		mLatitude = getIntent().getDoubleExtra("latitude", 31.22522);
		mLongtitude = getIntent().getDoubleExtra("longitude", 121.51164);
		mPoiSearch = PoiSearch.newInstance();
		// Both the nearby search and the detail search report back to this activity's
		// onGetPoiResult and onGetPoiDetailResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// The back button shares myOnClickListener, which finishes the activity when the view id
		// is tab_back.
		back();
		mapView = (MapView) findViewById(R.id.baidumapView);
		mapView.showZoomControls(false);

		mBaiduMap = mapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// initPosition, addImage and init all use mBaiduMap, so it must be fetched first.
		initPosition();
		// The location marker carries index -1 in its extra info; see addImage.
		addImage(currentPosition);
		this.init();
		// uiSettings is read by onGetPoiResult and dismissInfo to turn zoom gestures back on.
		uiSettings = mBaiduMap.getUiSettings();
	}


	private void initPosition() {
		// 初始化当前经纬度
		currentPosition = new LatLng(mLatitude, mLongtitude);
		// 初始化中心点
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentPosition, 15.0f);
		// Animates the camera to the intent coordinate at zoom level 15.
		mBaiduMap.animateMapStatus(mapStatusUpdate);
		
	}

	/**
	 * 添加定位覆盖物
	 */
	private void addImage(LatLng Position) {
		// 添加定位图标
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(Position);
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_dingwei));
		Bundle bundle = new Bundle();
		// Index -1 tells MyOnMarkerClickListener that this is the location marker, so it shows its
		// own bubble instead of running a detail search.
		bundle.putInt("index", -1);
		markerOptions.extraInfo(bundle);
		mBaiduMap.addOverlay(markerOptions);
	}

	private void back() {
		findViewById(R.id.tab_back).setOnClickListener(myOnClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPoiSearch.destroy();
		// locationClient is created in initLocation, reached from onCreate through init and
		// setListener, so it exists once onCreate has completed.
		locationClient.stop();
		locationClient.unRegisterLocationListener(myLocationListener);
		mapView.onDestroy();
	}

	protected void init() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Activity.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		// 气泡偏移量
		bubbleOffset = -display.getHeight() / 25;
		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		rb_bus = (RadioButton) findViewById(R.id.map_surrounding_activity_radiobutton_bus);
		rb_subway = (RadioButton) findViewById(R.id.map_surrounding_activity_radiobutton_subway);
		rb_bank = (RadioButton) findViewById(R.id.map_surrounding_activity_radiobutton_bank);
		rb_edu = (RadioButton) findViewById(R.id.map_surrounding_activity_radiobutton_edu);
		rb_hos = (RadioButton) findViewById(R.id.map_surrounding_activity_radiobutton_hos);
		rb_shopping = (RadioButton) findViewById(R.id.map_surrounding_activity_radiobutton_shopping);
		// Besides wiring the map and button listeners, setListener also starts the location
		// client.
		setListener();
		rg.setAlpha(alpha);//设置官方透明度
	}


	private Activity getActivity() {
		return this;
	}

	/**
	 * 设置监听事件
	 */
	private void setListener(){
		
		//监听地图状态
		mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);
		//触摸监听
		mBaiduMap.setOnMapTouchListener(mapTouchListener);
		//地图点击事件
		mBaiduMap.setOnMapClickListener(mapClickListener);
		//覆盖物点击事件
		mBaiduMap.setOnMarkerClickListener(myOnMarkerClickListener);
		
		//单选按钮点击事件
		rb_bus.setOnClickListener(myOnClickListener);
		rb_subway.setOnClickListener(myOnClickListener);
		rb_bank.setOnClickListener(myOnClickListener);
		rb_edu.setOnClickListener(myOnClickListener);
		rb_hos.setOnClickListener(myOnClickListener);
		rb_shopping.setOnClickListener(myOnClickListener);
		
		initLocation();
	}
	
	/**
	 *  初始化定位客户端
	 */
	private void initLocation(){
		locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// Fixes are requested in the same latitude/longitude system the map uses, so they can be
		// passed straight to navigation.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1);
		locationClient.setLocOption(option);
		// Each fix is delivered to MyLocationListener.onReceiveLocation.
		locationClient.start();
	}

	/**
	 * 搜索方法,通过名称和经纬度搜索出周边top.....按钮
	 * 
	 * @param keyWord
	 */
	private void searchButtonProcess(String keyWord) {
		// 初始化当前经纬度
		initPosition();
		// poi检索
		PoiNearbySearchOption opts = new PoiNearbySearchOption();
		// The search is centred on the intent coordinate, not on the device fix, covering 5000
		// metres and asking for the first page of up to 50 results.
		LatLng loc = new LatLng(mLatitude, mLongtitude);
		opts.location(loc);
		opts.keyword(keyWord);
		opts.radius(5000);
		opts.pageCapacity(50);// 设置查询条数
		opts.pageNum(0);
		// The request is asynchronous; its result arrives in onGetPoiResult.
		mPoiSearch.searchNearby(opts);// 发起检索请求
	}

	@Override
	public void onGetPoiResult(final PoiResult result) {
		// 获取POI检索结果
		overlays.clear();
		// The previous result is replaced before the error check, so a failed search also replaces
		// the list that marker taps index into.
		mPoiResult = result;
		// A null result or RESULT_NOT_FOUND clears every marker, including the location marker,
		// forgets the previous results and shows a toast. Other errors leave the map as it is.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			mBaiduMap.clear();// 清除Marker
			overlayOptions = null;
			ToastTool.showToast(mContext, "没有搜索到结果");
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Zoom gestures are turned back on in case they were disabled.
			if(!uiSettings.isZoomGesturesEnabled()){
				uiSettings.setZoomGesturesEnabled(true);
			}
			// clear removes every overlay, including the location marker, so addImage has to put
			// it back afterwards.
			mBaiduMap.clear();
			mBaiduMap.hideInfoWindow();
			addImage(currentPosition);
			// The overlay is used to turn the result into marker options and to adjust the camera;
			// the markers themselves are added by setDefaultIcon.
			MyPoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
			overlay.setData(result);
			overlay.zoomToSpan();
			overlayOptions = overlay.getOverlayOptions();
			setDefaultIcon();
		}
		
	}
	
	
	/**
	 * Takes the markers recorded in overlays off the map, then adds every stored result marker
	 * with the icon for the current mType and records each one in overlays.
	 */
	private void setDefaultIcon() {
		if(overlayOptions != null){
			for (Overlay old : overlays) {
				old.remove();
			}
			overlays.clear();
			int n = overlayOptions.size();
			for (int i = 0; i < n; i++) {
				//修改覆盖图标
				MarkerOptions markerOptions = (MarkerOptions) overlayOptions.get(i);
				pictureUtil.setDefaultIcon(mType, markerOptions);
				Overlay addOverlay = mBaiduMap.addOverlay(markerOptions);
				overlays.add(addOverlay);
			}
		}
	}
	/**
	 * 显示点信息
	 *
	 */
	private void showLocation(final PoiDetailResult result) {
		// 构造InfoWindow
		// show InfoWindow on the marker
		final View view = LayoutInflater.from(this).inflate(
				R.layout.bubblewindow, null);
		LatLng ll = null;
		if(marker != null){
			ll = marker.getPosition();
		}
		// The marker position is converted to screen coordinates and back, and the bubble is
		// anchored there with offset bubbleOffset - 17, e.g. -76 - 17 = -93.
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		ll = mBaiduMap.getProjection().fromScreenLocation(p);
		mInfoWindow = new InfoWindow(view, ll, bubbleOffset - 17);
		setView(result, view);
		showInfo();
	}

	/**
	 * 显示
	 */
	private void showInfo() {
		// 显示infoWindow
		moveType = ClickMoveType.CLICK;
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	/**
	 * 取消显示
	 */
	private void dismissInfo(){
		moveType = ClickMoveType.NOCLICK;
		mBaiduMap.hideInfoWindow();
		// Re-adding all result markers with the default icons for mType also undoes the highlight
		// on the tapped marker.
		setDefaultIcon();
		if(!uiSettings.isZoomGesturesEnabled()){
			uiSettings.setZoomGesturesEnabled(true);
		}
	}
	/***
	 * 初始化弹出图层
	 * 
	 * @param result
	 * @param view
	 */
	private void setView(final PoiDetailResult result, View view) {
		AlwaysFocusTextView textTitle = (AlwaysFocusTextView) view
				.findViewById(R.id.txt_title);
		TextView textMsg = (TextView) view.findViewById(R.id.txt_msg);
		TextView textDis = (TextView) view.findViewById(R.id.txt_dis);
		// The distance is measured from the intent coordinate and rounded up, e.g. 123.4 becomes
		// 124.0 and is shown as "124.0m", since a double is concatenated.
		double dis = getDis(result);
		textDis.setText(Math.ceil(dis) + "m");
		String name = result.getName();
		textTitle.setText(name);
		String addMsg = result.getAddress();
		// With flag true, changeLine breaks the address every 35 characters.
		addMsg = changeLine(addMsg,true);
		textMsg.setText(addMsg);
		// 设置字体大小
		textTitle.setTextSize(14);
		textMsg.setTextSize(12);
		Button btnpos = (Button) view.findViewById(R.id.btn_pos);
		// The bubble's button opens the navigation choice for this POI.
		btnpos.setOnClickListener(new DoNaviClickListener(result));
	}


	/**
	 * 判断手机是否安装了该应用
	 * @param pagename
	 * @return
	 */
	private boolean isInstallByread(String pagename) {
		// Installation is judged by whether the package manager knows the app.
		try {
			getPackageManager().getPackageInfo(pagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 打开高德地图
	 * 
	 * @param result
	 * @return 是否已打开
	 */
	private boolean openGaoDeMap(PoiDetailResult result) {
		boolean b = false;
		Intent intent = null;
		if (isInstallByread("com.autonavi.minimap")) {// 判断是否安装高德地图
			LatLng latLng = result.getLocation();
			String lat = String.valueOf(latLng.latitude);
			String lon = String.valueOf(latLng.longitude);
			try {
				// The URI carries the POI name and its coordinates; if parsing throws, intent
				// stays null when startActivity is reached.
				intent = Intent.parseUri("androidamap://viewMap?"
						+ "sourceApplication=周边地图&poiname=" + result.getName()
						+ "&lat=" + lat + "&lon=" + lon + "&dev=0", 0);
			}catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			startActivity(intent);
			b = true;
		} else {
			// The dialog's button text "安装" is how DialogOnClickListener recognises this dialog.
			new AlertDialog(mContext).builder().setMsg("请安装高德地图")
					.setPositiveButton("安装", dialogOnClickListener).setNegativeButton("取消", dialogOnClickListener).show();
		}
		return b;
	}
	
	/**
	 * 打开高德地图
	 * 
	 * @param result
	 * @return 是否已打开
	 */
	private boolean openGaoDeMap(LatLng result) {
		boolean b = false;
		Intent intent = null;
		if (isInstallByread("com.autonavi.minimap")) {// 判断是否安装高德地图
			String lat = String.valueOf(result.latitude);
			String lon = String.valueOf(result.longitude);
			try {
				intent = Intent.parseUri("androidamap://viewMap?"
						+ "sourceApplication=周边地图&poiname=" + titleName
						+ "&lat=" + lat + "&lon=" + lon + "&dev=0", 0);
			}catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			startActivity(intent);
			b = true;
		} else {
			new AlertDialog(mContext).builder().setMsg("请安装高德地图")
					.setPositiveButton("安装", dialogOnClickListener)
					.setNegativeButton("取消",dialogOnClickListener).show();
		}
		return b;
	}
	
	/**
	 * 启动百度地图导航(Native)
	 * @return 是否成功
	 */
	private boolean doNavi(PoiDetailResult result) {
		boolean b = true;
		if (isInstallByread("com.baidu.BaiduMap")) {
			// 构建 导航参数
			LatLng pt1 = new LatLng(currentLatitude, currentLongitude);
			NaviParaOption para = new NaviParaOption().startPoint(pt1)
					.endPoint(result.getLocation());
			try {
				// If the installed app cannot navigate, the exception is caught and the method
				// returns false.
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (BaiduMapAppNotSupportNaviException e) {
				e.printStackTrace();
				b = false;
			}
		} else {
			showDialog();
		}
		return b;
	}
	
	/**
	 * 启动百度地图导航(Native)
	 * @return 是否成功
	 */
	private boolean doNavi(LatLng result) {
		boolean b = true;
		if (isInstallByread("com.baidu.BaiduMap")) {
			// 构建 导航参数
			LatLng pt1 = new LatLng(currentLatitude, currentLongitude);
			NaviParaOption para = new NaviParaOption().startPoint(pt1)
					.endPoint(result);
			try {
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (BaiduMapAppNotSupportNaviException e) {
				e.printStackTrace();
				b = false;
			}
		} else {
			showDialog();
		}
		return b;
	}
	
	private void showDialog(){
		// The button text "确认" selects the Baidu app branch in DialogOnClickListener.
		new AlertDialog(mContext).builder()
		.setMsg("您尚未安装百度地图app或app版本过低，点击确认安装？")
		.setTitle("提示").setPositiveButton("确认", dialogOnClickListener)
		.setNegativeButton("取消", dialogOnClickListener).show();
	}
	/**
	 * 根据字符串长度自动换行
	 * @param addMsg
	 * @param flag
	 * @return
	 */
	private String changeLine(String addMsg,boolean flag){
		int len = 35;
		if(!flag){
			len = 10;
		}
		String add;
		if(flag){
			// The case is the number of full 35-character chunks. Example: an 80-character address
			// gives 80 / 35 = 2, so case 2 produces three lines of 35, 35 and 10 characters.
			// Anything shorter than 35 falls to the default branch and is returned unchanged.
			switch (addMsg.length()/len) {
			case 5:
				add = addMsg.substring(0, len)
				+"\n"+
				addMsg.substring(len,len*2)
				+"\n"+
				addMsg.substring(len*2,len*3)
				+"\n"+
				addMsg.substring(len*3,len*4)
				+"\n"+
				addMsg.substring(len*4,len*5)
				+"\n"+
				addMsg.substring(len*5);
				break;
			case 4:
				add = addMsg.substring(0, len)
				+"\n"+
				addMsg.substring(len,len*2)
				+"\n"+
				addMsg.substring(len*2,len*3)
				+"\n"+
				addMsg.substring(len*3,len*4)
				+"\n"+
				addMsg.substring(len*4);
				break;
			case 3:
				add = addMsg.substring(0, len)
				+"\n"+
				addMsg.substring(len,len*2)
				+"\n"+
				addMsg.substring(len*2,len*3)
				+"\n"+
				addMsg.substring(len*3);
				break;
			case 2:
				add = addMsg.substring(0, len)
				+"\n"+
				addMsg.substring(len,len*2)
				+"\n"+
				addMsg.substring(len*2);
				break;
			case 1:
				add = addMsg.substring(0, len)
				+"\n"+
				addMsg.substring(len);
				break;
			default:
				add = addMsg;
				break;
			}
		}else{
			add = addMsg;
		}
		return add;
	}
	
	
	/**
	 * 计算与中心点的距离
	 * @param result
	 */
	private double getDis(PoiDetailResult result){
		// Straight-line distance in metres from the search centre to the POI.
		LatLng p1 = new LatLng(mLatitude, mLongtitude);
		LatLng p2 = result.getLocation();
		return DistanceUtil.getDistance(p1, p2);
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// 获取Place详情页检索结果
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastTool.showToast(mContext, "抱歉，未找到结果");
		} else {// 正常返回结果的时候，此处可以获得很多相关信息
			showLocation(result);
		}
	}
	
	/**
	 * 自定义点击事件
	 */
	class MyOnClickListener implements OnClickListener{

		/**
		 * These values must match the radio buttons' tags, which are parsed as integers in
		 * onClick.
		 */
		private final static int bus = 0;
		private final static int subway = 1;
		private final static int bank = 2;
		private final static int school = 3;
		private final static int hosiptal = 4;
		private final static int shopping = 5;
		
		@Override
		public void onClick(View v) {
			if(v.getId() != R.id.tab_back){
				RadioButton rb = (RadioButton) v;
				// 清空之前的覆盖图标
				overlays.clear();
				searchButtonProcess(rb.getText().toString());
				// 修改覆盖图标
				int tag = Integer.parseInt((String) v.getTag());
				switch (tag) {
				case bus:
					mType = Type.BUS;
					break;
				case subway:
					mType = Type.SUBWAY;
					break;
				case bank:
					mType = Type.BANK;
					break;
				case school:
					mType = Type.SCHOOL;
					break;
				case hosiptal:
					mType = Type.HOSIPITAL;
					break;
				case shopping:
					mType = Type.SHOPPING;
					break;
				default:
					break;
				}
			}else{
				finish();
			}
		}
	}
	public enum Type{
		DEFALUT,BANK,SCHOOL,SHOPPING,BUS,HOSIPITAL,SUBWAY
	}
	
	/**
	 * 定位监听
	 */
	class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix overwrites the previous one; only the latest is kept.
			currentLatitude = location.getLatitude();
			currentLongitude = location.getLongitude();
		}
		
	}
	
	/**
	 * 点击气泡出导航
	 */
	class DoNaviClickListener implements OnClickListener{
		private PoiDetailResult result;

		public DoNaviClickListener(PoiDetailResult result) {
			this.result = result;
		}

		@Override
		public void onClick(View v) {
			try {
				new ActionSheetDialog(mContext)
				.builder()
				.addSheetItem("使用高德地图进行导航", SheetItemColor.Blue,new ItemClickListener(result))
				.addSheetItem("使用百度地图进行导航", SheetItemColor.Blue, new ItemClickListener(result)).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	class ItemClickListener implements ActionSheetDialog.OnSheetItemClickListener{

		private PoiDetailResult result;

		public ItemClickListener(PoiDetailResult result) {
			this.result = result;
		}

		@Override
		public void onClick(int which) {
			// The switch treats 1 as the first sheet entry, the other map app, and 2 as the
			// second, the Baidu app.
			switch (which) {
			case 1:
				//打开高德地图
				try {
					openGaoDeMap(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				//打开百度地图
				try {
					doNavi(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * 自定义对话框点击事件
	 */
	class DialogOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Button button = (Button) v;
			// The tag selects the action and the button text selects the app: "确认" comes from
			// showDialog, "安装" from the openGaoDeMap dialogs, and any other text leaves isBaidu
			// false.
			int which = Integer.parseInt((String) v.getTag());
			boolean isBaidu = false;
			String judge = button.getText().toString();
			if("确认".equals(judge)){
				isBaidu = true;
			}else if("安装".equals(judge)){
				isBaidu = false;
			}
			switch (which) {
			case 0:
				if(isBaidu){
					// For the Baidu dialog, the SDK helper is asked to get the latest Baidu map
					// app; otherwise a browser chooser opens a web page.
					OpenClientUtil.getLatestBaiduMapApp(mContext);
				}else{//打开高德地图官网
					try{ 
						Intent intent = new Intent(Intent.ACTION_VIEW);  
						intent.setData(Uri.parse("http://www.autonavi.com/")); 
						intent = Intent.createChooser(intent, null);
						startActivity(intent);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * 自定义图钉点击事件
	 */
	class MyOnMarkerClickListener implements OnMarkerClickListener{

		@Override
		public boolean onMarkerClick(final Marker m) {
			// Result markers carry their position in the last result list under "index"; the
			// location marker carries -1.
			int index = m.getExtraInfo().getInt("index");
			boolean judge = true;
			InfoWindow infoWindow = null;
			if(index == -1){
				judge = false;
				View view = null;
				// Without a title the bubble only says "我的位置"; with a title it shows the title and
				// a button that offers navigation to the intent coordinate.
				if (TextUtils.isEmpty(titleName)) {
					view = View.inflate(mContext, R.layout.bubbletitle, null);
					// 设置监听
					infoWindow = new InfoWindow(view, new LatLng(mLatitude, mLongtitude), bubbleOffset);
					TextView textView = (TextView) view.findViewById(R.id.txt_title);
					textView.setText("我的位置");
				} else {
					view = View.inflate(mContext, R.layout.bubblewindow_esatate,null);
					// 设置监听
					infoWindow = new InfoWindow(view, new LatLng(mLatitude,mLongtitude), bubbleOffset);
					TextView textView = (TextView) view.findViewById(R.id.txt_title);
					Button btn = (Button) view.findViewById(R.id.btn_pos);
					btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								new ActionSheetDialog(mContext)
										.builder()
										.addSheetItem("使用高德地图进行导航",SheetItemColor.Blue, new OnSheetItemClickListener() {
													
													@Override
													public void onClick(int which) {
														openGaoDeMap(new LatLng(mLatitude,mLongtitude));
													}
												}).addSheetItem("使用百度地图进行导航", SheetItemColor.Blue, new OnSheetItemClickListener() {
													@Override
													public void onClick(int which) {
														doNavi(new LatLng(mLatitude,mLongtitude));
													}
												}).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					textView.setText(titleName);
				}
				// 204 out of 255 makes the bubble background about 80 percent opaque.
				view.getBackground().setAlpha(alpha);
				mBaiduMap.showInfoWindow(infoWindow);
			}
			// The location marker returns false, while result markers are highlighted, looked up
			// and zoomed to, and return true.
			if(judge){
				if (marker != null) {
					// The previous marker gets its normal icon back before the new one is
					// highlighted.
					pictureUtil.setIcon(mType, m, false, marker);// 取消上一次点的图标
				}
				// 设置上一次点击
				marker = m;
				pictureUtil.setIcon(mType, m, true, marker);
				// The index is checked against the size of the stored result before the POI's uid
				// is used for a detail search.
				if (index < mPoiResult.getAllPoi().size()) {
					PoiInfo poiInfo = mPoiResult.getAllPoi().get(index);
					mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
							.poiUid(poiInfo.uid));
				}
				// 进行放大
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLngZoom(m.getPosition(), 17.0f);
				// Zooms to level 17 on the tapped marker, closer than the 15 used for the initial
				// view.
				mBaiduMap.animateMapStatus(mapStatusUpdate);
				return true;
			}else{
				return false;
			}
		}

	}
	
	/**
	 * 自定义覆盖图
	 * 
	 */
	class MyPoiOverlay extends PoiOverlay{

		/**
		 * Adds nothing to PoiOverlay; onGetPoiResult uses it only to build marker options and move
		 * the camera.
		 */
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		
	}
	
	/**
	 * 点击监听
	 * 
	 */
	class MyOnMapClickListener implements OnMapClickListener{
		@Override
		public void onMapClick(LatLng latLng) {
			// A tap on empty map closes the bubble and redraws every result marker with its
			// default icon.
			dismissInfo();
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			// Taps on the base map's own POIs are answered with true and nothing else happens.
			return true;
		}
	}

	/**
	 * 触摸监听
	 * 
	 */
	class MyOnMapTouchListener implements OnMapTouchListener{

		@Override
		public void onTouch(MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				break;
			}
		}
	}

	/**
	 * 状态改变监听
	 * 
	 */
	class MyOnMapStatusListener implements OnMapStatusChangeListener{
		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
		}
		
	}
}
