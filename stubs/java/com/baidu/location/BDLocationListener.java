// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
