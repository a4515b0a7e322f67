/*
 * Adapts a list of strings to list rows that each show one string plus a marker image, visible
 * only on the row whose index equals the value last passed to setCurrentPosition. Rows are
 * inflated once and reused through a holder kept in the view's tag, so text and marker visibility
 * are set again on every bind.
 */
package com.dradarix.adapter.metro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.R;

import java.util.ArrayList;

public class MapXianLuAdapterTV1 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> list;

	public MapXianLuAdapterTV1(Context context,
			ArrayList<String> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context) ;
		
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_map_xianlu_tv1, null);
			houder = new ViewHouder();
			houder.tv = (TextView) convertView.findViewById(R.id.item_map_xianlu_textview01);
			houder.img = (ImageView) convertView.findViewById(R.id.item_map_xianlu_img01);
			convertView.setTag(houder);
		}else{
			houder = (ViewHouder) convertView.getTag();
		}
		houder.tv.setText(list.get(arg0));
		// currentPosition starts at 0, so the first row shows the marker until setCurrentPosition
		// is called; other rows use INVISIBLE, which keeps the marker's space in the layout.
		if(currentPosition==arg0){
			houder.img.setVisibility(View.VISIBLE);
		}else{
			houder.img.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	class ViewHouder{
		TextView tv;
		ImageView img;
	}
	
	private int currentPosition ;
	/**
	 * Stores the index only; rows already on screen keep their old marker until the list is
	 * rebound, for example through notifyDataSetChanged.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
}
