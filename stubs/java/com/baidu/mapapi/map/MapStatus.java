// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
	public final float zoom;
	public final LatLng target;
	/** The visible area, from the centre, the zoom and the view size. */
	public final LatLngBounds bound;

	MapStatus(float zoom, LatLng target, LatLngBounds bound) {
		this.zoom = zoom;
		this.target = target;
		this.bound = bound;
	}
}
