// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Gives the listeners the newest last-known fix of the device's enabled providers, once per
 * start() and once per requestLocation() between start() and stop(). No fix, no call.
 */
public class LocationClient {
	private final Context context;
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	private void deliver() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location;
			try {
				location = manager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				location = null;
			}
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		if (best == null) {
			return;
		}
		final BDLocation bdLocation = new BDLocation();
		bdLocation.setLatitude(best.getLatitude());
		bdLocation.setLongitude(best.getLongitude());
		final ArrayList<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(bdLocation);
				}
			}
		});
	}
}
