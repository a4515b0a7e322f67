/*
 * Shows a paged list of property listings, filtered only by the intent's estate id and price range
 * plus the device location, in a list that refreshes from both ends. setView reads the intent
 * extras, and setDate builds the full query from index and those fields and sends it under code
 * 12312. handleMsg appends each page, switches between the list and the empty view, and refills
 * MyApplication.LatLng with up to ten coordinates from the newest page. Pulling down clears the
 * list and restarts at page 1, while pulling up advances index and fetches the next page.
 */
package com.dradarix.activity.room;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.map.MapMimuteActivity;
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

public class RoomListCaini extends BaseActivity implements View.OnClickListener {
	
	public static final int TAB_ZORE = 0;
	public static final int TAB_ONE = 1;
	public static final int TAB_TWO = 2;
	public static final int TAB_THREE = 3;
	
	
	private ImageView mBackImage;
	private LinearLayout mMapImage;
	private TextView mTitleText;
	private String title;
	
	private PullToRefreshListView mRoomListView;  //房源列表
	private RoomListOneAdapter listAdapter;
	
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();
	
	private RelativeLayout ku; //无数据
	
	/**
	 * Page counter sent as StartIndex: it starts at 1, is reset to 1 on pull-down and rises by one
	 * on each pull-up, so after two pull-ups the request carries 3.
	 */
	private int index = 1;
	private String EstateID = "";// 小区编号
	private String PriceFrom = "";// 开始价格
	private String PriceTo = "";// 结束价格
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_cainixihuan);
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		String e = intent.getStringExtra("EstateID");
		if (e != null) {
			EstateID = e;
		}
		 //开始价格
		String from = intent.getStringExtra("from");
		//结束价格
		String to = intent.getStringExtra("to");
		// Both bounds are copied together whenever either extra is present.
		if (from != null || to != null) {
			PriceFrom = from;
			PriceTo = to;
		}
		MyApplication.type = 1;
	}

	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("Type", "3");
		//行政区
		params.add("DistrictName", "");
		//片区
		params.add("AreaName", "");
		//商圈
		params.add("BizCircleName", "");
		//地铁线路
		params.add("RouteName", "");
		//地铁站
		params.add("StationName", "");
		//学校名称
		params.add("School", "");
		//最小售价
		params.add("PriceFrom", PriceFrom);
		//最大售价
		params.add("PriceTo", PriceTo);
		//最小租金
		params.add("RentPriceFrom", "");
		//最大租金
		params.add("RentPriceTo", "");
		//租金类型
		params.add("RentType", "");
		//住室类型
		params.add("CountF", "");
		//排序方式
		params.add("OrderBy", "0");
		//朝向
		params.add("PropertyDirection", "");
		//最小面积
		params.add("SquareFrom", "");
		//最大面积
		params.add("SquareTo", "");
		//关键字
		params.add("HouseKey", "");
		//学区标识
		params.add("SchoolMark", "");
		//售房标识
		params.add("SaleMark", "");
		//地铁标识
		params.add("MertoMark", "");
		//最低楼层
		params.add("FloorFrom", "");
		//最高楼层
		params.add("FloorTO", "");
		//最低房龄
		params.add("PropertyUsageFrom", "");
		//最高房龄
		params.add("PropertyUsageTo", "");
		//物业类型
		params.add("PropertyType", "");
		//装修类型
		params.add("PropertyDecoration", "");
		//模糊查询（区域/商圈/小区等）
		params.add("FuzzyQuery", "");
		//起始行（用于分页）
		params.add("StartIndex", index+"");
		//纬度
		params.add("LatBegin", MyApplication.latitude);
		//经度
		params.add("LngBegin", MyApplication.longitude);
		//小区编号
		params.add("EstateId", EstateID);
		//两年
		params.add("TwoYear", "");  
		//五年
		params.add("FiveYear", "");
		//楼层状态
		params.add("Floor", "");
		
		// Code 12312 links this request to the handleMsg branch that reads its reply.
		getData(12312, "http://api.house.example:8015/PROPERTY/GetProList.ashx?", params, "GET");
	}

	@Override
	protected void init() {
		mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);
		mBackImage.setOnClickListener(this);
		mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);
		mMapImage.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.activity_room_title_center);
		mTitleText.setText(title);
		mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);
		
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
		
	}

	@Override
	protected void setOperation() {
		// The adapter holds the same list instance that handleMsg appends to and pull-down clears,
		// so changes only need a notify call.
		listAdapter = new RoomListOneAdapter(RoomListCaini.this,list);
		mRoomListView.setAdapter(listAdapter);
		
		mRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing before the request means the first page lands in an empty list, so rows
				// are not duplicated.
				list.clear();
				listAdapter.notifyDataSetChanged();
				index = 1;
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				index++;
				setDate();
			}
			
		});
		
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12312:  //房源列表
			String json=msg.getData().getString("json");
			LogString.Log("猜你喜欢更多=", json);
			 //转换成JSONObject对象
			try {
				JSONObject jsonObject = new JSONObject(json);
				String retcd = jsonObject.getString("retCd");
				if (retcd.equals("OK")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					// An empty page still reaches the refresh-complete call and the empty-view
					// check below.
					if (jsonArray.length() == 0) {
						ToastTool.showToast(this, "暂无数据");
					} else {
						ArrayList<ReMenEntity> list_json = ReMenEntity.fillList(jsonArray);
						list.addAll(list_json);
					}
					 listAdapter.notifyDataSetInvalidated();
					 mRoomListView.onRefreshComplete();
					 
					// Checks the whole accumulated list, so an empty later page keeps earlier rows
					// visible.
					if (list.size() == 0) {
						mRoomListView.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);
					} else {
						ku.setVisibility(View.GONE);
						mRoomListView.setVisibility(View.VISIBLE);
					}
					 
					// The shared coordinate list is rebuilt on every OK reply, so it holds points
					// only from the page just received.
					MyApplication.LatLng.clear();
					
					if ( jsonArray.length() >= 10) {
						for (int i = 0; i < 10; i++) {
							// The newest page fills the last jsonArray.length() slots of list. For
							// example, with 10 rows already loaded and a page of 10, size is 20
							// and i 0..9 reads rows 10..19. Pages longer than ten contribute only
							// their first ten.
							ReMenEntity entity = list.get(list.size() - jsonArray.length() + i);
							String Xbaidu = entity.getXbaidu();   //百度经度
							String Ybaidu = entity.getYbaidu();   //百度纬度
							// LatLng takes latitude first, so Ybaidu goes before Xbaidu; a
							// non-numeric string throws NumberFormatException, which the catch
							// below handles.
							LatLng latLng = new LatLng(Double.valueOf(Ybaidu), Double.valueOf(Xbaidu));
							MyApplication.LatLng.add(latLng);
						}
					}
					
					// Together with the branch above, this caps the points at ten; an empty page
					// adds none and leaves the list cleared.
					if ( jsonArray.length() < 10 && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							ReMenEntity entity = list.get(list.size() - jsonArray.length() + i);
							String Xbaidu = entity.getXbaidu();   //百度经度
							String Ybaidu = entity.getYbaidu();   //百度纬度
							LatLng latLng = new LatLng(Double.valueOf(Ybaidu), Double.valueOf(Xbaidu));
							MyApplication.LatLng.add(latLng);
						}
					}
				}
				
				if (retcd.equals("exception")){
					ToastTool.showToast(this, "服务器异常");
					mRoomListView.onRefreshComplete();
				}
				
			} catch (JSONException | NumberFormatException e) {
				// A parse failure still ends the refresh animation, and rows or points added
				// before the throw stay in place.
				ToastTool.showToast(this, "请求数据异常");
				mRoomListView.onRefreshComplete();
			}
			 break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		case R.id.activity_room_title_map:
			startActivity(new Intent(RoomListCaini.this, MapMimuteActivity.class));
			break;
		}
		
	}

}
