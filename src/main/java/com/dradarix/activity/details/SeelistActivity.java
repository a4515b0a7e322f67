/*
 * Shows a pull-to-refresh list of house-viewing records for the property in
 * MyApplication.PropertyId, loaded one page at a time. setDate sends a GET request with the
 * current page index to getData under TAG_GETGOSEELIST_BACK. The reply comes back through
 * handleMsg under that tag, where the GoSee array is appended to the list behind SellAdapter.
 * Pulling down resets index to 1 and clears the list before reloading; pulling up moves to the
 * next page. The refresh callbacks use adapter, which setOperation creates.
 */
package com.dradarix.activity.details;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.room.SellAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.entity.Sell;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.StringUtil;
import com.dradarix.tools.ToastTool;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户看房记录界面
 */
public class SeelistActivity extends BaseActivity implements View.OnClickListener {

	// back按钮
	private Button back;
	private TextView number1;
	private TextView number2;
	// listview
	private PullToRefreshListView listView;
	/**
	 * 1-based page number sent as StartIndex. Pull-down sets it to 1, pull-up adds one, and a
	 * failed reply takes one back off.
	 */
	private int index = 1;
	/**
	 * This is the same list instance handed to SellAdapter in setOperation. Replies append to it
	 * and pull-down clears it, so the adapter only needs a notify to show the change.
	 */
	private ArrayList<Sell> list = new ArrayList<Sell>();
	private SellAdapter adapter;
	private RelativeLayout ku;
	private TextView ku_tv;

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.user_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_seelist);
	}

	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("StartIndex","" + index);
		params.add("PropertyId", MyApplication.PropertyId);
		getData(TagConstant.TAG_GETGOSEELIST_BACK, "http://service.example:8015/PROPERTY/GetGoSeeList.ashx?",params, "GET");
	}

	@Override
	protected void init() {
		back = (Button) findViewById(R.id.user_back);
		back.setOnClickListener(this);
		number2 = (TextView) findViewById(R.id.user_number2);
		// The count comes from a static field of RoomDetails_HandHouseActivity and goes through
		// StringUtil.IntISNULL before it is shown.
		number2.setText(StringUtil.IntISNULL(RoomDetails_HandHouseActivity.goSeeCnt));
		listView = (PullToRefreshListView) findViewById(R.id.seelist_listView1);
		// BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				index = 1;
				// The list is cleared and the adapter notified before the request goes out, so old
				// rows disappear at once instead of staying until the reply arrives.
				list.clear();
				adapter.notifyDataSetChanged();
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				index++;
				setDate();
			}
		});
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
		ku_tv = (TextView) findViewById(R.id.textView1);
	}

	@Override
	protected void setOperation() {
		adapter = new SellAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConstant.TAG_GETGOSEELIST_BACK:
			String json = msg.getData().getString("json");
			LogString.Log("客户看房记录",json);
			try {
				JSONObject jb = new JSONObject(json);
				String retCd = jb.getString("retCd");
				if("OK".equals(retCd)) {
					JSONArray array = jb.getJSONArray("GoSee");
					// An empty page only shows a toast. Rows from earlier pages stay in the list.
					if (array.length() == 0) {
						ToastTool.showToast(mContext, "没有看房记录");
					} else {
						ArrayList<Sell> list1 = Sell.fillList(array);
						list.addAll(list1);
					}
					// Visibility follows the whole accumulated list, not just this page. An empty
					// list hides the ListView and shows the empty-state layout instead.
					if(list.size() == 0) {
						listView.setVisibility(View.GONE);
						ku_tv.setText("暂无看房记录");
						ku.setVisibility(View.VISIBLE);
					}else {
						listView.setVisibility(View.VISIBLE);
						ku_tv.setText("暂无看房记录");
						ku.setVisibility(View.GONE);
					}
					adapter.notifyDataSetInvalidated();
					// onRefreshComplete is also called on the error reply and on a JSON parse
					// failure, so each of these outcomes stops the pull indicator.
					listView.onRefreshComplete();
				}else {
					ToastTool.showToast(this, "数据出错,请重试");
					// The page that failed is asked for again on the next pull-up.
					if (index > 1) {
						index--;
					}
					listView.onRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listView.onRefreshComplete();
			}
			break;
			default:
				break;
		}
	}

}
