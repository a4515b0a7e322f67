// Stand-in for com.handmark.pulltorefresh.library written for this project from its callers; not the library's code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container: a "正在刷新..." header, the refreshable view, and a footer with the same
 * text. A vertical drag that starts with the inner view at its top (or end) and goes further than a
 * threshold starts a refresh and calls the listener once; onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private TextView mHeader;
	private TextView mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;

	private final int mTouchSlop;
	private final int mPullThreshold;
	private float mInitialX;
	private float mInitialY;
	/** 1 while pulling down from the start, -1 while pulling up from the end, 0 otherwise. */
	private int mPullDirection;
	/** Set once a refresh has started in the current gesture. */
	private boolean mTriggered;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullThreshold = (int) (40 * context.getResources().getDisplayMetrics().density);

		mHeader = createLabel(context);
		addInnerView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		addInnerView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mFooter = createLabel(context);
		addInnerView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the inner view shows its first content at the top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the inner view shows its last content at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		label.setPadding(padding, padding, padding, padding);
		label.setGravity(Gravity.CENTER);
		label.setText("正在刷新...");
		label.setVisibility(View.GONE);
		return label;
	}

	/** Adds to this layout itself, past any addView override of a subclass. */
	private void addInnerView(View child, LayoutParams params) {
		super.addView(child, -1, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
		mFooter.setVisibility(View.GONE);
	}

	private boolean allowsStart() {
		return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
	}

	private boolean allowsEnd() {
		return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
	}

	/** Decides from the distance moved so far whether this gesture is a pull. */
	private boolean checkPullStart(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		float dx = ev.getX() - mInitialX;
		if (mRefreshing || mTriggered || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return false;
		}
		if (dy > 0 && allowsStart() && isReadyForPullStart()) {
			mPullDirection = 1;
			return true;
		}
		if (dy < 0 && allowsEnd() && isReadyForPullEnd()) {
			mPullDirection = -1;
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mPullDirection = 0;
			mTriggered = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == 0) {
				checkPullStart(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPullDirection = 0;
			break;
		}
		return mPullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch.
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mPullDirection = 0;
			mTriggered = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == 0 && !checkPullStart(ev)) {
				return true;
			}
			float dy = ev.getY() - mInitialY;
			if (!mRefreshing && !mTriggered) {
				if (mPullDirection > 0 && dy > mPullThreshold) {
					mTriggered = true;
					startRefresh(true);
				} else if (mPullDirection < 0 && -dy > mPullThreshold) {
					mTriggered = true;
					startRefresh(false);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPullDirection = 0;
			return true;
		}
		return true;
	}

	private void startRefresh(boolean fromStart) {
		mRefreshing = true;
		if (fromStart) {
			mHeader.setVisibility(View.VISIBLE);
		} else {
			mFooter.setVisibility(View.VISIBLE);
		}
		if (mOnRefreshListener != null) {
			// The single-callback listener is called for a pull from either end.
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
