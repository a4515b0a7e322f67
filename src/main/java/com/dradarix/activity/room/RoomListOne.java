/*
 * Builds a room listing screen with a title bar (back button, map link, and a title taken from the
 * launching Intent) and four filter buttons, each tied to its own drop-down panel. setView reads
 * the title extra, and init looks up the views and fills two parallel lists, listbutton and
 * mFragmentList, in the same tab order 0 to 3. setOperation binds the listing adapter to the list
 * field. onClick maps each filter button to a tab index; changeTabRes then swaps the arrow icons
 * on all four buttons, and changeTabFragment shows only the matching panel.
 */
package com.dradarix.activity.room;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.adapter.room.RoomListOneAdapter;
import com.dradarix.base.BaseActivity;
import com.dradarix.entity.ReMenEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListOne extends BaseActivity implements View.OnClickListener {
	private ImageView mBackImage;// 返回
	private LinearLayout mMapImage;// 地图
	private TextView mTitleText;// 标题
	private Button mConditions_ll_1,
			mConditions_ll_2,
			mConditions_ll_3,
			mConditions_ll_4;

	/**
	 * Filter buttons in tab order; a button's position here must equal the TAB_ constant that
	 * onClick passes for it.
	 */
	private ArrayList<Button> listbutton = new ArrayList<Button>();

	private PullToRefreshListView mRoomListView;// 刷新
	private LinearLayout mlistview01,
			mlistview02,
			mlistview03,
			mlistview04;
	/**
	 * Drop-down panels in the same tab order as listbutton, so panel i belongs to button i.
	 */
	private ArrayList<View> mFragmentList = new ArrayList<View>();
	/**
	 * Tab indices that onClick passes to changeTabRes, which uses them to index both listbutton
	 * and mFragmentList.
	 */
	public static final int TAB_ZORE = 0, TAB_ONE = 1, TAB_TWO = 2,
			TAB_THREE = 3;
	/**
	 * Index 0 is drawn on every unselected filter button, index 1 on the selected one.
	 */
	private int[] mTabsImage = new int[] { R.drawable.xialajiantouhui,
			R.drawable.xialajiantoucheng };
	private ListView listview11,
			listview12,
			listview13,
			listview21,
			listview31,
			listview41;

	private String title;
	/**
	 * Entries shown by listAdapter; the list starts empty and nothing in this class adds to it.
	 */
	private ArrayList<ReMenEntity> list = new ArrayList<ReMenEntity>();

	private RoomListOneAdapter listAdapter;
	// 数据数组
	private String[] adapterData1 = new String[] { "区域", "地铁" };
	private String[] adapterData2 = new String[] { "不限", "徐汇区", "长宁区",
			"宝山区", "静安区", "虹口区", "闵行区", "浦东新区", "嘉定区" };
	private String[] adapterData22 = new String[] { "区1", "区2", "区3", "区4",
			"区5", "区6", "区7", "区8", "区9" };
	private String[] adapterData3 = new String[] { "不限", "住宅", "商铺", "办公楼",
			"酒店公寓", "商住两用", "别墅" };
	private String[] adapterData4 = new String[] { "不限", "1万元/㎡以下",
			"1万-2万元/㎡", "2万-3万元/㎡", "3万-4万元/㎡", "4万元/㎡以上" };
	private String[] adapterData5 = new String[] { "更多1", "更多2", "更多3", "更多4",
			"更多5" };

	@Override
	protected void setView() {
		setContentView(R.layout.activity_room_list);
		// Stored here so that init can put it in the header; getStringExtra gives null when the
		// Intent has no "title" extra.
		title = getIntent().getStringExtra("title");
	}

	@Override
	protected void setDate() {

	}

	/**
	 * Turns each label of adapterData1 into a one-entry map under the key "name", keeping array
	 * order; for example, the two labels give two maps. Each later getListItem method repeats this
	 * over one other array.
	 */
	private List<Map<String, Object>> getListItem1() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < adapterData1.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", adapterData1[i]);
			listItems.add(map);
		}

		return listItems;
	}

	private List<Map<String, Object>> getListItem2() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < adapterData2.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", adapterData2[i]);
			listItems.add(map);
		}

		return listItems;
	}

	/**
	 * Reads adapterData22 rather than adapterData2, so from here on each helper's number runs one
	 * ahead of the array it reads.
	 */
	private List<Map<String, Object>> getListItem3() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < adapterData22.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", adapterData22[i]);
			listItems.add(map);
		}

		return listItems;
	}

	private List<Map<String, Object>> getListItem4() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < adapterData3.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", adapterData3[i]);
			listItems.add(map);
		}

		return listItems;
	}

	private List<Map<String, Object>> getListItem5() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < adapterData4.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", adapterData4[i]);
			listItems.add(map);
		}

		return listItems;
	}

	private List<Map<String, Object>> getListItem6() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < adapterData5.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", adapterData5[i]);
			listItems.add(map);
		}

		return listItems;
	}

	@Override
	protected void init() {
		mBackImage = (ImageView) findViewById(R.id.activity_room_title_back);
		mBackImage.setOnClickListener(this);
		mMapImage = (LinearLayout) findViewById(R.id.activity_room_title_map);
		mMapImage.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.activity_room_title_center);
		// Relies on setView having already stored title.
		mTitleText.setText(title);

		mConditions_ll_1 = (Button) findViewById(R.id.conditions_ll_1);
		mConditions_ll_1.setOnClickListener(this);

		mConditions_ll_2 = (Button) findViewById(R.id.conditions_ll_2);
		mConditions_ll_2.setOnClickListener(this);

		mConditions_ll_3 = (Button) findViewById(R.id.conditions_ll_3);
		mConditions_ll_3.setOnClickListener(this);

		mConditions_ll_4 = (Button) findViewById(R.id.conditions_ll_4);
		mConditions_ll_4.setOnClickListener(this);
		// The order of these adds fixes each button's tab index, because changeTabRes reads the
		// buttons by position.
		listbutton.add(mConditions_ll_1);
		listbutton.add(mConditions_ll_2);
		listbutton.add(mConditions_ll_3);
		listbutton.add(mConditions_ll_4);

		mRoomListView = (PullToRefreshListView) findViewById(R.id.activity_room_list);

		mlistview01 = (LinearLayout) findViewById(R.id.item_pull_down_list01);
		mlistview02 = (LinearLayout) findViewById(R.id.item_pull_down_list02);
		mlistview03 = (LinearLayout) findViewById(R.id.item_pull_down_list03);
		mlistview04 = (LinearLayout) findViewById(R.id.item_pull_down_list04);

		// Added even if findViewById returned null, so the list always keeps four slots and
		// changeTabFragment can skip the empty ones.
		mFragmentList.add(mlistview01);
		mFragmentList.add(mlistview02);
		mFragmentList.add(mlistview03);
		mFragmentList.add(mlistview04);

		listview11 = (ListView) findViewById(R.id.pull_down_listView11);
		listview12 = (ListView) findViewById(R.id.pull_down_listView12);
		listview13 = (ListView) findViewById(R.id.pull_down_listView13);

		listview21 = (ListView) findViewById(R.id.pull_down_listView21);

		listview31 = (ListView) findViewById(R.id.pull_down_listView31);

	}

	@Override
	protected void setOperation() {
		// The adapter is built over the shared list field, not over a copy made here.
		listAdapter = new RoomListOneAdapter(this, list);
		mRoomListView.setAdapter(listAdapter);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_room_title_back:
			finish();
			break;
		case R.id.activity_room_title_map:
			startActivity(new Intent(RoomListOne.this, MapActivity.class));
			break;
		// Each filter button passes its own tab index, which must match its position in listbutton
		// and mFragmentList.
		case R.id.conditions_ll_1:
			changeTabRes(TAB_ZORE);
			break;
		case R.id.conditions_ll_2:
			changeTabRes(TAB_ONE);
			break;
		case R.id.conditions_ll_3:
			changeTabRes(TAB_TWO);
			break;
		case R.id.conditions_ll_4:
			changeTabRes(TAB_THREE);
			break;

		}

	}

	/**
	 * Marks one tab as selected. For example, tag 2 gives button 2 the mTabsImage[1] arrow, gives
	 * buttons 0, 1 and 3 the mTabsImage[0] arrow, and makes panel 2 visible. The fixed bound of 4
	 * assumes init has filled listbutton with four buttons; a call made before that throws
	 * IndexOutOfBoundsException.
	 */
	private void changeTabRes(int tag) {
		for (int i = 0; i < 4; i++) {
			if (tag == i) {
				Drawable nav_up = getResources().getDrawable(mTabsImage[1]);
				// setCompoundDrawables draws with the drawable's current bounds, so the bounds are
				// set to its minimum size first.
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());// 设置图片的位置
				listbutton.get(i).setCompoundDrawables(null, null, nav_up, null);
				// Runs only for the matching index, so a tag outside 0 to 3 resets every arrow to
				// unselected and changes no panel.
				changeTabFragment(tag);
			} else {
				Drawable nav_up = getResources().getDrawable(mTabsImage[0]);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());// 设置图片的位置
				listbutton.get(i).setCompoundDrawables(null, null, nav_up, null);
			}
		}
	}

	/**
	 * 更新选中条目的界面
	 */
	private void changeTabFragment(int tag) {
		// Visits all four slots so that every panel except tag is hidden, leaving at most one
		// visible.
		for (int i = 0; i < 4; i++) {
			// 未初始化的面板跳过
			if (mFragmentList.get(i) == null) {
				continue;
			}
			if (tag == i) {
				mFragmentList.get(i).setVisibility(View.VISIBLE);
			} else {
				mFragmentList.get(i).setVisibility(View.GONE);
			}
		}

	}

}
