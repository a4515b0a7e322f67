/*
 * Applied to each page on every scroll step, with position 0 for the centred page.
 */
package com.dradarix.tools;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页翻页动画:左滑的页面不动,下一页由远处淡入放大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1 || position > 1) {
			view.setAlpha(0);
		} else if (position <= 0) {
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else {
			// Example: at position 0.5 the scale is 0.875 and alpha 0.5. Translating by
			// -width*position cancels the pager's own slide, which keeps the page centred.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			view.setAlpha(1 - position);
			view.setTranslationX(view.getWidth() * -position);
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}
}
