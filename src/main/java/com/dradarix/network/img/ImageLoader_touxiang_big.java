package com.dradarix.network.img;

import android.content.Context;

import com.dradarix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Holds the display options for big avatar images: the default avatar shows while loading, for an
 * empty URL and on failure.
 */
public class ImageLoader_touxiang_big {
	private DisplayImageOptions options;

	public ImageLoader_touxiang_big(Context context) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_touxiangwuyegw)
				.showImageForEmptyUri(R.drawable.icon_touxiangwuyegw)
				.showImageOnFail(R.drawable.icon_touxiangwuyegw)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
