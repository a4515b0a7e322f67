package com.dradarix.tools;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneTool {
	/**
	 * A mainland China mobile number: exactly 11 digits, starting with 13 to 19.
	 */
	public static boolean isMobilePhoneNumber(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * The sender address to watch in the SMS inbox for the code sent to mobile. No gateway number
	 * is known to the app, so the address is the mobile number itself.
	 */
	public static String getPhoneNumber(String mobile, Context context) {
		return mobile;
	}

	/**
	 * The first run of 4 to 6 digits standing alone in the SMS body, e.g. "验证码123456，5分钟内有效"
	 * gives "123456"; "" when the body has none.
	 */
	public static String getDynamicPassword(String smsBody) {
		Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(smsBody);
		if (matcher.find()) {
			return matcher.group();
		}
		return "";
	}
}
