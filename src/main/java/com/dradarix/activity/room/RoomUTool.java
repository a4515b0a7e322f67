/*
 * Supplies the option labels for property search filters through static methods, each of which
 * builds and returns a new ArrayList on every call, so a caller can change its copy without
 * affecting later calls. Most lists put "不限" first, but Getquyu puts it last, and Getmore and
 * Getpaixu have none. The lists carry only text, so a caller that keys on position sees the
 * indices shift if an entry is inserted.
 */
package com.dradarix.activity.room;

import java.util.ArrayList;

public class RoomUTool {

	/**
	 * Seven entries: "不限", then one to five rooms, then a final entry for more than five.
	 */
	public static ArrayList<String> Getfangxing() {
		ArrayList<String> listfangxing = new ArrayList<String>();
		listfangxing.add("不限");
		listfangxing.add("一室");
		listfangxing.add("二室");
		listfangxing.add("三室");
		listfangxing.add("四室");
		listfangxing.add("五室");
		listfangxing.add("五室以上");
		return listfangxing;
	}

	/**
	 * Holds labels only; neighbouring bands share endpoints such as 200万 in their text, and
	 * nothing here decides which band owns a boundary value.
	 */
	public static ArrayList<String> Getzongjia() {
		ArrayList<String> listzongjia = new ArrayList<String>();
		listzongjia.add("不限");
		listzongjia.add("100万以下");
		listzongjia.add("100-200万");
		listzongjia.add("200-300万");
		listzongjia.add("300-400万");
		listzongjia.add("400-500万");
		listzongjia.add("500-600万");
		listzongjia.add("600-800万");
		listzongjia.add("800-1000万");
		listzongjia.add("1000万以上");
		return listzongjia;
	}
	/**
	 * Its six labels follow the same order as the methods Getpaixu through Getlouceng below;
	 * nothing in code links the two, so keep both in step when reordering.
	 */
	public static ArrayList<String> Getmore() {
		ArrayList<String> listmore = new ArrayList<String>();
		listmore.add("排序");
		listmore.add("朝向");
		listmore.add("面积");
		listmore.add("标签");
		listmore.add("楼龄");
		listmore.add("楼层");

		return listmore;
	}
	/**
	 * Sort choices with no "不限" entry, so index 0 is the default sort.
	 */
	public static ArrayList<String> Getpaixu() {
		ArrayList<String> listpaixu = new ArrayList<String>();
		listpaixu.add("默认排序");
		listpaixu.add("总价由低到高");
		listpaixu.add("总价由高到低");
		listpaixu.add("面积由小到大");
		listpaixu.add("面积由大到小");

		return listpaixu;
	}
	public static ArrayList<String> Getchaoxiang() {
		ArrayList<String> listchaoxiang = new ArrayList<String>();
		listchaoxiang.add("不限");
		listchaoxiang.add("东");
		listchaoxiang.add("南");
		listchaoxiang.add("西");
		listchaoxiang.add("北");
		listchaoxiang.add("东南");
		listchaoxiang.add("西南");

		return listchaoxiang;
	}
	public static ArrayList<String> Getmianji() {
		ArrayList<String> listmianji = new ArrayList<String>();
		listmianji.add("不限");
		listmianji.add("50平米以下");
		listmianji.add("50-70平米");
		listmianji.add("70-90平米");
		listmianji.add("90-110平米");
		listmianji.add("110-130平米");
		listmianji.add("130-150平米");
		listmianji.add("150-200平米");
		listmianji.add("200-300平米");
		listmianji.add("300平米以上");

		return listmianji;
	}
	public static ArrayList<String> Getbiaoqian() {
		ArrayList<String> listbiaoqian = new ArrayList<String>();
		listbiaoqian.add("不限");
		listbiaoqian.add("地铁房");
		listbiaoqian.add("钥匙房");
		listbiaoqian.add("满二");
		listbiaoqian.add("满五");
		listbiaoqian.add("急售");
		return listbiaoqian;
	}
	public static ArrayList<String> Getlouling() {
		ArrayList<String> listlouling = new ArrayList<String>();
		listlouling.add("不限");
		listlouling.add("2000年以前");
		listlouling.add("2000-2005年");
		listlouling.add("2005-2010年");
		listlouling.add("2010年以后");
		return listlouling;
	}
	public static ArrayList<String> Getlouceng() {
		ArrayList<String> listlouceng = new ArrayList<String>();
		listlouceng.add("不限");
		listlouceng.add("低层");
		listlouceng.add("中层");
		listlouceng.add("高层");
		return listlouceng;
	}
	/**
	 * "不限" at index 0, then eight monthly rent bands, from below 2000 to above 10000.
	 */
	public static ArrayList<String> Getzujia() {
		ArrayList<String> listzujia = new ArrayList<String>();
		listzujia.add("不限");
		listzujia.add("2000元/月以下");
		listzujia.add("2000-3000元/月");
		listzujia.add("3000-4000元/月");
		listzujia.add("4000-5000元/月");
		listzujia.add("5000-6000元/月");
		listzujia.add("6000-8000元/月");
		listzujia.add("8000-10000元/月");
		listzujia.add("10000元以上");
		return listzujia;
	}
	/**
	 * "不限" comes last here, at index 3, unlike the lists that keep it at index 0.
	 */
	public static ArrayList<String> Getquyu() {
		ArrayList<String> listquyu = new ArrayList<String>();
		listquyu.add("区域");
		listquyu.add("商圈");
		listquyu.add("地铁");
		listquyu.add("不限");
		return listquyu;
	}
	public static ArrayList<String> Getzhuangxiu() {
		ArrayList<String> listzhuangxiu = new ArrayList<String>();
		listzhuangxiu.add("不限");
		listzhuangxiu.add("毛坯");
		listzhuangxiu.add("简装");
		listzhuangxiu.add("中装");
		listzhuangxiu.add("精装");
		listzhuangxiu.add("豪装");
		return listzhuangxiu;
	}
}
