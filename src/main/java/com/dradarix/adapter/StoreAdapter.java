/*
 * Binds a list of Store records to list rows showing name, address, phone and distance, and reuses
 * rows through a ViewHolder kept in the view tag. Each row's call area opens an AlertDialog with
 * the store phone. Confirming it starts an ACTION_CALL intent for that number.
 */
package com.dradarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.entity.Store;
import com.dradarix.widget.AlertDialog;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Store> list;

    public StoreAdapter(Context context, ArrayList<Store> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the row count follows whatever the caller puts in it
        // once notifyDataSetChanged is called.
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // With no row to reuse, one is inflated and its views are cached in the tag. Otherwise the
        // cached holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.store_text, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.store_name);
            holder.address = (TextView) convertView.findViewById(R.id.store_address);
            holder.phone = (TextView) convertView.findViewById(R.id.store_phone);
            holder.jl = (TextView) convertView.findViewById(R.id.store_juli);
            holder.call = (LinearLayout) convertView.findViewById(R.id.layout002);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listeners below can capture this row's store. They are replaced
        // on every bind, so a recycled row calls the store it currently shows.
        final Store s = list.get(position);
        holder.name.setText(s.getStoreName());
        holder.address.setText(s.getAddress());
        holder.phone.setText(s.getContactPhone());
        // A DISTANCE of "1.2", for example, shows as ">1.2km".
        holder.jl.setText(">" + s.getDISTANCE() + "km");
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is shown and dialed with a "021-" prefix, so a stored phone P is
                // dialed as tel:021-P.
                new AlertDialog(context).builder().setMsg("\n021-" + s.getContactPhone() + "\n")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {}
                        }).setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // ACTION_CALL places the call without the dialer's own confirmation and
                        // needs the CALL_PHONE permission. The AlertDialog is the only
                        // confirmation step here.
                        Intent intent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + "021-" + s.getContactPhone()));
                        context.startActivity(intent);
                    }
                }).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name, jl, address, phone;
        LinearLayout call;
    }
}
