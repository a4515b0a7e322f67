/*
 * Binds browsed listings of two kinds into one list. Items of type HANDE_HOUSE use
 * browse_item_room_new_view with ViewHolder (view type 0), and every other item uses
 * browse_item_room_zufang_view with ViewHolder2 (view type 1). When mType is EDIT, each row shows
 * a checkbox whose clicks write the checked state into the entity's flag and then broadcast how
 * many entities are flagged; when it is NO_EDIT the checkbox is hidden. Every checkbox ever
 * inflated is kept in checkBoxs for select-all and select-none. The overridden
 * notifyDataSetChanged sets the static checkedCount from RecentVisitActivity.checked before the
 * list redraws.
 */
package com.dradarix.adapter.visit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.visit.RecentVisitActivity;
import com.dradarix.entity.ReMenEntityBrowse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomListVisitAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference; the flags set through the checkboxes are stored on
     * these entities.
     */
    private List<ReMenEntityBrowse> arrayList;
    /**
     * Scratch counter that setBroadCast resets and recounts on every call.
     */
    private int checkCount;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Static, so all instances share one value; in this class only notifyDataSetChanged assigns
     * it.
     */
    public static int checkedCount;


    /**
     * A checkbox is added only when a row is inflated, never when a row is reused, so the list's
     * size follows the number of inflated rows rather than the number of items.
     */
    private List<CheckBox> checkBoxs=new ArrayList<CheckBox>();

    public  SparseArray<View> checkMap;

    /**
     * getView reads mType on every bind, so a change made with setmType shows only in rows bound
     * after it, for example after notifyDataSetChanged.
     */
    public EditType getmType() {
        return mType;
    }

    public void setmType(EditType mType) {
        this.mType = mType;
    }

    /**
     * Starts as NO_EDIT, so checkboxes stay hidden until setmType(EDIT) is called.
     */
    private EditType mType=EditType.NO_EDIT;

    public enum EditType{
        EDIT,NO_EDIT
    }

    public ArrayList<Integer> positions;
    public RoomListVisitAdapter(Context context, List<ReMenEntityBrowse> arrayList) {
        this.arrayList=arrayList;
        this.context=context;
        inflater = LayoutInflater.from(context);
        checkMap = new SparseArray<View>();
        positions=new ArrayList<Integer>();
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ReMenEntityBrowse getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These holders are fields, not locals; each getView call assigns the one that matches the
     * row's type before using it, and the other keeps the value it had from an earlier row.
     */
    ViewHolder vh=null;
    ViewHolder2 vh2=null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ReMenEntityBrowse entity=arrayList.get(position);
        if(convertView==null){
            // Because getViewTypeCount returns 2, ListView only hands back a convertView of the
            // same view type, so the tag casts in the reuse branch match the layout.
            if(getItemViewType( position)==0){
                convertView = inflater.inflate(R.layout.browse_item_room_new_view, null);
                vh=new ViewHolder();
                /** 二手房 是否点击框 **/
                vh.building_edit_flag = (CheckBox) convertView.findViewById(R.id.room_img_check);
                /** 楼盘图片 */
                vh.building_image = (ImageView) convertView.findViewById(R.id.item_room_new_building_image);
                /** 楼盘名字 */
                vh.building_name = (TextView) convertView.findViewById(R.id.item_room_new_building_name);
                /** 楼盘地址 */
                vh.building_address = (TextView) convertView.findViewById(R.id.item_room_new_building_address);
                /** 均价 */
                vh.building_first_price = (TextView) convertView.findViewById(R.id.item_room_new_building_first_price);
                /** 楼盘价格 */
                vh.building_unit_price = (TextView) convertView.findViewById(R.id.item_room_new_building_unit_price);
                /** 距离 */
                vh.building_DISTANCE = (TextView) convertView.findViewById(R.id.textView1);
                /** 热/新 标识图片 */
                vh.title = (ImageView) convertView.findViewById(R.id.room_img_title);
                /** 楼盘标签1 */
                vh.building_label_1 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_1);
                /** 楼盘标签2 */
                vh.building_label_2 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_2);
                /** 楼盘标签3 */
                vh.building_label_3 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_3);
                // Collected so that notifyAllChecked and notifyAllNotCheck can reach this row's
                // checkbox.
                checkBoxs.add(vh.building_edit_flag);
                convertView.setTag(vh);
            }else{
                convertView = inflater.inflate(R.layout.browse_item_room_zufang_view, null);
                vh2=new ViewHolder2();
                /** 出租房 是否点击框 **/
                vh2.building_edit_flag = (CheckBox) convertView.findViewById(R.id.room_img_check);
                checkBoxs.add(vh2.building_edit_flag);
                /** 楼盘图片 */
                vh2.building_image = (ImageView) convertView.findViewById(R.id.item_room_new_building_image);
                /** 楼盘名字 */
                vh2.building_title = (TextView) convertView.findViewById(R.id.item_room_zufang_title);
                /** 楼盘地址 */
                vh2.building_address = (TextView) convertView.findViewById(R.id.item_room_zufang_address);
                /** 楼盘价格 */
                vh2.building_price = (TextView) convertView.findViewById(R.id.item_room_zufang_junjia);
                /** 出租方式 */
                vh2.building_zhengzu = (TextView) convertView.findViewById(R.id.item_room_zhengzu);
                /** 几室几厅*/
                vh2.building_countf = (TextView) convertView.findViewById(R.id.item_room_zufang_shi_ting);
                /** 楼盘标签1 */
                vh2.building_label_1 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_1);
                /** 楼盘标签2 */
                vh2.building_label_2 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_2);
                /** 楼盘标签3 */
                vh2.building_label_3 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_3);
                convertView.setTag(vh2);
            }
        }else{
            if(getItemViewType( position)==0){
                vh=(ViewHolder) convertView.getTag();
            }else{
                vh2=(ViewHolder2) convertView.getTag();
            }
        }
        // Tags and the hot/new badge are set on new and reused rows alike.
        if(getItemViewType( position)==0){
            String flg1 = entity.getFLG1();
            String flg2 = entity.getFLG2();
            String flg3 = entity.getFLG3();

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
            /** 为 热 时 */
            if("1".equals(entity.getHotMarks())){
                vh.title.setVisibility(View.VISIBLE);
                vh.title.setImageResource(R.drawable.hot);
                /** 为 最 时 */
            }else if("1".equals(entity.getNewMarks())){
                vh.title.setVisibility(View.VISIBLE);
                vh.title.setImageResource(R.drawable.latest);
                /** 都不是时 */
            }else{
                vh.title.setVisibility(View.GONE);
            }

        }else  {
            // Rental rows get only the three tag badges and no hot/new badge.
            String flg1 = entity.getFLG1();
            String flg2 = entity.getFLG2();
            String flg3 = entity.getFLG3();

            if (!"".equals(flg1)) {
                vh2.building_label_1.setVisibility(View.VISIBLE);
                setImg(vh2.building_label_1, flg1);
            } else {
                vh2.building_label_1.setVisibility(View.GONE);
            }
            if (!"".equals(flg2)) {
                vh2.building_label_2.setVisibility(View.VISIBLE);
                setImg(vh2.building_label_2, flg2);
            } else {
                vh2.building_label_2.setVisibility(View.GONE);
            }
            if (!"".equals(flg3)) {
                vh2.building_label_3.setVisibility(View.VISIBLE);
                setImg(vh2.building_label_3, flg3);
            } else {
                vh2.building_label_3.setVisibility(View.GONE);
            }
        }


        if(getItemViewType( position)==0){
            String ImgUrl = entity.getImgUrl();
            // For a null, empty or "null" URL, the placeholder is set as the background rather
            // than as the image source.
            if("null".equals(ImgUrl)||ImgUrl==null||"".equals(ImgUrl)){
                vh.building_image.setBackgroundResource(R.drawable.list_home_image);
            }else{

                MainActivity.getBitmap(ImgUrl, vh.building_image);
            }


            String EstateName = entity.getEstateName();
            String CountF = entity.getCountF();
            String Square = entity.getSquare();
            String PropertyDirection = entity.getPropertyDirection();
            String PropertyDecoration = entity.getPropertyDecoration();
            String PropertyType = entity.getPropertyType();
            String ProAvgPrice = entity.getProAvgPrice();
            String Price = entity.getPrice();
            String CountH = entity.getCountH();

            /** 算出距离并转化为2位小数 */

            String DISTANCE = entity.getDISTANCE();
            // Stays empty when DISTANCE is null. For example "1.5" is formatted as "1.50km", "0.3"
            // as ".30km" because the ".00" pattern requires no integer digit, and exactly "0" as
            // "--km". Text that Double.parseDouble cannot read throws NumberFormatException.
            String jvliStr = "";
            if ( DISTANCE!= null){
                if(!"0".equals(DISTANCE)){
                    double jvli = Double.parseDouble(DISTANCE);
                    DecimalFormat df = new DecimalFormat( ".00" );
                    String jvli2 = df.format(jvli);
                    jvliStr = jvli2+"km";
                }else{
                    jvliStr = "--km";
                }

            }
            if(mType==EditType.NO_EDIT){
                vh.building_edit_flag.setVisibility(View.GONE);
            }else{
                vh.building_edit_flag.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind, so a reused checkbox writes to the
                // entity at the row's current position.
                vh.building_edit_flag.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CheckBox myCheckBox=(CheckBox)view;
                        boolean isChecked = myCheckBox.isChecked();
                        if(isChecked){
                            arrayList.get(position).setFlag(true);
                        }else{
                            arrayList.get(position).setFlag(false);
                        }
                        setBroadCast();
                    }
                });
                // This is set after the listener is attached; an OnClickListener does not fire on
                // setChecked, so binding a row sends no broadcast.
                vh.building_edit_flag.setChecked(arrayList.get(position).isFlag());
            }
            // For example "某小区, 3室, 89平"; none of these values are passed through any null helper
            // before being joined.
            vh.building_name.setText(EstateName+", "+CountF+"室, "+Square+"平");

            // For example direction "南", decoration "精装", type "住宅" and CountH "18" give "南 精装
            // 住宅/共18层".
            vh.building_address.setText(PropertyDirection+" "+PropertyDecoration+" "+PropertyType+"/共"+CountH+"层");

            vh.building_first_price.setText(ProAvgPrice+"元/㎡");
            // The sale price is shown in units of 万, and the average price above is shown per
            // square metre.
            vh.building_unit_price.setText(Price+"万");
            vh.building_DISTANCE.setText(jvliStr);
        }else{
            String ImgUrl = entity.getImgUrl();
            if("null".equals(ImgUrl)||ImgUrl==null||"".equals(ImgUrl)){
                vh2.building_image.setBackgroundResource(R.drawable.list_home_image);
            }else{
                MainActivity.getBitmap(ImgUrl, vh2.building_image);
            }

            String EstateName = entity.getEstateName();
            String CountF = entity.getCountF();
            String CountT_Property = entity.getCountT_Property();
            String Square = entity.getSquare();
            String RentType = entity.getRentType();
            String RentPrice = entity.getRentPrice();
            if(mType==EditType.NO_EDIT){
                vh2.building_edit_flag.setVisibility(View.GONE);
            }else{
                vh2.building_edit_flag.setVisibility(View.VISIBLE);
                // This listener matches the one for type 0 rows and also writes the flag on the
                // entity at this position before broadcasting.
                vh2.building_edit_flag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox myCheckBox=(CheckBox)view;
                        boolean isChecked = myCheckBox.isChecked();
                        if(isChecked){
                            arrayList.get(position).setFlag(true);
                        }else{
                            arrayList.get(position).setFlag(false);
                        }
                        setBroadCast();
                    }
                });
                vh2.building_edit_flag.setChecked(arrayList.get(position).isFlag());
            }


            // The rental title joins the estate name and area, for example "某小区, 60平"; the estate
            // name also fills the address line.
            vh2.building_title.setText(EstateName+", "+Square+"平");
            vh2.building_address.setText(EstateName);
            vh2.building_price.setText(RentPrice+"元/月");
            vh2.building_zhengzu.setText(RentType);
            vh2.building_countf.setText(CountF+"室"+CountT_Property+"厅");
        }
        return convertView;
    }

    /**
     * 统计选中的条目个数并发送广播
     */
    private void setBroadCast() {
        /** 选择的条目的 个数*/
        checkCount = 0;
        // The count goes over the whole list, not only the visible rows; for example 7 entities
        // with 3 flagged send 3.
        Intent intent = new Intent();
        intent.setAction("com.dradarix.adapter.visit");
        for (int i = 0; i < arrayList.size(); i++) {
            if(arrayList.get(i).isFlag()){
                checkCount++;
            }
        }
        // The count goes out as extra "checkCount" on a broadcast with action
        // "com.dradarix.adapter.visit".
        intent.putExtra("checkCount", checkCount);
        context.sendBroadcast(intent);
    }

    /** 在被编辑时 选择所有条目 */
    public void notifyAllChecked(){
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }
    /** 在被编辑时 选择 无条目 */
    public void notifyAllNotCheck(){
        // Like notifyAllChecked, this changes only the collected CheckBox views and then refreshes
        // the list.
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }
    /**
     * Compares the flag with six fixed labels, each checked on its own; a flag that matches none
     * of them leaves the ImageView's current drawable in place.
     */
    private void setImg(ImageView img, String flg) {
        if ("地铁房".equals(flg)) {
            img.setImageResource(R.drawable.room_ditiefang);
        }

        if ("学区房".equals(flg)) {
            img.setImageResource(R.drawable.room_xuequfang);
        }
        if ("钥匙房".equals(flg)) {
            img.setImageResource(R.drawable.room_yaochifang);
        }
        if ("满二唯一".equals(flg)) {
            img.setImageResource(R.drawable.room_manerweiyi);
        }
        if ("急售房".equals(flg)) {
            img.setImageResource(R.drawable.room_jishoufang);
        }
        if ("经理推荐".equals(flg)) {
            img.setImageResource(R.drawable.room_jinglituijian);
        }
    }


    @Override
    public int getViewTypeCount()
    {
        // This must equal the number of distinct values getItemViewType returns, 0 and 1.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        ReMenEntityBrowse entity=getItem(position);
        // Only HANDE_HOUSE maps to 0; any other type, including null, maps to 1 and gets the
        // rental layout.
        return (entity.getType() == ReMenEntityBrowse.Type.HANDE_HOUSE) ? 0 : 1;
    }
    /**
     * Child views of a rental row; its checkbox is also added to checkBoxs.
     */
    class ViewHolder2 {
        /** 是否被编辑 */
        CheckBox building_edit_flag;
        /** 楼盘图片 */
        ImageView building_image;
        /** 楼盘名字 */
        TextView building_title;
        /** 楼盘地址 */
        TextView building_address;
        /** 租金 */
        TextView building_price;
        /** 出租方式 */
        TextView building_zhengzu;
        /** 几室几厅 */
        TextView building_countf;
        /** 楼盘标签1 */
        ImageView building_label_1;
        /** 楼盘标签2 */
        ImageView building_label_2;
        /** 楼盘标签3 */
        ImageView building_label_3;
        CheckBox cb;
        ImageView title;
    }

    /**
     * Child views of a type 0 row; title holds the hot/new badge.
     */
    class ViewHolder {
        /** 是否被编辑 */
        CheckBox building_edit_flag;
        /** 楼盘图片 */
        ImageView building_image;
        /** 楼盘名字 */
        TextView building_name;
        /** 楼盘地址 */
        TextView building_address;
        /** 均价 */
        TextView building_first_price;
        /** 楼盘价格 */
        TextView building_unit_price;
        /** 距离 */
        TextView building_DISTANCE;

        /** 楼盘标签1 */
        ImageView building_label_1;
        /** 楼盘标签2 */
        ImageView building_label_2;
        /** 楼盘标签3 */
        ImageView building_label_3;
        CheckBox cb;
        ImageView title;
    }

    @Override
    public void notifyDataSetChanged() {
        // For example with 5 items, checked == 1 sets checkedCount to 5 and any other value sets
        // it to 0; this happens before super triggers the redraw.
        if(RecentVisitActivity.checked==1){
            checkedCount=arrayList.size();
        }else{
            checkedCount=0;
        }
        super.notifyDataSetChanged();
    }
}
