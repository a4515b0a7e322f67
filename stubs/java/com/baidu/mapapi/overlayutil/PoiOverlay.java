// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.overlayutil;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker options for the POIs of a search result (extra info int "index" = position in
 * getAllPoi()), and a move of the map that shows them all.
 */
public class PoiOverlay {
	private final BaiduMap baiduMap;
	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public final List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		List<PoiInfo> pois = allPoi();
		for (int i = 0; i < pois.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			options.add(new MarkerOptions().position(pois.get(i).location).extraInfo(bundle));
		}
		return options;
	}

	/** Centres the map on the POIs at the zoom where they fill about 80% of the view. */
	public void zoomToSpan() {
		List<PoiInfo> pois = allPoi();
		if (pois.isEmpty()) {
			return;
		}
		double minX = 1, maxX = 0, minY = 1, maxY = 0;
		for (PoiInfo poi : pois) {
			double x = (poi.location.longitude + 180.0) / 360.0;
			double y = mercatorY(poi.location.latitude);
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
		}
		// The view size in pixels, from the current visible bounds.
		MapStatus status = baiduMap.getMapStatus();
		Point northeast = baiduMap.getProjection().toScreenLocation(status.bound.northeast);
		Point southwest = baiduMap.getProjection().toScreenLocation(status.bound.southwest);
		double width = Math.max(1, northeast.x - southwest.x);
		double height = Math.max(1, southwest.y - northeast.y);
		// At zoom z the world is 256 * 2^z pixels wide.
		double zoomX = log2(0.8 * width / (256.0 * Math.max(maxX - minX, 1e-9)));
		double zoomY = log2(0.8 * height / (256.0 * Math.max(maxY - minY, 1e-9)));
		double centreY = (minY + maxY) / 2;
		LatLng centre = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centreY)))),
				(minX + maxX) / 2 * 360.0 - 180.0);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, (float) Math.min(zoomX, zoomY)));
	}

	private List<PoiInfo> allPoi() {
		if (poiResult == null || poiResult.getAllPoi() == null) {
			return new ArrayList<PoiInfo>();
		}
		return poiResult.getAllPoi();
	}

	private static double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private static double log2(double value) {
		return Math.log(value) / Math.log(2);
	}
}
