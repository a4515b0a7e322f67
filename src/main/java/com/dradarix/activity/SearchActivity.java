/*
 * Drives the house search screen: the input box asks the server for name suggestions as the user
 * types, and picking an item records it in a search history and opens the list screen for the
 * chosen category. The history lives in the history list and in SharedPreferences, and is restored
 * in settext when the screen starts. The ListView is shared: it swaps between historyAdapter and
 * suggestionAdapter. The layout background and the ll list container are toggled so that only one
 * is visible. A popup of categories sets category, which decides the screen opened on the next
 * pick.
 */
package com.dradarix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListXueQu;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.adapter.SearchAdapter;
import com.dradarix.adapter.find_room_fragment.FindRoomAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
public class SearchActivity extends BaseActivity implements View.OnClickListener{

	private TextView spinner,quxiao;
	private EditText shuru;
	private ListView list;
	// 搜索列表所使用的数据
	private List<String> search = new ArrayList<String>();
	// Search history, newest first. It is capped at 10 by the item click handler and saved under
	// key "name" in its ArrayList.toString() form.
	private ArrayList<String> history = new ArrayList<String>();
	// 下拉列表数据
	private ArrayList<String> alist = new ArrayList<String>();
	// Suggestions from the last fuzzy-search reply. Each query clears it and each reply replaces
	// it, so replies to earlier queries still in flight do not pile up.
	private ArrayList<String> suggestions = new ArrayList<String>();
	// Category chosen in the popup; it picks the target screen when an item is clicked. It starts
	// as 二手房, the first popup entry.
	private String category = "二手房";
	private PopupWindow popupWindow;
	private ListView lsv;
	// Both adapters serve the one ListView; setAdapter switches between suggestions and history.
	private SearchAdapter suggestionAdapter;
	private SearchAdapter historyAdapter;
	private SharedPreferences preferences;
	private Button bt;
	private RelativeLayout layout;
	private LinearLayout ll;
	private View contentView;
	private String string;
	private ArrayList<String> categories = new ArrayList<String>();
	// Wraps categories, which init fills, so the popup lists 二手房 and 租房.
	final FindRoomAdapter findRoomAdapter = new FindRoomAdapter(categories);
	private String FuzzyQuery;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_quxiao:
			finish();
			break;
		case R.id.search_bt:
			// With the history gone, the empty background replaces the list and the list container
			// is hidden.
			layout.setVisibility(View.VISIBLE);
			ll.setVisibility(View.GONE);
			bt.setVisibility(View.VISIBLE);
			history.clear();
			//清空搜索历史对应的存储文件
			preferences.edit().putString("name", "").commit();
			//刷新搜索历史列表
			historyAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setView() {
		setContentView(R.layout.search);
	}

	@Override
	protected void setDate() {
		alist.add("二手房");
		alist.add("租房");
	}

	@Override
	protected void init() {
		spinner = (TextView) findViewById(R.id.search_spinner1);
		quxiao = (TextView) findViewById(R.id.search_quxiao);
		quxiao.setOnClickListener(this);
		shuru = (EditText) findViewById(R.id.search_shuru);
		list = (ListView) findViewById(R.id.search_listView);
		layout = (RelativeLayout) findViewById(R.id.search_beijing);
		ll = (LinearLayout) findViewById(R.id.listview_beijing);
		bt = (Button) findViewById(R.id.search_bt);
		bt.setOnClickListener(this);
		// 初始化下拉分区
		contentView = View.inflate(mContext, R.layout.search_pop, null);
		lsv = (ListView) contentView.findViewById(R.id.listView);
		categories.add("二手房");
		categories.add("租房");
		lsv.setAdapter(findRoomAdapter);
		// 如果搜索的内容不为空 表明之前有过搜索数据 存储到搜索列表中
		settext();
	}
	//读取搜索历史
	private void settext() {
		// settext must run before any listener fires, because it creates both adapters and
		// preferences, which the listeners use.
		preferences = getSharedPreferences("SRTSEARCH", MODE_PRIVATE);
		suggestionAdapter = new SearchAdapter(suggestions, this);
		historyAdapter = new SearchAdapter(history, this);
		String stored = preferences.getString("name", "");
		if(!"".equals(stored)){
			// Strips the brackets written by ArrayList.toString(). For example "[a, b]" becomes
			// "a, b", and split(", ") then yields a and b.
			string = stored.substring(1, stored.length() - 1);
			// Arrays.asList gives a fixed-size list, so the entries are copied into history, which
			// is edited later.
			search = Arrays.asList(string.split(", "));
			for (int i = 0; i < search.size(); i++) {
				String s = search.get(i);
				history.add(s);
			}
			// Saved history exists, so the list is shown in place of the empty background.
			layout.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
			list.setAdapter(historyAdapter);
		}
	}
	@Override
	protected void setOperation() {
		spinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { // 点击下拉菜单出现popupWindow
				showPopup(arg0);
			}
		});
		
		  //添加监听事件--手机上软键盘的删除键（自定义）
        shuru.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//判断
				 if(keyCode==KeyEvent.KEYCODE_DEL) {
					 shuru.setText("");
	               }
				return false;
			}
		});
		// 输入框内容变化监听
		shuru.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// Any edit brings the list container forward, before afterTextChanged decides what
				// it shows.
				layout.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
			}
			@Override
			public void afterTextChanged(Editable ss) {
				// 清除数据
				suggestions.clear();
				// Old suggestions disappear at once; fresh ones arrive later in handleMsg.
				suggestionAdapter.notifyDataSetChanged();
				String m = ss.toString().trim();
				if ("".equals(m)) {
					//如果是空，表明没有进行搜索操作，或者已清空搜索历史
					if(history.size()!=0){
						// With empty input, the list goes back to the history, along with its
						// clear button.
						list.setAdapter(historyAdapter);
						layout.setVisibility(View.GONE);
						ll.setVisibility(View.VISIBLE);
						bt.setVisibility(View.VISIBLE);
					}else{
						layout.setVisibility(View.VISIBLE);
						ll.setVisibility(View.GONE);
					}
				} else {
					Parameters params = new Parameters();
					// Sends the untrimmed text.
					params.add("Text", "" + ss);
					// The reply arrives in handleMsg under TAG_SPELL.
					getData(TagConstant.TAG_SPELL, "http://fang.example:8015/PROPERTY/GetSpellList.ashx?", params, "GET");
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The item is a history entry or a suggestion, depending on which adapter is set.
				FuzzyQuery = (String) list.getItemAtPosition(position);
				for (int i = 0; i < history.size(); i++) { //把选中过的，有重复的去掉
					String s1 = history.get(i);
					if(s1.equals(FuzzyQuery)){
						history.remove(i);
					}
				}
				// The pick moves to the front, so the history stays ordered newest first.
				history.add(0, FuzzyQuery);
				// Setting the text fires afterTextChanged, which sends a new suggestion request
				// for this value.
				shuru.setText(FuzzyQuery);
				LogString.Log("1", history.toString());
				// Trims to 10 entries. With 11, index 10 (the oldest) is dropped.
				if(history.size()>10){
					history.remove(10);
				}
				// The saved form is the one settext parses back, for example "[x, y]".
				preferences.edit().putString("name", history.toString()).commit();
				historyAdapter.notifyDataSetChanged();
				// Each category opens its list screen with the same title and FuzzyQuery extras.
				// 地铁房 reuses RoomListHandHouse.
				if(category.equals("二手房")){
					Intent intent = new Intent(SearchActivity.this, RoomListHandHouse.class);
					intent.putExtra("title", "二手房");
					intent.putExtra("FuzzyQuery", FuzzyQuery);
					startActivity(intent);
				}
				if(category.equals("租房")){
					Intent intent = new Intent(SearchActivity.this, RoomListZuFang.class);
					intent.putExtra("title", "租房");
					intent.putExtra("FuzzyQuery", FuzzyQuery);
					startActivity(intent);
				}
				if(category.equals("热门房")){
					Intent intent = new Intent(SearchActivity.this, RoomListRemen.class);
					intent.putExtra("title", "热门房");
					intent.putExtra("FuzzyQuery", FuzzyQuery);
					startActivity(intent);
				}
				if(category.equals("学区房")){
					Intent intent = new Intent(SearchActivity.this, RoomListXueQu.class);
					intent.putExtra("title", "学区房");
					intent.putExtra("FuzzyQuery", FuzzyQuery);
					startActivity(intent);
				}
				if(category.equals("地铁房")){
					Intent intent = new Intent(SearchActivity.this, RoomListHandHouse.class);
					intent.putExtra("title", "地铁房");
					intent.putExtra("FuzzyQuery", FuzzyQuery);
					startActivity(intent);
				}
				
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		// Only replies with retCd OK change the list; other replies leave it as it is. A parse
		// failure shows a toast.
		switch (msg.what) {
		case TagConstant.TAG_SPELL:// 获取模糊搜索的内容
			String json = msg.getData().getString("json");
			LogString.Log("缩写获取的内容", json);
			try {
				JSONObject j = new JSONObject(json);
				if (j.getString("retCd").equals("OK")) {
					JSONArray array = j.getJSONArray("Spell");
					// Replaces rather than appends, so an older reply cannot mix with a newer one.
					suggestions.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						String string = ob.getString("NAME");
						suggestions.add(string);
					}
					list.setAdapter(suggestionAdapter);
					// The clear button belongs to the history view, so it is hidden while
					// suggestions show.
					bt.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastTool.showToast(this, "请求数据异常");
			}
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Puts the caret after any text already in the box.
		shuru.setSelection(shuru.getText().length());
	}
	private void showPopup(View v) {
		// A new focusable popup is built on each open, reusing contentView. The item listener is
		// therefore set again each time.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		// The interceptor never consumes touches, so taps reach the category list.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
			}
		});
		// 设置背景，使返回键能关闭popupWindow
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Drops below the spinner, shifted 30 pixels left.
		popupWindow.showAsDropDown(v, -30, 0);
		lsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 // Marks the chosen row so it shows as selected the next time the popup opens.
				 findRoomAdapter.setSelectedItem(position);
				 findRoomAdapter.notifyDataSetChanged();
				  String string = (String) parent.getItemAtPosition(position);
					// Changing category only affects the next selection; nothing is requested again.
					category = string;
					spinner.setText(string);
					popupWindow.dismiss();
			}
		});
	}
	
}
