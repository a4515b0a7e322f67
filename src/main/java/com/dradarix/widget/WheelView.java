/*
 * Lays out visibleItems child views in a vertical LinearLayout and rebuilds them all whenever the
 * visible count, the adapter or the current item changes. buildItems asks the adapter for a view
 * for each slot, reusing cached views, and pads slots outside the adapter's range with empty
 * items. Touch handling turns vertical drag distance into whole-row steps for setCurrentItem,
 * which clamps the index, rebuilds and notifies the change listeners. The scroll listeners hear
 * when a drag starts and stops moving rows.
 */
package com.dradarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows the adapter's rows around the current item, the current item in
 * the middle, and fills slots before the first or after the last row with empty items. Dragging
 * up or down by one row height moves the current item by one row.
 */
public class WheelView extends LinearLayout {
    private int visibleItems = 5;
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /** Item views by index, made once and handed back to the adapter for reuse. */
    private SparseArray<View> itemViews = new SparseArray<View>();
    private List<View> emptyViews = new ArrayList<View>();
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private float lastY;
    private boolean isScrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    /**
     * Both caches are dropped because their views came from the old adapter. currentItem is kept,
     * so rows it no longer reaches become empty slots until setCurrentItem clamps it.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemViews.clear();
        emptyViews.clear();
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, kept within the adapter's rows, and tells the changing listeners when the
     * item really changed.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no rows the call is ignored, so the index is not stored for later.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0) {
            index = 0;
        }
        // For example, with 3 rows, 7 becomes 2 and -1 becomes 0. Listeners fire only if the
        // clamped value differs from the old one, and only after the children are rebuilt.
        if (index > viewAdapter.getItemsCount() - 1) {
            index = viewAdapter.getItemsCount() - 1;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // The current item sits at slot visibleItems / 2. With 5 slots and current item 0, indices
        // -2 to 2 are built and the first two are empty items. With an even count such as 4, it
        // lands in the third slot.
        int first = currentItem - visibleItems / 2;
        int empty = 0;
        for (int k = 0; k < visibleItems; k++) {
            int index = first + k;
            View view;
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                view = viewAdapter.getItem(index, itemViews.get(index), this);
                itemViews.put(index, view);
            } else {
                View cached = empty < emptyViews.size() ? emptyViews.get(empty) : null;
                view = viewAdapter.getEmptyItem(cached, this);
                if (cached == null) {
                    emptyViews.add(view);
                } else {
                    emptyViews.set(empty, view);
                }
                empty++;
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every event keeps touches away from the row views, so all of them reach
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Row height is the view height shared evenly by the children, e.g. 250 px over 5 rows
            // gives 50.
            int rowHeight = getChildCount() > 0 ? getHeight() / getChildCount() : 0;
            if (rowHeight > 0) {
                // Dragging up brings the following rows to the middle.
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0) {
                    if (!isScrolling) {
                        isScrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Only whole rows are consumed: a 120 px drag up with 50 px rows steps 2 rows
                    // and keeps the leftover 20 px for the next move. At either end the clamp
                    // stops the item, but lastY still moves.
                    lastY -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Finished is reported only after started, so a tap or a drag shorter than one row
            // notifies neither.
            if (isScrolling) {
                isScrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            }
            break;
        }
        return true;
    }
}
