package com.dradarix.adapter.pulldown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradarix.R;

import java.util.ArrayList;

/**
 * One text row per string for the filter popups (and the other plain text lists). The highlight
 * comes from the ListView's setItemChecked: the row background shows the activated state, so the
 * ListView needs a choice mode. The row text is more_listview_shaixuan, which the "more" panel
 * reads back.
 */
public class ListAdapter1 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> list;

	public ListAdapter1(Context context, ArrayList<String> list) {
		super();
		this.context = context;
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
		ViewHouder houder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_adapter1_row, arg2, false);
			houder = new ViewHouder();
			houder.tv = (TextView) convertView.findViewById(R.id.more_listview_shaixuan);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		houder.tv.setText(list.get(arg0));
		return convertView;
	}

	class ViewHouder {
		TextView tv;
	}
}
