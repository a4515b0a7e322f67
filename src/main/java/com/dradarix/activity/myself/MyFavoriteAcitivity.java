/*
 * Shows the signed-in user's favourite listings under two tabs, resale (SellList) and rental
 * (RentList), which share one pull-to-refresh list whose adapter is swapped on tab clicks. setDate
 * requests one page of favourites for the current user and location. handleMsg picks up the reply
 * by its 12327 code and appends both its sale and rent arrays, so one request feeds both tabs.
 * Pulling down, or any resume after the first, resets to page 1 and clears both lists before
 * reloading, while pulling up asks for the next page. ku shows an empty panel instead of the list
 * when the visible tab has no entries.
 */
package com.dradarix.activity.myself;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.room.RoomListOneAdapter;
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

public class MyFavoriteAcitivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView listview;
	private Button back, handhouse, zuhouse;
	private RelativeLayout ku;
	/**
	 * Tab tags double as indexes into mButton: 0 is handhouse and 1 is zuhouse, matching the order
	 * in which init adds them.
	 */
	private int TAG_HANDHOUSE = 0, TAG_ZUHOUSE = 1;
	private LinearLayout layout;
	/**
	 * index is the page number sent as StartIndex. jilu remembers the visible tab (0 or 1) so ku
	 * can reapply its empty state after a load. chushi1 counts onResume calls so that only the
	 * first resume skips a reload.
	 */
	private int index = 1, chushi = 1, chushi1 = 1, jilu = 0;
	private ArrayList<Button> mButton = new ArrayList<Button>();
	/**
	 * Both lists are owned here and handed to the adapters, so they are cleared and appended in
	 * place; assigning a new list would not reach the adapters.
	 */
	private ArrayList<ReMenEntity> SellList = new ArrayList<ReMenEntity>();
	private ArrayList<ReMenEntity> RentList = new ArrayList<ReMenEntity>();
	private RoomListOneAdapter SellAdapter;// 二手房
	private RoomListZuFangAdapter RentAdapter;// 租房
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfavorite_back:
			finish(); 
			break;

		case R.id.myfavorite_handhouse:
			// jilu is set first so that later replies keep showing this tab's empty state.
			jilu = 0;
			changeTabRes(TAG_HANDHOUSE);
			// Swapping the adapter only changes which list is shown; both lists stay loaded, so a
			// tab switch makes no request.
			listview.setAdapter(SellAdapter);
			break;
		case R.id.myfavorite_zuhouse:
			jilu = 1;
			changeTabRes(TAG_ZUHOUSE);
			listview.setAdapter(RentAdapter);
			break;

		}
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_myfavorite);
	}

	@Override
	protected void setDate() {
		// Sends the current page: index is 1 on the first load and after a pull-down or resume,
		// and it grows by one with each pull-up.
		Parameters params = new Parameters();
		params.add("UserId", MyApplication.MyPhone);
		params.add("StartIndex", "" + index);
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		// handleMsg matches the reply by this same 12327 code.
		getData(12327,
				"http://fang.estate-app.example:8015/PROPERTY/GetMyFavorite.ashx?", params, "GET");
	}

	@Override
	protected void init() {
		handhouse = (Button) findViewById(R.id.myfavorite_handhouse);
		handhouse.setOnClickListener(this);
		zuhouse = (Button) findViewById(R.id.myfavorite_zuhouse);
		zuhouse.setOnClickListener(this);
		back = (Button) findViewById(R.id.myfavorite_back);
		back.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.myfavorite_listView1);
		layout = (LinearLayout) findViewById(R.id.myfavorite_layout);
		mButton.add(handhouse);
		mButton.add(zuhouse);
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
		
		SellAdapter=new RoomListOneAdapter(this,SellList);
		RentAdapter=new RoomListZuFangAdapter(this, RentList);
		listview.setAdapter(SellAdapter);
		
	}

	@Override
	protected void setOperation() {
		// BOTH enables pull-down to reload from the start and pull-up to load the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				index = 1;
				// Both lists are cleared because one reply fills both tabs; without this, page 1
				// would be appended again after the old entries.
				SellList.clear();
				RentList.clear();
				SellAdapter.notifyDataSetChanged();
				RentAdapter.notifyDataSetChanged();
				
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Example: after pages 1 and 2 are loaded, a pull-up sends StartIndex 3, and the
				// reply is appended to both lists.
				index++;
				setDate();

			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12327:
			String json = msg.getData().getString("json");
			LogString.Log("收藏列表", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String retCd = jsonObject.getString("retCd");
				if ("OK".equals(retCd)) {
					// fillList may return null, and that case is skipped so SellList keeps its
					// current entries.
					ArrayList<ReMenEntity> list1 = ReMenEntity
							.fillList(jsonObject.getJSONArray("SellList"));
					if (list1!=null) {
						SellList.addAll(list1);
					}
				
					// Rental entries are parsed field by field. getString throws JSONException
					// when a key is absent, which ends parsing in the catch below; entries already
					// added stay in RentList.
					JSONArray jsonArray1 = jsonObject.getJSONArray("RentList");
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray1.get(i);
						ReMenEntity entity=new ReMenEntity();
						String PropertyId = jsonObject2.getString("PropertyId");
						String Title = jsonObject2.getString("Title");
						String EstateName = jsonObject2.getString("EstateName");
						String EstateID = jsonObject2.getString("EstateID");
						String CountF = jsonObject2.getString("CountF");
						String CountT_Property = jsonObject2.getString("CountT_Property");
						String Square = jsonObject2.getString("Square");
						String PropertyDirection = jsonObject2
								.getString("PropertyDirection");
						String PropertyDecoration = jsonObject2.getString("PropertyDecoration");
						String PropertyType = jsonObject2.getString("PropertyType");
						String RentType = jsonObject2.getString("RentType");
						String CountH = jsonObject2.getString("CountH");
						String Price = jsonObject2.getString("Price");
						String RentPrice = jsonObject2.getString("RentPrice");
						String EstPrice = jsonObject2.getString("EstPrice");
						String ProAvgPrice = jsonObject2.getString("ProAvgPrice");
						String DISTANCE = jsonObject2.getString("DISTANCE");
						String HouseMarks = jsonObject2.getString("HouseMarks");
						String HouseKey = jsonObject2.getString("HouseKey");
						String EstateMarks = jsonObject2.getString("EstateMarks");
						String TwoYear = jsonObject2.getString("TwoYear");
						String HotMarks = jsonObject2.getString("HotMarks");
						String NewMarks = jsonObject2.getString("NewMarks");
						String ImgUrl = jsonObject2.getString("ImgUrl");
						String FLG1 = jsonObject2.getString("FLG1");
						String FLG2 = jsonObject2.getString("FLG2");
						String FLG3 = jsonObject2.getString("FLG3");
						String Xbaidu = jsonObject2.getString("Xbaidu");
						String Ybaidu = jsonObject2.getString("Ybaidu");
						entity.setPropertyId(PropertyId);
						entity.setTitle(Title);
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
						RentList.add(entity);
					}
					// Both adapters are refreshed because both lists may have grown, even though
					// only one is attached to the list view.
					SellAdapter.notifyDataSetInvalidated();
					RentAdapter.notifyDataSetInvalidated();
				
					
					 listview.onRefreshComplete();
					// Uses jilu rather than a fixed tab so the empty panel matches whichever tab
					// the user is on.
					ku(jilu);

				} else {
					// The refresh indicator is stopped on the failure paths too; otherwise the
					// list would stay in its loading state.
					listview.onRefreshComplete();
					ToastTool.showToast(this, "服务器异常");
				}
			} catch (JSONException e) {
				listview.onRefreshComplete();
				ToastTool.showToast(this, "请求数据异常,请重试");
			}
			break;

		}
	}

	private void changeTabRes(int tag) {
		
		// Loops over the two tab buttons: the one whose index equals tag gets the highlight
		// colour, and the other gets white.
		for (int i = 0; i < 2; i++) {
			if (tag == i) {
				mButton.get(i).setTextColor(
						getResources().getColor(R.color.hongse));
			} else {
				mButton.get(i).setTextColor(
						getResources().getColor(R.color.white));
			}
		}
		ku(tag);
	}

	// 根据当前标签切换背景，列表为空时显示空页面
	private void ku(int tag) {
		// Only tags 0 and 1 are handled; any other value leaves the background and visibility
		// unchanged.
		if (tag == 0) {
			layout.setBackgroundResource(R.drawable.myfavorite_handhouse);
			if (SellList.size() == 0) {
				listview.setVisibility(View.GONE);
				ku.setVisibility(View.VISIBLE);
			} else {
				ku.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
		}
		if (tag == 1) {
			layout.setBackgroundResource(R.drawable.myfavorite_zuhouse);
			if (RentList.size() == 0) {
				listview.setVisibility(View.GONE);
				ku.setVisibility(View.VISIBLE);
			} else {
				ku.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// chushi1 starts at 1, so the first resume does nothing here. Each later resume (chushi1
		// at 2, 3, ...) clears both tabs and reloads from page 1.
		if (chushi1!=1) {
			index = 1;
			SellList.clear();
			RentList.clear();
			SellAdapter.notifyDataSetChanged();
			RentAdapter.notifyDataSetChanged();
			setDate();
		}
		chushi1++;
	}
}
