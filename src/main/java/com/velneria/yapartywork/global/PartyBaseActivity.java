package com.velneria.yapartywork.global;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import tech.galvirix.lkclasslib.global.LKFinalList;
import tech.galvirix.lkclasslib.lkbase.LK;

/**
 * Base of the app's screens: the layout comes from @LKContentView and the views and clicks are
 * injected; then initView and initData run. Replies of requests sent with mHandler come to
 * getData (REQUEST_SUCCESS) or requestFail (REQUEST_FAILURE); every other message to dataUpdating.
 */
public class PartyBaseActivity extends FragmentActivity {

    /**
     * This runs on the main looper, so the callbacks may touch views even when a worker thread
     * sent the message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LKFinalList.REQUEST_SUCCESS:
                    getData(msg);
                    break;
                case LKFinalList.REQUEST_FAILURE:
                    requestFail(msg);
                    break;
                default:
                    dataUpdating(msg);
                    break;
            }
        }
    };

    private ProgressDialog mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which uses the injected views.
        LK.view().inject(this);
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void getData(Message msg) {
    }

    protected void requestFail(Message msg) {
    }

    protected void dataUpdating(Message msg) {
    }

    /**
     * 显示加载框
     */
    public void showLoder() {
        // Showing a dialog on a finishing activity can fail with a window error.
        if (isFinishing()) {
            return;
        }
        // The dialog is made once and reused on later calls.
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage("加载中...");
            mLoader.setCanceledOnTouchOutside(false);
        }
        mLoader.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissLoder() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destroy so its window is not leaked.
        dismissLoder();
        super.onDestroy();
    }
}
