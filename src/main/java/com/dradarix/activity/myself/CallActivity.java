/*
 * Pages through the user's call history in a pull-to-refresh list. setDate requests one page,
 * numbered by index, and handleMsg parses the reply under what 12325 into GetCall records appended
 * to clist, which backs the adapter. Pulling down clears clist and restarts at page 1, pulling up
 * asks for the next page, and an empty clist swaps the list for the ku placeholder.
 */
package com.dradarix.activity.myself;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.more.CallAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.entity.GetCall;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallActivity extends BaseActivity implements View.OnClickListener {
	private Button back;
	private PullToRefreshListView list;
	private CallAdapter adapter;
	/**
	 * 1-based page sent as StartIndex; a pull down resets it to 1 and each pull up adds 1 (1, 2,
	 * 3, ...).
	 */
	private int index = 1;
	/**
	 * Backing data for CallAdapter; holds every page loaded since the last pull down.
	 */
	private ArrayList<GetCall> clist = new ArrayList<GetCall>();
	private RelativeLayout ku;

	/**
	 * Static so EvaluateActivity can switch its image and disable it after a successful
	 * evaluation.
	 */
	public static ImageButton img;

	@Override
	protected void setView() {
		setContentView(R.layout.call_activity);
	}

	@Override
	protected void setDate() {
		Parameters pts = new Parameters();
		pts.add("UserId", MyApplication.MyPhone);
		pts.add("StartIndex", index + "");
		// 12325 is the message id that handleMsg switches on to read this reply.
		getData(12325,
				"http://service.example:8015/LOGIN/GetCallHistory.ashx?",
				pts, "GET");
	}

	@Override
	protected void init() {
		back = (Button) findViewById(R.id.call_back);
		back.setOnClickListener(this);
		list = (PullToRefreshListView) findViewById(R.id.call_listView1);
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
		adapter = new CallAdapter(clist, this);
		list.setAdapter(adapter);
	}

	@Override
	protected void setOperation() {
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				index = 1;
				// Cleared before the request so the first page is not appended to older rows.
				clist.clear();
				adapter.notifyDataSetChanged();
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// clist is kept, so the next page's rows are appended after the current ones; e.g.
				// from page 2 this requests StartIndex 3.
				index++;
				setDate();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12325:
			String string01 = msg.getData().getString("json");
			LogString.Log("呼叫记录列表", string01);
			try {
				JSONObject jsonObject = new JSONObject(string01);
				String str = jsonObject.getString("retCd");
				if ("OK".equals(str)) {
					JSONArray jsonArray = jsonObject
							.getJSONArray("CallHistory");
					// Every field is read with getString, so a record missing any key throws
					// JSONException and the reply ends in the catch branch, while rows parsed
					// before it stay in clist.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);

						String CallId = jb.getString("CallId");
						String CallDate = jb.getString("CallDate");
						String BrokersName = jb.getString("BrokersName");
						String BrokersMobile = jb.getString("BrokersMobile");
						String BrokersImgUrl = jb.getString("BrokersImgUrl");
						String EstateName = jb.getString("EstateName");
						String CountF = jb.getString("CountF");
						String Square = jb.getString("Square");
						String PropertyImgUrl = jb.getString("PropertyImgUrl");
						String EvaluateFlg = jb.getString("EvaluateFlg");

						GetCall getCall = new GetCall();
						getCall.setCallId(CallId);
						getCall.setCallDate(CallDate);
						getCall.setBrokersName(BrokersName);
						getCall.setBrokersMobile(BrokersMobile);
						getCall.setBrokersImgUrl(BrokersImgUrl);
						getCall.setEstateName(EstateName);
						getCall.setCountF(CountF);
						getCall.setSquare(Square);
						getCall.setPropertyImgUrl(PropertyImgUrl);
						getCall.setEvaluateFlg(EvaluateFlg);
						clist.add(getCall);
					}

					adapter.notifyDataSetInvalidated();

					list.onRefreshComplete();

					// clist holds all loaded pages, so the placeholder shows only when nothing has
					// been loaded at all, not when a later page comes back empty.
					if (clist.size() == 0) {
						list.setVisibility(View.GONE);
						ku.setVisibility(View.VISIBLE);
						ToastTool.showToast(this, "暂无数据");
					} else {
						ku.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
					}

				} else {
					list.onRefreshComplete();
					ToastTool.showToast(this, "服务器异常");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				list.onRefreshComplete();
				ToastTool.showToast(this, "请求失败");
			}
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_back:
			finish();
			break;

		default:
			break;
		}

	}

}
