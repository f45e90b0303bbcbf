/*
 * The caller builds the dots with addViewpgPoint, starts ticking with initTimer and calls
 * changeColorVpgPoint from its own page listener. The handler it passes must act on
 * WHAT_BANNER_NEXT itself, because this class only reports the current item. The running flag and
 * removeCallbacks together make stop hold even for a tick that has already left the queue.
 * viewpagerTouch pauses the ticks while a finger is down and restarts them on release.
 */
package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.view.BannerViewPager;

import java.util.ArrayList;

/**
 * Drives a banner: one dot per picture (the shown one red), and every few seconds message 100
 * (arg1 the shown page) to the screen's handler, which moves the pager on; a finger on the pager
 * holds the timer.
 */
public class DetailImgurlsUtilMove {

    public static final int WHAT_BANNER_NEXT = 100;
    private static final long PERIOD = 4000;

    private final ArrayList<?> mList;
    private final LinearLayout mPoint;
    private final Activity mActivity;
    private final Handler mHandler;
    private final BannerViewPager mPager;
    /**
     * Checked by tick, so a run that was already dequeued when stop was called posts nothing more.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            Message message = Message.obtain();
            message.what = WHAT_BANNER_NEXT;
            // arg1 carries the page shown at this tick, and the handler picks the next page from
            // it.
            message.arg1 = mPager.getCurrentItem();
            mHandler.sendMessage(message);
            // The runnable reposts itself, so ticks repeat every 4000 ms until stop removes it.
            mHandler.postDelayed(this, PERIOD);
        }
    };

    public DetailImgurlsUtilMove(ArrayList<?> list, LinearLayout point, Activity activity, Handler handler,
                                 BannerViewPager pager) {
        this.mList = list;
        this.mPoint = point;
        this.mActivity = activity;
        this.mHandler = handler;
        this.mPager = pager;
    }

    public void addViewpgPoint() {
        // Old dots are cleared so that calling this again after the list changes does not double
        // them.
        mPoint.removeAllViews();
        // 5 dp converted to pixels and rounded; at density 3 this is a 15 px left margin.
        int margin = (int) (5 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mList.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, 0, 0);
            mPoint.addView(imageView, params);
        }
        // There is one dot per entry in mList, and dot 0 starts red.
        changeColorVpgPoint(0);
    }

    public void changeColorVpgPoint(int currentPosition) {
        for (int i = 0; i < mPoint.getChildCount(); i++) {
            ((ImageView) mPoint.getChildAt(i)).setImageResource(i == currentPosition
                    ? R.mipmap.icon_banner_point_red : R.mipmap.icon_banner_point_gray);
        }
    }

    public void initTimer() {
        // Calling stop first means repeated calls, such as one on every ACTION_UP, never leave two
        // tick chains posted.
        stop();
        running = true;
        mHandler.postDelayed(tick, PERIOD);
    }

    public void stop() {
        running = false;
        mHandler.removeCallbacks(tick);
    }

    public void viewpagerTouch() {
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stop();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        initTimer();
                        break;
                }
                // Returning false passes the event on to the pager, so swiping still works.
                return false;
            }
        });
    }
}
