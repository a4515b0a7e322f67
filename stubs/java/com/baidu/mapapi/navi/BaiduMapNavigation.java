// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
	/** Hands the route to the map app; throws when no installed activity takes it. */
	public static void openBaiduMapNavi(NaviParaOption para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		Uri uri = Uri.parse("baidumap://map/direction?origin=" + para.startPoint.latitude + ","
				+ para.startPoint.longitude + "&destination=" + para.endPoint.latitude + ","
				+ para.endPoint.longitude);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new BaiduMapAppNotSupportNaviException("no app handles " + uri);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
