/*
 * Shows a notification's detail page in a WebView and reports the notification as read. On start,
 * initData takes a relative page path and a notification id from the launching Intent, loads the
 * resource base URL joined with that path, and posts the read-state request. Responses come back
 * through mHandler into getData, and failures go to requestFail. The swipe spinner serves only as
 * a loading indicator: initView turns it on, and a finished page load, any response or a failure
 * turns it off.
 */
package com.velneria.yapartywork.ui.activity.notice;

import android.graphics.Bitmap;
import android.os.Message;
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
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.push.MsgNoticeDeialBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(value = R.layout.activity_msg_notice_web)
public class MsgNoticeWebActivity extends PartyBaseActivity {
    @LKViewInject(value = R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(value = R.id.wv_web)
    private WebView wvWeb;
    @LKViewInject(value = R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(value = R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;
    /**
     * Notification id sent with the read-state report that follows a successful detail response.
     */
    private String detialId;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);
        // Disabling the layout removes the pull gesture, so the spinner appears only when code
        // sets it.
        srlRefresh.setEnabled(false);
        // setRefresh posts the change to the view's queue, so setRefreshing runs after the current
        // setup pass rather than during it.
        setRefresh(true);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Any parsed response ends the loading indicator, even if the page has not finished
        // loading.
        srlRefresh.setRefreshing(false);
        if (msg.obj instanceof BaseBean) {
            BaseBean temp = (BaseBean) msg.obj;
            // Only level "D" has an action, logging the user out. "A", "C" and "E" replies to the
            // read-state report are accepted without effect, and other levels match no case.
            switch (temp.level) {
                case "A":

                    break;
                case "C":
                    break;
                case "D":
                    PartyApplaction.getInstance().exitToLogin();
                    break;
                case "E":
                    break;
            }
        } else if (msg.obj instanceof MsgNoticeDeialBean) {
            MsgNoticeDeialBean temp = (MsgNoticeDeialBean) msg.obj;
            switch (temp.level) {
                case "A":
                    // A null msgNotify skips the page load, but the read-state report below is
                    // still sent.
                    if (temp.msgNotify!=null){
                        String html = temp.msgNotify.mobilHtmlPath;
                        setWebView(HttpUtils.RESOURCE_URL+html);
                    }

                    requestChangeState(detialId);
                    break;
                case "C":
                    break;
                case "D":
                    PartyApplaction.getInstance().exitToLogin();
                    break;
                case "E":
                    break;
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        srlRefresh.setRefreshing(false);
        // Shows a short network-error toast after the spinner stops.
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void initData() {

        getIntent().getExtras();
        // A missing extra makes getStringExtra return null, which the concatenation below turns
        // into the text "null".
        final String pushId =getIntent().getStringExtra("MSG_NOTICE_ID");
        String url =getIntent().getStringExtra("MSG_NOTICE_WEB_URL");
        // The page load and the read-state report start together, and neither waits for the other.
        setWebView(HttpUtils.RESOURCE_URL+url);
        requestChangeState(pushId);
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //设置是否刷新状态
    private void setRefresh(final boolean boo) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(boo);
            }
        });
    }

    private void setWebView(String url) {
        //防止缓存
        WebSettings webSetting = wvWeb.getSettings();
        // With caching off, each load fetches the page from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可访问文件
        webSetting.setAllowFileAccess(true);
        // 开启数据库存储 API 功能
        webSetting.setDatabaseEnabled(true);

        webSetting.setNeedInitialFocus(true);
        webSetting.setLoadsImagesAutomatically(true); //支持自动加载图片
        wvWeb.loadUrl(url);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Whichever comes first, this page-finish callback or a network response in
                // getData, turns the spinner off.
                srlRefresh.setRefreshing(false);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }
        });
    }

    /**
     * Marks a notification as read. SESSIONID falls back to an empty string when none is stored,
     * and the reply arrives in getData as a BaseBean.
     */
    private void requestChangeState(String id) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("msgNotifyId", id);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitNotifyReadState", map, BaseBean.class,false);
    }
    /**
     * Fetches a notification's detail. Its reply, parsed as MsgNoticeDeialBean, reaches the
     * getData branch that loads mobilHtmlPath and then reports the read state.
     */
    private void requestData(String id){
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("id",id );
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findMsgNotifyDetailById", map, MsgNoticeDeialBean.class,false);
    }
}
