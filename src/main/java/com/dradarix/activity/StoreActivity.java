/*
 * Shows a paged list of stores that can be filtered by area and toggled between two sort orders.
 * setDate sends a request built from the fields index, OrderBy and DistrictName plus the location
 * in MyApplication. handleMsg parses the TAG_BY_STORE reply and appends the stores to store.
 * Pulling down, changing the sort or choosing an area all clear store and reset index to 1 before
 * calling setDate. Pulling up only increments index, so that page is appended. The area popup is
 * built once, on first open, and resets the arrow icon when dismissed.
 */
package com.dradarix.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.adapter.StoreAdapter;
import com.dradarix.adapter.pulldown.ListAdapter1;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.entity.Store;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 门店列表
 */
@SuppressWarnings({ "deprecation", "rawtypes" })
public class StoreActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;//返回
	private Button bt1,bt2;
	private PullToRefreshListView list;
	private StoreAdapter storeAdapter;
	// Page number, starting at 1, sent as StartIndex.
	private int index = 1;
	// Toggled between "1" and "2" by the sort button.
	private String OrderBy="1";//排序
	// An empty value means no area filter, which is the "不限" choice.
	private String DistrictName="";//区域名称
	private ArrayList<Store> store = new ArrayList<Store>();
	// Index 1 is shown while the area popup is open or when the sort is "2". Index 0 is shown
	// otherwise.
	private int[] mTabsImage = { R.drawable.xialajiantouhui, R.drawable.xialajiantoucheng };
	// Empty-state panel, shown when an OK reply leaves store empty.
	private RelativeLayout ku;
	private TextView ku_tv;
	private LinearLayout map;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_store);
	}

	@Override
	protected void setDate() {
		// Builds one page request from the current page, sort, area and the location held in
		// MyApplication.
		Parameters params = new Parameters();
		params.add("StartIndex", "" +index);
		params.add("OrderBy", OrderBy);
		params.add("DistrictName", DistrictName);
		params.add("LatBegin", MyApplication.latitude);
		params.add("LngBegin", MyApplication.longitude);
		// The reply is handled in handleMsg, which appends the page to store.
		getData(TagConstant.TAG_BY_STORE, "http://fang.example:8015/PROPERTY/GetStoreList.ashx?", params, "GET");
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.store_title_back);
		back.setOnClickListener(this);
		bt1 = (Button) findViewById(R.id.store_ll_1);
		bt1.setOnClickListener(this);
		bt2 = (Button) findViewById(R.id.store_ll_2);
		bt2.setOnClickListener(this);
		list = (PullToRefreshListView) findViewById(R.id.store_listview01);
		storeAdapter = new StoreAdapter(StoreActivity.this, store);
		list.setAdapter(storeAdapter);
		ku = (RelativeLayout) findViewById(R.id.ku_layout);
		ku_tv = (TextView) findViewById(R.id.textView1);
		ku_tv.setText("没有找到门店");
	}

	@Override
	protected void setOperation() {
		// Both gestures are enabled: pulling down reloads page 1, and pulling up loads the next
		// page.
		list.setMode(PullToRefreshBase.Mode.BOTH);// 下拉和上拉
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clearing first keeps the reloaded page 1 from stacking on old rows.
				store.clear();
				storeAdapter.notifyDataSetChanged();
				index = 1;
				setDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// No clearing here, so page index+1 is appended after the rows already shown.
				index++;
				setDate();
			}

		});
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConstant.TAG_BY_STORE:// 门店列表
			String json = msg.getData().getString("json");
			LogString.Log("示例门店", json);
			try {
				JSONObject j = new JSONObject(json);
				if (j.getString("retCd").equals("OK")) {
					JSONArray array = j.getJSONArray("StoreList");
					// Appends each store. The reply for page 1 arrives after the caller has
					// cleared the list.
					for (int i = 0; i < array.length(); i++) {
						JSONObject job = (JSONObject) array.get(i);
						String StoreID = job.getString("StoreID");
						String StoreName = job.getString("StoreName");
						String ContactPhone = job.getString("ContactPhone");
						String Extension = job.getString("Extension");
						String Address = job.getString("Address");
						String DISTANCE = job.getString("DISTANCE");
						Store s = new Store();
						s.setStoreID(StoreID);
						s.setStoreName(StoreName);
						s.setContactPhone(ContactPhone);
						s.setExtension(Extension);
						s.setAddress(Address);
						s.setDISTANCE(DISTANCE);
						store.add(s);
					}
					storeAdapter.notifyDataSetInvalidated();
					// Each branch calls onRefreshComplete, so the pull indicator always stops.
					list.onRefreshComplete();
					// Checks the whole accumulated list, so an empty later page keeps the panel
					// hidden.
					if(store.size() == 0){
						ku.setVisibility(View.VISIBLE);
					}else{
						ku.setVisibility(View.GONE);
					}
				} else {
					// A reply that is not OK keeps the current rows and only shows a toast.
					ToastTool.showToast(this, "服务器异常");
					list.onRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastTool.showToast(this, "请求数据异常");
				list.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_title_back:// 返回
			finish();
			break;
		case R.id.store_ll_1:// 地域筛选
			// Shows the index 1 arrow while the popup is open; the dismiss listener puts the index
			// 0 arrow back.
			Drawable drawable = getResources().getDrawable(mTabsImage[1]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bt1.setCompoundDrawables(null, null, drawable, null);
			showpopwindow(v);
			break;
		case R.id.store_ll_2:// 切换排序
			// Each press flips the sort, swaps the arrow and reloads from page 1.
			if("1".equals(OrderBy)){
				OrderBy="2";
				Drawable drawable1 = getResources().getDrawable(mTabsImage[1]);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				bt2.setCompoundDrawables(null, null, drawable1, null);
				store.clear();
				storeAdapter.notifyDataSetChanged();
				index = 1;
				setDate();
			}else if("2".equals(OrderBy)){
				OrderBy="1";
				Drawable drawable1 = getResources().getDrawable(mTabsImage[0]);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				bt2.setCompoundDrawables(null, null, drawable1, null);
				store.clear();
				storeAdapter.notifyDataSetChanged();
				index = 1;
				setDate();
			}
			break;
		}
	}
	// 下拉菜单
	private ListView pop_list;
	private ListAdapter1 adapter1;
	private RelativeLayout pop_bg;
	View view_pop;
	PopupWindow popupWindow = null;

	private void showpopwindow(View v) {
		// The popup, its list and its listener are created only on first open and reused
		// afterwards.
		if (popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view_pop = mLayoutInflater.inflate(R.layout.store_pop_listview, null);
			popupWindow = new PopupWindow(view_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setTouchable(true);
			pop_list = (ListView) view_pop.findViewById(R.id.store_pop_listview01);
			ArrayList<String> l = new ArrayList<String>();
			l.add("不限");
			// The area names are copied once, so the popup keeps the list as it was at first open.
			l.addAll(MyApplication.list_District2);
			adapter1 = new ListAdapter1(this, l);
			pop_list.setAdapter(adapter1);
			pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					String string = (String) pop_list.getItemAtPosition(position);
					// "不限" clears the filter and restores the button's "区域" label. Any other entry
					// becomes both the filter and the label.
					if (string.equals("不限")) {
						DistrictName = "";
					} else {
						DistrictName = string;
					}
					if ("不限".equals(string)) {
						bt1.setText("区域");
					} else {
						bt1.setText(string);
					}
					// A new area invalidates the loaded pages, so the list restarts at page 1.
					store.clear();
					storeAdapter.notifyDataSetChanged();
					index = 1;
					setDate();
					popupWindow.dismiss();
				}
			});
			pop_bg = (RelativeLayout) view_pop.findViewById(R.id.pop_bg);
			// Alpha 127 out of 255 makes the backdrop about half transparent.
			pop_bg.getBackground().setAlpha(127);
		}
		ColorDrawable colorDrawable = new ColorDrawable(android.R.color.white);
		popupWindow.setBackgroundDrawable(colorDrawable);
		// Any touch on the popup's root view dismisses it. Returning false lets the touch continue
		// to other handlers.
		view_pop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow.setOnDismissListener(new poponDismissListener());
		popupWindow.showAsDropDown(v);
	}

	// 关闭poponwindow监听事件
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			Drawable drawable = getResources().getDrawable(mTabsImage[0]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bt1.setCompoundDrawables(null, null, drawable, null);
		}
	}

}
