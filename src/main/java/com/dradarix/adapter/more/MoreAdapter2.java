package com.dradarix.adapter.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradarix.R;

import java.util.ArrayList;

/**
 * Option rows of the "more" panel. The more_listview_shaixuan text is exactly options[pos]:
 * callers read it back from the clicked row and compare it with fixed labels.
 */
public class MoreAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> list;

	public MoreAdapter2(ArrayList<String> list, Context context) {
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
			convertView = inflater.inflate(R.layout.item_more_adapter2_row, arg2, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.more_listview_shaixuan);
		tv.setText(list.get(arg0));
		return convertView;
	}
}
