/*
 * Sends messages to Log.i under the given tag whenever islog is true.
 */
package com.dradarix.tools;

import android.util.Log;

public class LogString {
	private static boolean islog = true;

	public static void Log(String tag, String msg) {
		if (islog) {
			Log.i(tag, msg);
		}
	}

}
