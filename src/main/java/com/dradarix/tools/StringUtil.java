/*
 * Maps blank text to display defaults: "" becomes "--", and "" or "null" becomes "0".
 */
package com.dradarix.tools;

public class StringUtil {
	public static String StringISNULL(String str) {
		if ("".equals(str)) {
			str = "--";
		}
		return str;
	}

	public static String IntISNULL(String str) {
		if ("".equals(str) || "null".equals(str)) {
			str = "0";
		}
		return str;
	}

}
