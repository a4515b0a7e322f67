/*
 * Binds a list of Broker records to ListView rows, one row per list entry, and reuses inflated
 * rows through a ViewHolder kept in the view's tag. getView fills each row's text fields and photo
 * from the Broker at that position, then attaches a click handler to the phone area. That handler
 * opens an AlertDialog showing the broker's mobile number. Confirming it depends on the static
 * MyApplication.remember flag: the call is either handed off through a static position and a
 * broadcast, or passed on to be placed directly.
 */
package com.dradarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.BrokerActivity;
import com.dradarix.activity.MainActivity;
import com.dradarix.entity.Broker;
import com.dradarix.tools.StringUtil;
import com.dradarix.widget.ActionCall;
import com.dradarix.widget.AlertDialog;

import java.util.ArrayList;

public class BrokerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference: getCount, getItem and the click handlers all read this same list, so a
     * caller that changes it must call notifyDataSetChanged for the rows to follow.
     */
    private ArrayList<Broker> list;

    public BrokerAdapter(Context context, ArrayList<Broker> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same broker only while the list order
        // stays unchanged.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. One is inflated, its child views
        // are looked up once and cached in a ViewHolder stored as the tag. Otherwise the cached
        // holder is taken back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.broker_text, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.broker_img);
            holder.name = (TextView) convertView.findViewById(R.id.broker_name);
            holder.haoping = (TextView) convertView.findViewById(R.id.broker_haoping);
            holder.chushou = (TextView) convertView.findViewById(R.id.broker_chushou);
            holder.chuzu = (TextView) convertView.findViewById(R.id.broker_chuzu);
            holder.mendian = (TextView) convertView.findViewById(R.id.broker_fenhang);
            holder.techang = (TextView) convertView.findViewById(R.id.broker_techang);
            holder.diqu = (TextView) convertView.findViewById(R.id.broker_diqu);
            holder.phone = (TextView) convertView.findViewById(R.id.broker_phone);
            holder.phone_img = (ImageView) convertView.findViewById(R.id.broker_phone_img);
            holder.call_phone = (LinearLayout) convertView.findViewById(R.id.broker_phone_call);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Broker broker = list.get(position);
        holder.name.setText(StringUtil.StringISNULL(broker.getBrokersName()));
        // The count string is cut before its first '.' and parsed, so "12.0" shows 12套; the string
        // must contain a '.' preceded by an integer part.
        int sellNum = Integer.parseInt(broker.getSellNum().substring(0,broker.getSellNum().indexOf(".")));
        holder.chushou.setText(StringUtil.StringISNULL(sellNum + "") + "套");
        int rentalNum = Integer.parseInt(broker.getRentalNum().substring(0,broker.getRentalNum().indexOf(".")));
        holder.chuzu.setText(StringUtil.StringISNULL(rentalNum + "") + "套");
        holder.mendian.setText(StringUtil.StringISNULL(broker.getTheStore()));
        holder.techang.setText(StringUtil.StringISNULL(broker.getBusiness()));
        holder.diqu.setText(StringUtil.StringISNULL(broker.getMainArea()));
        holder.phone.setText(StringUtil.StringISNULL(broker.getMobile()));
        holder.haoping.setText("经纪人好评" + "(" + StringUtil.IntISNULL(broker.getCnt()) + ")");
        String url = broker.getImgUrl();
        // Both an empty string and the literal text "null" count as no photo and fall back to the
        // default avatar drawable.
        if (!"".equals(url) && !"null".equals(url)) {
            MainActivity.getBitmap(url, holder.img);
        } else {
            holder.img.setBackgroundResource(R.drawable.icon_touxiangwuyegw);
        }
        // The listener is set again on every bind, so the captured position of a reused row is
        // always the one it currently shows, not the one it was first inflated for.
        holder.call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new AlertDialog(context).builder()
                        .setMsg(list.get(position).getMobile())
                        .setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                            }
                        }).setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // With MyApplication.remember set, the position is left in the static
                        // BrokerActivity.position and a broadcast with action "BrokerActivity" is
                        // sent, so the receiver has to read that field to know which broker was
                        // chosen. Otherwise the number is taken from the list again and passed to
                        // ActionCall.goCall.
                        if (MyApplication.remember) {
                            BrokerActivity.position = position;
                            Intent intent = new Intent();
                            intent.setAction("BrokerActivity");
                            context.sendBroadcast(intent);
                        } else {
                            ActionCall.goCall(context, list.get(position).getMobile());
                        }
                    }
                }).show();
            }
        });
        return convertView;
    }
    class ViewHolder {
        LinearLayout call_phone;
        TextView haoping;
        TextView techang;
        TextView diqu;
        TextView chushou,chuzu,mendian;
        TextView phone,name;
        ImageView phone_img;
        ImageView img;
    }
}
