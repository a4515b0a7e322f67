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
 * Category rows of the "more" panel: row n shows labels[n] and the current choice values[n].
 * Both lists are kept, so a caller that refills values then calls notifyDataSetChanged sees the
 * new choices. The more_listview_quanbu button starts hidden; callers show it themselves, and a
 * reused row keeps what they set.
 */
public class MoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> labels;
	private ArrayList<String> values;

	public MoreAdapter(ArrayList<String> labels, ArrayList<String> values,
			Context context) {
		this.labels = labels;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int arg0) {
		return labels.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHouder houder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more_adapter_row, arg2, false);
			houder = new ViewHouder();
			houder.label = (TextView) convertView.findViewById(R.id.item_more_adapter_label);
			houder.value = (TextView) convertView.findViewById(R.id.item_more_adapter_value);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		houder.label.setText(labels.get(arg0));
		// values must have an entry for every label.
		houder.value.setText(values.get(arg0));
		return convertView;
	}

	class ViewHouder {
		TextView label;
		TextView value;
	}
}
