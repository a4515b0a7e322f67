// Stand-in for com.jorge.circlelibrary written for this project from its callers; not the library's code.
package com.jorge.circlelibrary;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Banner: a ViewPager with one ImageView per URL, each filled through the listener. Once started it
 * moves to the next page every few seconds and wraps from the last page to the first; it waits
 * while a finger is down. A tap on a page calls onImageClick with its position.
 */
public class ImageCycleView extends LinearLayout {

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(int position, View imageView);
	}

	private static final long CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private Handler mHandler = new Handler();
	private boolean mCycling;

	private Runnable mCycleRunnable = new Runnable() {
		@Override
		public void run() {
			int count = mImageViews.size();
			if (count > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
			}
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds one page per URL. descriptions is not shown (callers pass null).
	 */
	public void setImageResources(ArrayList<String> descriptions, ArrayList<String> imageUrls,
			final ImageCycleViewListener listener) {
		mImageViews.clear();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int position = i;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			listener.displayImage(imageUrls.get(i), imageView);
			mImageViews.add(imageView);
		}
		mViewPager.setAdapter(new CyclePagerAdapter());
	}

	public void startImageCycle() {
		mCycling = true;
		mHandler.removeCallbacks(mCycleRunnable);
		mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mCycling) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				mHandler.removeCallbacks(mCycleRunnable);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mHandler.removeCallbacks(mCycleRunnable);
				mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mCycleRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mCycling) {
			startImageCycle();
		}
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = mImageViews.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
