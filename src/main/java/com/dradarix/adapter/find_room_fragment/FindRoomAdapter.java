package com.dradarix.adapter.find_room_fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradarix.R;

import java.util.ArrayList;

/**
 * Single-choice text list: the row at the selected position shows orange text.
 */
public class FindRoomAdapter extends BaseAdapter {
	private ArrayList<String> list;
	/**
	 * Position of the highlighted row; -1 highlights none. Only stored here: the list redraws
	 * after notifyDataSetChanged or notifyDataSetInvalidated.
	 */
	protected int selectedItem = -1;

	public FindRoomAdapter(ArrayList<String> list) {
		this.list = list;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Clears the highlight.
	 */
	public void setDefalutItem() {
		this.selectedItem = -1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = LayoutInflater.from(arg2.getContext()).inflate(
					R.layout.item_find_room_adapter_row, arg2, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_find_room_adapter_text);
		tv.setText(list.get(arg0));
		// Both branches set the colours because a recycled row keeps the previous row's state.
		if (arg0 == selectedItem) {
			tv.setTextColor(arg2.getResources().getColor(R.color.orange));
		} else {
			tv.setTextColor(arg2.getResources().getColor(R.color.text_dark));
		}
		return convertView;
	}
}
