/*
 * HorizontalScrollView that reports every scroll position change to an optional
 * ScrollViewListener, passing itself as the source.
 */
package com.velneria.yapartywork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.velneria.yapartywork.listener.ScrollViewListener;

/**
 * A HorizontalScrollView that reports each scroll change to its listener.
 */
public class LKHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener;

    public LKHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The default scroll handling runs first, then the listener gets the new and old offsets;
        // with no listener set, nothing is reported.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
