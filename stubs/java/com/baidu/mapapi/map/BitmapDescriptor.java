// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A marker picture: either a bitmap, or a drawable id decoded the first time a map draws it
 * (fromResource is called before any context is known).
 */
public class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	Bitmap getBitmap(Context context) {
		if (bitmap == null && resourceId != 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		}
		return bitmap;
	}
}
