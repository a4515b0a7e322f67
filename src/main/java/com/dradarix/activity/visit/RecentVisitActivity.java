/*
 * Lists recently browsed properties stored as JSON rows in a SQLite table and lets the user open,
 * reorder, swipe-delete, long-press-delete or batch-delete them. setDate() starts a background
 * query that fills lists with raw rows. Two handler messages, processed in order on the main
 * thread, then turn those rows into entities in the static arrayList and put a new adapter on the
 * list view. Edit mode shows a bottom panel with a select-all checkbox and a delete action. A
 * broadcast receiver keeps that checkbox in step with the adapter's checked count. Single
 * deletions and clicks also refresh the home screen's browse-history adapter.
 */
package com.dradarix.activity.visit;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.adapter.visit.RoomListVisitAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.entity.DatabaseEntity;
import com.dradarix.entity.ReMenEntityBrowse;
import com.dradarix.fragment.HomeFragment;
import com.dradarix.tools.SqliteOpenHelper;
import com.dradarix.tools.ToastTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentVisitActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private SwipeMenuListener listener = new SwipeMenuListener();
	private SwipeMenuClickListener swipeMenuClickListener = new SwipeMenuClickListener();
	private MySwipeMenuCreator creator = new MySwipeMenuCreator();
	private RoomListVisitAdapter adapter;
	private SqliteOpenHelper dbHelper;
	/** 查询的type */
	private static final int HANDLE_GETENITITY = 0x124;
	private static final int HANDLE_REFRESHLISTVIEW = 0x123;
	/**
	 * Public and static, so the adapter and other classes reach the same list; setDate() replaces
	 * it with a new list each time this activity loads its data.
	 */
	public static List<ReMenEntityBrowse> arrayList = new ArrayList<ReMenEntityBrowse>();
	private SwipeMenuListView lsv;
	private ArrayList<DatabaseEntity> lists;
	private View popLayout;
	private TextView broker_title_center;
	private Button editButton;
	private CheckBox popCheckBox;
	private TextView tvDele;
	protected String json;
	/** 全选状态的标示 0 未选 1选中**/
	public static int checked;
	protected boolean flagChecked;
	private Display display;
	/**
	 * Set by delete(String) and read by judgeList() to report whether any row was removed.
	 */
	boolean flag;
	private Dialog dialog;
	private MyBoradReceiver receiver;
	/** 全选删除点击类型*/
	private ClickType mClickType = ClickType.DEFAULT;
	public enum ClickType{
		DEFAULT,QUANXUANCLICK
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// query() sends GETENITITY before REFRESHLISTVIEW, so the rows are parsed into
			// arrayList before the adapter is built over it.
			switch(msg.what){
			case HANDLE_REFRESHLISTVIEW:
				// Uses lsv, so setView() must have run before this message is handled.
				adapter = new RoomListVisitAdapter(RecentVisitActivity.this, arrayList);
				lsv.setAdapter(adapter);
				break;
			case HANDLE_GETENITITY:
				for(int i = 0; i < lists.size(); i++){
					arrayList.add(getEntity(lists.get(i).getContent(),lists.get(i).getTypeStr()));
				}
				break;
			}
		}
	};
	
	/**
	 * The database query runs off the UI thread, and its results come back through handler
	 * messages: first the rows, then the adapter over them.
	 */
	private void updateListView() {
		new Thread(){
			public void run() {
				query();
			};
		}.start();
	}
	
	

	/**
	 * Gives every row one red delete item 90dp wide; its index 0 is the case handled in
	 * SwipeMenuClickListener.
	 */
	class MySwipeMenuCreator implements SwipeMenuCreator {

		@Override
		public void create(SwipeMenu menu) {

			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			deleteItem.setWidth(dp2px(90));
			deleteItem.setIcon(R.drawable.ic_delete);
			menu.addMenuItem(deleteItem);
		}
	}

	class SwipeMenuListener implements SwipeMenuListView.OnSwipeListener {

		@Override
		public void onSwipeStart(int position) {
		}

		@Override
		public void onSwipeEnd(int position) {
		}
	}

	class SwipeMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {

		@Override
		public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

			ReMenEntityBrowse item = arrayList.get(position);
			switch (index) {
			case 0:
				delete(item.getPropertyId(),position,true);
				break;
			}
		}
	}

	/**
	 * Converts density-independent pixels to pixels for the current screen and truncates the
	 * result, so 90dp at density 1.5 gives 135 pixels.
	 */
	protected int dp2px(int dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	
	
	

	@Override
	protected void onResume() {
		// The panel is looked up again and its listeners are set again on every resume.
		popLayout = findViewById(R.id.pop_layout);
		setPopView(popLayout);
		super.onResume();
	}
	
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver() call in init().
		unregisterReceiver(receiver);
	}
	
	
	

	/**
	 * 取消全选
	 */
	public void setNotChooseAll() {
		if (popCheckBox.isChecked()) {
			popCheckBox.setChecked(false);
			tvDele.setText("全选");
		}
	}

	/**
	 * Runs on the worker thread from updateListView(); rows come newest first because _time is
	 * rewritten when an item is clicked. An empty table still sends both messages, which produce
	 * an empty adapter.
	 */
	private void query() {
		Cursor cursor = dbHelper.query("select * from tab order by _time desc",null);
		if (cursor.moveToFirst()) {
			do {
				json = cursor.getString(cursor.getColumnIndex("_content"));
				String typeStr = cursor.getString(cursor.getColumnIndex("_type"));
				String time = cursor.getString(cursor.getColumnIndex("_time"));
				lists.add(new DatabaseEntity(json, typeStr, time));
			} while (cursor.moveToNext());
		}
		cursor.close();
		handler.sendEmptyMessage(HANDLE_GETENITITY);
		handler.sendEmptyMessage(HANDLE_REFRESHLISTVIEW);
	}

	/**
	 * Only an exact match with HANDE_HOUSE's name gives that type; any other type string,
	 * including a misspelled one, becomes RENTAL_HOUSE.
	 */
	private ReMenEntityBrowse getEntity(String string,String type) {
		ReMenEntityBrowse  entity= new Gson().fromJson(string, ReMenEntityBrowse.class);
		if(type.equals(ReMenEntityBrowse.Type.HANDE_HOUSE.toString())){
			entity.setType(ReMenEntityBrowse.Type.HANDE_HOUSE);
		}else{
			entity.setType(ReMenEntityBrowse.Type.RENTAL_HOUSE);
		}
		return entity;
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.broker_title_back:
			finish();
			break;
		case R.id.bianji:
			edit();
			break;
		}
	}

	/**
	 * 
	 * 判断当前是否是编辑状态
	 */
	private void edit() {
		// Toggles between the two edit types, setting the adapter on the list again and notifying
		// it so the rows are redrawn in the new mode.
		if (adapter.getmType() == RoomListVisitAdapter.EditType.NO_EDIT) {
			adapter.setmType(RoomListVisitAdapter.EditType.EDIT);
			lsv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			editButton.setText("完成");
			popLayout.setVisibility(View.VISIBLE);
			broker_title_center.setText("编辑");
		} else {
			adapter.setmType(RoomListVisitAdapter.EditType.NO_EDIT);
			popLayout.setVisibility(View.GONE);
			lsv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			broker_title_center.setText("浏览过的");
			editButton.setText("编辑");
		}
	}

	private void setPopView(View view) {
		popCheckBox = (CheckBox) view.findViewById(R.id.room_img_check);
		tvDele = (TextView) view.findViewById(R.id.quanxuantv);

		popCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Select-all flags every entity and sets the adapter's static checkedCount to the
				// full size, so with 4 items the count is 4 and a later broadcast with checkCount
				// 4 keeps the box checked.
				if (popCheckBox.isChecked()) {
					tvDele.setText("取消全选");
					for (int i = 0; i < arrayList.size(); i++) {
						arrayList.get(i).setFlag(true);
					}
					adapter.notifyAllChecked();
					mClickType = ClickType.QUANXUANCLICK;
					RoomListVisitAdapter.checkedCount = arrayList.size();
					checked = 1;
				} else {
					tvDele.setText("全选");
					for (int i = 0; i < arrayList.size(); i++) {
						arrayList.get(i).setFlag(false);
					}
					adapter.notifyAllNotCheck();
					RoomListVisitAdapter.checkedCount = 0;
					checked = 0;
				}

			}
		});

		// Batch delete acts only on entities whose flag is set, then leaves edit mode.
		view.findViewById(R.id.roomweituo_ditiefang).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
							delete();
							popLayout.setVisibility(View.GONE);
							broker_title_center.setText("浏览过的");
							editButton.setText("编辑");
					}

				});

	}
	/**
	 * 
	 * 如果没有浏览内容,就隐藏编辑
	 */
	private void initEdit() {
		// Hides the edit button once there is nothing left to edit.
		if (arrayList.size() == 0) {
			editButton.setVisibility(View.GONE);
		}
	}
	/**
	 * 长按listView删除内容
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ReMenEntityBrowse entity = (ReMenEntityBrowse) parent.getItemAtPosition(position);
		delete(entity.getPropertyId(),position,true);
		return true;
	}
	/**
	 * 
	 * 删除
	 */
	private void delete() {
		try {
			// This local flag hides the field of the same name; it holds judgeList()'s result,
			// which is true if at least one flagged row was deleted.
			boolean flag = judgeList();
			// After the rows are removed from the database, the list is replaced with the one
			// MyApplication supplies and the refresh message builds a new adapter on it.
			arrayList = MyApplication.getBrowseReallyList();
			handler.sendEmptyMessage(HANDLE_REFRESHLISTVIEW);
			if (flag) {
				ToastTool.showToast(mContext, "删除成功");
				initEdit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 删除集合中选中的对象
	 * 
	 * @return 是否有删除
	 */
	private boolean judgeList() {
		flag = false;
		int count = arrayList.size();
		// Removes only database rows; arrayList itself is left unchanged here.
		for (int i = 0; i < count; i++) {
			if (arrayList.get(i).isFlag()) {
				String id = arrayList.get(i).getPropertyId();
				delete(id);
			}
		}
		return flag;
	}
	
	void delete(String pid){
		dbHelper.delete("tab", "_pid=?", new String[]{pid});
		flag = true;
	}
	
	/**
	 * 长按删除
	 * @param pid
	 * @param position
	 * @param f
	 */
	private void delete(String pid,int position,boolean f){
		// The database row and the list entry at the same position are both removed, so position
		// must still index the entity whose pid is passed.
		dbHelper.delete("tab", "_pid=?", new String[]{pid});
		arrayList.remove(position);
		adapter.notifyDataSetChanged();
		if(f){
			ToastTool.showToast(RecentVisitActivity.this, "删除成功");
		}
		notifyMainViewPager();
		
	}
	
	
	/**
	 * 单击listView的写法
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ReMenEntityBrowse entity = (ReMenEntityBrowse)parent.getItemAtPosition(position);
		String propertyId = entity.getPropertyId();
		// Stored in MyApplication before the details activity starts.
		MyApplication.PropertyId = propertyId;
		// Moves the clicked entity to the top and stamps its row with the current time in
		// milliseconds, so the list order matches the next query's _time desc ordering.
		arrayList.remove(position);
		arrayList.add(0, entity);
		ContentValues values = new ContentValues();
		values.put("_time", new Date().getTime()+"");
		dbHelper.update("tab", values , "_pid=?", new String[]{propertyId});
		adapter.notifyDataSetChanged();
		gotoIntent(entity);
		notifyMainViewPager();
	}
	
	private void notifyMainViewPager(){
		MyApplication.getBrowseList();
		// Reaches the home fragment's adapter through a static field after calling
		// MyApplication.getBrowseList().
		HomeFragment.browseHistoryAdapter.notifyDataSetChanged();
	}
	
	
	
	private void gotoIntent(ReMenEntityBrowse entity){
		Intent intent = new Intent();
		// The details activity is chosen by the entity type set in getEntity().
		if(entity.getType() == ReMenEntityBrowse.Type.HANDE_HOUSE){
			intent.setClass(this,RoomDetails_HandHouseActivity.class);
		}else if(entity.getType() == ReMenEntityBrowse.Type.RENTAL_HOUSE){
			intent.setClass(this, RoomDetails_ZuFangActivity.class);
		}
		startActivity(intent);
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_recent_visit);
		lsv = (SwipeMenuListView) findViewById(R.id.activity_recent_visit_lsv);
		broker_title_center = (TextView) findViewById(R.id.broker_title_center);
	}

	@Override
	protected void setDate() {
		dbHelper = MyApplication.dbHelper;
		// lists and arrayList must exist before updateListView() starts, because both the worker
		// thread and the handler write to them.
		lists = new ArrayList<DatabaseEntity>();
		arrayList = new ArrayList<ReMenEntityBrowse>();
		updateListView();
	}

	@Override
	protected void init() {
		editButton = (Button) findViewById(R.id.bianji);
		WindowManager manage = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = manage.getDefaultDisplay();
		receiver = new MyBoradReceiver();
		IntentFilter filter = new IntentFilter();
		// The action string here must match the one the adapter's broadcasts are sent with.
		filter.addAction("com.dradarix.adapter.visit");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void setOperation() {
		lsv.setOnItemClickListener(this);
		lsv.setOnItemLongClickListener(this);
		lsv.setMenuCreator(creator);
		lsv.setOnMenuItemClickListener(swipeMenuClickListener);
		lsv.setOnSwipeListener(listener);
	}
	
	
	
	class MyBoradReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			switch(mClickType){
			case QUANXUANCLICK:
				int listSize = arrayList.size();
				// A missing extra gives -1, which never equals a list size, so the checkbox is
				// cleared.
				int checkedCount = intent.getIntExtra("checkCount", -1);
				if(listSize == checkedCount){
					popCheckBox.setChecked(true);
					tvDele.setText("取消全选");
				}else{
					popCheckBox.setChecked(false);
					tvDele.setText("全选");
				}
				break;
			}
		}
		
	}

}
