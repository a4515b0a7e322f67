/*
 * Shows a paged, pull-to-refresh list of brokers and places calls to them. setDate asks the server
 * for page index. Pulling down clears the list and reloads page 1, and pulling up asks for the
 * next page. handleMsg appends each returned broker and shows the empty layout when there are
 * none. A broadcast with action "BrokerActivity" starts a call: the receiver logs a call for the
 * broker at the static position, and handleMsg dials that broker's mobile only when the server
 * answers OK.
 */
package com.dradarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.BrokerAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.constant.UrlConstant;
import com.dradarix.entity.Broker;
import com.dradarix.network.Parameters;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.ActionCall;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 经纪人列表
 */
@SuppressWarnings({ "rawtypes" })
public class BrokerActivity extends BaseActivity implements View.OnClickListener {

	// BrokerAdapter 在广播前写入要呼叫的行
	public static int position;

	private PullToRefreshListView list;
	private BrokerAdapter adapter;
	// Backing list of the adapter. Pages are appended, so it grows until a pull-down clears it.
	private ArrayList<Broker> brokers = new ArrayList<Broker>();
	// Page number sent as StartIndex, counting from 1. For example, two pull-ups after the first
	// load request page 3.
	private int index = 1;
	private RelativeLayout ku;

	// 已登录时先记录通话,再拨号
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// position is static and is read when the broadcast arrives, so it must index a row
			// that is still in brokers.
			Broker b = brokers.get(position);
			Parameters params = new Parameters();
			params.add("UserId", MyApplication.MyPhone);
			params.add("BrokersName", b.getBrokersName());
			params.add("BrokersMobile", b.getMobile());
			params.add("BrokersImgUrl", b.getImgUrl());
			// The property fields go empty because the call starts from the broker list, not from
			// a listing.
			params.add("EstateName", "");
			params.add("CountF", "");
			params.add("Square", "");
			params.add("PropertyImgUrl", "");
			getData(TagConstant.TAG_INSERTCALL_BACK, UrlConstant.SEND_INSERTCALL_URL, params, "GET");
		}
	};

	@Override
	protected void setView() {
		setContentView(R.layout.activity_broker);
	}

	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("StartIndex", "" + index);
		getData(TagConstant.TAG_BY_BROKER, UrlConstant.SEND_BY_BROKER_URL, params, "GET");
	}

	@Override
	protected void init() {
		findViewById(R.id.broker_title_back).setOnClickListener(this);
		list = (PullToRefreshListView) findViewById(R.id.broker_listview);
		adapter = new BrokerAdapter(this, brokers);
		list.setAdapter(adapter);
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
		((TextView) findViewById(R.id.textView1)).setText("没有找到经纪人");
	}

	@Override
	protected void setOperation() {
		// Registered here and unregistered in onDestroy, which ties the receiver to this screen's
		// lifetime.
		registerReceiver(receiver, new IntentFilter("BrokerActivity"));
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// The list is cleared before the request, so the adapter shows no rows until the
				// reply arrives.
				brokers.clear();
				index = 1;
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Advanced before the request, so the reply's rows are appended after those
				// already shown.
				index++;
				setDate();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		try {
			switch (msg.what) {
			case TagConstant.TAG_BY_BROKER:
				JSONObject j = new JSONObject(json);
				if ("OK".equals(j.getString("retCd"))) {
					JSONArray array = j.getJSONArray("BrokerList");
					for (int i = 0; i < array.length(); i++) {
						brokers.add(new Gson().fromJson(array.get(i).toString(), Broker.class));
					}
					adapter.notifyDataSetChanged();
					// Stops the pull-to-refresh indicator once the new rows are in.
					list.onRefreshComplete();
					// The empty layout shows only when, after appending, the list holds no brokers
					// at all.
					ku.setVisibility(brokers.size() == 0 ? View.VISIBLE : View.GONE);
				} else {
					ToastTool.showToast(this, "服务器异常");
				}
				break;
			case TagConstant.TAG_INSERTCALL_BACK:
				if ("OK".equals(new JSONObject(json).getString("retCd"))) {
					// Dials the same row the receiver logged, again read through the static
					// position.
					ActionCall.goCall(this, brokers.get(position).getMobile());
				} else {
					ToastTool.showToast(this, "拨号失败");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastTool.showToast(this, "请求数据异常");
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
