package com.dradarix.activity.map.metro;

import com.dradarix.widget.WheelView;

/**
 * Wheel changed listener interface
 * <p>The onChanged() method is called whenever current wheel positions is changed
 * Wheel changed 滚轮改变监听接口
 *<p> onChanged()方法当wheel当前卷轴发生改变过程中调用该方法*/

public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
	 * 回调方法，当前项目被改变调用
     * @param wheel the wheel view whose state has changed
	 * <p>其状态发生改变的滚轮
     * @param oldValue the old value of current item
	 * <p>current item 当前卷轴旧值
     * @param newValue the new value of current item
	 * <p>current item 当前卷轴新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
