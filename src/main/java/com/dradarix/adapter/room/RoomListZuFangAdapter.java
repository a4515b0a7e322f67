/*
 * Binds a list of ReMenEntity rental listings into rows of item_room_zufang_view, reusing each
 * inflated row through a ViewHolder kept in the view's tag. Each row shows a picture, up to three
 * tag badges chosen by setImg, a title, the estate name, the monthly rent and a layout line. A
 * placeholder drawable replaces the picture when the URL is null, empty or the text "null".
 * Tapping a row first hands the entity to saveInSql, then sets the static
 * MyApplication.PropertyId, and only then starts RoomDetails_ZuFangActivity, so the id is in place
 * before the activity launches.
 */
package com.dradarix.adapter.room;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.tools.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

/**
 * 出租房源的adapter
 */
public class RoomListZuFangAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * same list object the caller changes.
     */
    private ArrayList<ReMenEntity> arrayList=new ArrayList<ReMenEntity>();
    private Context context;
    public RoomListZuFangAdapter(Context context,ArrayList<ReMenEntity> arrayList){
        this.arrayList=arrayList;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the row position, not a stable id taken from the entity.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are inflated once; a reused convertView already carries its holder in the tag, so
        // the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_room_zufang_view, null);
            vh = new ViewHolder();
            /** 楼盘图片 */
            vh.building_image = (ImageView) convertView.findViewById(R.id.item_room_new_building_image);
            /** 楼盘名字 */
            vh.building_title = (TextView) convertView.findViewById(R.id.item_room_zufang_title);
            /** 楼盘地址 */
            vh.building_address = (TextView) convertView.findViewById(R.id.item_room_zufang_address);
            /** 楼盘价格 */
            vh.building_price = (TextView) convertView.findViewById(R.id.item_room_zufang_junjia);
            /** 户型、面积与装修 */
            vh.building_zhengzu = (TextView) convertView.findViewById(R.id.item_room_zhengzu);
            /** 楼盘标签1 */
            vh.building_label_1 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_1);
            /** 楼盘标签2 */
            vh.building_label_2 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_2);
            /** 楼盘标签3 */
            vh.building_label_3 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_3);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        ReMenEntity entity=arrayList.get(position);
        String ImgUrl=entity.getImgUrl();
        if(ImgUrl==null||ImgUrl.equals("null")||ImgUrl.equals("")){
            vh.building_image.setImageResource(R.drawable.no_img_mid);
        }else{
            // The URL and target view are handed to MainActivity.getBitmap, which loads the
            // picture into the view.
            MainActivity.getBitmap(ImgUrl,vh.building_image);
        }

        String flg1 = entity.getFLG1();
        String flg2 = entity.getFLG2();
        String flg3 = entity.getFLG3();

        // Each of the three badge slots is hidden only when its flag is exactly the empty string;
        // otherwise it is made visible and setImg picks its drawable.
        if (!"".equals(flg1)) {
            vh.building_label_1.setVisibility(View.VISIBLE);
            setImg(vh.building_label_1, flg1);
        } else {
            vh.building_label_1.setVisibility(View.GONE);
        }
        if (!"".equals(flg2)) {
            vh.building_label_2.setVisibility(View.VISIBLE);
            setImg(vh.building_label_2, flg2);
        } else {
            vh.building_label_2.setVisibility(View.GONE);
        }
        if (!"".equals(flg3)) {
            vh.building_label_3.setVisibility(View.VISIBLE);
            setImg(vh.building_label_3, flg3);
        } else {
            vh.building_label_3.setVisibility(View.GONE);
        }

        String title = entity.getTitle();
        // Declared final because the click listener below captures it.
        final String PropertyId =entity.getPropertyId();
        String EstateName =entity.getEstateName();
        String CountF =entity.getCountF();
        String CountT_Property =entity.getCountT_Property();
        String Square =entity.getSquare();
        String RentType =entity.getRentType();
        String PropertyDecoration =entity.getPropertyDecoration();
        String RentPrice =entity.getRentPrice();
        vh.building_title.setText(title);
        vh.building_address.setText(StringUtil.StringISNULL(EstateName));
        // Keeps the text before the first dot, e.g. "3500.00" and "3500" are shown as 3500元/月; a
        // missing price is shown as --元/月.
        String price= RentPrice==null ? "" : RentPrice.indexOf(".")<0 ? RentPrice : RentPrice.substring(0,RentPrice.indexOf("."));
        vh.building_price.setText(StringUtil.StringISNULL(price)+"元/月");
        // Builds the layout line; for example CountF "2", CountT_Property "1", Square "89" and
        // decoration "精装" give "2室1厅  89㎡  精装".
        vh.building_zhengzu.setText(StringUtil.StringISNULL(CountF)+"室"+StringUtil.StringISNULL(CountT_Property)+"厅  "+StringUtil.StringISNULL(Square)+"㎡  "+PropertyDecoration );
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is fetched again by position when the click happens, not when the row
                // was bound.
                ReMenEntity entity=(ReMenEntity)getItem(position);
                // The visit is recorded before navigation, so it is stored even if the details
                // screen is never shown.
                saveInSql(entity, PropertyId);
                MyApplication.PropertyId=PropertyId;
                Intent intent=new Intent();
                intent.setClass(context, RoomDetails_ZuFangActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Compares the flag with five fixed labels, each checked on its own; a flag that matches none
     * of them leaves the ImageView's current drawable unchanged.
     */
    private void setImg(ImageView img, String flg1) {
        if ("地铁房".equals(flg1)) {
            img.setImageResource(R.drawable.icons_ditiefang);
        }
        if ("满五".equals(flg1)) {
            img.setImageResource(R.drawable.icons_manwu);
        }
        if ("满二".equals(flg1)) {
            img.setImageResource(R.drawable.icons_maner);
        }
        if ("急售".equals(flg1)) {
            img.setImageResource(R.drawable.icons_jishouf);
        }
        if ("钥匙房".equals(flg1)) {
            img.setImageResource(R.drawable.icons_yaoshifang);
        }
    }
    /**
     * Holds the child views of one inflated row, looked up once and reused each time the row is
     * bound.
     */
    class ViewHolder{
        /** 楼盘图片 */
        ImageView building_image;
        /** 楼盘名字 */
        TextView building_title;
        /** 楼盘地址 */
        TextView building_address;
        /** 楼盘价格 */
        TextView building_price;

        /** 户型、面积与装修 */
        TextView building_zhengzu;
        /** 楼盘标签1 */
        ImageView building_label_1;
        /** 楼盘标签2 */
        ImageView building_label_2;
        /** 楼盘标签3 */
        ImageView building_label_3;
    }



    /**
     * Does nothing for a null entity; otherwise it writes one row to table "tab" with the entity
     * as Gson JSON, the property id, the RENTAL_HOUSE type name and the current time, and passes
     * the property id to add as well.
     */
    protected void saveInSql(ReMenEntity entity, String propertyId) {
        if(entity!=null){
            String json=new Gson().toJson(entity);
            ContentValues values = new ContentValues();
            values.put("_content", json);
            values.put("_pid", propertyId);
            values.put("_type", ReMenEntity.Type.RENTAL_HOUSE.toString());
            // getTime gives milliseconds since the epoch, and the +"" turns it into a decimal
            // string.
            values.put("_time", new Date().getTime()+"");
            MyApplication.dbHelper.add("tab", null, values, propertyId);
        }
    }
}
