/*
 * Two-column metro picker: the left list shows route names and the right list shows the stations
 * of the selected route. Both come from parallel lists in MyApplication, where station list i
 * belongs to route i. Tapping a route swaps the station adapter and records the route name and
 * index. Tapping a station opens the metro room list, passing the route, the station and both
 * indices as extras.
 */
package com.dradarix.activity.room;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.metro.MapXianLuAdapterTV1;
import com.dradarix.adapter.metro.MapXianLuAdapterTV2;
import com.dradarix.base.BaseActivity;

import java.util.ArrayList;

/**
 * 线路界面
 */
public class MapXianLuAcitivity extends BaseActivity implements View.OnClickListener{
	private ArrayList<String> list1;
	
	private ListView listview1;
	
	private ListView listview2;
	
	private MapXianLuAdapterTV1 adapterTV1;
	private MapXianLuAdapterTV2 adapterTV2;
	
	private ImageView back;
	
	private TextView title_tv;
	
	private LinearLayout layout_map;
	
	/**
	 * Sent as the route if a station is picked before any route is tapped, while the stations
	 * shown then are those of entry 0.
	 */
	private String RouteName = "1号线";
	
	private String StationName = "";
	
	/**
	 * Index of the last tapped route, sent as position2.
	 */
	private int position1 = 0;
	private int position2 = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_map_xianlu);
	}

	@Override
	protected void setDate() {}

	@Override
	protected void init() {
		
		title_tv=(TextView) findViewById(R.id.activity_room_title_center);
		title_tv.setText("选择线路");
		
		layout_map=(LinearLayout) findViewById(R.id.activity_room_title_map);
		layout_map.setVisibility(View.GONE);
		
		back=(ImageView) findViewById(R.id.activity_room_title_back);
		back.setOnClickListener(this);
		
		listview1=(ListView) findViewById(R.id.map_xianlu_list1);
		listview2=(ListView) findViewById(R.id.map_xianlu_list2);

	}

	@Override
	protected void setOperation() {
		adapterTV1=new MapXianLuAdapterTV1(MapXianLuAcitivity.this, MyApplication.list_RouteName);
		// Marks row 0 as current, so the highlighted route matches the entry-0 station list shown
		// at start.
		adapterTV1.setCurrentPosition(0);
		adapterTV1.notifyDataSetInvalidated();
		
		list1=MyApplication.list_StationName.get(0);
		adapterTV2=new MapXianLuAdapterTV2(MapXianLuAcitivity.this, list1);
		
		listview1.setAdapter(adapterTV1);
		listview2.setAdapter(adapterTV2);
		
		listview1.setItemChecked( 0 , true);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// list1 must stay the list behind listview2, because the station click handler
				// indexes into it by row position.
				list1=null;
				list1=MyApplication.list_StationName.get(position);
				adapterTV2=new MapXianLuAdapterTV2(MapXianLuAcitivity.this, list1);
				listview2.setAdapter(adapterTV2);
				RouteName=MyApplication.list_RouteName.get(position);
				adapterTV1.setCurrentPosition(position);
				adapterTV1.notifyDataSetInvalidated();
				position1=position;
			}
		});
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StationName=list1.get(position);
				if("不限".equals(StationName)){     //判断是不是不限的条件
					StationName = "";
				}
				// All extras are strings, and position1 is always "2". For example, tapping route
				// 2 and then station 3 sends position2 "2" and position3 "3", and a 不限 row goes
				// out as an empty StationName.
				Intent intent=new Intent(MapXianLuAcitivity.this,RoomListMetro.class);
				intent.putExtra("title", "地铁房");
				intent.putExtra("RouteName", RouteName);
				intent.putExtra("StationName", StationName);
				intent.putExtra("position1", "2");   //根据地铁列表跳过来的标记位置
				intent.putExtra("position2", ""+position1);     
				intent.putExtra("position3", ""+position);
				startActivity(intent);
				
			}
		});
		
	}
	@Override
	protected void handleMsg(Message msg) {}

}
