/*
 * Supplies a fixed list of two house kinds to an AdapterView, returning each label string as the
 * item and its index as the id.
 */
package com.dradarix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradarix.R;

public class CustomerPublicPrivateAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private String[] houseKinds = new String[]{"二手房", "租房"};

    public CustomerPublicPrivateAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return houseKinds.length;
    }

    @Override
    public Object getItem(int arg0) {
        return houseKinds[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        // A new row is inflated on every call and the passed-in view is not reused, which is what
        // the ViewHolder lint suppression above accepts. The label is set to 14 sp.
        arg1 = layoutInflater.inflate(R.layout.serceen_imageview, null);
        TextView textview = (TextView) arg1.findViewById(R.id.title_serceen_text);
        textview.setText(houseKinds[position]);
        textview.setTextSize(14);
        return arg1;
    }
}
