/*
 * Listener given a HorizontalScrollView's new and old scroll offsets.
 */
package com.velneria.yapartywork.listener;

import android.widget.HorizontalScrollView;

public interface ScrollViewListener {
    public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
