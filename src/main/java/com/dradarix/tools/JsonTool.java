/*
 * Parses a JSON text and returns its "retCd" value as a string, or "" when the text cannot be
 * parsed or that key is missing.
 */
package com.dradarix.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {
    public static String SendPinSmsJsonParse(String data) {
        String str = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            str = jsonObject.getString("retCd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
