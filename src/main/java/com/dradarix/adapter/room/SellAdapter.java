/*
 * Binds Sell records into item_seelist rows showing a broker's name and a visit count, caching the
 * child views in a ViewHolder set as the row's tag. Tapping a row's image opens an AlertDialog
 * that asks whether to contact the broker; its "呼叫" button passes that broker's phone number to
 * ActionCall.goCall, and its "取消" button has an empty handler.
 */
package com.dradarix.adapter.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.entity.Sell;
import com.dradarix.tools.StringUtil;
import com.dradarix.widget.ActionCall;
import com.dradarix.widget.AlertDialog;

import java.util.ArrayList;

/**
 * 经纪人最新来访客户
 */
public class SellAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Sell> list;
	private Context context;
	/**
	 * The caller's list is kept by reference, so changes the caller makes show up after the
	 * adapter is refreshed.
	 */
	public SellAdapter(Context context,ArrayList<Sell> list){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHouder vh;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_seelist, null);
			vh=new ViewHouder();
			// The broker name is shown in the user_time view and the visit count in user_number.
			vh.name=(TextView) convertView.findViewById(R.id.user_time);
			vh.seeCount=(TextView) convertView.findViewById(R.id.user_number);
			vh.img=(ImageView) convertView.findViewById(R.id.user_img);
			convertView.setTag(vh);
		}else{
			vh=(ViewHouder) convertView.getTag();
		}
		Sell sell=list.get(position);
		vh.name.setText(StringUtil.StringISNULL(sell.getBrokersName()));
		vh.seeCount.setText(StringUtil.IntISNULL(sell.getGoSeeCnt()));
		// A new listener is set on every bind, so a reused row's image always acts for the
		// position it currently shows.
		vh.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name and, later, the phone are read through list.get(position) when the user
				// taps, so they come from whatever item is at that position at that moment.
				new AlertDialog(context).builder().setMsg("是否联系"+StringUtil.StringISNULL(list.get(position).getBrokersName())).setNegativeButton("取消",new View.OnClickListener(){
					@Override
					public void onClick(View v) {						
					}}).setPositiveButton("呼叫", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String phoneNumber =list.get(position).getPhone();
						ActionCall.goCall(context, phoneNumber);
					}
				}).show();
				
			}});
		return convertView;
	}
	class ViewHouder{
		TextView name;
		TextView seeCount;
		ImageView img;
	}
}
