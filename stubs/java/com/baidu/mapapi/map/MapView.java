// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain map: a background colour with the circles, markers and my-location dot of its BaiduMap
 * drawn at their projected positions. The info window's view is a real child, so its buttons
 * take clicks. A tap selects a marker (or the map), a drag pans, a pinch zooms when zoom gestures
 * are enabled.
 */
public class MapView extends FrameLayout {
	private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private final float density;
	private final ScaleGestureDetector scaleDetector;
	private View infoView;
	private boolean loaded;

	private float downX, downY, lastX, lastY;
	/** The current gesture has moved or zoomed the map (so it is no tap). */
	private boolean moving;
	/** The pointer under getX()/getY() may have changed: take no pan delta on the next move. */
	private boolean resetLast;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		map = new BaiduMap(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		density = context.getResources().getDisplayMetrics().density;
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				if (!moving) {
					moving = true;
					map.gestureStart();
				}
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
				map.gestureChange();
				return true;
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Does nothing, unlike the SDK, whose MapView shows or hides its built-in zoom buttons; this
	 * map has no such buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	/**
	 * Empty, unlike the SDK, where these lifecycle calls pause and resume the map's rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Empty, unlike the SDK, where onDestroy releases the map's resources.
	 */
	public void onDestroy() {
	}

	void setInfoWindowView(View view) {
		if (infoView != null) {
			removeView(infoView);
		}
		infoView = view;
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		invalidate();
	}

	/** The status or the overlays changed. */
	void onMapChanged() {
		placeInfoView();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		placeInfoView();
		if (!loaded && getWidth() > 0 && getHeight() > 0) {
			loaded = true;
			map.postMapLoaded();
		}
	}

	/** Puts the info window's bottom centre at its point plus its y offset. */
	private void placeInfoView() {
		if (infoView == null || map.infoWindow == null) {
			return;
		}
		Point p = map.toScreen(map.infoWindow.position);
		int w = infoView.getMeasuredWidth();
		int h = infoView.getMeasuredHeight();
		int left = p.x - w / 2;
		int top = p.y + map.infoWindow.yOffset - h;
		infoView.layout(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only a flat colour with no tiles, roads or labels, unlike the SDK, which draws map tiles
		// beneath the overlays.
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Circle) {
				drawCircle(canvas, (Circle) overlay);
			}
		}
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker) {
				drawMarker(canvas, (Marker) overlay);
			}
		}
		// Only a fixed-size dot at the reported position, unlike the SDK, which also draws the
		// accuracy circle and the heading from the location data.
		if (map.myLocationEnabled && map.myLocationData != null) {
			Point p = myLocationPoint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, 8 * density, paint);
			paint.setColor(Color.rgb(0x33, 0x77, 0xEE));
			canvas.drawCircle(p.x, p.y, 6 * density, paint);
		}
	}

	private void drawCircle(Canvas canvas, Circle circle) {
		Point c = map.toScreen(circle.center);
		float radius = (float) (circle.radius / map.metresPerPixel(circle.center.latitude));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circle.fillColor);
		canvas.drawCircle(c.x, c.y, radius, paint);
		if (circle.stroke != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(circle.stroke.strokeWidth);
			paint.setColor(circle.stroke.color);
			canvas.drawCircle(c.x, c.y, radius, paint);
		}
	}

	private void drawMarker(Canvas canvas, Marker marker) {
		Rect rect = markerRect(marker);
		Bitmap bitmap = markerBitmap(marker);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, rect, null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0xE5, 0x3E, 0x30));
			canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, paint);
		}
	}

	private Bitmap markerBitmap(Marker marker) {
		return marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
	}

	/** The icon's rect, its bottom centre on the marker's point. */
	private Rect markerRect(Marker marker) {
		Bitmap bitmap = markerBitmap(marker);
		int size = (int) (24 * density);
		int w = bitmap != null ? bitmap.getWidth() : size;
		int h = bitmap != null ? bitmap.getHeight() : size;
		Point p = map.toScreen(marker.getPosition());
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	private Point myLocationPoint() {
		return map.toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (map.mapTouchListener != null) {
			map.mapTouchListener.onTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pinch zoom and one-finger pan are the only gestures here, unlike the SDK, which also
		// offers double-tap zoom, rotation and tilt.
		if (map.getUiSettings().isZoomGesturesEnabled()) {
			scaleDetector.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			moving = false;
			resetLast = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			resetLast = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !resetLast) {
				if (!moving && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
					moving = true;
					map.gestureStart();
				}
				if (moving) {
					map.panBy(x - lastX, y - lastY);
					map.gestureChange();
				}
			}
			resetLast = false;
			break;
		case MotionEvent.ACTION_UP:
			if (moving) {
				map.gestureFinish();
			} else {
				tap(x, y);
			}
			moving = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (moving) {
				map.gestureFinish();
			}
			moving = false;
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** The topmost marker under the point, else the my-location dot, else the map. */
	private void tap(float x, float y) {
		for (int i = map.overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = map.overlays.get(i);
			if (overlay instanceof Marker && markerRect((Marker) overlay).contains((int) x, (int) y)) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick((Marker) overlay);
				}
				return;
			}
		}
		if (map.myLocationEnabled && map.myLocationData != null && map.myLocationClickListener != null) {
			Point p = myLocationPoint();
			if (Math.hypot(p.x - x, p.y - y) <= 12 * density) {
				map.myLocationClickListener.onMyLocationClick();
				return;
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(map.fromScreen(x, y));
		}
	}
}
