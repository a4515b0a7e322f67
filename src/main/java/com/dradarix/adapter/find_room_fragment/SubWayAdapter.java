package com.dradarix.adapter.find_room_fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dradarix.R;

import java.util.ArrayList;

/**
 * First location column (区域/商圈/地铁/不限): the selected row shows orange text on white, the
 * others sit on the grey page background.
 */
public class SubWayAdapter extends FindRoomAdapter {

	public SubWayAdapter(ArrayList<String> list) {
		super(list);
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		View row = super.getView(arg0, convertView, arg2);
		row.setBackgroundResource(arg0 == selectedItem ? R.color.white : R.color.page_bg);
		return row;
	}
}
