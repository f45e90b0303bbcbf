/*
 * Tracks every activity from creation to destruction through lifecycle callbacks, plus a count of
 * started ones. exit finishes the newest activities. exitToLogin clears the session, finishes
 * everything except a live login screen, and starts login if none is open. The list and the
 * counter are only changed by the callbacks registered in onCreate, so they cover only activities
 * created after that.
 */
package com.velneria.yapartywork.global;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.velneria.yapartywork.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.global.LKApplication;

/**
 * The app's Application: keeps the open activities so that screens can close the top ones
 * (exit) or all of them (exitToLogin, when the server answers level "D": the session is over).
 */
public class PartyApplaction extends LKApplication {

    /**
     * Set in onCreate; getInstance returns null before the Application is created.
     */
    private static PartyApplaction instance;
    /** Open activities, the newest last. */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Started minus stopped activities; above zero means at least one screen is visible.
     */
    private int mStartedCount;

    public static PartyApplaction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appended when created, so the list order is creation order and the newest is
                // last, which exit relies on.
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A start and stop pair always cancels out, so the count returns to 0 when every
                // screen is in the background.
                mStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps finished activities from being held or finished again.
                mActivities.remove(activity);
            }
        });
    }

    /**
     * 关闭最上面的 count 个页面
     */
    public void exit(int count) {
        // Walks from newest to oldest and counts only activities not already finishing. Example:
        // three open, the top one already finishing; exit(1) finishes the middle one.
        for (int i = mActivities.size() - 1; i >= 0 && count > 0; i--) {
            Activity activity = mActivities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
                count--;
            }
        }
    }

    /**
     * 登录失效：清除登录状态，关闭所有页面，回到登录页
     */
    public void exitToLogin() {
        // Clears the session keys before closing screens, so nothing reopened in between sees the
        // old session.
        LKPrefUtils.clearSP("SESSIONID", "ISFRISTLOGIN");
        boolean loginShown = false;
        for (Activity activity : mActivities) {
            // An existing login screen is kept; every other activity is finished. finish() does
            // not remove it from the list at once, so the loop is not disturbed.
            if (activity instanceof LoginActivity && !activity.isFinishing()) {
                loginShown = true;
            } else {
                activity.finish();
            }
        }
        if (!loginShown) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK is required when starting from the Application context; CLEAR_TASK starts
            // login in a cleared task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * 应用是否在前台
     */
    public boolean isAppOnForeground() {
        return mStartedCount > 0;
    }
}
