/*
 * Marks each point held in MyApplication.LatLng on a Baidu map and centres on the first one. The
 * list is read once in init, so points added later appear only when the screen is opened again.
 */
package com.dradarix.activity.map;

import android.os.Message;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;

/**
 * 猜你喜欢的房源在地图上的位置(RoomListCaini 存入 MyApplication.LatLng)
 */
public class MapMimuteActivity extends BaseActivity implements View.OnClickListener {

	private MapView mMapView;

	@Override
	protected void setView() {
		// The map SDK is initialised before setContentView because the layout contains a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_mimute);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		findViewById(R.id.activity_room_title_back).setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.baidumapView);
		BaiduMap map = mMapView.getMap();
		// One icon is shared by every marker.
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_dingwei);
		for (LatLng point : MyApplication.LatLng) {
			map.addOverlay(new MarkerOptions().position(point).icon(icon));
		}
		// With no points the map keeps its default view. Otherwise it animates to the first point
		// at zoom 14.
		if (!MyApplication.LatLng.isEmpty()) {
			map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(MyApplication.LatLng.get(0), 14));
		}
	}

	@Override
	protected void setOperation() {
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
