/*
 * Runs the app's main tabbed screen, with four bottom buttons that switch between four fragments
 * by showing one and hiding the rest. On creation it starts the Baidu location client, whose
 * listener stores latitude and longitude in MyApplication static fields, and it sets up the shared
 * Universal Image Loader used by the static getBitmap. setDate requests district data and, when
 * stored credentials exist, a login; handleMsg receives both responses by tag. parseJson turns the
 * district data into MyApplication's static lists, and onDestroy clears them. When offline, the
 * last cached response is parsed instead of a fresh one.
 */
package com.dradarix.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.base.BaseFragment;
import com.dradarix.entity.Area;
import com.dradarix.entity.BizCircle;
import com.dradarix.entity.District;
import com.dradarix.fragment.FindRoomFragment;
import com.dradarix.fragment.HomeFragment;
import com.dradarix.fragment.MoreFragment;
import com.dradarix.fragment.MySelfFragment;
import com.dradarix.network.NetworkUtil;
import com.dradarix.network.Parameters;
import com.dradarix.network.img.ImageLoader_touxiang_big;
import com.dradarix.network.img.ImageLoader_touxiang_small;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles all four tab buttons because the activity registers itself as their
 * listener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private Button mHomeButton;

	private Button mFindRoomButton;

	private Button mMySelfButton;

	private Button mMoreButton;

	private HomeFragment mHomeFragment;

	private FindRoomFragment mFindRoomFragment;

	private MySelfFragment mMySelfFragment;

	private MoreFragment mMoreFragment;


	/**
	 * Index i here must match index i in mButtonList and the TAB_ constants, because changeTabRes
	 * and changeTabFragment walk both lists with the same counter.
	 */
	private ArrayList<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

	private ArrayList<Button> mButtonList = new ArrayList<Button>();

	/**
	 * These loaders are static so other screens can reach them through the class, and onCreate
	 * replaces them each time it runs.
	 */
	public static ImageLoader_touxiang_big imageLoader_touxiang_big;

	public static ImageLoader_touxiang_small imageLoader_touxiang_small;

	private static ImageLoaderConfiguration configuration;

	/**
	 * Used by getBitmap and stays null until onCreate builds it.
	 */
	private static DisplayImageOptions options;

	// First four entries: unselected tab icons; last four: selected tab icons
	private int[] mTabsImage = { R.drawable.home_no_select, R.drawable.findroom_no_select,
			R.drawable.myself_no_select, R.drawable.more_no_select, R.drawable.home_select, R.drawable.findroom_select,
			R.drawable.myself_select, R.drawable.more_select };

	/**
	 * Tab indices run from 0 to 3. changeTabRes uses mTabsImage[i] for an unselected tab and
	 * mTabsImage[i + 4] for the selected one, so TAB_MORE (3) picks more_select at index 7.
	 */
	public static final int TAB_HOME = 0;

	public static final int TAB_FIND_ROOM = 1;

	public static final int TAB_MY_SELF = 2;

	public static final int TAB_MORE = 3;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// This must follow setContentView because initTabs looks up the buttons by id.
		initTabs();
		// Any exception during location setup is swallowed, so image loader setup and the screen
		// metrics below still run and the coordinates simply stay unset.
		try
		{
			openGPSSettings();
			MyApplication myApplication = (MyApplication) getApplication();
			locationClient = myApplication.locationClient;
			// The listener is registered before start() so the first fix reaches it.
			locationClient.registerLocationListener(locListener);

			initLocationOption();
			locationClient.start();
		}
		catch (Exception e)
		{
		}

		imageLoader_touxiang_small = new ImageLoader_touxiang_small(this);
		imageLoader_touxiang_big = new ImageLoader_touxiang_big(this);

		// The singleton ImageLoader gets the default configuration here, while the options built
		// next are passed on each getBitmap call.
		configuration = ImageLoaderConfiguration.createDefault(mContext);
		// The loading, empty-URI and failure states all show the same placeholder. RGB_565 stores
		// 2 bytes per pixel instead of 4, and images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_img_mid)
				.showImageForEmptyUri(R.drawable.no_img_mid)
				.showImageOnFail(R.drawable.no_img_mid)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
		ImageLoader.getInstance().init(configuration);
		
		
		WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		// Integer division runs first, so width 1080 gives 270 * 3 = 810, and width 1082 also
		// gives 810 because 1082 / 4 truncates to 270.
		height = width/4*3;
	}
	
	/**
	 * Screen width in pixels and a 4:3 height derived from it; both stay 0 until onCreate runs.
	 */
	public static int 
	width = 0, height = 0;
	/**
	 * Loads the URL into the view asynchronously with the shared options, so onCreate must have
	 * initialised the loader and options first.
	 */
	public static void getBitmap(String url1,ImageView imageView) 
	{
		ImageLoader.getInstance().displayImage(url1, imageView,options);

	}
	/**
	 * Empties both caches of the shared loader, so later getBitmap calls fetch images again.
	 */
	public static void removeBitmap() 
	{
		ImageLoader.getInstance().clearDiskCache();   
		ImageLoader.getInstance().clearMemoryCache();   
	}

	private LocationClient locationClient;
	/**
	 * Each fix overwrites the global coordinates as strings; nothing here stops the client after a
	 * fix.
	 */
	private BDLocationListener locListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			String latitude = String.valueOf(location.getLatitude());
			String longitude = String.valueOf(location.getLongitude());
			MyApplication.latitude = latitude;
			MyApplication.longitude = longitude;

			LogString.Log("location=", latitude + " : " + longitude);
		}

	};

	private void initLocationOption() {
		LocationClientOption locationOption
		= new LocationClientOption();
		locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// Coordinates are reported in the GCJ-02 system rather than raw WGS-84.
		locationOption.setCoorType("gcj02");
		// A scan span of 0 asks the client for a single location instead of periodic updates.
		locationOption.setScanSpan(0);
		locationOption.setIsNeedAddress(true);
		locationOption.setIsNeedLocationDescribe(true);
		locationOption.setIsNeedLocationPoiList(true);
		locationOption.setIgnoreKillProcess(true);
		locationClient.setLocOption(locationOption);
	}

	/**
	 * Only checks whether the GPS provider is enabled and shows a long toast if it is not; no
	 * settings screen is opened.
	 */
	private void openGPSSettings() {
		LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled("gps")) {
			return;
		}

		Toast.makeText(this, "请开启GPS！", Toast.LENGTH_LONG).show();
	}

	/**
	 * Creates the fragments and buttons in the same order so that list indices line up, then
	 * selects the home tab.
	 */
	private void initTabs()
	{
		mHomeFragment = new HomeFragment();
		mFindRoomFragment = new FindRoomFragment();
		mMySelfFragment = new MySelfFragment();
		mMoreFragment = new MoreFragment();

		mFragmentList.add(mHomeFragment);
		mFragmentList.add(mFindRoomFragment);
		mFragmentList.add(mMySelfFragment);
		mFragmentList.add(mMoreFragment);

		mHomeButton = (Button) findViewById(R.id.activity_main_tab_home);
		mHomeButton.setOnClickListener(this);

		mFindRoomButton = (Button) findViewById(R.id.activity_main_tab_find_room);
		mFindRoomButton.setOnClickListener(this);

		mMySelfButton = (Button) findViewById(R.id.activity_main_tab_my_self);
		mMySelfButton.setOnClickListener(this);

		mMoreButton = (Button) findViewById(R.id.activity_main_tab_more);
		mMoreButton.setOnClickListener(this);

		mButtonList.add(mHomeButton);
		mButtonList.add(mFindRoomButton);
		mButtonList.add(mMySelfButton);
		mButtonList.add(mMoreButton);

		// Selecting home here both styles the buttons and adds the home fragment for the first
		// time.
		changeTabRes(TAB_HOME);
	}

	@Override
	public void onClick(View v)
	{
		// Ids other than the four tab buttons fall through to default and change nothing.
		switch (v.getId())
		{
		case R.id.activity_main_tab_home:
			changeTabRes(TAB_HOME);
			break;
		case R.id.activity_main_tab_find_room:
			changeTabRes(TAB_FIND_ROOM);
			break;
		case R.id.activity_main_tab_my_self:
			changeTabRes(TAB_MY_SELF);
			break;
		case R.id.activity_main_tab_more:
			changeTabRes(TAB_MORE);
			break;
		default:
			break;
		}
	}

	/**
	 * Restyles all four buttons on each call. setBounds is needed because setCompoundDrawables
	 * draws with the drawable's current bounds. For example, tag 2 gives button 2 mTabsImage[6]
	 * and the selected colour, while buttons 0, 1 and 3 get images 0, 1 and 3.
	 */
	private void changeTabRes(int tag)
	{
		for (int i = 0; i < 4; i++)
		{
			if (tag == i)
			{
				Drawable drawable = getResources().getDrawable(mTabsImage[i + 4]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mButtonList.get(i).setCompoundDrawables(null, drawable, null, null);
				mButtonList.get(i).setTextColor(getResources().getColor(R.color.main_tab_text_color_select));
				// The fragment switch happens only for the matching index, so a tag outside 0..3
				// marks every button unselected and changes no fragment.
				changeTabFragment(tag);
			}
			else
			{
				Drawable drawable = getResources().getDrawable(mTabsImage[i]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mButtonList.get(i).setCompoundDrawables(null, drawable, null, null);
				mButtonList.get(i).setTextColor(getResources().getColor(R.color.main_tab_text_color_no_select));
			}
		}
	}

	/**
	 * A tab's fragment is added to the frame layout on first use and shown on later uses, while
	 * every other added fragment is hidden, so fragments keep their state instead of being
	 * rebuilt. Each add, show or hide is committed in its own transaction.
	 */
	private void changeTabFragment(int tag)
	{
		for (int i = 0; i < 4; i++)
		{
			if (tag == i)
			{
				if (mFragmentList.get(i).isAdded())
				{
					getFragmentManager().beginTransaction().show(mFragmentList.get(i)).commit();
				}
				else
				{
					getFragmentManager().beginTransaction().add(R.id.activity_main_framelayout, mFragmentList.get(i))
							.commit();
				}
			}
			else
			{
				if (mFragmentList.get(i).isAdded())
				{
					getFragmentManager().beginTransaction().hide(mFragmentList.get(i)).commit();
				}
			}
		}
	}

	@Override
	protected void setView()
	{

	}

	@Override
	protected void setDate()
	{
		// The two requests are independent, and their responses reach handleMsg under different
		// tags.
		if (NetworkUtil.isNetwork(this))
		{
			Parameters params = new Parameters();
			getData(TagConstant.TAG_SHOUYE, "http://api.example:8015/PROPERTY/GetDistrictAndBizCircle.ashx", params, "GET");

			Parameters params1 = new Parameters();

			// Login is tried only when both stored values are non-empty. They are kept in fields
			// so handleMsg can copy them into MyApplication when login succeeds.
			phone = MyApplication.preferences.getString("PHONE", "");
			password = MyApplication.preferences.getString("PASSWORD", "");
			if (!phone.equals("") && !password.equals(""))
			{
				params1.add("mobile", phone);
				params1.add("password", password);
				getData(TagConstant.TAG_USERLOGIN, "http://api.example:8015/LOGIN/Login.ashx", params1, "POST");
			}

		}
		else
		{
			NetworkUtil.whetherOpenNet(this);

			// Offline: fall back to the last cached responses
			String json = MyApplication.networkPreferences.getString("network", "");

			JSONObject jb;

			// An empty or malformed cached string throws JSONException, which is caught here.
			// Because parseJson runs first, a failure while reading "netinit" leaves the district
			// lists filled but the initial coordinates unchanged.
			try
			{
				jb = new JSONObject(json);
				parseJson(jb);

				String jsonstring = MyApplication.networkPreferences.getString("netinit", "");
				JSONArray ja = new JSONArray(jsonstring);
				JSONObject obj = ja.getJSONObject(0);
				String InitXbaidu = obj.getString("InitXbaidu");
				String InitYbaidu = obj.getString("InitYbaidu");
				MyApplication.InitXbaidu = InitXbaidu;
				MyApplication.InitYbaidu = InitYbaidu;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void init()
	{

	}

	@Override
	protected void setOperation()
	{

	}

	@Override
	protected void handleMsg(Message msg)
	{

		// Each response arrives as the raw body under the "json" key, and msg.what selects which
		// request it answers.
		switch (msg.what)
		{
		case TagConstant.TAG_SHOUYE:
			String json = msg.getData().getString("json");
			JSONObject jb1;
			try
			{
				jb1 = new JSONObject(json);
				String retCd = jb1.getString("retCd");
				// Only an OK response is parsed and cached. A retCd of "exception" shows a toast,
				// and any other value is ignored.
				if ("OK".equals(retCd))
				{
					parseJson(jb1);
					// The response is cached only after parseJson returns, so the offline cache
					// never holds a response that failed to parse.
					MyApplication.networkPreferences.edit().putString("network", json).commit();
				}
				if ("exception".equals(retCd))
				{
					ToastTool.showToast(this, "服务器数据异常");
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			break;

		// This case reuses the json variable declared in the case above, since a switch shares one
		// scope. On OK the credentials that were sent become the app-wide ones and the remember
		// flag is set; any other retCd shows a failure toast.
		case TagConstant.TAG_USERLOGIN:
			json = msg.getData().getString("json");
			JSONObject jb;
			try
			{
				jb = new JSONObject(json);
				String retCd = jb.getString("retCd");
				if ("OK".equals(retCd))
				{
					MyApplication.MyPhone = phone;
					MyApplication.Mypaw = password;
					MyApplication.remember = true;
				}
				else
				{
					ToastTool.showToast(this, "登录失败");
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;

		}

	}

	private String phone = "";

	private String password = "";

	/**
	 * Appends to MyApplication's static lists and never clears them. Besides the flat District,
	 * BizCircle and Area lists, it builds parallel pairs matched by index: list_District1 with
	 * list_BizCircle1, list_District2 with list_Area1, list_RouteName with list_StationName, and
	 * list_District2 with list_school. A missing key throws JSONException and stops midway.
	 */
	private void parseJson(JSONObject jb1) throws JSONException
	{
		JSONArray ja1 = jb1.getJSONArray("District");
		for (int i = 0; i < ja1.length(); i++)
		{
			District d = new District();
			JSONObject jb2 = (JSONObject) ja1.get(i);
			String DistrictID = jb2.getString("DistrictID");
			String DistrictName = jb2.getString("DistrictName");
			String Xbaidu = jb2.getString("Xbaidu");
			String Ybaidu = jb2.getString("Ybaidu");
			String ProCount = jb2.getString("ProCount");
			String Zoom = jb2.getString("Zoom");

			d.setDistrictID(DistrictID);
			d.setDistrictName(DistrictName);
			d.setXbaidu(Xbaidu);
			d.setYbaidu(Ybaidu);
			d.setProCount(ProCount);
			d.setZoom(Zoom);
			MyApplication.list_District.add(d);
		}

		JSONArray ja2 = jb1.getJSONArray("BizCircle");
		ArrayList<String> list = null;
		// Grouping assumes entries of one district come together, because a name is appended to
		// the most recently created group. For example, (A,x),(A,y),(B,z) gives list_District1
		// [A,B] and list_BizCircle1 [[fixed,x,y],[fixed,z]].
		for (int i = 0; i < ja2.length(); i++)
		{
			BizCircle b = new BizCircle();
			JSONObject jb = (JSONObject) ja2.get(i);
			String BizCircleId = jb.getString("BizCircleId");
			String BizCircleName = jb.getString("BizCircleName");
			String DistrictID = jb.getString("DistrictId");
			String DistrictName = jb.getString("DistrictName");
			String Xbaidu = jb.getString("Xbaidu");
			String Ybaidu = jb.getString("Ybaidu");
			String ProCount = jb.getString("ProCount");
			String Zoom = jb.getString("Zoom");

			b.setBizCircleId(BizCircleId);
			b.setBizCircleName(BizCircleName);
			b.setDistrictID(DistrictID);
			b.setDistrictName(DistrictName);
			b.setProCount(ProCount);
			b.setXbaidu(Xbaidu);
			b.setYbaidu(Ybaidu);
			b.setZoom(Zoom);
			MyApplication.list_BizCircle.add(b);

			if (MyApplication.list_District1.contains(DistrictName))
			{
				// This null filter applies only when appending to an existing group; the first
				// name of each new group is added unchecked.
				if (BizCircleName != null && !"null".equals(BizCircleName))
				{
					list.add(BizCircleName);
				}
			}
			else
			{

				MyApplication.list_District1.add(DistrictName);
				list = new ArrayList<String>();
				// The fixed entry is added before any name, so element 0 of every group is always
				// that entry.
				list.add("不限");
				MyApplication.list_BizCircle1.add(list);
				list.add(BizCircleName);

			}
		}
		JSONArray ja3 = jb1.getJSONArray("Area");
		ArrayList<String> list1 = null;
		for (int i = 0; i < ja3.length(); i++)
		{
			Area a = new Area();
			JSONObject jb = (JSONObject) ja3.get(i);
			String AreaID = jb.getString("AreaID");
			String AreaName = jb.getString("AreaName");
			String DistrictID = jb.getString("DistrictId");
			String DistrictName = jb.getString("DistrictName");
			String Xbaidu = jb.getString("Xbaidu");
			String Ybaidu = jb.getString("Ybaidu");
			String ProCount = jb.getString("ProCount");
			String Zoom = jb.getString("Zoom");

			a.setAreaID(AreaID);
			a.setAreaName(AreaName);
			a.setDistrictID(DistrictID);
			a.setDistrictName(DistrictName);
			a.setProCount(ProCount);
			a.setXbaidu(Xbaidu);
			a.setYbaidu(Ybaidu);
			a.setZoom(Zoom);

			MyApplication.list_Area.add(a);
			// Areas are grouped the same way by district but without the null filter.
			if (MyApplication.list_District2.contains(DistrictName))
			{
				list1.add(AreaName);
			}
			else
			{
				MyApplication.list_District2.add(DistrictName);
				list1 = new ArrayList<String>();
				list1.add("不限");
				MyApplication.list_Area1.add(list1);
				list1.add(AreaName);
			}
		}

		JSONArray ja4 = jb1.getJSONArray("StationList");
		ArrayList<String> list2 = null;
		for (int i = 0; i < ja4.length(); i++)
		{
			JSONObject jb = (JSONObject) ja4.get(i);
			String RouteName = jb.getString("RouteName");
			String StationName = jb.getString("StationName");

			// Stations are grouped by route, and again consecutive entries of one route share a
			// group.
			if (MyApplication.list_RouteName.contains(RouteName))
			{
				list2.add(StationName);
			}
			else
			{
				MyApplication.list_RouteName.add(RouteName);
				list2 = new ArrayList<String>();
				list2.add("不限");
				list2.add(StationName);
				MyApplication.list_StationName.add(list2);
			}
		}
		LogString.Log("首页 商圈的行政区 ", MyApplication.list_District1.toString());
		LogString.Log("首页 商圈的详细 ", MyApplication.list_BizCircle1.toString());
		LogString.Log("首页 街道的行政区", MyApplication.list_District2.toString());
		LogString.Log("首页 街道的详细", MyApplication.list_Area1.toString());
		LogString.Log("首页 地铁线路", MyApplication.list_RouteName.toString());
		LogString.Log("首页 地铁线路的详细", MyApplication.list_StationName.toString());

		// Each key of the "School" object is a district name, collected into list_District3.
		JSONObject jb01 = jb1.getJSONObject("School");
		Iterator it = jb01.keys();

		while (it.hasNext())
		{
			String key = String.valueOf(it.next());
			MyApplication.list_District3.add(key);
		}

		// Builds list_school in parallel with list_District2, one entry per district, each holding
		// exactly three name lists for the three fixed category keys in order. Districts without
		// school data get three empty lists so the indices stay aligned.
		for (int i = 0; i < MyApplication.list_District2.size(); i++)
		{

			ArrayList<ArrayList<String>> list01 = new ArrayList<ArrayList<String>>();

			String str2 = MyApplication.list_District2.get(i);
			if (MyApplication.list_District3.contains(str2))
			{

				JSONObject jb02 = jb01.getJSONObject(str2);

				JSONArray ja02 = jb02.getJSONArray("幼儿园");
				ArrayList<String> list02 = new ArrayList<String>();
				if (ja02.length() != 0)
				{
					for (int y = 0; y < ja02.length(); y++)
					{
						JSONObject jb = ja02.getJSONObject(y);
						String SchoolName = jb.getString("SchoolName");
						list02.add(SchoolName);
					}
				}

				list01.add(list02);

				JSONArray ja03 = jb02.getJSONArray("小学");
				ArrayList<String> list03 = new ArrayList<String>();
				if (ja03.length() != 0)
				{
					for (int y = 0; y < ja03.length(); y++)
					{
						JSONObject jb = ja03.getJSONObject(y);
						String SchoolName = jb.getString("SchoolName");
						list03.add(SchoolName);
					}

				}
				list01.add(list03);

				JSONArray ja04 = jb02.getJSONArray("初中");
				ArrayList<String> list04 = new ArrayList<String>();
				if (ja04.length() != 0)
				{
					for (int y = 0; y < ja04.length(); y++)
					{
						JSONObject jb = ja04.getJSONObject(y);
						String SchoolName = jb.getString("SchoolName");
						list04.add(SchoolName);
					}

				}
				list01.add(list04);
				MyApplication.list_school.add(list01);
			}
			else
			{
				ArrayList<String> list02 = new ArrayList<String>();
				ArrayList<String> list03 = new ArrayList<String>();
				ArrayList<String> list04 = new ArrayList<String>();
				list01.add(list02);
				list01.add(list03);
				list01.add(list04);
				MyApplication.list_school.add(list01);
			}

		}
		LogString.Log("首页学区详细", MyApplication.list_school.toString());

	}

	/**
	 * Time of the last back press. It starts at 0, so the first press always shows the toast.
	 */
	private long time;

	/**
	 * Back is always consumed. For a press at time t, a second press at t+1500 finishes the
	 * activity, while one at t+2500 shows the toast again and resets the timer.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Exit only on a second back press within two seconds
			if ((System.currentTimeMillis() - time) > 2000)
			{
				ToastTool.showExitToast(mContext);
				time = System.currentTimeMillis();
			}
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears every static list that parseJson fills, plus addimage, so a new MainActivity starts
	 * from empty lists instead of appending duplicates.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		MyApplication.addimage.clear();

		MyApplication.list_District.clear();
		MyApplication.list_District1.clear();
		MyApplication.list_District2.clear();
		MyApplication.list_District3.clear();
		MyApplication.list_BizCircle.clear();
		MyApplication.list_BizCircle1.clear();
		MyApplication.list_Area.clear();
		MyApplication.list_Area1.clear();

		MyApplication.list_school.clear();

		MyApplication.list_RouteName.clear();
		MyApplication.list_StationName.clear();

	}

}
