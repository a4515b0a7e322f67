/*
 * Builds the home screen: a header with search and location, shortcut images that open listing
 * screens, a two-page category pager, a browse-history pager, an image carousel and two house
 * lists. setOperation sends one GET request tagged TagConstant.TAG_INDEX. handleMsg routes the
 * reply to parser, which fills listPic, listHot and listGuess, starts the carousel and notifies
 * both list adapters. Pull-to-refresh empties those three lists and sends the request again. Each
 * pager's page dots are ImageViews built at runtime and switched between round_focus and
 * round_no_focus, and every pager writes its selected page into the shared counter what.
 */
package com.dradarix.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.BrokerActivity;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.SearchActivity;
import com.dradarix.activity.StoreActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.activity.pick.RoomListPickerPhoto;
import com.dradarix.activity.room.MapXianLuAcitivity;
import com.dradarix.activity.room.RoomListCaini;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListXueQu;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.activity.trust.RoomTrust;
import com.dradarix.adapter.AdvAdapter;
import com.dradarix.adapter.HomeHouseListAdapter;
import com.dradarix.adapter.home_viewPager.NewBrowseHistoryAdapter;
import com.dradarix.base.BaseFragment;
import com.dradarix.constant.TagConstant;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.listeners.AdvPageChangeListener;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jorge.circlelibrary.ImageCycleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：首页
 * */
public class HomeFragment extends BaseFragment {

	/**
	 * Adapter of the ad pager; setImages and setAdvPager rebuild it over advPics.
	 */
	private AdvAdapter adapter;
	/**
	 * Shortcut images from the second category page, plus the store image from the first; all of
	 * them dispatch through homeClick by view id.
	 */
	private ImageView mBaoyuanStores, mCheckingTeam, mLookMarket,
			mTakingPicturesFindHouse, mSchoolHouse;
	/**
	 * Carousel that initCarouselView sizes, fills with URLs and starts cycling.
	 */
	private ImageCycleView cycleView;
	/**
	 * Carousel container whose background parser sets to white when pictures arrive, or to the
	 * bypro_index drawable when "pic" is empty.
	 */
	private LinearLayout home_fragment_viewpager_rl;
	/**
	 * Pull-to-refresh wrapper; its refresh gesture restarts the home request, and handleMsg or
	 * parser end the refresh state.
	 */
	private PullToRefreshScrollView scrollView;
	private ImageView mSecondary; // 二手房
	private ImageView mTrustHouse; // 信托房
	private ImageView mRentalHouse; // 租房
	private ImageView mMapFindHouse; // 地图找房
	private ImageView bypro_index;
	/**
	 * Found in init and not written anywhere in this class.
	 */
	private TextView mPositionText; // 地理位置

	private RelativeLayout mSearch; // 搜索框

	/**
	 * mAdGroup holds the ad pager's dots and mCategoryGroup holds the category pager's dots.
	 */
	private ViewGroup mAdGroup, mCategoryGroup;
	/**
	 * Static, like mBrowseLayout and mBrowseViewPager, so the static setBrowseShow can reach it;
	 * each holds the view found by the most recent init call.
	 */
	private static ViewGroup mBrowseGroup;
	/**
	 * Dot views of the ad pager; whatOption reads their count, so this array must be built before
	 * the auto-scroll loop calls it.
	 */
	private ImageView[] mAdImageViews = null;
	/**
	 * Scratch reference to the dot being built in setAdvPager's loop.
	 */
	private ImageView mAdImageView = null;

	/**
	 * mAdViewPager drives the ad dots, and mCategoryViewPager shows the two category pages.
	 */
	private ViewPager mAdViewPager, mCategoryViewPager;

	// 进行this标记，便于whatOption()控制
	private AtomicInteger what = new AtomicInteger(0);
	// 判断标记
	private boolean isContinue = true;

	// 1 2 页面轮播上圆点
	private ImageView[] mCategoryImageViews = null;
	/**
	 * Scratch reference to the category dot being built in setCategoryPager.
	 */
	private ImageView mCategoryImageView = null;

	// 浏览记录页面
	private ImageView[] mBrowseImageViews = null;
	/**
	 * Scratch reference to the browse dot being built in setBrowsePager.
	 */
	private ImageView mBrowseImageView = null;
	/**
	 * Whole browse section; setBrowseShow hides or shows it according to the size of
	 * MyApplication.list.
	 */
	public static ViewGroup mBrowseLayout;

	// 1 2 热门房源list
	private ListView mHotHouseListView;

	// 1 2 热门房源ListView尾布局
	private View mHotHouseListViewFooter;

	// 2 猜你喜欢房源list
	private ListView mGuessLikeHouseListView;

	// 猜你喜欢房源ListView尾布局
	private View mGuessLikeHouseListViewFooter;

	// 获取得到的图片list
	private ArrayList<String> listPic = new ArrayList<String>();
	// 获取得到的热门房源list
	private ArrayList<ReMenEntity> listHot = new ArrayList<ReMenEntity>();
	// 获取得到的猜你喜欢房源list
	private ArrayList<ReMenEntity> listGuess = new ArrayList<ReMenEntity>();

	/**
	 * Holds the URL of the last picture that setAdvPager loaded.
	 */
	private String pic1;
	private String pic2;
	private String pic3;
	/**
	 * ImageViews that setAdvPager appends, one per picture URL; the ad pager's adapter is built
	 * over this list.
	 */
	private List<View> advPics = new ArrayList<View>();
	/**
	 * One-shot flag: setAdvPager wires the ad pager, its listeners and its thread only while this
	 * is true, then sets it to false.
	 */
	private boolean ms = true;

	/**
	 * Bound to listHot in setHouseList; parser and the refresh listener notify it after changing
	 * that list.
	 */
	private HomeHouseListAdapter hotListAdapter;
	/**
	 * Bound to listGuess in setHouseList and notified together with hotListAdapter.
	 */
	private HomeHouseListAdapter guessListAdapter;

	// 浏览记录 viewpager
	public static NewBrowseHistoryAdapter browseHistoryAdapter;
	/**
	 * Pager over the browse history; setBrowsePager gives it a new adapter on each onResume.
	 */
	private static ViewPager mBrowseViewPager;

	// 一屏显示的热销页面
	private View mCategoryViewpager1;
	// 两屏的热销页面
	private View mCategoryViewpager2;

	/**
	 * Subway and hot images live on the first category page; mBrokers sits on that page under the
	 * id home_category_1_taking.
	 */
	private ImageView mSubwayHouse;
	private ImageView mHotHouse;
	private ImageView mBrokers;

	/**
	 * Left empty; data loading starts in setOperation instead.
	 */
	@Override
	protected void setDate() {

	}

	/**
	 * setImage only issues the request, and parser later notifies the adapters that setHouseList
	 * creates here, so the reply needs setHouseList to have run.
	 */
	@Override
	protected void setOperation() {
		setImage(); // 首页轮播图和热门房源
		setCategoryPager(); // 热销页面轮播设置
		setHouseList(); // 两个房源列表
	}

	/**
	 * Inflates fragment_home without attaching it to container, because the returned view is
	 * attached by the fragment framework.
	 */
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		// On SDK levels above 9, installs a thread policy built with permitAll, so StrictMode
		// stops flagging disk or network calls made on this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		return rootView;
	}

	/**
	 * Wires the ad pager over advPics with a dot-updating page listener, a touch listener that
	 * pauses auto-advance, and a background thread that keeps stepping the page.
	 */
	private void setImages() {

		adapter = new AdvAdapter(advPics);

		// 设置轮播页面
		mAdViewPager.setAdapter(adapter);
		// 轮播切换监听
		mAdViewPager
				.setOnPageChangeListener(new AdvPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						super.onPageSelected(arg0);
						// Stores the selected page in the shared counter, so the auto-scroll loop
						// continues from the page the user swiped to.
						what.getAndSet(arg0);

						// 对小点进行遍历即选择处理,使得一个高亮显示，其余的继续保持非高亮
						for (int i = 0; i < mAdImageViews.length; i++) {
							// On every pass the selected dot is marked focused and each other dot
							// unfocused; with 3 dots and arg0 = 1, dot 1 ends focused and dots 0
							// and 2 unfocused.
							mAdImageViews[arg0]
									.setImageResource(R.drawable.round_focus);
							if (arg0 != i) {
								mAdImageViews[i]
										.setImageResource(R.drawable.round_no_focus);
							}
						}
					}

				});

		// 触摸事件处理
		mAdViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and move clear isContinue so the loop stops posting while a finger is on
				// the pager; up and any other action set it again.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				// Returning false leaves the event unconsumed, so the pager still performs the
				// swipe.
				return false;
			}
		});

		// Endless worker: while isContinue is true, it posts the current index to viewHandler,
		// which moves the pager on the handler's thread, then whatOption advances the index and
		// sleeps two seconds.
		new Thread(new Runnable() {

			@Override
			public void run() {

				while (true) {
					// 当线程为true时继续循环(对线程的循环进行控制)
					if (isContinue) {
						// 发送消息给View,执行Handler方法中的handleMessage方法,从而对View
						// UI视图的update
						viewHandler.sendEmptyMessage(what.get());

						Log.d("what===", "" + what.get());

						whatOption();
					}
				}

			}

		}).start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment; each
	 * message's what field is taken as the page index.
	 */
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// setCurrentItem runs here rather than in the worker thread because views may be
			// touched only on the thread that owns them.
			mAdViewPager.setCurrentItem(msg.what);

			super.handleMessage(msg);
		}

	};

	/**
	 * Runs on each return to the fragment, so entries added to MyApplication.list while it was
	 * paused show up in the browse section.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setBrowseShow();
		setBrowsePager();
	}

	// 根据浏览记录是否为空控制浏览区域的显示
	public static void setBrowseShow() {
		// Hides the browse section when the shared history is empty; mBrowseLayout must already be
		// set by init, or this call has no view to act on.
		if (MyApplication.list.size() == 0) {
			mBrowseLayout.setVisibility(View.GONE);
		} else {
			mBrowseLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up views and attaches homeClick to every shortcut image. It inflates both category
	 * pages off-screen from their own layouts and builds both list footers, then installs the
	 * refresh listener. setOperation later uses everything built here.
	 */
	@Override
	protected void init(View rootView) {// 完成界面控件的查询和事件绑定

		// 地理位置
		mPositionText = (TextView) rootView
				.findViewById(R.id.home_fragment_title_left_position_text);

		// 搜索框
		mSearch = (RelativeLayout) rootView
				.findViewById(R.id.home_fragment_title_right);
		// homeClick tells clicks apart by view id, so every view given this listener needs a
		// matching case in its switch.
		mSearch.setOnClickListener(homeClick);
		// 首页广告轮播图
		cycleView = (ImageCycleView) rootView.findViewById(R.id.cycleView);
		// Only the background of this container changes, in parser, depending on whether pictures
		// came back.
		home_fragment_viewpager_rl = (LinearLayout) rootView
				.findViewById(R.id.home_fragment_viewpager_rl);

		// 二手房
		mSecondary = (ImageView) rootView
				.findViewById(R.id.home_fragment_secondary);
		// Each shortcut gets the same homeClick listener, which branches on the view id.
		mSecondary.setOnClickListener(homeClick);

		// 信托房
		mTrustHouse = (ImageView) rootView.findViewById(R.id.home_fragment_new_house);
		mTrustHouse.setOnClickListener(homeClick);
		// 租房
		mRentalHouse = (ImageView) rootView
				.findViewById(R.id.home_fragment_rental_house);
		mRentalHouse.setOnClickListener(homeClick);
		// 地图找房
		mMapFindHouse = (ImageView) rootView
				.findViewById(R.id.home_fragment_map_find_house);
		mMapFindHouse.setOnClickListener(homeClick);
		// 热销页面viewpager容器
		mCategoryViewPager = (ViewPager) rootView
				.findViewById(R.id.home_fragment_category_viewpager);
		mCategoryGroup = (ViewGroup) rootView
				.findViewById(R.id.home_fragment_category_group);

		// 热门房源list
		mHotHouseListView = (ListView) rootView
				.findViewById(R.id.fragment_home_hot_house_list);
		// 热门房源尾部（查看更多）
		mHotHouseListViewFooter = getHotListFooter();

		// 浏览记录viewpager
		mBrowseViewPager = (ViewPager) rootView
				.findViewById(R.id.fragment_home_browse_viewpager);
		mBrowseGroup = (ViewGroup) rootView
				.findViewById(R.id.fragment_home_browse_viewpager_group);
		// setBrowseShow runs right after this lookup because it reads mBrowseLayout.
		mBrowseLayout = (ViewGroup) rootView
				.findViewById(R.id.home_fragment_browse_ll);
		// 设置是否显示浏览记录
		setBrowseShow();
		// 猜你喜欢房源list
		mGuessLikeHouseListView = (ListView) rootView
				.findViewById(R.id.fragment_home_guess_like_house_list);
		// 猜你喜欢房源尾部（查看更多）
		mGuessLikeHouseListViewFooter = getGuessListFooter();
		// 初始化热销viewpager
		// 一个页面里的控件
		mCategoryViewpager1 = LayoutInflater.from(mContext).inflate(
				R.layout.viewpager_home_category_1, null);
		// 地铁房
		mSubwayHouse = (ImageView) mCategoryViewpager1
				.findViewById(R.id.home_category_1_subway);
		// Category-page images get the shared homeClick listener too, because their ids have their
		// own cases in its switch.
		mSubwayHouse.setOnClickListener(homeClick);

		// 热门房
		mHotHouse = (ImageView) mCategoryViewpager1
				.findViewById(R.id.home_category_1_school);
		mHotHouse.setOnClickListener(homeClick);
		// homeClick maps this id to BrokerActivity.
		mBrokers = (ImageView) mCategoryViewpager1
				.findViewById(R.id.home_category_1_taking);
		mBrokers.setOnClickListener(homeClick);

		// 门店
		mBaoyuanStores = (ImageView) mCategoryViewpager1
				.findViewById(R.id.home_category_1_stores);
		mBaoyuanStores.setOnClickListener(homeClick);

		// 初始化热销viewpager
		// 另一个页面里面的控件
		mCategoryViewpager2 = LayoutInflater.from(mContext).inflate(
				R.layout.viewpager_home_category_2, null);
		// 学区房
		mSchoolHouse = (ImageView) mCategoryViewpager2
				.findViewById(R.id.home_category_2_hot);
		// homeClick maps this id, home_category_2_hot, to the school-district list.
		mSchoolHouse.setOnClickListener(homeClick);

		// 合作看房团
		mCheckingTeam = (ImageView) mCategoryViewpager2
				.findViewById(R.id.home_category_2_checking);
		mCheckingTeam.setOnClickListener(homeClick);

		// 看市场
		mLookMarket = (ImageView) mCategoryViewpager2
				.findViewById(R.id.home_category_2_market);
		mLookMarket.setOnClickListener(homeClick);

		// 拍照找房
		mTakingPicturesFindHouse = (ImageView) mCategoryViewpager2
				.findViewById(R.id.home_category_2_buyers);
		// This image opens the camera through homeClick, and onActivityResult handles the result.
		mTakingPicturesFindHouse.setOnClickListener(homeClick);

		// 上下拉列表
		scrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.home_fragment_scrollview);
		// The refresh listener clears all three lists and notifies both adapters, so the old rows
		// vanish before the new request goes out; onRefreshComplete is called later, once the
		// reply is handled.
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						listPic.clear();
						listHot.clear();
						listGuess.clear();
						hotListAdapter.notifyDataSetChanged();
						guessListAdapter.notifyDataSetChanged();

						// Re-sends the home request; parser appends to the now-empty lists.
						setImage();

					}
				});
	}

	// 轮播图网络请求
	private void setImage() {

		// Request parameters come from static fields on MyApplication: phone, district and the
		// start latitude and longitude.
		Parameters parameters = new Parameters();
		parameters.add("mobile", MyApplication.MyPhone);
		parameters.add("districtName", MyApplication.districtName);
		parameters.add("LatBegin", MyApplication.latitude);
		parameters.add("LngBegin", MyApplication.longitude);
		// Tagged TAG_INDEX so that handleMsg routes the reply to parser.
		getData(TagConstant.TAG_INDEX, "http://house.example:8015/LOGIN/Index.ashx?",
				parameters, "GET");

	}

	// 记录页面viewpager控制
	private void setBrowsePager() {

		// 刷新adapter的数据list
		ArrayList<ImageView> mBrowse = new ArrayList<ImageView>();

		// 添加容器控制点圈点点(初始存在一个黑点)
		int s;
		// Picks the number of browse dots from the history size: 0 gives 0, 1–2 give 1, 3–4 give
		// 2, and 5 or more give 3; for example, 4 entries give 2 dots.
		int size = MyApplication.list.size();

		switch (size) {
		case 0:
			s = 0;
			break;
		case 1:
		case 2:
			s = 1;

			break;
		case 3:
		case 4:
			s = 2;
			break;

		case 5:
		case 6:
			s = 3;
			break;

		default:
			s = 3;
			break;
		}

		// The dot array is rebuilt and mBrowseGroup emptied first, because onResume calls this
		// every time and old dots would otherwise pile up.
		mBrowseImageViews = new ImageView[s];
		mBrowseGroup.removeAllViews();

		for (int i = 0; i < s; i++) {

			mBrowseImageView = new ImageView(mContext);

			// Each dot is 25 by 25 pixels with 5 pixels of padding on every side;
			// ViewGroup.LayoutParams takes raw pixels.
			mBrowseImageView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			mBrowseImageView.setPadding(5, 5, 5, 5);

			mBrowseImageViews[i] = mBrowseImageView;

			if (i == 0) {

				// 小数点指向第一个容器
				mBrowseImageViews[i].setImageResource(R.drawable.round_focus);
			} else {

				mBrowseImageViews[i]
						.setImageResource(R.drawable.round_no_focus);
			}

			// Dot 0 starts focused to match the pager's first page.
			mBrowseGroup.addView(mBrowseImageViews[i]);
		}
		// The adapter gets an empty ImageView list along with the shared history list
		// MyApplication.list.
		browseHistoryAdapter = new NewBrowseHistoryAdapter(mContext, mBrowse,
				MyApplication.list);

		mBrowseViewPager.setAdapter(browseHistoryAdapter);
		mBrowseViewPager
				.setOnPageChangeListener(new AdvPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						super.onPageSelected(arg0);
						// The browse pager writes the same shared counter that the ad loop reads.
						what.getAndSet(arg0);

						// 对小点进行遍历即选择处理,使得一个高亮显示，其余的继续保持非高亮
						for (int i = 0; i < mBrowseImageViews.length; i++) {
							// Marks the selected browse dot focused and clears each of the others.
							mBrowseImageViews[arg0]
									.setImageResource(R.drawable.round_focus);
							if (arg0 != i) {
								mBrowseImageViews[i]
										.setImageResource(R.drawable.round_no_focus);
							}
						}
					}

				});

	}

	// 两个房源的ListView和Adapter
	private void setHouseList() {

		// The footer is added with isSelectable false, so tapping it fires its own button listener
		// and not the item listener; it goes in before setAdapter, which older Android versions
		// require.
		mHotHouseListView.addFooterView(mHotHouseListViewFooter, null, false);
		hotListAdapter = new HomeHouseListAdapter(mContext, listHot);
		mHotHouseListView.setAdapter(hotListAdapter);
		mHotHouseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes listHot directly; the unselectable footer keeps clicks inside
				// the data rows. The row is saved to the local table and MyApplication.PropertyId
				// and type = 1 are set before the details screen starts.
				ReMenEntity reMenEntity = listHot.get(position);
				saveInSql(reMenEntity, reMenEntity.getPropertyId());
				MyApplication.PropertyId = reMenEntity.getPropertyId();
				MyApplication.type = 1;
				mContext.startActivity(new Intent(mContext,
						RoomDetails_HandHouseActivity.class));
			}
		});

		// Same arrangement as the hot list, backed by listGuess.
		mGuessLikeHouseListView.addFooterView(mGuessLikeHouseListViewFooter, null, false);
		guessListAdapter = new HomeHouseListAdapter(mContext, listGuess);
		mGuessLikeHouseListView.setAdapter(guessListAdapter);
		mGuessLikeHouseListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Same flow as the hot list: save the row, set PropertyId and type = 1,
						// then open RoomDetails_HandHouseActivity.
						ReMenEntity reMenEntity = listGuess.get(position);
						saveInSql(reMenEntity, reMenEntity.getPropertyId());
						MyApplication.PropertyId = reMenEntity.getPropertyId();
						MyApplication.type = 1;
						mContext.startActivity(new Intent(mContext,
								RoomDetails_HandHouseActivity.class));
					}
				});
	}

	/**
	 * 保存入数据库
	 */
	protected void saveInSql(ReMenEntity reMenEntity, String pid) {
		// A null entity writes nothing. Otherwise the entity is serialized to JSON with Gson and
		// stored in table "tab" with its property id, the HANDE_HOUSE type name and the current
		// time in epoch milliseconds as a string. dbHelper.add also receives pid.
		if (reMenEntity != null) {
			String _content = new Gson().toJson(reMenEntity);
			ContentValues contentValues = new ContentValues();
			contentValues.put("_content", _content);
			contentValues.put("_pid", pid);
			String type = ReMenEntity.Type.HANDE_HOUSE.toString();
			contentValues.put("_type", type);
			contentValues.put("_time", (new Date()).getTime() + "");
			MyApplication.dbHelper.add("tab", null, contentValues, pid);
		}

	}

	// 热门房源ListView的尾布局(查看更多)
	private View getHotListFooter() {
		// Inflated with a null root; its single button opens RoomListRemen with the title extra
		// "热门房".
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.footer_list_see_more, null);
		view.findViewById(R.id.footer_list_see_more_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(mContext,
								RoomListRemen.class);
						intent.putExtra("title", "热门房");
						startActivity(intent); // 进入热门房的list页面

					}
				});
		return view;
	}

	// 猜你喜欢房源ListView的尾布局(查看更多)
	private View getGuessListFooter() {
		// Same footer layout as the hot list; its button opens RoomListCaini with the title
		// "猜你喜欢".
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.footer_list_see_more, null);
		view.findViewById(R.id.footer_list_see_more_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 猜你喜欢的跳转
						Intent intent = new Intent(mContext,
								RoomListCaini.class);
						intent.putExtra("title", "猜你喜欢");
						startActivity(intent);
					}
				});
		return view;
	}

	/**
	 * 为热销viewpager设置页面
	 * 
	 * 控制小点
	 */
	private void setCategoryPager() {

		// Two fixed pages, so two dots; the dot at index 0 starts focused.
		List<View> mCategory = new ArrayList<View>();
		mCategory.add(mCategoryViewpager1);// 第1屏
		mCategory.add(mCategoryViewpager2);// 第2屏

		// 添加容器控制点
		mCategoryImageViews = new ImageView[mCategory.size()];

		for (int i = 0; i < mCategory.size(); i++) {

			mCategoryImageView = new ImageView(mContext);

			mCategoryImageView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			mCategoryImageView.setPadding(5, 5, 5, 5);

			mCategoryImageViews[i] = mCategoryImageView;

			if (i == 0) {

				// 默认选择第一张图片
				mCategoryImageViews[i]
						.setImageResource(R.drawable.round_focus);
			} else {

				mCategoryImageViews[i]
						.setImageResource(R.drawable.round_no_focus);
			}

			mCategoryGroup.addView(mCategoryImageViews[i]);
		}

		// AdvAdapter serves the two pre-inflated pages as pager items.
		mCategoryViewPager.setAdapter(new AdvAdapter(mCategory));
		mCategoryViewPager
				.setOnPageChangeListener(new AdvPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						super.onPageSelected(arg0);
						// Selecting a category page also overwrites the shared counter used by the
						// ad auto-scroll.
						what.getAndSet(arg0);

						for (int i = 0; i < mCategoryImageViews.length; i++) {
							mCategoryImageViews[arg0]
									.setImageResource(R.drawable.round_focus);
							if (arg0 != i) {
								mCategoryImageViews[i]
										.setImageResource(R.drawable.round_no_focus);
							}
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						super.onPageScrolled(arg0, arg1, arg2);
						// Asks the ancestors to stop intercepting touches while a page scrolls, so
						// the enclosing pull-to-refresh scroll view does not take the horizontal
						// swipe.
						mCategoryViewPager.getParent()
								.requestDisallowInterceptTouchEvent(true);
					}

				});

		mCategoryViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Makes the same request on every touch, before any scrolling starts; returning
				// false still lets the pager handle the event.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	/**
	 * 首页轮播图加载
	 */
	@SuppressWarnings("unused")
	private void setAdvPager() throws IOException {

		// Makes one FIT_XY ImageView per picture URL and loads its bitmap through
		// MainActivity.getBitmap, then builds a matching row of dots in mAdGroup.
		for (int i = 0; i < listPic.size(); i++) {

			pic1 = listPic.get(i);
			ImageView img1 = new ImageView(mContext);
			img1.setScaleType(ImageView.ScaleType.FIT_XY);
			MainActivity.getBitmap(pic1, img1);
			advPics.add(img1);
		}

		mAdImageViews = new ImageView[advPics.size()];

		for (int i = 0; i < advPics.size(); i++) {

			mAdImageView = new ImageView(mContext);
			// 将改轮播控制容器设置属性
			mAdImageView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			mAdImageView.setPadding(5, 5, 5, 5);

			mAdImageViews[i] = mAdImageView;

			if (i == 0) {

				// 小点指向第一个容器
				mAdImageViews[i].setImageResource(R.drawable.round_focus);
			} else {

				mAdImageViews[i].setImageResource(R.drawable.round_no_focus);
			}

			mAdGroup.addView(mAdImageViews[i]);

		}
		// Only the first call wires the pager; later calls only add images and dots.
		if (ms) {
			ms = false;
			adapter = new AdvAdapter(advPics);

			// 设置轮播页面
			mAdViewPager.setAdapter(adapter);
			// 轮播切换监听
			mAdViewPager
					.setOnPageChangeListener(new AdvPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							super.onPageSelected(arg0);
							what.getAndSet(arg0);

							// 对小点进行遍历即选择处理,使得一个高亮显示，其余的继续保持非高亮
							for (int i = 0; i < mAdImageViews.length; i++) {
								mAdImageViews[arg0]
										.setImageResource(R.drawable.round_focus);
								if (arg0 != i) {
									mAdImageViews[i]
											.setImageResource(R.drawable.round_no_focus);
								}
							}
						}

					});

			// 触摸事件处理
			mAdViewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						break;
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;
					default:
						isContinue = true;
						break;
					}
					return false;
				}
			});

			new Thread(new Runnable() {

				@Override
				public void run() {

					while (true) {
						// 当线程为true时继续循环(对线程的循环进行控制)
						if (isContinue) {
							// 发送消息给View,执行Handler方法中的handleMessage方法,从而对View
							// UI视图的update
							viewHandler.sendEmptyMessage(what.get());

							Log.d("what===", "" + what.get());

							whatOption();
						}
					}

				}

			}).start();
		}
	}

	@Override
	protected void handleMsg(Message msg) {

		// Only TAG_INDEX is handled; the reply text arrives in the message bundle under "json".
		switch (msg.what) {
		case TagConstant.TAG_INDEX:
			String json = msg.getData().getString("json");

			LogString.Log("主页json", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String retCd = jsonObject.getString("retCd");
				// A retCd other than "OK" shows an error toast and ends the refresh spinner, and
				// no list changes.
				if (retCd.equals("OK")) {
					parser(jsonObject);

				} else {
					ToastTool.showToast(mContext, "首页数据出错,请稍后再试");
					scrollView.onRefreshComplete();
				}
			} catch (JSONException e) {
				ToastTool.showToast(getActivity(), "请求数据异常");
				scrollView.onRefreshComplete();
			}
			break;
		}
	}

	/**
	 * Reads "pic" as a string first to test for empty. A non-empty value is read as an array of
	 * objects whose "PicUrl" values feed the carousel. Any exception from the carousel is caught
	 * and printed, so the house lists are still parsed.
	 */
	private void parser(JSONObject jsonObject) throws JSONException {
		// 轮播图
		String picString = jsonObject.getString("pic");

		if (!"".equals(picString)) {
			JSONArray jsonArrayPic = jsonObject.getJSONArray("pic");

			for (int i = 0; i < jsonArrayPic.length(); i++) {

				JSONObject objectPic = (JSONObject) jsonArrayPic.get(i);
				String PicUrl = objectPic.getString("PicUrl");
				listPic.add(PicUrl);
			}
			LogString.Log("listPic", listPic.toString());
			try {
				initCarouselView(null, listPic);
				home_fragment_viewpager_rl.setBackgroundColor(Color
						.parseColor("#ffffff"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			home_fragment_viewpager_rl
					.setBackgroundResource(R.drawable.bypro_index);
		}
		// 热门房源list
		JSONArray jsonArrayHot = jsonObject.getJSONArray("hot");

		// Every hot entry must carry each of these keys, because getString throws JSONException on
		// a missing key and aborts the rest of parser. The address is taken from "Address2".
		for (int i = 0; i < jsonArrayHot.length(); i++) {
			JSONObject objectHot = (JSONObject) jsonArrayHot.get(i);

			ReMenEntity reMenEntity = new ReMenEntity();
			String title = objectHot.getString("Title");
			String PropertyId = objectHot.getString("PropertyId");
			String EstateName = objectHot.getString("EstateName");
			String EstateID = objectHot.getString("EstateID");
			String CountF = objectHot.getString("CountF");
			String CountT_Property = objectHot.getString("CountT_Property");
			String Square = objectHot.getString("Square");
			String PropertyDirection = objectHot.getString("PropertyDirection");
			String PropertyDecoration = objectHot
					.getString("PropertyDecoration");
			String PropertyType = objectHot.getString("PropertyType");
			String RentType = objectHot.getString("RentType");
			String CountH = objectHot.getString("CountH");
			String Price = objectHot.getString("Price");
			String RentPrice = objectHot.getString("RentPrice");
			String EstPrice = objectHot.getString("EstPrice");
			String ProAvgPrice = objectHot.getString("ProAvgPrice");
			String DISTANCE = objectHot.getString("DISTANCE");
			String HouseMarks = objectHot.getString("HouseMarks");
			String HouseKey = objectHot.getString("HouseKey");
			String EstateMarks = objectHot.getString("EstateMarks");
			String TwoYear = objectHot.getString("TwoYear");
			String HotMarks = objectHot.getString("HotMarks");
			String NewMarks = objectHot.getString("NewMarks");
			String ImgUrl = objectHot.getString("ImgUrl");
			String FLG1 = objectHot.getString("FLG1");
			String FLG2 = objectHot.getString("FLG2");
			String FLG3 = objectHot.getString("FLG3");
			String Xbaidu = objectHot.getString("Xbaidu");
			String Ybaidu = objectHot.getString("Ybaidu");
			String Address = objectHot.getString("Address2");
			reMenEntity.setTitle(title);
			reMenEntity.setAddress(Address);
			reMenEntity.setPropertyId(PropertyId);
			reMenEntity.setEstateName(EstateName);
			reMenEntity.setEstateID(EstateID);
			reMenEntity.setCountF(CountF);
			reMenEntity.setCountT_Property(CountT_Property);
			reMenEntity.setSquare(Square);
			reMenEntity.setPropertyDirection(PropertyDirection);
			reMenEntity.setPropertyDecoration(PropertyDecoration);
			reMenEntity.setPropertyType(PropertyType);
			reMenEntity.setRentType(RentType);
			reMenEntity.setCountH(CountH);
			reMenEntity.setPrice(Price);
			reMenEntity.setRentPrice(RentPrice);
			reMenEntity.setEstPrice(EstPrice);
			reMenEntity.setProAvgPrice(ProAvgPrice);
			reMenEntity.setDISTANCE(DISTANCE);
			reMenEntity.setHouseMarks(HouseMarks);
			reMenEntity.setHouseKey(HouseKey);
			reMenEntity.setEstateMarks(EstateMarks);
			reMenEntity.setTwoYear(TwoYear);
			reMenEntity.setHotMarks(HotMarks);
			reMenEntity.setNewMarks(NewMarks);
			reMenEntity.setImgUrl(ImgUrl);
			reMenEntity.setFLG1(FLG1);
			reMenEntity.setFLG2(FLG2);
			reMenEntity.setFLG3(FLG3);
			reMenEntity.setXbaidu(Xbaidu);
			reMenEntity.setYbaidu(Ybaidu);
			listHot.add(reMenEntity);
		}
		LogString.Log("listHot", listHot.toString());

		// 猜你喜欢房源list
		JSONArray jsonArrayGuess = jsonObject.getJSONArray("guess");

		// Guess entries use the same key mapping as hot entries and go into listGuess.
		for (int i = 0; i < jsonArrayGuess.length(); i++) {
			JSONObject objectGuess = (JSONObject) jsonArrayGuess.get(i);

			ReMenEntity reMenEntity = new ReMenEntity();
			String title = objectGuess.getString("Title");
			String PropertyId = objectGuess.getString("PropertyId");
			String EstateName = objectGuess.getString("EstateName");
			String EstateID = objectGuess.getString("EstateID");
			String CountF = objectGuess.getString("CountF");
			String CountT_Property = objectGuess.getString("CountT_Property");
			String Square = objectGuess.getString("Square");
			String PropertyDirection = objectGuess
					.getString("PropertyDirection");
			String PropertyDecoration = objectGuess
					.getString("PropertyDecoration");
			String PropertyType = objectGuess.getString("PropertyType");
			String RentType = objectGuess.getString("RentType");
			String CountH = objectGuess.getString("CountH");
			String Price = objectGuess.getString("Price");
			String RentPrice = objectGuess.getString("RentPrice");
			String EstPrice = objectGuess.getString("EstPrice");
			String ProAvgPrice = objectGuess.getString("ProAvgPrice");
			String DISTANCE = objectGuess.getString("DISTANCE");
			String HouseMarks = objectGuess.getString("HouseMarks");
			String HouseKey = objectGuess.getString("HouseKey");
			String EstateMarks = objectGuess.getString("EstateMarks");
			String TwoYear = objectGuess.getString("TwoYear");
			String HotMarks = objectGuess.getString("HotMarks");
			String NewMarks = objectGuess.getString("NewMarks");
			String ImgUrl = objectGuess.getString("ImgUrl");
			String FLG1 = objectGuess.getString("FLG1");
			String FLG2 = objectGuess.getString("FLG2");
			String FLG3 = objectGuess.getString("FLG3");
			String Xbaidu = objectGuess.getString("Xbaidu");
			String Ybaidu = objectGuess.getString("Ybaidu");
			String Address = objectGuess.getString("Address2");
			reMenEntity.setTitle(title);
			reMenEntity.setAddress(Address);
			reMenEntity.setPropertyId(PropertyId);
			reMenEntity.setEstateName(EstateName);
			reMenEntity.setEstateID(EstateID);
			reMenEntity.setCountF(CountF);
			reMenEntity.setCountT_Property(CountT_Property);
			reMenEntity.setSquare(Square);
			reMenEntity.setPropertyDirection(PropertyDirection);
			reMenEntity.setPropertyDecoration(PropertyDecoration);
			reMenEntity.setPropertyType(PropertyType);
			reMenEntity.setRentType(RentType);
			reMenEntity.setCountH(CountH);
			reMenEntity.setPrice(Price);
			reMenEntity.setRentPrice(RentPrice);
			reMenEntity.setEstPrice(EstPrice);
			reMenEntity.setProAvgPrice(ProAvgPrice);
			reMenEntity.setDISTANCE(DISTANCE);
			reMenEntity.setHouseMarks(HouseMarks);
			reMenEntity.setHouseKey(HouseKey);
			reMenEntity.setEstateMarks(EstateMarks);
			reMenEntity.setTwoYear(TwoYear);
			reMenEntity.setHotMarks(HotMarks);
			reMenEntity.setNewMarks(NewMarks);
			reMenEntity.setImgUrl(ImgUrl);
			reMenEntity.setFLG1(FLG1);
			reMenEntity.setFLG2(FLG2);
			reMenEntity.setFLG3(FLG3);
			reMenEntity.setXbaidu(Xbaidu);
			reMenEntity.setYbaidu(Ybaidu);

			listGuess.add(reMenEntity);
		}

		LogString.Log("listGuess", listGuess.toString());
		// Both adapters are notified only after both lists are filled, and the refresh state ends
		// right after.
		hotListAdapter.notifyDataSetChanged();
		guessListAdapter.notifyDataSetChanged();
		scrollView.onRefreshComplete();

		// Takes the first element of the "Init" array; an empty array throws here, after the lists
		// have already been shown.
		JSONArray jsonArray = jsonObject.getJSONArray("Init");
		JSONObject initObject = jsonArray.getJSONObject(0);

		String InitXbaidu = initObject.getString("InitXbaidu");
		String InitYbaidu = initObject.getString("InitYbaidu");

		// The initial coordinates go into static MyApplication fields, and the whole array is
		// saved as "netinit" with commit, which writes synchronously.
		MyApplication.InitXbaidu = InitXbaidu;
		MyApplication.InitYbaidu = InitYbaidu;

		MyApplication.networkPreferences.edit()
				.putString("netinit", jsonArray.toString()).commit();
	}

	// 轮播页码递增，超出后回退，每次间隔2秒
	private void whatOption() {
		// Advances the shared page index, and once it passes the last index of mAdImageViews it is
		// moved back. It then sleeps two seconds on the calling worker thread, which sets the
		// carousel interval.
		this.what.incrementAndGet();

		if (this.what.get() > mAdImageViews.length - 1) {
			this.what.getAndAdd(-4);
		}

		// An interrupt only cuts the sleep short; the loop keeps going.
		try {

			Thread.sleep(2000);

		} catch (InterruptedException e) {
		}

	}

	// 点击按钮动作
	View.OnClickListener homeClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Dispatches on the clicked view's id. Most cases start a list or map screen, and list
			// screens get a "title" extra.
			switch (v.getId()) {
			case R.id.home_fragment_title_right:
				// 搜索跳转
				Intent intent_Search = new Intent(mContext, SearchActivity.class);
				startActivity(intent_Search);
				break;
			case R.id.home_fragment_secondary:// 二手房 点击跳转
				Intent intent_f_secondary = new Intent(getActivity(),
						RoomListHandHouse.class);
				intent_f_secondary.putExtra("title", "二手房");
				startActivity(intent_f_secondary);
				break;
			case R.id.home_fragment_map_find_house:
				Intent intent = new Intent(getActivity(), MapActivity.class);
				startActivity(intent);
				break;
			case R.id.home_fragment_rental_house:
				Intent intent_rental = new Intent(mContext,
						RoomListZuFang.class);
				intent_rental.putExtra("title", "租房");
				startActivity(intent_rental);
				break;
			case R.id.home_fragment_new_house:// - 信托房 点击方法

				// 信托跳转
				Intent intent_Trust = new Intent();
				intent_Trust.setClass(mContext, RoomTrust.class);
				// HomeFragment.this is needed because a bare startActivity inside the anonymous
				// listener would need a matching method on that listener.
				HomeFragment.this.startActivity(intent_Trust);

				break;
			// 地铁房点击方法
			case R.id.home_category_1_subway:

				Intent intent_xian = new Intent(mContext,
						MapXianLuAcitivity.class);
				startActivity(intent_xian);
				break;
			// 热门房
			case R.id.home_category_1_school:
				Intent intent_hot = new Intent(mContext, RoomListRemen.class);
				intent_hot.putExtra("title", "热门房");
				mContext.startActivity(intent_hot);
				break;

			// 进入经纪人页面
			case R.id.home_category_1_taking:

				Intent intent_broker = new Intent(mContext, BrokerActivity.class);
				HomeFragment.this.startActivity(intent_broker);

				break;

			// 门店
			case R.id.home_category_1_stores:

				Intent intent_store = new Intent(mContext, StoreActivity.class);
				startActivity(intent_store);
				break;
			// 拍照找房：打开相机拍照
			case R.id.home_category_2_buyers:
				Intent intent_photo = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Opens the camera with request code 998, which onActivityResult checks.
				startActivityForResult(intent_photo, 998);
				break;

			// 学区房
			case R.id.home_category_2_hot:
				Intent intent_school = new Intent(mContext, RoomListXueQu.class);
				intent_school.putExtra("title", "学区房");
				startActivity(intent_school);
				break;
			// The checking-team and market images have cases but do nothing when clicked.
			case R.id.home_category_2_checking:// 第二屏的两个按钮，暂无动作

				break;
			case R.id.home_category_2_market:

				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request 998 opens RoomListPickerPhoto; the returned data intent is
		// not read.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 998) {
				startActivity(new Intent(getActivity(),
						RoomListPickerPhoto.class));

			}
		}
	}

	/**
	 * @param ListString
	 *            图片描述信息list
	 * @param ListUrl
	 *            图url list
	 */
	public void initCarouselView(final ArrayList<String> ListString,
			final ArrayList<String> ListUrl) {
		// 加载轮播视图并对轮播视图进行更宽的距离设计
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getScreenHeight(mContext) * 3 / 10);
		// Carousel height is three tenths of the screen height; for example, 1920 px gives 1920 *
		// 3 / 10 = 576 px.
		cycleView.setLayoutParams(cParams);

		/** Home Carousel Cycle **/
		ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

			// Clicks on carousel images do nothing.
			@Override
			public void onImageClick(int position, View imageView) {

			}

			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				// Each carousel image is loaded through the same MainActivity.getBitmap helper as
				// the ad pager.
				MainActivity.getBitmap(imageURL, imageView);

			}
		};

		// parser passes null for the description list, so only the URL list is supplied.
		cycleView.setImageResources(ListString, ListUrl, mAdCycleViewListener);// 滚动该监听图
		cycleView.startImageCycle();

	}

	/** 获取屏幕高度 */
	public static int getScreenHeight(Context context) {
		// Returns 0 for a null context; otherwise returns heightPixels from the application
		// context's display metrics.
		if (context == null)
			return 0;
		else {
			return context.getApplicationContext()
					.getResources().getDisplayMetrics().heightPixels;
		}
	}

}
