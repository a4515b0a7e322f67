// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Screen pixels of the map view to coordinates and back, for the current map status. */
public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng latLng) {
		return map.toScreen(latLng);
	}

	public LatLng fromScreenLocation(Point point) {
		return map.fromScreen(point.x, point.y);
	}
}
