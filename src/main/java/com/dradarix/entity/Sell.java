/*
 * Holds one record of name, phone and a count, all as Strings, and builds records from JSON.
 * fillList turns each element of a JSONArray into a Sell through fill, which copies only the keys
 * that are present. An absent key leaves its field null.
 */
package com.dradarix.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务门店
 * 
 * 显示商家数据的实体
 * 
 */

public class Sell {
    // 商家姓名
    private String BrokersName;

    // 电话
    private String Phone;

    // 商家的被带看数量
    private String GoSeeCnt;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getBrokersName() {
        return BrokersName;
    }

    public void setBrokersName(String brokersName) {
        BrokersName = brokersName;
    }

    public String getGoSeeCnt() {
        return GoSeeCnt;
    }

    public void setGoSeeCnt(String goSeeCnt) {
        GoSeeCnt = goSeeCnt;
    }

    public static Sell fill(JSONObject jb) throws JSONException {
        Sell sell = new Sell();
        Iterator<String> keys = jb.keys();

        List<String> list = new ArrayList<String>();

        while (keys.hasNext()) {
            list.add(keys.next());

        }
        if (list.contains("BrokersName")) {
            sell.setBrokersName(jb.getString("BrokersName"));
        }

        if (list.contains("GoSeeCnt")) {
            sell.setGoSeeCnt(jb.getString("GoSeeCnt"));
        }
        if (list.contains("Phone")) {
            sell.setPhone(jb.getString("Phone"));
        }
        return sell;
    }

    /**
     * Returns null rather than an empty list for null or empty input. Any JSONException, such as
     * one from an element that is not an object, aborts the whole list.
     */
    public static ArrayList<Sell> fillList(JSONArray ja) throws JSONException {
        ArrayList<Sell> sqs;

        if (ja == null || ja.length() == 0) {
            sqs = null;
        } else {
            sqs = new ArrayList<Sell>();
            for (int i = 0; i < ja.length(); i++) {
                sqs.add(fill(ja.getJSONObject(i)));
            }
        }

        return sqs;
    }
}
