package com.dradarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradarix.R;

import java.util.ArrayList;

/**
 * One text row per string. The caller's list is kept, so edits to it show after
 * notifyDataSetChanged.
 */
public class SearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> list;

	public SearchAdapter(ArrayList<String> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_search_adapter_row, arg2, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_search_adapter_text);
		tv.setText(list.get(arg0));
		return convertView;
	}
}
