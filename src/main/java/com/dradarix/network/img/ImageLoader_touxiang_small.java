package com.dradarix.network.img;

import android.content.Context;

/**
 * The small avatar loader that MainActivity creates at start; no screen asks it for anything yet.
 */
public class ImageLoader_touxiang_small {

	public ImageLoader_touxiang_small(Context context) {
	}
}
