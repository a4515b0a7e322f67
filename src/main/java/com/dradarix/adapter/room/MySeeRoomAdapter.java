/*
 * Binds property entities to rows showing a picture, a hot or new badge, an estate summary, a
 * layout line, a price per square metre and a total price in units of 万. Rows are inflated once
 * and reused through a holder kept in the view's tag, so the picture, badge and texts are set on
 * every path.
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
import com.dradarix.activity.MainActivity;
import com.dradarix.entity.ReMenEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySeeRoomAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ReMenEntity> list;

	public MySeeRoomAdapter(Context context, ArrayList<ReMenEntity> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		ViewHoulder houlder=null;
		if(convertView==null){
			convertView  = inflater.inflate(R.layout.item_myseeroom, null);
			houlder = new ViewHoulder();
			houlder.img_room = (ImageView) convertView.findViewById(R.id.item_room_new_building_image);
			houlder.img_title = (ImageView) convertView.findViewById(R.id.room_img_title);
			houlder.img_pingjia = (ImageView) convertView.findViewById(R.id.imageView1);
			houlder.tv_name = (TextView) convertView.findViewById(R.id.item_room_new_building_name);
			houlder.tv_address = (TextView) convertView.findViewById(R.id.item_room_new_building_address);
			houlder.tv_avg_price = (TextView) convertView.findViewById(R.id.item_room_new_building_first_price);
			houlder.tv_total_price = (TextView) convertView.findViewById(R.id.item_room_new_building_unit_price);
			convertView.setTag(houlder);
		}else{
			houlder = (ViewHoulder) convertView.getTag();
		}
		ReMenEntity remen = list.get(arg0);
		String ImgUrl = remen.getImgUrl();
		// A null or empty value, or the literal text "null", shows the bundled placeholder instead
		// of loading a URL.
		if("null".equals(ImgUrl)||ImgUrl==null||"".equals(ImgUrl)){
			houlder.img_room.setImageResource(R.drawable.no_img_mid);  

		}else{
			MainActivity.getBitmap(ImgUrl,houlder.img_room);  
		}
		String HotMarks = remen.getHotMarks();
		String NewMarks = remen.getNewMarks();
		// Hot takes precedence when both marks are "1". With neither mark set, the badge is GONE
		// rather than INVISIBLE, so it takes no space.
		if ("1".equals(HotMarks)) {
			houlder.img_title.setVisibility(View.VISIBLE);
			houlder.img_title.setImageResource(R.drawable.hot);
		} else if ("1".equals(NewMarks)) {
			houlder.img_title.setVisibility(View.VISIBLE);
			houlder.img_title.setImageResource(R.drawable.latest);
		} else {
			houlder.img_title.setVisibility(View.GONE);
		}
		
		String PropertyId = remen.getPropertyId();
		String EstateName = remen.getEstateName();
		String CountF = remen.getCountF();
		String Square = remen.getSquare();
		String PropertyDirection =remen.getPropertyDirection();
		String PropertyDecoration = remen.getPropertyDecoration();
		String PropertyType =remen.getPropertyType();
		String ProAvgPrice =remen.getProAvgPrice();
		String Price = remen.getPrice();
		String CountH =remen. getCountH();
		String DISTANCE = remen.getDISTANCE();
		// DISTANCE must parse as a number, or parseDouble throws and the row fails to bind.
		double distance = Double.parseDouble(DISTANCE);
		DecimalFormat f = new DecimalFormat(".0");
		String distance2 = f.format(distance);
		
		// For example, estate "A" with CountF 3 and Square 89 shows A, 3室, 89平. The second line
		// joins direction, decoration, type and the floor count CountH.
		houlder.tv_name.setText(EstateName+", "+CountF+"室, "+Square+"平");
		houlder.tv_address.setText(PropertyDirection+" "+PropertyDecoration+" "
				+PropertyType+"/共"+CountH+"层");
		houlder.tv_avg_price.setText(ProAvgPrice + "元/㎡");
		// Keeps the digits before the first dot: "125.00" becomes 125 and shows 125万. A Price with
		// no dot makes indexOf return -1, and substring then throws.
		int pPrice = Integer.parseInt(Price
				.substring(0, Price.indexOf(".")));
		houlder.tv_total_price.setText(pPrice + "万");

		return convertView;
	}
	/**
	 * Holds the row's child views so that reused rows skip findViewById.
	 */
	class ViewHoulder{
		ImageView img_room;
		ImageView img_title;
		ImageView img_pingjia;
		TextView tv_name;
		TextView tv_address;
		TextView tv_avg_price;
		TextView tv_total_price;
	}

}
