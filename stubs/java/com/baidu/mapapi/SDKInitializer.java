// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
