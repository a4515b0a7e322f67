/*
 * Shows one listed second-hand house and the actions on it. setDate requests the details for the
 * property id captured when the screen object was built. handleMsg passes an OK reply to
 * showDetail, which stores the fields the buttons need, fills the views, marks the screen loaded
 * and then asks for the estate's counts. Clicks other than back do nothing until the screen is
 * loaded. onResume writes this screen's property id, estate name and viewing count back into the
 * shared static fields, so screens opened from here read this house's values even after another
 * detail screen has changed them. Subclasses change the layout, the price block, the estate count
 * and the list screen opened.
 */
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
import com.dradarix.activity.room.RoomListHandHouse;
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
 * 二手房详情界面。房源编号取自 MyApplication.PropertyId。租房详情(RoomDetails_ZuFangActivity)
 * 沿用本界面,只换布局、价格与小区房源的列表。
 */
public class RoomDetails_HandHouseActivity extends BaseActivity implements View.OnClickListener {

	/** 看房次数，SeelistActivity 读取 */
	public static String goSeeCnt = "0";
	/** 公积金、商业贷款利率（小数，如 "0.0275"），房贷计算器读取；载入详情前为计算器的默认值 */
	public static String CRFRateMin = "0.0275";
	public static String CRFRateMax = "0.0325";
	public static String BusinessRateMin = "0.035";
	public static String BusinessRateMax = "0.0425";

	// 租房布局没有的控件(计算器、单价、看房记录)为 null
	private Button favorite;
	private ImageView image;
	protected TextView title, price, unitPrice, rooms, size, direction, decoration, floor, estate,
			address, labels, gosee, estateCount, similar, brokerName, brokerPhone;
	/**
	 * Ids wired in setOperation. Any id missing from the layout in use is skipped there.
	 */
	private static final int[] CLICKABLE = { R.id.details_back, R.id.details_favorite, R.id.details_calculator,
			R.id.details_call, R.id.details_image, R.id.details_location_row, R.id.details_seelist_row,
			R.id.details_estate_row, R.id.details_similar_row };

	/**
	 * Picture URLs and names, kept in the same order. Each details reply refills them, and they
	 * are passed to the image viewer.
	 */
	private ArrayList<String> list_url = new ArrayList<String>();
	private ArrayList<String> list_urlname = new ArrayList<String>();
	/**
	 * Values from the last details reply, null until it arrives. The click handlers read them.
	 */
	private String Price, EstateID, EstateName, Xbaidu, Ybaidu, BrokersName, BrokersMobile, BrokersImgUrl, CountF, Square;
	// 本界面的房源编号与看房次数,回到前台时放回共享的值
	private String propertyId = MyApplication.PropertyId, seeCnt;
	/**
	 * Bounds of the similar-price range, set by showPrice and passed to the list screen. Their
	 * unit depends on the subclass's price.
	 */
	protected String from, to;
	/**
	 * Starts from the reply's IsFavorite flag and flips on each OK favorite reply.
	 */
	private boolean isFavorite = false;
	// 详情返回前只有返回键可用
	private boolean loaded = false;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.details_back) {
			finish();
			return;
		}
		// The back check comes first, so back works even before the details arrive.
		if (!loaded) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.details_image:
			intent = new Intent(this, ImageViewPager.class);
			// The viewer opens at the first picture. The position is passed as a string.
			intent.putExtra("position", "0");
			intent.putStringArrayListExtra("list_url", list_url);
			intent.putStringArrayListExtra("list_urlname", list_urlname);
			startActivity(intent);
			break;
		case R.id.details_seelist_row:
			startActivity(new Intent(this, SeelistActivity.class));
			break;
		case R.id.details_location_row:
			intent = new Intent(this, MapSurroundingActivity.class);
			// Ybaidu is sent as latitude and Xbaidu as longitude. Both come from the details
			// reply, so this runs only once the screen is loaded.
			intent.putExtra("latitude", Double.parseDouble(Ybaidu));
			intent.putExtra("longitude", Double.parseDouble(Xbaidu));
			intent.putExtra("titleName", EstateName);
			startActivity(intent);
			break;
		case R.id.details_favorite:
			// When the user is not logged in, the login screen opens instead of a server request.
			if (!MyApplication.remember) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				Parameters params = new Parameters();
				params.add("UserId", MyApplication.MyPhone);
				params.add("PropertyId", propertyId);
				// Sends Mode 2 when the house is already a favorite and 1 otherwise. The flag
				// flips only when the reply is OK.
				params.add("Mode", isFavorite ? "2" : "1");
				getData(TagConstant.TAG_INSORDELMYFAVORITE_BACK,
						UrlConstant.SEND_INSORDELMYFAVORITE_URL, params, "GET");
			}
			break;
		case R.id.details_estate_row:
			// listScreen lets the rental subclass open its own list with the same extras.
			intent = listScreen();
			intent.putExtra("EstateID", EstateID);
			startActivity(intent);
			break;
		case R.id.details_similar_row:
			intent = listScreen();
			intent.putExtra("from", from);
			intent.putExtra("to", to);
			startActivity(intent);
			break;
		case R.id.details_calculator:
			intent = new Intent(this, LoanCalculatorActivity.class);
			// 总价（万），计算器预填为贷款总额
			intent.putExtra("price", Price);
			startActivity(intent);
			break;
		case R.id.details_call:
			// 已登录时先记录通话,再拨号
			if (MyApplication.remember) {
				Parameters params = new Parameters();
				params.add("UserId", MyApplication.MyPhone);
				params.add("BrokersName", BrokersName);
				params.add("BrokersMobile", BrokersMobile);
				params.add("BrokersImgUrl", BrokersImgUrl);
				params.add("EstateName", EstateName);
				params.add("CountF", CountF);
				params.add("Square", Square);
				// Sends the first picture URL, or an empty string when the house has no pictures.
				params.add("PropertyImgUrl", list_url.isEmpty() ? "" : list_url.get(0));
				getData(TagConstant.TAG_INSERTCALL_BACK, UrlConstant.SEND_INSERTCALL_URL, params, "GET");
			} else {
				// When not logged in, dials directly without recording the call.
				ActionCall.goCall(this, BrokersMobile);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_room_details_hand_house);
	}

	/** 小区房源与同价位房源打开的列表,标题同首页打开时 */
	protected Intent listScreen() {
		return new Intent(this, RoomListHandHouse.class).putExtra("title", "二手房");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume, before the reply arrives, EstateName and seeCnt are still null, so
		// the shared estate name and viewing count are null until showDetail fills them.
		MyApplication.PropertyId = propertyId;
		MyApplication.estateName = EstateName;
		goSeeCnt = seeCnt;
	}

	@Override
	protected void setDate() {
		Parameters params = new Parameters();
		// propertyId was captured at construction, so later changes to MyApplication.PropertyId do
		// not change which house this screen loads.
		params.add("PropertyId", propertyId);
		params.add("UserId", MyApplication.MyPhone);
		getData(TagConstant.TAG_ROOM_DETAILS, UrlConstant.SEND_ROOM_DETAILS_URL, params, "GET");
	}

	@Override
	protected void init() {
		favorite = (Button) findViewById(R.id.details_favorite);
		image = (ImageView) findViewById(R.id.details_image);
		title = (TextView) findViewById(R.id.details_title);
		price = (TextView) findViewById(R.id.details_price);
		unitPrice = (TextView) findViewById(R.id.details_unit_price);
		rooms = (TextView) findViewById(R.id.details_rooms);
		size = (TextView) findViewById(R.id.details_size);
		direction = (TextView) findViewById(R.id.details_direction);
		decoration = (TextView) findViewById(R.id.details_decoration);
		floor = (TextView) findViewById(R.id.details_floor);
		estate = (TextView) findViewById(R.id.details_estate);
		address = (TextView) findViewById(R.id.details_address);
		labels = (TextView) findViewById(R.id.details_labels);
		gosee = (TextView) findViewById(R.id.details_gosee);
		estateCount = (TextView) findViewById(R.id.details_estate_count);
		similar = (TextView) findViewById(R.id.details_similar);
		brokerName = (TextView) findViewById(R.id.details_broker_name);
		brokerPhone = (TextView) findViewById(R.id.details_broker_phone);
	}

	@Override
	protected void setOperation() {
		for (int id : CLICKABLE) {
			View v = findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		switch (msg.what) {
		case TagConstant.TAG_ROOM_DETAILS:
			LogString.Log("房源详情", json);
			try {
				JSONObject jb = new JSONObject(json);
				String retCd = jb.getString("retCd");
				// NOEXIST gets its own toast, and any other non-OK code shows the server-error
				// toast. In both cases the screen stays unloaded.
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
					// Estate-count failures show nothing to the user; only the stack trace is
					// printed.
					showEstateCount(jb.getJSONObject("Estate"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case TagConstant.TAG_INSORDELMYFAVORITE_BACK:
			try {
				JSONObject jb = new JSONObject(json);
				if ("OK".equals(jb.getString("retCd"))) {
					// Flips only on OK, so a failed request leaves the button text as it was.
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
		case TagConstant.TAG_INSERTCALL_BACK:
			try {
				if ("OK".equals(new JSONObject(json).getString("retCd"))) {
					// Dials only after the server has recorded the call.
					ActionCall.goCall(this, BrokersMobile);
				} else {
					ToastTool.showToast(this, "拨号失败");
				}
			} catch (JSONException e) {
				ToastTool.showToast(this, "请求数据异常,请重试");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A missing key among the fields read first throws JSONException before any view changes.
	 * handleMsg then shows the retry toast, and loaded stays false.
	 */
	private void showDetail(JSONObject d) throws JSONException {
		String Title = d.getString("Title");
		Square = d.getString("Square");
		CountF = d.getString("CountF");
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
		BrokersName = d.getString("BrokersName");
		BrokersMobile = d.getString("BrokersMobile");
		BrokersImgUrl = d.getString("BrokersImgUrl");
		String IsFavorite = d.getString("IsFavorite");
		JSONArray pics = d.getJSONArray("Pics");
		// Cleared first so a repeated reply replaces the pictures instead of appending to them.
		list_url.clear();
		list_urlname.clear();
		for (int i = 0; i < pics.length(); i++) {
			JSONObject pic = pics.getJSONObject(i);
			list_url.add(pic.getString("PicUrl"));
			list_urlname.add(pic.getString("PicName"));
		}

		// The shared estate name is set here at once, as well as on each resume.
		MyApplication.estateName = EstateName;
		// Only the string "1" counts as a favorite.
		isFavorite = "1".equals(IsFavorite);

		title.setText(Title);
		// Subclass hook, so rental screens fill a different price block.
		showPrice(d);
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
		if (list_url.size() > 0) {
			MainActivity.getBitmap(list_url.get(0), image);
		}
		// Set only after all views are filled, so a JSONException earlier leaves the buttons
		// inert.
		loaded = true;

		// The estate-count request goes out only after a successful details reply, using the
		// EstateID from that reply.
		Parameters params = new Parameters();
		params.add("EstateId", EstateID);
		getData(TagConstant.TAG_ROOM_ESTATE, UrlConstant.SEND_ROOM_ESTATE_URL, params, "GET");
	}

	/** 总价、单价、同价位,以及看房次数与计算器读取的利率 */
	protected void showPrice(JSONObject d) throws JSONException {
		Price = d.getString("Price");
		// Stored both in this screen's seeCnt and in the shared goSeeCnt, so onResume can restore
		// it.
		seeCnt = goSeeCnt = d.getString("GoSeeCnt");
		// These rates overwrite the calculator defaults. The rental override does not set them, so
		// on rental screens they stay as last set.
		CRFRateMin = d.getString("CRFRateMin");
		CRFRateMax = d.getString("CRFRateMax");
		BusinessRateMin = d.getString("BusinessRateMin");
		BusinessRateMax = d.getString("BusinessRateMax");
		double p = Double.parseDouble(Price);
		price.setText(Price + "万");
		// Unit price in 元/㎡ is the total in 万 times 10000 divided by the area, then rounded. For
		// example, Price 300 and Square 100 give 300×10000/100 = 30000.
		unitPrice.setText(Math.round(p * 10000 / Double.parseDouble(d.getString("Square"))) + "元/㎡");
		gosee.setText(goSeeCnt + "次");
		// 同价位：总价上下浮动 20%，单位万
		from = "" + Math.round(p * 0.8);
		to = "" + Math.round(p * 1.2);
		similar.setText("同价位房源 (" + from + "-" + to + "万)");
	}

	protected void showEstateCount(JSONObject estateJson) throws JSONException {
		estateCount.setText("小区在售 " + estateJson.getString("SaleCount") + " 套");
	}

	/**
	 * Joins the non-empty labels with two spaces. For example, "A", "" and "C" give "A  C", and
	 * three empty labels give "".
	 */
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
