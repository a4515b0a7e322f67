/*
 * Shows a short browse history as ViewPager pages, with two ReMenEntity entries per page and at
 * most three pages. instantiateItem inflates a one-item layout when the list holds a single entry
 * and a two-slot layout otherwise. It stores each slot's property id and type in a Data tag on
 * that slot's ImageView and adds the page view to the pager. A click copies the tagged id into the
 * static MyApplication.PropertyId, then opens RoomDetails_HandHouseActivity for HANDE_HOUSE and
 * RoomDetails_ZuFangActivity for any other type. notifyDataSetChanged and getItemPosition work
 * together so that a data change rebuilds the pages.
 */
package com.dradarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.entity.ReMenEntity;

import java.util.ArrayList;

public class BrowseHistoryAdapter extends PagerAdapter {

    /**
     * Supplied by the caller and appended to by instantiateItem, which adds both slot images of
     * each page it builds.
     */
    private ArrayList<ImageView> arrayList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Number of upcoming getItemPosition calls that must still answer POSITION_NONE;
     * notifyDataSetChanged sets it.
     */
    private int count;
    private ArrayList<ReMenEntity> datas;

    public BrowseHistoryAdapter(Context context, ArrayList<ImageView> arrayList, ArrayList<ReMenEntity> datas) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself (see isViewFromObject), so removing that view from
        // the container releases the page.
        container.removeView((View) object);

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        int i;
        // Pages needed at two entries per page, capped at three: 1–2 entries give 1 page, 3–4 give
        // 2, and 5 or more give 3, so entries past the sixth are never shown.
        switch (datas.size()) {
            case 0:
                i = 0;
                break;
            case 1:
                i = 1;
                break;
            case 2:
                i = 1;
                break;
            case 3:
                i = 2;
                break;
            case 4:
                i = 2;
                break;
            default:
                i = 3;
                break;
        }
        return i;
    }

    /**
     * The page at position p shows datas[2p] and, if present, datas[2p+1].
     */
    @Override
    public Object instantiateItem(View container, final int position) {
        View view;
        String propertyId = "";
        ViewHolder holder;
        String propertyId2 = "";
        ReMenEntity.Type type2 = null;
        Data data = new Data();
        Data data2 = new Data();
        holder = new ViewHolder();
        // A single entry uses the centered one-item layout, which has no second slot, so image_2
        // and name_2 stay null on this path.
        if (datas.size() == 1) {
            view = inflater.inflate(R.layout.item_home_browse_one, null);
            holder.image_1 = (ImageView) view.findViewById(R.id.image_browse_item_middle);
            holder.name_1 = (TextView) view.findViewById(R.id.tv_browse_item_middle);
            holder.image_1.setTag(data);
        } else {
            view = inflater.inflate(R.layout.item_home_browse_viewpager, null);
            holder.image_1 = (ImageView) view.findViewById(R.id.item_home_browse_image_1);
            holder.image_2 = (ImageView) view.findViewById(R.id.item_home_browse_image_2);
            holder.name_1 = (TextView) view.findViewById(R.id.item_home_browse_name_1);
            holder.name_2 = (TextView) view.findViewById(R.id.item_home_browse_name_2);
            holder.image_1.setTag(data);
            holder.image_2.setTag(data2);

            // The listener reads the Data tag only at click time, and that tag object is filled in
            // further down, after the listener is attached.
            holder.image_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Data nowData2 = (Data) v.getTag();
                    Intent intent;
                    if (nowData2.type == ReMenEntity.Type.HANDE_HOUSE) {
                        intent = new Intent(context, RoomDetails_HandHouseActivity.class);
                        MyApplication.PropertyId = nowData2.propertyId;
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, RoomDetails_ZuFangActivity.class);
                        MyApplication.PropertyId = nowData2.propertyId;
                        context.startActivity(intent);
                    }
                }
            });
        }
        arrayList.add(holder.image_1);
        arrayList.add(holder.image_2);

        // With five entries, page 2 reads index 4 for its first slot. Index 5 is not below the
        // size, so its second slot is left unfilled.
        holder.name_1.setText(datas.get(position * 2).getEstateName());
        propertyId = datas.get(position * 2).getPropertyId();
        ReMenEntity.Type type = datas.get(position * 2).getType();
        //如果数据还没有到结尾
        if (position * 2 + 1 < datas.size()) {
            propertyId2 = datas.get(position * 2 + 1).getPropertyId();
            type2 = datas.get(position * 2 + 1).getType();
            holder.name_2.setText(datas.get(position * 2 + 1).getEstateName());
        }

        // When there is no second entry, data2 keeps an empty id and a null type.
        data.propertyId = propertyId;
        data.type = type;
        data2.propertyId = propertyId2;
        data2.type = type2;
        ((ViewPager) container).addView(view, 0);
        // Like the second slot, this listener reads the entry from the view's tag rather than from
        // captured locals.
        holder.image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Data nowData = (Data) v.getTag();
                Intent intent;
                if (nowData.type == ReMenEntity.Type.HANDE_HOUSE) {
                    intent = new Intent(context, RoomDetails_HandHouseActivity.class);
                    MyApplication.PropertyId = nowData.propertyId;
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, RoomDetails_ZuFangActivity.class);
                    MyApplication.PropertyId = nowData.propertyId;
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, the first count calls report POSITION_NONE, so the pager
        // destroys those pages and instantiates them again with the new data. Later calls fall
        // back to the PagerAdapter default, which keeps the page.
        if (count > 0) {
            count--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // count has to be set before calling super, because the super call is what makes the pager
        // query getItemPosition.
        this.count = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no state, and restoreState ignores whatever it gets, so the pages
        // are rebuilt from datas.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    private static class ViewHolder {
        private ImageView image_1, image_2;
        private TextView name_1, name_2;
    }

    /**
     * Per-slot click target kept as the ImageView's tag, so a click handler finds its entry
     * through the clicked view.
     */
    private class Data {
        String propertyId;
        ReMenEntity.Type type;
    }
}
