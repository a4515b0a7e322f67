/*
 * Lists the current user's property viewing records in a pull-to-refresh list with an empty-state
 * panel. setDate sends one request carrying only the user id. handleMsg matches the reply by the
 * 12339 code, rebuilds the list from its GoSee array, and switches between the list and the empty
 * panel. Both pull directions call the same setDate, and the refresh wiring lives in init, which
 * leaves setOperation empty.
 */
package com.dradarix.activity.myself;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.room.MySeeRoomAdapter;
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

public class MySeeRoomActivity extends BaseActivity implements View.OnClickListener{
	private PullToRefreshListView listview;
	private Button back;
	private TextView title;
	private RelativeLayout ku_layout;
	private TextView ku_tv;
	/**
	 * Owned here and passed to the adapter, so it is cleared and refilled in place for the adapter
	 * to see each update.
	 */
	private ArrayList<ReMenEntity> list=new ArrayList<>();
	private MySeeRoomAdapter adapter;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			finish();
			break;
		}
		
	}
	@Override
	protected void setView() {
		
		setContentView(R.layout.activity_mysellroom);
	}
	@Override
	protected void setDate() {
		Parameters params=new Parameters();
		params.add("UserId", MyApplication.MyPhone);
		// Only UserId is sent; unlike the favourites request, there is no page index.
		getData(12339, "http://fang.estate-app.example:8015/PROPERTY/GetMyGoSeeList.ashx?", params, "GET");
	}
	@Override
	protected void init() {
		back=(Button)findViewById(R.id.activity_back);
		back.setOnClickListener(this);
		title=(TextView)findViewById(R.id.activity_title);
		title.setText("我的看房记录");
		ku_layout = (RelativeLayout) findViewById(R.id.ku_layout);
		ku_tv = (TextView) findViewById(R.id.textView1);
		listview = (PullToRefreshListView) findViewById(R.id.activity_mysell_list);
		adapter = new MySeeRoomAdapter(this, list);
		listview.setAdapter(adapter);
		
		// Pull-up and pull-down both reload the same full list.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				setDate();
			}
		});
	}
	@Override
	protected void setOperation() {
		
		
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12339:
			String json=msg.getData().getString("json");
			LogString.Log("我的看房记录", json);
			try {
				JSONObject jsonObject=new JSONObject(json);
				String retCd=jsonObject.getString("retCd");
				// A reply whose retCd is not OK leaves the old list in place and only shows a
				// toast.
				if ("OK".equals(retCd)) {
					JSONArray jsonArray=jsonObject.getJSONArray("GoSee");
					// 无分页:每次回复都是完整列表
					list.clear();
					// Each GoSee entry must have all the keys read below; getString throws
					// JSONException on any absent key, which jumps to the catch.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb=(JSONObject) jsonArray.get(i);
						String PropertyId = jb.getString("PropertyId");
						String EstateName = jb.getString("EstateName");
						String EstateID = jb.getString("EstateID");
						String RecordID = jb.getString("RecordID");
						String CountF = jb.getString("CountF");
						String Square = jb.getString("Square");
						String PropertyDirection = jb.getString("PropertyDirection");
						String PropertyDecoration = jb.getString("PropertyDecoration");
						String PropertyType = jb.getString("PropertyType");
						String CountH = jb.getString("CountH");
						String Price = jb.getString("Price");
						String ProAvgPrice = jb.getString("ProAvgPrice");
						String DISTANCE = jb.getString("DISTANCE");
						String HotMarks = jb.getString("HotMarks");
						String NewMarks = jb.getString("NewMarks");
						String ImgUrl = jb.getString("ImgUrl");
						String EvaluateMarks = jb.getString("EvaluateMarks");
						ReMenEntity entity=new ReMenEntity();
						entity.setPropertyId(PropertyId);
						entity.setEstateName(EstateName);
						entity.setEstateID(EstateID);
						// RecordID and EvaluateMarks belong to viewing records; the rental parser
						// in the favourites screen does not set them.
						entity.setRecordID(RecordID);
						entity.setCountF(CountF);
						entity.setSquare(Square);
						entity.setPropertyDirection(PropertyDirection);
						entity.setPropertyDecoration(PropertyDecoration);
						entity.setPropertyType(PropertyType);
						entity.setCountH(CountH);
						entity.setPrice(Price);
						entity.setProAvgPrice(ProAvgPrice);
						entity.setDISTANCE(DISTANCE);
						entity.setHotMarks(HotMarks);
						entity.setNewMarks(NewMarks);
						entity.setImgUrl(ImgUrl);
						entity.setEvaluateMarks(EvaluateMarks);
						list.add(entity);
					}
					adapter.notifyDataSetChanged();
					// The refresh indicator is stopped on success, on a non-OK reply and on a
					// parse failure alike.
					listview.onRefreshComplete();
					// An empty GoSee array hides the list and shows the panel with a no-records
					// message; otherwise the panel is hidden.
					if (list.size()==0) {
						listview.setVisibility(View.GONE);
						ku_layout.setVisibility(View.VISIBLE);
						ku_tv.setText("你还没有看房记录哦");
					}else {
						listview.setVisibility(View.VISIBLE);
						ku_layout.setVisibility(View.GONE);
					}
				}else {
					listview.onRefreshComplete();
					ToastTool.showToast(this, "数据异常,请重试");
				}
			} catch (JSONException e) {
				// A parse failure only prints the stack trace and stops the indicator; unlike the
				// non-OK branch, no toast is shown.
				e.printStackTrace();
				listview.onRefreshComplete();
			}
			
		default:
			break;
		}
		
	}
	
}
