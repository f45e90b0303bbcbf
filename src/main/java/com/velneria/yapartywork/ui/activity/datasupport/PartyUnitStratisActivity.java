/*
 * Shows an outline-statistics web page for a region or a party organization chosen by the caller.
 * initData reads the REGIONID, TOWN_NAME and DATA_RANGE_TYPE intent extras and sends one of four
 * POST requests, each to the same endpoint with a different id key. The reply reaches getData
 * through mHandler. When the level is "A" and a mobile HTML path is present, that path is loaded
 * into the WebView under the server base URL. The swipe-refresh view works only as a loading
 * spinner: it is started in initView and stopped on reply, failure or page finish.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.OutlineStatisBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * description:单位概况统计
 */
@LKContentView(R.layout.activity_msg_notice_web)
public class PartyUnitStratisActivity extends PartyBaseActivity {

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
        rl_back.setVisibility(View.VISIBLE);
        // The pull gesture is turned off so that the layout only shows progress and cannot start a
        // reload.
        srlRefresh.setEnabled(false);
        // The spinner runs from view setup until getData, requestFail or onPageFinished clears it.
        setRefresh(true);
    }

    @Override
    protected void initData() {
        // The same extra supplies whichever id matches DATA_RANGE_TYPE, such as a region id or a
        // committee id.
        String rid = getIntent().getStringExtra("REGIONID");
        String townName = getIntent().getStringExtra("TOWN_NAME");
        String dataRangeType = getIntent().getStringExtra("DATA_RANGE_TYPE");
        tv_title.setText(townName);

        // Each branch sends the id under its own key: regionId, companyId, partyWorkCommitteeId or
        // partyTotalBranchId.
        if (dataRangeType.equals("REGION")) {
            requestREGIONData(rid);
        } else if (dataRangeType.equals("PARTYCOMMITTEE")) {//单位党委
            requestUidData(rid);
        } else if (dataRangeType.equals("PARTYWORKCOMMITTEE")) {//党工委
            requestWorkData(rid);
        } else if (dataRangeType.equals("PARTYTOTALBRANCH")) {//总支部
            requestToalBData(rid);
        }
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The spinner is cleared on every reply before its type is checked, so a load that is
        // still showing ends even for other message objects.
        srlRefresh.setRefreshing(false);
        if (msg.obj instanceof OutlineStatisBean) {
            OutlineStatisBean obj = (OutlineStatisBean) msg.obj;
            String level = obj.level;
            // "A" loads the page or shows a no-data toast, "D" hands off to the application's
            // exitToLogin, and "E" shows the server's msgContent.
            if (level.equals("A")) {
                OutlineStatisBean.OutlineStatisDataBean outlineStatistics = obj.outlineStatistics;
                if (outlineStatistics != null && !TextUtils.isEmpty(outlineStatistics.mobilHtmlPath)) {
                    // The relative mobilHtmlPath is appended to the base path and resolved through
                    // LK.serverUrl before loading.
                    setWebView(LK.serverUrl("http://party-platform.example/pmc" + outlineStatistics.mobilHtmlPath));
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }
    }


    @Override
    protected void requestFail(Message msg) {
        srlRefresh.setRefreshing(false);
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void setRefresh(final boolean flag) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        // Posting defers setRefreshing until the view's queued work runs, after the layout is
        // attached, so the indicator actually shows.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(flag);
            }
        });
    }

    /**
     * 根据网址加载webview
     *
     * @param t 链接
     */
    private void setWebView(String t) {
        WebSettings data = wvWeb.getSettings();
        // Caching is off, so every load fetches the current statistics page from the network.
        data.setCacheMode(WebSettings.LOAD_NO_CACHE);
        data.setAllowFileAccess(true);
        data.setDatabaseEnabled(true);
        data.setNeedInitialFocus(true);
        data.setLoadsImagesAutomatically(true);
        wvWeb.loadUrl(t);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clears the indicator whenever a page finishes, including later navigations
                // inside the WebView.
                srlRefresh.setRefreshing(false);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }


    //	根据区域统计党组织概况
    private void requestREGIONData(String rid) {
        // Falls back to an empty session id when none is stored; the server's "D" level then
        // routes to login.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("regionId", rid);
        LKPostRequest.getData(mHandler, "https://party-platform.example/pmc/mobile/findOutlineStatisByRegionId", map, OutlineStatisBean.class, false);
    }


    //根据单位党委统计党组织概况
    private void requestUidData(String uid) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("companyId", uid);
        LKPostRequest.getData(mHandler, "https://party-platform.example/pmc/mobile/findOutlineStatisByRegionId", map, OutlineStatisBean.class, false);
    }

    //根据园区党工委统计党组织概况
    private void requestWorkData(String uid) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("partyWorkCommitteeId", uid);
        LKPostRequest.getData(mHandler, "https://party-platform.example/pmc/mobile/findOutlineStatisByRegionId", map, OutlineStatisBean.class, false);
    }


    //根据党总支统计党组织概况
    private void requestToalBData(String uid) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("partyTotalBranchId", uid);
        LKPostRequest.getData(mHandler, "https://party-platform.example/pmc/mobile/findOutlineStatisByRegionId", map, OutlineStatisBean.class, false);
    }


}
