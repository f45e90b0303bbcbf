/*
 * Shows one announcement as a web page and records how long the reader interacts with it. initData
 * reads the announcement id from the serialized intent extra and posts a detail request. getData
 * receives the parsed NoticeGGBean, copies its title, page path and show time into
 * headlinesDataBean for the forward dialog, and loads the page. Each touch on the WebView measures
 * the time since the previous touch or since onResume and passes it to RecordTimesUtils, so
 * startTime is shared between onResume and the touch listener.
 */
package com.velneria.yapartywork.ui.activity.education;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.push.NoticeGGBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.utils.RecordTimesUtils;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 公告详情页
 */
@LKContentView(R.layout.activity_announcement_detial)
public class NoticeAnnouncementDetialActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.wvWeb)
    private WebView wvWeb;

    /**
     * Built in getData from a loaded notice; until a level "A" response with a notice arrives it
     * stays null. It is the object the forward dialog sends.
     */
    private HeadlinesBean.HeadlinesDataBean headlinesDataBean;
    private Dialog mShareDialog;
    /**
     * Created in initData and handed to SendMessage when the forward is confirmed.
     */
    private InviteMessgeDao invite;
    /**
     * Start of the interval being measured; reset in onResume and after each recorded touch so the
     * same time is not counted twice.
     */
    private long startTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);
        initShareDialog();
        wvWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTime = System.currentTimeMillis();
                // Whole minutes since startTime. Integer division means a 3 min 50 s gap gives 3,
                // which is not greater than 3, so that gap is recorded in full (230000 ms); only
                // gaps of 4 minutes or more are capped.
                long timeDiff = (touchTime - startTime) / (1000 * 60);

                long diff = 0;
                // 超过3分钟的间隔只按3分钟计
                if (timeDiff > 3) {
                    // Capped at 180000 ms however long the gap was, so a 10-minute gap still adds
                    // 3 minutes.
                    RecordTimesUtils.operatingEducationNoticeTime(3 * 60 * 1000);
                    startTime = System.currentTimeMillis();
                } else {
                    diff = touchTime - startTime;
                    // Zero or negative gaps, such as two touch events in the same millisecond, are
                    // not recorded, and startTime is left unchanged.
                    if (diff > 0) {
                        RecordTimesUtils.operatingEducationNoticeTime(diff);
                        startTime = System.currentTimeMillis();
                    }
                }
                // Returning false leaves the touch to the WebView, so scrolling and taps on the
                // page keep working.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        invite = new InviteMessgeDao(this);
        getIntent().getExtras();
        // A request is sent only when the extra is present; otherwise nothing loads. The extra
        // must be a NoticeAnnouncementDataBean or the cast throws.
        if (getIntent().getSerializableExtra("NOTICE_ANNOUNCEMENT") != null) requestDetialData(((com.velneria.yapartywork.bean.NoticeAnnouncementBean.NoticeAnnouncementDataBean) getIntent().getSerializableExtra("NOTICE_ANNOUNCEMENT")).id);
    }

    /** 转发dialog */
    private void initShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(view);
        TextView content = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView queding = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        content.setText("您确认要转发到我的支部吗？");
        queding.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before forwarding; what is sent is whatever
                        // headlinesDataBean getData last built, and the result comes back through
                        // mHandler.
                        mShareDialog.cancel();
                        SendMessage.getInstence().sandShareActivityNews(
                                NoticeAnnouncementDetialActivity.this,
                                invite,
                                headlinesDataBean,
                                mHandler,
                                11);
                    }
                });
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShareDialog.cancel();
                    }
                });
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Responses of other types are ignored, but the loader is dismissed for every message.
        if (msg.obj instanceof NoticeGGBean) {
            NoticeGGBean noticeGGBean = (NoticeGGBean) msg.obj;
            String level = noticeGGBean.level;
            // level must be non-null here, or equals throws; level "D" sends the user back to
            // login instead.
            if (level.equals("A")) {
                NoticeGGBean.NoticeGGData noticeGGData = noticeGGBean.notice;
                if (noticeGGData != null) {
                    headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();
                    headlinesDataBean.title = noticeGGData.title;
                    headlinesDataBean.mobilHtmlPath = noticeGGData.mobilHtmlPath;
                    headlinesDataBean.showCreateTime = noticeGGData.showCreateTime;
                    // The page path from the response is appended to HttpUtils.RESOURCE_URL to
                    // form the address loaded.
                    setWebView(HttpUtils.RESOURCE_URL + noticeGGData.mobilHtmlPath);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void setWebView(String url) {
        WebSettings settings = wvWeb.getSettings();
        // The page is fetched from the network each time rather than from a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否可访问文件
        settings.setAllowFileAccess(true);

        settings.setDatabaseEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);

        wvWeb.loadUrl(url);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser; both overrides only call through.
        wvWeb.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
        wvWeb.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the interval here keeps time spent paused or on another screen out of the
        // next touch measurement.
        startTime = System.currentTimeMillis();
    }

    private void requestDetialData(String noticeId) {
        // Falls back to an empty session id when none is stored; the request is still sent.
        String sessionId =
                LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("SESSIONID", sessionId);
        data.put("id", noticeId);

        // The response is parsed into NoticeGGBean and delivered through mHandler to getData, or
        // to requestFail on failure.
        LKPostRequest.getData(
                this.mHandler,
                "https://party.example/pmc/mobile/findNoticeDetailById",
                data,
                NoticeGGBean.class,
                false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
