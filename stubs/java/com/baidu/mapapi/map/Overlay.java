// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

public abstract class Overlay {
	final BaiduMap map;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	/** Takes it off its map; calling it again does nothing. */
	public void remove() {
		map.removeOverlay(this);
	}
}
