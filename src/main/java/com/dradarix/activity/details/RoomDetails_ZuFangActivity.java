package com.dradarix.activity.details;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.map.MapSurroundingActivity;
import com.dradarix.activity.myself.LoginActivity;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.base.BaseActivity;
import com.dradarix.constant.TagConstant;
import com.dradarix.constant.UrlConstant;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.ActionCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租房详情界面。房源编号取自 MyApplication.PropertyId。
 */
public class RoomDetails_ZuFangActivity extends BaseActivity implements View.OnClickListener {

	private Button back, favorite, call;
	private ImageView image;
	private TextView title, price, rooms, size, direction, decoration, floor, estate,
			address, labels, estateCount, similar, brokerName, brokerPhone;
	private View locationRow, estateRow, similarRow;

	private ArrayList<String> list_url = new ArrayList<String>();
	private ArrayList<String> list_urlname = new ArrayList<String>();
	private String EstateID, EstateName, Xbaidu, Ybaidu, BrokersMobile;
	private String from, to;
	private boolean isFavorite = false;
	// 详情返回前只有返回键可用
	private boolean loaded = false;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.details_back) {
			finish();
			return;
		}
		if (!loaded) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.details_image:
			intent = new Intent(this, ImageViewPager.class);
			intent.putExtra("position", "0");
			intent.putStringArrayListExtra("list_url", list_url);
			intent.putStringArrayListExtra("list_urlname", list_urlname);
			startActivity(intent);
			break;
		case R.id.details_location_row:
			intent = new Intent(this, MapSurroundingActivity.class);
			intent.putExtra("latitude", Double.parseDouble(Ybaidu));
			intent.putExtra("longitude", Double.parseDouble(Xbaidu));
			intent.putExtra("titleName", EstateName);
			startActivity(intent);
			break;
		case R.id.details_favorite:
			if (!MyApplication.remember) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				Parameters params = new Parameters();
				params.add("UserId", MyApplication.MyPhone);
				params.add("PropertyId", MyApplication.PropertyId);
				params.add("Mode", isFavorite ? "2" : "1");
				getData(TagConstant.TAG_INSORDELMYFAVORITE_BACK,
						UrlConstant.SEND_INSORDELMYFAVORITE_URL, params, "GET");
			}
			break;
		case R.id.details_estate_row:
			intent = new Intent(this, RoomListZuFang.class);
			intent.putExtra("EstateID", EstateID);
			startActivity(intent);
			break;
		case R.id.details_similar_row:
			intent = new Intent(this, RoomListZuFang.class);
			intent.putExtra("from", from);
			intent.putExtra("to", to);
			startActivity(intent);
			break;
		case R.id.details_call:
			ActionCall.goCall(this, BrokersMobile);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_room_details_zu_fang);
	}

	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		params.add("PropertyId", MyApplication.PropertyId);
		params.add("UserId", MyApplication.MyPhone);
		getData(TagConstant.TAG_ROOM_DETAILS, UrlConstant.SEND_ROOM_DETAILS_URL, params, "GET");
	}

	@Override
	protected void init() {
		back = (Button) findViewById(R.id.details_back);
		favorite = (Button) findViewById(R.id.details_favorite);
		call = (Button) findViewById(R.id.details_call);
		image = (ImageView) findViewById(R.id.details_image);
		title = (TextView) findViewById(R.id.details_title);
		price = (TextView) findViewById(R.id.details_price);
		rooms = (TextView) findViewById(R.id.details_rooms);
		size = (TextView) findViewById(R.id.details_size);
		direction = (TextView) findViewById(R.id.details_direction);
		decoration = (TextView) findViewById(R.id.details_decoration);
		floor = (TextView) findViewById(R.id.details_floor);
		estate = (TextView) findViewById(R.id.details_estate);
		address = (TextView) findViewById(R.id.details_address);
		labels = (TextView) findViewById(R.id.details_labels);
		estateCount = (TextView) findViewById(R.id.details_estate_count);
		similar = (TextView) findViewById(R.id.details_similar);
		brokerName = (TextView) findViewById(R.id.details_broker_name);
		brokerPhone = (TextView) findViewById(R.id.details_broker_phone);
		locationRow = findViewById(R.id.details_location_row);
		estateRow = findViewById(R.id.details_estate_row);
		similarRow = findViewById(R.id.details_similar_row);
	}

	@Override
	protected void setOperation() {
		back.setOnClickListener(this);
		favorite.setOnClickListener(this);
		call.setOnClickListener(this);
		image.setOnClickListener(this);
		locationRow.setOnClickListener(this);
		estateRow.setOnClickListener(this);
		similarRow.setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		switch (msg.what) {
		case TagConstant.TAG_ROOM_DETAILS:
			LogString.Log("租房详情", json);
			try {
				JSONObject jb = new JSONObject(json);
				String retCd = jb.getString("retCd");
				if ("OK".equals(retCd)) {
					showDetail(jb.getJSONObject("Detail"));
				} else if ("NOEXIST".equals(retCd)) {
					ToastTool.showToast(this, "该房源不存在");
				} else {
					ToastTool.showToast(this, "服务器异常");
				}
			} catch (JSONException e) {
				ToastTool.showToast(this, "请求数据异常,请重试");
			}
			break;
		case TagConstant.TAG_ROOM_ESTATE:
			LogString.Log("小区详情", json);
			try {
				JSONObject jb = new JSONObject(json);
				if ("OK".equals(jb.getString("retCd"))) {
					JSONObject estateJson = jb.getJSONObject("Estate");
					estateCount.setText("小区在租 " + estateJson.getString("RentCount") + " 套");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case TagConstant.TAG_INSORDELMYFAVORITE_BACK:
			try {
				JSONObject jb = new JSONObject(json);
				if ("OK".equals(jb.getString("retCd"))) {
					isFavorite = !isFavorite;
					favorite.setText(isFavorite ? "已收藏" : "收藏");
					ToastTool.showToast(this, isFavorite ? "收藏成功" : "已取消收藏");
				} else {
					ToastTool.showToast(this, "操作失败,请重试");
				}
			} catch (JSONException e) {
				ToastTool.showToast(this, "请求数据异常,请重试");
			}
			break;
		default:
			break;
		}
	}

	private void showDetail(JSONObject d) throws JSONException {
		String Title = d.getString("Title");
		String RentPrice = d.getString("RentPrice");
		String Square = d.getString("Square");
		String CountF = d.getString("CountF");
		String CountT = d.getString("CountT_Property");
		String CountH = d.getString("CountH");
		String PropertyDirection = d.getString("PropertyDirection");
		String PropertyDecoration = d.getString("PropertyDecoration");
		String Floor = d.getString("Floor");
		String FloorType = d.getString("FloorType");
		EstateName = d.getString("EstateName");
		EstateID = d.getString("EstateID");
		String Address2 = d.getString("Address2");
		String FLG1 = d.getString("FLG1");
		String FLG2 = d.getString("FLG2");
		String FLG3 = d.getString("FLG3");
		Xbaidu = d.getString("Xbaidu");
		Ybaidu = d.getString("Ybaidu");
		String BrokersName = d.getString("BrokersName");
		BrokersMobile = d.getString("BrokersMobile");
		String IsFavorite = d.getString("IsFavorite");
		JSONArray pics = d.getJSONArray("Pics");
		list_url.clear();
		list_urlname.clear();
		for (int i = 0; i < pics.length(); i++) {
			JSONObject pic = pics.getJSONObject(i);
			list_url.add(pic.getString("PicUrl"));
			list_urlname.add(pic.getString("PicName"));
		}

		MyApplication.estateName = EstateName;
		isFavorite = "1".equals(IsFavorite);

		title.setText(Title);
		price.setText(RentPrice + "元/月");
		rooms.setText(CountF + "室" + CountT + "厅" + CountH + "卫");
		size.setText(Square + "㎡");
		direction.setText(PropertyDirection);
		decoration.setText(PropertyDecoration);
		floor.setText(Floor + " / " + FloorType);
		estate.setText(EstateName);
		address.setText(Address2);
		labels.setText(joinLabels(FLG1, FLG2, FLG3));
		brokerName.setText(BrokersName);
		brokerPhone.setText(BrokersMobile);
		favorite.setText(isFavorite ? "已收藏" : "收藏");
		// 同价位：租金上下浮动 20%，单位元
		double p = Double.parseDouble(RentPrice);
		from = "" + Math.round(p * 0.8);
		to = "" + Math.round(p * 1.2);
		similar.setText("同价位房源 (" + from + "-" + to + "元/月)");
		if (list_url.size() > 0) {
			MainActivity.getBitmap(list_url.get(0), image);
		}
		loaded = true;

		Parameters params = new Parameters();
		params.add("EstateId", EstateID);
		getData(TagConstant.TAG_ROOM_ESTATE, UrlConstant.SEND_ROOM_ESTATE_URL, params, "GET");
	}

	private String joinLabels(String FLG1, String FLG2, String FLG3) {
		StringBuilder sb = new StringBuilder();
		String[] flgs = { FLG1, FLG2, FLG3 };
		for (int i = 0; i < flgs.length; i++) {
			if (!"".equals(flgs[i])) {
				if (sb.length() > 0) {
					sb.append("  ");
				}
				sb.append(flgs[i]);
			}
		}
		return sb.toString();
	}
}
