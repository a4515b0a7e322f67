package com.dradarix.widget;

/**
 * Called by WheelView whenever its current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
