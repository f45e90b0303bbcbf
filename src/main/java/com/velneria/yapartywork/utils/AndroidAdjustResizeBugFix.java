/*
 * assistActivity creates a helper that attaches to the first child of the activity's content frame
 * through a global layout listener. On each layout pass the helper compares the visible window
 * height with the last height it saw, and when it has changed, rewrites the child's layout height
 * and requests a new layout. The listener is held by the view tree and holds the helper, so the
 * caller keeps no reference. Call it after the content view is set, since the content frame must
 * already have a child.
 */
package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen (status bar hidden) screens, where adjustResize does not shrink the content
 * when the keyboard opens: sets the content's height to the part of the window left visible.
 */
public class AndroidAdjustResizeBugFix {

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always resizes.
     */
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidAdjustResizeBugFix(activity);
    }

    private AndroidAdjustResizeBugFix(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as the keyboard. For
            // example, with a root of 1920 and 1000 visible, the difference is 920, which is over
            // 480, so the height becomes 1000. A smaller drop, such as a 72 px bar, resets the
            // height to the full 1920.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Saved after resizing, so the layout pass that requestLayout triggers sees no change
            // and does not resize again.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
