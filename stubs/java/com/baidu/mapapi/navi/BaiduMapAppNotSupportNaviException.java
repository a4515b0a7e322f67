// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.navi;

/** No installed app handles the navigation request. */
public class BaiduMapAppNotSupportNaviException extends RuntimeException {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
