package com.dradarix.network.img;

import android.content.Context;

/**
 * The big avatar loader that MainActivity creates at start; no screen asks it for anything yet.
 */
public class ImageLoader_touxiang_big {

	public ImageLoader_touxiang_big(Context context) {
	}
}
