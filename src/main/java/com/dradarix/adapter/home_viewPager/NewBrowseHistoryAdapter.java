/*
 * Feeds a ViewPager of recently browsed listings from a shared list of ReMenEntityBrowse items,
 * showing two per page and at most three pages. instantiateItem inflates one page and chooses
 * which list indices fill its two image slots from the list size and page index. It stores each
 * slot's target in a Data tag, which the click listeners read to swap the clicked item to index 0
 * and open a details screen, or the recent-visit screen for the more tile. notifyDataSetChanged
 * and getItemPosition share count so every page is rebuilt after a data change.
 */
package com.dradarix.adapter.home_viewPager;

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
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.activity.visit.RecentVisitActivity;
import com.dradarix.entity.ReMenEntityBrowse;

import java.util.ArrayList;

/**
 * 新的最近浏览的viewpage
 */

public class NewBrowseHistoryAdapter extends PagerAdapter {

	/**
	 * Replaced by the caller's list in the constructor; instantiateItem appends both image views
	 * of every page it builds to it.
	 */
	private ArrayList<ImageView> arrayList = new ArrayList<ImageView>();
	private Context context;
	/**
	 * One holder shared by all pages, and each instantiateItem call overwrites its views.
	 * Listeners are wired right after it is filled and read their target from the clicked view's
	 * tag, not from this holder.
	 */
	ViewHolder vh = new ViewHolder();
	private LayoutInflater inflater;
	/**
	 * The browse list itself; moveToFront reorders it in place, so anyone holding the same list
	 * sees the swap.
	 */
	private ArrayList<ReMenEntityBrowse> datas;

	public NewBrowseHistoryAdapter(Context context, ArrayList<ImageView> arrayList, ArrayList<ReMenEntityBrowse> datas) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
		this.datas = datas;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		container.removeView((View) object);

	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {

		// Two items per page, capped at three pages: 3 items give 2 pages (indices 0-1, then 2), 5
		// give 3 pages (0-1, 2-3, 4), and 7 or more still give 3.
		switch (datas.size()) {
		case 0:
			return 0;

		case 1:
			return 1;

		case 2:
			return 1;

		case 3:
			return 2;
		case 4:
			return 2;
		default:
			return 3;
		}

	}

	/**
	 * Overrides PagerAdapter's method without the annotation. After notifyDataSetChanged sets
	 * count, the next count calls return POSITION_NONE so ViewPager discards and re-instantiates
	 * those pages; once count reaches zero the inherited answer is used.
	 */
	public int getItemPosition(Object object) {
		// refresh all pages when data set changed
		if (count > 0) {
			count--;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}

	}

	@Override
	public Object instantiateItem(View container, final int position) {

		// data describes the left slot (image_1) and data2 the right slot (image_2); both become
		// view tags read by the click listeners.
		final Data data = new Data(), data2 = new Data();
		View convertView = inflater.inflate(R.layout.item_home_browse_viewpager, null);

		vh.image_1 = (ImageView) convertView.findViewById(R.id.item_home_browse_image_1);
		vh.image_2 = (ImageView) convertView.findViewById(R.id.item_home_browse_image_2);
		vh.name_1 = (TextView) convertView.findViewById(R.id.item_home_browse_name_1);
		vh.name_2 = (TextView) convertView.findViewById(R.id.item_home_browse_name_2);
		vh.name_3 = (TextView) convertView.findViewById(R.id.item_home_browse_name_3);
		// The third label stays hidden except on the third page of a list of six or more, where it
		// appears with the more tile.
		vh.name_3.setVisibility(View.GONE);
		arrayList.add(vh.image_1);
		arrayList.add(vh.image_2);

		if (datas.size() == 1) {
			MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
			// setLast takes the item count, so 1 selects index 0, and the right slot becomes a
			// non-clickable placeholder.
			setLast(data, data2, vh, 1);
		} else if (datas.size() == 2) {

			MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
			MainActivity.getBitmap(datas.get(1).getImgUrl(), vh.image_2);
			vh.name_2.setText(datas.get(1).getEstateName());
			vh.name_1.setText(datas.get(0).getEstateName());
			vh.name_3.setText("");
			set(data, data2, 0, 1);
		} else if (datas.size() == 3) {
			if (position == 0) {
				MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(1).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(1).getEstateName());
				vh.name_1.setText(datas.get(0).getEstateName());
				vh.name_3.setText("");
				set(data, data2, 0, 1);
			} else if (position == 1) {
				MainActivity.getBitmap(datas.get(2).getImgUrl(), vh.image_1);
				// With three items, page 1 holds only index 2, with a placeholder on the right.
				setLast(data, data2, vh, 3);

			}
		} else if (datas.size() == 4) {
			if (position == 0) {
				MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(1).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(1).getEstateName());
				vh.name_3.setText("");
				vh.name_1.setText(datas.get(0).getEstateName());
				set(data, data2, 0, 1);
			} else if (position == 1) {
				MainActivity.getBitmap(datas.get(2).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(3).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(3).getEstateName());
				vh.name_3.setText("");
				vh.name_1.setText(datas.get(2).getEstateName());
				set(data, data2, 2, 3);

			}
		} else if (datas.size() == 5) {
			if (position == 0) {
				MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(1).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(1).getEstateName());
				vh.name_3.setText("");
				vh.name_1.setText(datas.get(0).getEstateName());
				set(data, data2, 0, 1);
			} else if (position == 1) {
				MainActivity.getBitmap(datas.get(2).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(3).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(3).getEstateName());
				vh.name_3.setText("");
				vh.name_1.setText(datas.get(2).getEstateName());
				set(data, data2, 2, 3);

			} else if (position == 2) {
				MainActivity.getBitmap(datas.get(4).getImgUrl(), vh.image_1);
				// Five items end with index 4 beside a placeholder, whereas six or more get the
				// more tile instead.
				setLast(data, data2, vh, 5);
			}
		} else if (datas.size() == 6) {
			if (position == 0) {
				MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(1).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(1).getEstateName());
				vh.name_3.setText("");
				vh.name_1.setText(datas.get(0).getEstateName());
				set(data, data2, 0, 1);
			} else if (position == 1) {
				MainActivity.getBitmap(datas.get(2).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(3).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(3).getEstateName());
				vh.name_1.setText(datas.get(2).getEstateName());
				vh.name_3.setText("");
				set(data, data2, 2, 3);
			} else if (position == 2) {
				MainActivity.getBitmap(datas.get(4).getImgUrl(), vh.image_1);
				vh.image_2.setImageResource(R.drawable.icon_chakangengduoabc);
				vh.name_1.setText(datas.get(4).getEstateName());
				vh.name_2.setText("");
				vh.name_3.setVisibility(View.VISIBLE);
				// Marker the image_2 listener compares against to open the recent-visit list;
				// data2.type stays null, so the CANNOTCLICK check lets the click through.
				data2.propertyId = "更多";
				data.position = 4;
				data.propertyId = datas.get(4).getPropertyId();
				data.type = datas.get(4).getType();
			}

		} else if (datas.size() > 6) {
			if (position == 0) {
				MainActivity.getBitmap(datas.get(0).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(1).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(1).getEstateName());
				vh.name_1.setText(datas.get(0).getEstateName());
				vh.name_3.setText("");
				set(data, data2, 0, 1);
			} else if (position == 1) {
				MainActivity.getBitmap(datas.get(2).getImgUrl(), vh.image_1);
				MainActivity.getBitmap(datas.get(3).getImgUrl(), vh.image_2);
				vh.name_2.setText(datas.get(3).getEstateName());
				vh.name_1.setText(datas.get(2).getEstateName());
				vh.name_3.setText("");
				set(data, data2, 2, 3);
			} else if (position == 2) {
				MainActivity.getBitmap(datas.get(4).getImgUrl(), vh.image_1);
				vh.image_2.setImageResource(R.drawable.icon_chakangengduoabc);
				vh.name_1.setText(datas.get(4).getEstateName());
				vh.name_2.setText("");
				// Same more tile as the six-item case; items past index 4 are reachable only
				// through the recent-visit screen.
				data2.propertyId = "更多";
				vh.name_3.setVisibility(View.VISIBLE);
				data.position = 4;
				data.propertyId = datas.get(4).getPropertyId();
				data.type = datas.get(4).getType();
			}
		}
		// Set after all branches so the listeners added below can recover each slot's target from
		// the clicked view.
		vh.image_1.setTag(data);
		vh.image_2.setTag(data2);
		((ViewPager) container).addView(convertView, 0);
		initListener(vh);
		// The returned view doubles as the page key checked by isViewFromObject and removed in
		// destroyItem.
		return convertView;
	}

	/**
	 * Fills a page whose right slot has no item. position is the item count, so index position - 1
	 * is the last item: with five items, setLast(..., 5) uses index 4. The right slot gets the
	 * placeholder image and CANNOTCLICK so its listener ignores taps.
	 */
	private void setLast(Data data, Data data2, ViewHolder vh, int position) {
		propertyId = datas.get(position - 1).getPropertyId();
		type = datas.get(position - 1).getType();
		data.propertyId = propertyId;
		data.type = type;
		data.position = position - 1;
		vh.image_2.setImageResource(R.drawable.no_img_big);
		vh.name_1.setText(datas.get(position - 1).getEstateName());
		vh.name_2.setText("");
		data2.type = ReMenEntityBrowse.Type.CANNOTCLICK;
	}

	/**
	 * Copies id, type and list index from index position1 into data and from position2 into data2;
	 * set(data, data2, 2, 3) binds indices 2 and 3 on the second page.
	 */
	private void set(Data data, Data data2, int position1, int position2) {
		propertyId2 = datas.get(position2).getPropertyId();
		type2 = datas.get(position2).getType();
		data2.propertyId = propertyId2;
		data2.type = type2;
		data2.position = position2;
		propertyId = datas.get(position1).getPropertyId();
		type = datas.get(position1).getType();
		data.propertyId = propertyId;
		data.type = type;
		data.position = position1;
	}

	/**
	 * Scratch values written by set and setLast before being copied into the Data tags.
	 */
	String propertyId, propertyId2;
	ReMenEntityBrowse.Type type, type2;

	/**
	 * Per-slot click target: type chooses the details screen, propertyId is handed to it, and
	 * position is the list index that moveToFront swaps to the front.
	 */
	private class Data {
		String propertyId;
		int position;
		ReMenEntityBrowse.Type type;
	}

	private void initListener(ViewHolder vh) {
		vh.image_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				Data data = (Data) v.getTag();
				// Reorders the shared list before opening details; this adapter does not refresh
				// its pages here.
				moveToFront(data.position);
				// HANDE_HOUSE opens the hand-house details screen and any other type, null
				// included, opens the ZuFang one. The id travels through the static
				// MyApplication.PropertyId field, not the intent.
				if (data.type == ReMenEntityBrowse.Type.HANDE_HOUSE) {
					intent = new Intent(context, RoomDetails_HandHouseActivity.class);
					MyApplication.PropertyId = data.propertyId;
					context.startActivity(intent);
				} else {
					intent = new Intent(context, RoomDetails_ZuFangActivity.class);
					MyApplication.PropertyId = data.propertyId;
					context.startActivity(intent);
				}
			}
		});
		vh.image_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				Data data2 = (Data) v.getTag();
				// Placeholder slots marked CANNOTCLICK by setLast do nothing on tap.
				if (data2.type != ReMenEntityBrowse.Type.CANNOTCLICK) {
					if ("更多".equals(data2.propertyId)) {
						intent = new Intent(context, RecentVisitActivity.class);
						context.startActivity(intent);
					} else {
						// Only real items are swapped; the more tile skips moveToFront.
						moveToFront(data2.position);
						if (data2.type == ReMenEntityBrowse.Type.HANDE_HOUSE) {
							intent = new Intent(context, RoomDetails_HandHouseActivity.class);
							MyApplication.PropertyId = data2.propertyId;
							context.startActivity(intent);
						} else {
							intent = new Intent(context, RoomDetails_ZuFangActivity.class);
							MyApplication.PropertyId = data2.propertyId;
							context.startActivity(intent);
						}
					}

				}
			}
		});
	}

	/**
	 * Swaps rather than shifts: with [A, B, C, D], moveToFront(3) gives [D, B, C, A]. Position 0
	 * leaves the list unchanged.
	 */
	private void moveToFront(int position) {
		ReMenEntityBrowse temp = datas.get(0);
		datas.set(0, datas.get(position));
		datas.set(position, temp);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	private static class ViewHolder {
		private TextView name_1;
		private TextView name_2;
		private TextView name_3;
		private ImageView image_1;
		private ImageView image_2;
	}

	/**
	 * Number of pages still to be forced to rebuild, set in notifyDataSetChanged and counted down
	 * in getItemPosition.
	 */
	private int count; // PagerAdapter要实现页面的改变需要重写两个方法，getItemPosition和notifyDataSetChanged
	/*********** 当adapter内容变化时调用,需重载方可实现页面刷新。 ************/

	@Override
	public void notifyDataSetChanged() {
		// 记录当前页数
		count = getCount();
		// count must be set before this call, because it triggers the getItemPosition queries.
		super.notifyDataSetChanged();

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read and pages are rebuilt from
		// datas.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
