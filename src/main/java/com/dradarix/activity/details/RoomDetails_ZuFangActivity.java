/*
 * Rental variant of the details screen, with the same request flow and click handling. It uses its
 * own layout, shows the monthly rent, shows the estate's rental count, and opens the rental list
 * from the estate and similar-price rows.
 */
package com.dradarix.activity.details;

import android.content.Intent;

import com.dradarix.R;
import com.dradarix.activity.room.RoomListZuFang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租房详情界面。房源编号取自 MyApplication.PropertyId;与二手房详情相同,只是价格为月租金,
 * 小区房源与同价位房源打开租房列表。
 */
public class RoomDetails_ZuFangActivity extends RoomDetails_HandHouseActivity {

	@Override
	protected void setView() {
		setContentView(R.layout.activity_room_details_zu_fang);
	}

	@Override
	protected Intent listScreen() {
		return new Intent(this, RoomListZuFang.class).putExtra("title", "租房");
	}

	@Override
	protected void showPrice(JSONObject d) throws JSONException {
		String RentPrice = d.getString("RentPrice");
		price.setText(RentPrice + "元/月");
		// 同价位：租金上下浮动 20%，单位元
		double p = Double.parseDouble(RentPrice);
		// For example, a rent of 3000 gives 2400 to 3600.
		from = "" + Math.round(p * 0.8);
		to = "" + Math.round(p * 1.2);
		similar.setText("同价位房源 (" + from + "-" + to + "元/月)");
	}

	@Override
	protected void showEstateCount(JSONObject estateJson) throws JSONException {
		estateCount.setText("小区在租 " + estateJson.getString("RentCount") + " 套");
	}
}
