package com.dradarix.listeners;

import android.support.v4.view.ViewPager;

/**
 * Page change listener whose methods do nothing, so subclasses override only what they need and
 * may call super.
 */
public class AdvPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
