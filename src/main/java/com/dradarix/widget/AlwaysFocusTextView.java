package com.dradarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports focus, so a marquee keeps running without real focus.
 */
public class AlwaysFocusTextView extends TextView {

    public AlwaysFocusTextView(Context context) {
        super(context);
    }

    public AlwaysFocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysFocusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
