// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
	LatLng startPoint;
	LatLng endPoint;

	public NaviParaOption startPoint(LatLng startPoint) {
		this.startPoint = startPoint;
		return this;
	}

	public NaviParaOption endPoint(LatLng endPoint) {
		this.endPoint = endPoint;
		return this;
	}
}
