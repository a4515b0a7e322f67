package com.dradarix.activity.map.metro;

import com.dradarix.widget.WheelView;

public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
	 * <p> 回调方法，当滚动开始调用
     * @param wheel the wheel view whose state has changed.
	 * <p>其状态发生改变的滚轮
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
	 * <p> 回调方法，当滚动结束调用
     * @param wheel the wheel view whose state has changed.
	 * <p>其状态发生改变的滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
