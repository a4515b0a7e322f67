/*
 * Binds second-hand property entities to clickable rows with a picture, a hot or new badge, up to
 * three label icons, a title, the estate name, a layout line, a unit price and a total price.
 * Tapping a row saves the entity as JSON through MyApplication.dbHelper, stores its PropertyId in
 * the static MyApplication.PropertyId, and then opens RoomDetails_HandHouseActivity. setImg maps
 * each label text to an icon, and saveInSql builds the stored record.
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
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.entity.ReMenEntity;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class RoomListOneAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with its argument, so the adapter reads the
	 * caller's list object directly.
	 */
	private ArrayList<ReMenEntity> arrayList = new ArrayList<ReMenEntity>();

	public RoomListOneAdapter(Context context,
			ArrayList<ReMenEntity> arrayList) {
		super();
		this.arrayList = arrayList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_room_new_view, null);
			holder = new ViewHolder();
			
			holder.building_image = (ImageView) convertView.findViewById(R.id.item_room_new_building_image);
			holder.img_title = (ImageView) convertView.findViewById(R.id.room_img_title);
			holder.building_title = (TextView) convertView.findViewById(R.id.item_room_new_building_title);
			holder.building_name = (TextView) convertView.findViewById(R.id.item_room_new_building_name);
			holder.building_address = (TextView)convertView.findViewById(R.id.item_room_new_building_address);
			holder.building_total_price = (TextView)convertView.findViewById(R.id.item_room_new_building_unit_price);
			holder.building_avg_price = (TextView) convertView.findViewById(R.id.textView1);
			
			holder.building_label_1 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_1);
			holder.building_label_2 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_2);
			holder.building_label_3 = (ImageView) convertView.findViewById(R.id.item_room_new_building_label_3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReMenEntity re = arrayList.get(position);
		String ImgUrl = re.getImgUrl();
		if("null".equals(ImgUrl)||ImgUrl==null||"".equals(ImgUrl)){
			holder.building_image.setImageResource(R.drawable.no_img_mid);  

		}else{
			MainActivity.getBitmap(ImgUrl,holder.building_image);  
		}
		
		String HotMarks = re.getHotMarks();
		String NewMarks = re.getNewMarks();
		// Hot takes precedence over new when both marks are "1".
		if ("1".equals(HotMarks)) {
			holder.img_title.setVisibility(View.VISIBLE);
			holder.img_title.setImageResource(R.drawable.hot);
		} else if ("1".equals(NewMarks)) {
			holder.img_title.setVisibility(View.VISIBLE);
			holder.img_title.setImageResource(R.drawable.latest);
		} else {
			holder.img_title.setVisibility(View.GONE);
		}
		
		String FLG1 = re.getFLG1();
		String FLG2 = re.getFLG2();
		String FLG3 = re.getFLG3();
		
		// Only an exactly empty flag hides a label. A null flag still shows it, and setImg then
		// leaves its image unchanged.
		if(!"".equals(FLG1)){
			holder.building_label_1.setVisibility(View.VISIBLE);
			setImg(holder.building_label_1, FLG1);
		}else{
			holder.building_label_1.setVisibility(View.GONE);
		}
		
		if(!"".equals(FLG2)){
			holder.building_label_2.setVisibility(View.VISIBLE);
			setImg(holder.building_label_2, FLG2);
		}else{
			holder.building_label_2.setVisibility(View.GONE);
		}
		
		if(!"".equals(FLG3)){
			holder.building_label_3.setVisibility(View.VISIBLE);
			setImg(holder.building_label_3, FLG3);
		}else{
			holder.building_label_3.setVisibility(View.GONE);
		}
		
		
		String Title = re.getTitle();
		final String PropertyId = re.getPropertyId();
		String EstateName = re.getEstateName();
		String CountF = re.getCountF();
		String CountT = re.getCountT_Property();
		String Square = re.getSquare();
		String PropertyDirection =re.getPropertyDirection();
		String ProAvgPrice =re.getProAvgPrice();
		String Price = re.getPrice();
		String CountH =re. getCountH();
		String DISTANCE = re.getDISTANCE();
		// DISTANCE must parse as a double, or binding the row throws.
		double distance = Double.parseDouble(DISTANCE);
		DecimalFormat f = new DecimalFormat(".0");
		String distance2 = f.format(distance);
		holder.building_title.setText(Title);
		holder.building_name.setText(EstateName);
		// For example, CountF 2, CountT 1, Square 78 and direction D show 2室1厅  78平  D.
		holder.building_address.setText(CountF+"室"+CountT+"厅  "+Square+"平  "+PropertyDirection);
		// ProAvgPrice must be a whole number: "12000" works, "12000.5" throws.
		holder.building_avg_price.setText(Integer.parseInt(ProAvgPrice)+"元/㎡");
		// Takes the integer part before the first dot, so "230.00" shows 230万. Price needs a dot,
		// or substring throws on index -1.
		int p = Integer.parseInt(Price.substring(0, Price
				.indexOf(".")));
		holder.building_total_price.setText("" + p + "万");
		
		

		// position and PropertyId are final so that this listener, rebuilt on every bind, captures
		// the current row's values.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The entity is fetched again by position rather than reusing re; it is the same
				// entity as long as the list is unchanged.
				ReMenEntity remen = (ReMenEntity) getItem(position);

				// 保存到数据库中
				saveInSql(remen, PropertyId);
				
				// 二手房详情数据使用
				MyApplication.PropertyId = PropertyId;
				
				// MyApplication.PropertyId is assigned before the launch, and the Intent carries
				// no extras.
				Intent intent = new Intent();
				intent.setClass(context, RoomDetails_HandHouseActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Each of the five known texts sets its own icon. The checks are separate ifs, but at most one
	 * can match. Any other text keeps the image the view already holds, which on a reused row is
	 * the previous row's icon.
	 */
	private void setImg(ImageView img,String flg1){
		
		if("地铁房".equals(flg1)){
			img.setImageResource(R.drawable.icons_ditiefang);
		}
		if("满五".equals(flg1)){
			img.setImageResource(R.drawable.icons_manwu);
		}
		if("满二".equals(flg1)){
			img.setImageResource(R.drawable.icons_maner);
		}
		if("急售".equals(flg1)){
			img.setImageResource(R.drawable.icons_jishouf);
		}
		if("钥匙房".equals(flg1)){
			img.setImageResource(R.drawable.icons_yaoshifang);
		}
		
	}

	class ViewHolder {
		ImageView building_image;//图片
		ImageView img_title;
		ImageView building_label_1;
		ImageView building_label_2;
		ImageView building_label_3;
		TextView building_address;
		TextView building_title;//标题
		TextView building_avg_price;
		TextView building_name;//楼盘名称
		TextView building_first_price;
		TextView building_total_price;//价格
	}
	/**
	 * A null entity stores nothing. Otherwise the record holds the Gson JSON of the entity, its
	 * PropertyId, the HANDE_HOUSE type name and the current epoch milliseconds as text. The record
	 * goes to dbHelper.add for table "tab", with PropertyId as the last argument.
	 */
	protected void saveInSql(ReMenEntity remen,String PropertyId) {
		if (remen != null) {
			Gson gson = new Gson();

			String content = gson.toJson(remen);

			ContentValues values = new ContentValues();
			values.put("_content", content);
			values.put("_pid", PropertyId);
			values.put("_type", ReMenEntity.Type.HANDE_HOUSE.toString());
			values.put("_time", "" + new Date().getTime());
			MyApplication.dbHelper.add("tab", null,
					values, PropertyId);
		}
	}
}
