// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
	final LatLng center;
	final int radius;
	final Stroke stroke;
	final int fillColor;

	Circle(BaiduMap map, CircleOptions options) {
		super(map);
		this.center = options.center;
		this.radius = options.radius;
		this.stroke = options.stroke;
		this.fillColor = options.fillColor;
	}
}
