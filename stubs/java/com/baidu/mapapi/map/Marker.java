// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private final LatLng position;
	private final String title;
	private final Bundle extraInfo;
	BitmapDescriptor icon;

	Marker(BaiduMap map, MarkerOptions options) {
		super(map);
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
		this.extraInfo = options.extraInfo != null ? options.extraInfo : new Bundle();
	}

	public LatLng getPosition() {
		return position;
	}

	/** null when the options had no title. */
	public String getTitle() {
		return title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.redraw();
	}
}
