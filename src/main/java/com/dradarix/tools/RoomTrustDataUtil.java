/*
 * Builds four fixed label lists at construction: list_shi holds six entries from "1室" to "6室", and
 * list_ting, list_wei and list_yang each hold five entries numbered 0 to 4. The getters return the
 * instance's own lists, so a caller's edits show up in later calls.
 */
package com.dradarix.tools;

import java.util.ArrayList;

public class RoomTrustDataUtil {

	private ArrayList<String> list_shi = new ArrayList<String>();
	private ArrayList<String> list_ting = new ArrayList<String>();
	private ArrayList<String> list_wei = new ArrayList<String>();
	private ArrayList<String> list_yang = new ArrayList<String>();

	public RoomTrustDataUtil() {
		init();
	}

	private void init() {

		list_shi.add("1室");
		list_shi.add("2室");
		list_shi.add("3室");
		list_shi.add("4室");
		list_shi.add("5室");
		list_shi.add("6室");

		list_ting.add("0厅");
		list_ting.add("1厅");
		list_ting.add("2厅");
		list_ting.add("3厅");
		list_ting.add("4厅");

		list_wei.add("0卫");
		list_wei.add("1卫");
		list_wei.add("2卫");
		list_wei.add("3卫");
		list_wei.add("4卫");

		list_yang.add("0阳");
		list_yang.add("1阳");
		list_yang.add("2阳");
		list_yang.add("3阳");
		list_yang.add("4阳");

	}

	public ArrayList<String> getList_shi() {
		return list_shi;
	}

	public ArrayList<String> getList_ting() {
		return list_ting;
	}

	public ArrayList<String> getList_wei() {
		return list_wei;
	}

	public ArrayList<String> getList_yang() {
		return list_yang;
	}

}
