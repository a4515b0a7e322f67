/*
 * Binds a list of ReMenEntity listings to list rows, one row per entry, and caches each row's
 * child views in a ViewHolder stored as the view tag. getView writes the title, the estate name, a
 * line built from CountF, CountT_Property and Square, and the price. It also picks a label image
 * from the entity's marks, and either passes the image URL to MainActivity.getBitmap or shows a
 * placeholder. The list is held by reference, so changes to it show only after
 * notifyDataSetChanged.
 */
package com.dradarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.entity.ReMenEntity;

import java.util.ArrayList;

/**
 * 热门的adapter
 */
public class HomeHouseListAdapter extends BaseAdapter {
    /**
     * This initial empty list is replaced by the constructor argument.
     */
    private ArrayList<ReMenEntity> listHot = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public HomeHouseListAdapter(Context context, ArrayList<ReMenEntity> listHot) {
        this.context = context;
        this.listHot = listHot;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listHot.size();
    }

    @Override
    public Object getItem(int position) {
        return listHot.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches the same listing only while the order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no row to reuse, one is inflated and its child views are cached once in the tag. A
        // recycled row takes its holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_list_house, null);
            viewHolder = new ViewHolder();
            viewHolder.houseImage = (ImageView) convertView.findViewById(R.id.item_home_list_image_house);
            viewHolder.labelImage = (ImageView) convertView.findViewById(R.id.item_home_list_image_label);
            viewHolder.houseName = (TextView) convertView.findViewById(R.id.item_home_list_house_name);
            viewHolder.buildingName = (TextView) convertView.findViewById(R.id.item_home_list_house_building_name);
            viewHolder.buildingAddress = (TextView) convertView.findViewById(R.id.item_home_list_house_building_address);
            viewHolder.housePrice = (TextView) convertView.findViewById(R.id.item_home_list_house_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReMenEntity entity = listHot.get(position);
        String name = entity.getEstateName();
        String imgurl = entity.getImgUrl();
        String price = entity.getPrice();
        String CountF = entity.getCountF();//室
        String CountT_Property = entity.getCountT_Property();//厅
        String Square = entity.getSquare();//面积
        String title = entity.getTitle();
        viewHolder.houseName.setText(title);
        viewHolder.buildingName.setText(name);
        // For example, CountF "3", CountT_Property "2" and Square "89" give "3室2厅 89㎡"; string
        // concatenation prints any null part as "null".
        viewHolder.buildingAddress.setText(CountF + "室" + CountT_Property + "厅 " + Square + "㎡");
        // The price is parsed as a double and truncated toward zero, e.g. "256.8" gives "256万元". A
        // missing, empty or non-numeric price shows "--".
        try {
            viewHolder.housePrice.setText((int) Double.parseDouble(price) + "万元");
        } catch (NumberFormatException | NullPointerException e) {
            viewHolder.housePrice.setText("--");
        }
        // The hot mark wins when both marks are "1". Each branch sets the visibility, so a
        // recycled row never keeps the label of an earlier entry.
        if ("1".equals(entity.getHotMarks())) {
            viewHolder.labelImage.setVisibility(View.VISIBLE);
            viewHolder.labelImage.setImageResource(R.drawable.hot);
        } else if("1".equals(entity.getNewMarks())){
            viewHolder.labelImage.setVisibility(View.VISIBLE);
            viewHolder.labelImage.setImageResource(R.drawable.latest);
        } else {
            viewHolder.labelImage.setVisibility(View.GONE);
        }
        // A null or empty URL shows the small no-image drawable instead of starting an image load.
        if (imgurl != null && !imgurl.equals("")) {
            MainActivity.getBitmap(imgurl, viewHolder.houseImage);
        } else {
            viewHolder.houseImage.setImageResource(R.drawable.no_img_small);
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView houseImage, labelImage;
        private TextView houseName, buildingAddress;
        private TextView housePrice;
        private TextView buildingName;
    }


}
