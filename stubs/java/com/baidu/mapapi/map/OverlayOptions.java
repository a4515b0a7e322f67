// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

/**
 * What to add to a map; each addOverlay builds a new overlay from it, so one options object can
 * be added several times.
 */
public abstract class OverlayOptions {
	abstract Overlay createOverlay(BaiduMap map);
}
