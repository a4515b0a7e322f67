package com.dradarix.widget;

/**
 * Called by WheelView when a drag starts moving it and when that drag ends.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
