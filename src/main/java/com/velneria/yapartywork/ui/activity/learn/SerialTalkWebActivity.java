/*
 * Opens one of two fixed web pages in a WebView, chosen by the WEB_TYPE extra, and counts reading
 * time from touches on it. initData picks the address and title and hands the address to
 * setWebView. setWebView configures the WebView, loads the page, and stops the refresh spinner
 * started in initView once loading finishes. Each touch adds the time since startTime through
 * RecordTimesUtils, with gaps of four minutes or more counted as three; onResume resets startTime.
 * The back button and the back key step back through web history before closing the screen.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.view.AudioMediaView;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_msg_notice_web)
public class SerialTalkWebActivity extends PartyBaseActivity{

    @LKViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;
    @LKViewInject(R.id.wv_web)
    private WebView wvWeb;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    private long touchTime;
    private long startTime;
    /**
     * 1 selects the party history page and any other WEB_TYPE value selects the party rules page;
     * 1 is also used when the extra is missing.
     */
    private int learnType = 1;
    @LKViewInject(R.id.av_audio)
    private AudioMediaView av_audio;
    @LKViewInject(R.id.ll_aahd)
    private LinearLayout ll_aahd;
    @LKViewInject(R.id.tv_aahd_time)
    private TextView tv_aahd_time;
    @LKViewInject(R.id.tv_aahd_source)
    private TextView tv_aahd_source;
    @LKViewInject(R.id.tv_aahd_title)
    private TextView tv_aahd_title;
    @LKViewInject(R.id.tv_aahd_type)
    private TextView tv_aahd_type;
    private Dialog mDialog;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
         /*禁止滑动*/
        srlRefresh.setEnabled(false);
        setRefresh(true);
        ll_aahd.setVisibility(View.GONE);
        // Only installs the touch listener; time is added on later touches.
        recordTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    private void recordTime(){
        wvWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the list screen, this does not check whether audio is playing. By integer
                // division, a gap of 4 minutes or more adds 180000 ms, and any shorter positive
                // gap adds its exact length.
                touchTime = System.currentTimeMillis();
                long minTime = (touchTime - startTime) / (60 * 1000);
                if (minTime > 3){
                    RecordTimesUtils.operatingSerialTalkTime(60*3*1000);
                    startTime = System.currentTimeMillis();
                }else{
                    long time = touchTime - startTime;
                    if (time > 0) {
                        RecordTimesUtils.operatingSerialTalkTime(time);
                        startTime = System.currentTimeMillis();
                    }
                }
                // Returning false lets the WebView still scroll and handle taps.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            learnType = getIntent().getIntExtra("WEB_TYPE", 1);
        }
        if (learnType==1){
            String ZTTELL = "http://dangshi.people.cn/";
            setWebView(ZTTELL);
            tv_title.setText("党史学习教育");
        }else{
            String DNFG = "https://www.12371.cn/special/dnfg/";
            setWebView(DNFG);
            tv_title.setText("党章党规");
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Steps back through pages visited inside the WebView before leaving the screen,
                // the same as onKeyDown.
                if (wvWeb.canGoBack()) {
                    wvWeb.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 下拉刷新控件样式设置
     *
     * @param refreshStatus     true为开始刷新 false为停止刷新
     */
    private void setRefresh(final boolean refreshStatus) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this,R.color.color_DD381C));
        // Posted to the view's message queue, so setRefreshing runs after initView has returned.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(refreshStatus);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in web history when it can and consumes the event; otherwise the
        // event is passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvWeb.canGoBack()) {
            wvWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setWebView(String url) {
        WebSettings webSettings = wvWeb.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        // Each load is fetched from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps screen density to a default zoom: 240, 320 (DENSITY_XHIGH) and 213 (DENSITY_TV) use
        // FAR, 160 uses MEDIUM, and 120 uses CLOSE; any other density keeps the WebView default.
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        wvWeb.loadUrl(url);
        // The client is set after loadUrl; its onPageFinished clears the spinner started in
        // initView and runs again on each later page load.
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                srlRefresh.setRefreshing(false);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void requestFail(Message message) {

    }
}
