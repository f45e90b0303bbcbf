/*
 * Shows a notice web page in a WebView, using a SwipeRefreshLayout only as a loading spinner.
 * initView sets the title, shows the back button, disables the pull gesture and starts the
 * spinner. initData reads the page path from the intent, appends it to the resource base URL and
 * loads it. When the page finishes loading, the WebView client stops the spinner.
 */
package com.velneria.yapartywork.ui.activity;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyBaseActivity;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_msg_notice_web)
public class WebActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.wv_web)
    private WebView wvWeb;
    @LKViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);

        // Disabling only blocks the user's pull gesture, so the spinner can still be shown and
        // hidden from code.
        srlRefresh.setEnabled(false);
        setRefresh(true);
    }

    @Override
    protected void initData() {
        //获取通知网页
        String msgNoticeUrl = getIntent().getStringExtra("MSG_NOTICE_WEB_URL");
        setWebView(HttpUtils.RESOURCE_URL + msgNoticeUrl);
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            // Only the back button is registered for this handler, so tapping it closes the
            // screen.
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void setRefresh(final boolean isRefreshing) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        // Posting defers setRefreshing to the view's message queue, so it runs after the current
        // setup code finishes.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(isRefreshing);
            }
        });
    }

    private void setWebView(String url) {
        WebSettings settings = wvWeb.getSettings();
        // No cache is used, so every load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);//设定可以访问本地文件
        settings.setDatabaseEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        wvWeb.loadUrl(url);

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The spinner started in initView is stopped here, once the page has finished
                // loading.
                srlRefresh.setRefreshing(false);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
    }
}
