// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;

/**
 * The controller of one MapView: its overlays, info window, my-location dot, listeners and map
 * status (centre and zoom). Positions use a Web-Mercator projection with 256 px tiles, where one
 * zoom level doubles the scale.
 */
public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 21f;
	private static final double EARTH_RADIUS = 6378137.0;

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection = new Projection(this);
	private LatLng target = new LatLng(31.23, 121.47);
	private float zoom = 12f;

	final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	InfoWindow infoWindow;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	MyLocationConfiguration myLocationConfiguration;

	OnMapLoadedCallback mapLoadedCallback;
	OnMapStatusChangeListener mapStatusChangeListener;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;
	OnMyLocationClickListener myLocationClickListener;
	OnMapTouchListener mapTouchListener;

	/** Reports the status once the last status change has been drawn. */
	private final Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			if (mapStatusChangeListener != null) {
				mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
			}
		}
	};

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Builds a new overlay from the options on every call and returns it. */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay(this);
		overlays.add(overlay);
		redraw();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		if (overlays.remove(overlay)) {
			redraw();
		}
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
		redraw();
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
		view.setInfoWindowView(infoWindow.view);
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.setInfoWindowView(null);
	}

	public MapStatus getMapStatus() {
		int width = viewWidth();
		int height = viewHeight();
		LatLngBounds bound = new LatLngBounds(fromScreen(width, 0), fromScreen(0, height));
		return new MapStatus(zoom, target, bound);
	}

	/**
	 * Jumps to the new status at once through setMapStatus, with no animation, unlike the SDK,
	 * whose animateMapStatus moves the map over time; listeners get only the posted
	 * onMapStatusChangeFinish.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Moves at once, redraws, then posts onMapStatusChangeFinish. */
	public void setMapStatus(MapStatusUpdate update) {
		moveTo(update.target, update.zoom);
		handler.removeCallbacks(finishRunnable);
		handler.post(finishRunnable);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		redraw();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		redraw();
	}

	/**
	 * The configuration is stored, but MapView draws the same plain dot whatever it holds, unlike
	 * the SDK, which applies its location mode and custom marker.
	 */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		redraw();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return projection;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mapStatusChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
		myLocationClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	// ---- used by MapView ----

	void redraw() {
		view.onMapChanged();
	}

	void postMapLoaded() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mapLoadedCallback != null) {
					mapLoadedCallback.onMapLoaded();
				}
			}
		});
	}

	void gestureStart() {
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChangeStart(getMapStatus());
		}
	}

	void gestureChange() {
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChange(getMapStatus());
		}
	}

	void gestureFinish() {
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
		}
	}

	/** Moves the map content by dx, dy pixels. */
	void panBy(float dx, float dy) {
		moveTo(fromScreen(viewWidth() / 2.0 - dx, viewHeight() / 2.0 - dy), zoom);
	}

	void zoomBy(float levels) {
		moveTo(target, zoom + levels);
	}

	private void moveTo(LatLng newTarget, float newZoom) {
		double latitude = Math.max(-85.0, Math.min(85.0, newTarget.latitude));
		target = new LatLng(latitude, newTarget.longitude);
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
		redraw();
	}

	// ---- projection ----

	/** The view size, or the screen size while the view has not been laid out yet. */
	int viewWidth() {
		int width = view.getWidth();
		return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
	}

	int viewHeight() {
		int height = view.getHeight();
		return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
	}

	private double worldSize() {
		return 256.0 * Math.pow(2.0, zoom);
	}

	/** Longitude to 0..1 across the world. */
	static double mercatorX(double longitude) {
		return (longitude + 180.0) / 360.0;
	}

	/** Latitude to 0..1 from north to south. */
	static double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	Point toScreen(LatLng latLng) {
		double size = worldSize();
		double x = (mercatorX(latLng.longitude) - mercatorX(target.longitude)) * size + viewWidth() / 2.0;
		double y = (mercatorY(latLng.latitude) - mercatorY(target.latitude)) * size + viewHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	LatLng fromScreen(double x, double y) {
		double size = worldSize();
		double mx = mercatorX(target.longitude) + (x - viewWidth() / 2.0) / size;
		double my = mercatorY(target.latitude) + (y - viewHeight() / 2.0) / size;
		double longitude = mx * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
		return new LatLng(latitude, longitude);
	}

	/** Ground metres one pixel covers at the given latitude. */
	double metresPerPixel(double latitude) {
		return 2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(latitude)) / worldSize();
	}
}
