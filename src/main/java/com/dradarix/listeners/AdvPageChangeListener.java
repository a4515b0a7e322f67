package com.dradarix.listeners;

import android.support.v4.view.ViewPager;

/**
 * Page change listener whose methods do nothing, so subclasses override only what they need and
 * may call super.
 */
public class AdvPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}
}
