package com.dradarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ListView placed inside a ScrollView. A touch on it keeps the ScrollView from taking the gesture,
 * and setMaxHeight caps its height (in dp) so it shows all rows up to that height.
 */
public class InnerListView extends ListView {
    private ScrollView parentScrollView;
    private int maxHeight;

    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    /**
     * @param maxHeight the cap in dp
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = (int) (maxHeight * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 没有上限时显示全部行(如首页滚动页中的列表)
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight > 0 ? maxHeight : Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
