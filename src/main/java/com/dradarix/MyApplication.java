/*
 * Holds process-wide state in static fields: login details, the chosen house and estate, region,
 * subway and school lists, map points and the browse history. onCreate opens the "user" and
 * "network" preference files and the database helper, creates the location client, and then loads
 * the browse history. The static helpers read dbHelper, so they must not run before onCreate has
 * set it. getBrowseList refills the shared list in place from getBrowseReallyList, which reads
 * table tab newest first and rebuilds each row from its JSON column.
 */
package com.dradarix;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.baidu.location.LocationClient;
import com.dradarix.entity.Area;
import com.dradarix.entity.BizCircle;
import com.dradarix.entity.District;
import com.dradarix.entity.ReMenEntityBrowse;
import com.dradarix.tools.SqliteOpenHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态:登录信息、区域/地铁/学校列表、浏览记录
 */
public class MyApplication extends Application {

	public LocationClient locationClient;

	/**
	 * Set in onCreate and null until the application object has been created.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences networkPreferences;
	public static SqliteOpenHelper dbHelper;

	public static String latitude = "";
	public static String longitude = "";
	public static String InitXbaidu = "";
	public static String InitYbaidu = "";
	public static String MyPhone;
	public static String Mypaw;
	public static boolean remember;
	public static String districtName;
	public static String estateName;
	public static String PropertyId;
	public static int type;
	public static String call_id;
	public static String phonenumber;

	/**
	 * Shared browse history. getBrowseList clears and refills this same instance, so any screen
	 * holding a reference sees the new contents.
	 */
	public static ArrayList<ReMenEntityBrowse> list = new ArrayList<ReMenEntityBrowse>();
	public static List<String> pids = new ArrayList<String>();
	public static ArrayList<Object> addimage = new ArrayList<Object>();
	public static List<com.baidu.mapapi.model.LatLng> LatLng = new ArrayList<com.baidu.mapapi.model.LatLng>();

	public static ArrayList<District> list_District = new ArrayList<District>();
	public static ArrayList<BizCircle> list_BizCircle = new ArrayList<BizCircle>();
	public static ArrayList<Area> list_Area = new ArrayList<Area>();
	public static ArrayList<String> list_District1 = new ArrayList<String>();
	public static ArrayList<ArrayList<String>> list_BizCircle1 = new ArrayList<ArrayList<String>>();
	public static ArrayList<String> list_District2 = new ArrayList<String>();
	public static ArrayList<ArrayList<String>> list_Area1 = new ArrayList<ArrayList<String>>();
	public static ArrayList<String> list_District3 = new ArrayList<String>();
	public static ArrayList<String> list_RouteName = new ArrayList<String>();
	public static ArrayList<ArrayList<String>> list_StationName = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<ArrayList<String>>> list_school = new ArrayList<ArrayList<ArrayList<String>>>();

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		networkPreferences = getSharedPreferences("network", MODE_PRIVATE);
		dbHelper = SqliteOpenHelper.newInstance(this);
		locationClient = new LocationClient(this);
		// Needs dbHelper, which is set two lines above.
		getBrowseList();
	}

	/** 首页浏览记录:重新装入 list,最新的在前 */
	public static ArrayList<ReMenEntityBrowse> getBrowseList() {
		// The list is cleared and refilled rather than replaced, so references held elsewhere stay
		// current.
		list.clear();
		list.addAll(getBrowseReallyList());
		return list;
	}

	/** 表 tab 中的全部浏览记录,最新的在前 */
	public static List<ReMenEntityBrowse> getBrowseReallyList() {
		List<ReMenEntityBrowse> rows = new ArrayList<ReMenEntityBrowse>();
		Cursor cursor = dbHelper.query("select * from tab order by _time desc", null);
		while (cursor.moveToNext()) {
			// Each row's _content column holds the entry as JSON. A new Gson is built for each
			// row.
			ReMenEntityBrowse entity = new Gson().fromJson(
					cursor.getString(cursor.getColumnIndex("_content")), ReMenEntityBrowse.class);
			String type = cursor.getString(cursor.getColumnIndex("_type"));
			// Any _type value other than the HANDE_HOUSE name becomes RENTAL_HOUSE.
			if (type.equals(ReMenEntityBrowse.Type.HANDE_HOUSE.toString())) {
				entity.setType(ReMenEntityBrowse.Type.HANDE_HOUSE);
			} else {
				entity.setType(ReMenEntityBrowse.Type.RENTAL_HOUSE);
			}
			rows.add(entity);
		}
		cursor.close();
		return rows;
	}
}
