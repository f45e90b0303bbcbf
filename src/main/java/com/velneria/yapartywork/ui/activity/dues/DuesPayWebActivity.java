/*
 * Opens the online dues payment page inside a WebView created in code, by POSTing a signed
 * parameter string to PAY_URL. setData configures the WebView and builds the body. The body holds
 * the AES-encrypted ID number from preferences, a system flag, a 14-digit request time and a
 * journal number. SIGN is appended as the upper-cased MD5 of that string with the shared key. The
 * WebViewClient re-posts the same body whenever navigation targets https on PAY_URL's host, so
 * follow-on pages on that host also receive the parameters. isPaymentUrl is the shared host check
 * for both overrides.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.AESUtils;
import com.velneria.yapartywork.utils.LKTimeUtils;
import com.velneria.yapartywork.utils.SignUtil;

import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_dues_web)
public class DuesPayWebActivity extends PartyBaseActivity
{

    /**
     * Serves as the target of the first POST and as the only host that isPaymentUrl accepts.
     */
    private static final String PAY_URL = "https://www.cmpay.com/service/h5_pat_jump.xhtml";

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    /**
     * The WebView is built in setData rather than in the layout, and it is added to this container
     * at the end.
     */
    @LKViewInject(R.id.ll_adw_content)
    private LinearLayout ll_adw_content;

    @Override
    protected void initView()
    {
        super.initView();
        tv_title.setText("在线缴费");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData()
    {
        setData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setData()
    {
        final WebView webView = new WebView(this);
        // 获取webview的setting属性
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(true);
        // The file-URL access setters exist only from API 16 (JELLY_BEAN), so they are guarded by
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 关闭缩放
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Default zoom follows screen density: 120 dpi gets CLOSE, 160 dpi MEDIUM, and 240 dpi,
        // xhigh and TV densities FAR. Any other density keeps the WebView default.
        if (mDensity == 240)
        {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160)
        {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120)
        {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH)
        {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV)
        {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        webView.setWebChromeClient(new WebChromeClient());

        //执行AES加密
        String sAESIdCard = AESUtils.encryptAESPid(LKPrefUtils.getString("ID_CARD", ""), LKOtherFinalList.AES_KEY);

        // HashMap keeps no insertion order, so the field order in the body is whatever
        // SignUtil.getSign produces from this map.
        HashMap map = new HashMap<>();

        map.put("ID_NO", sAESIdCard);  //证件号(AES加密)

        map.put("SYS_FLG", "5");       //系统编号
        // Formats the current time as 14 digits: year, month, day, hour, minute, second.
        map.put("REQ_TIME", "" + LKTimeUtils.getStrTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));       //请求时间
        // The journal number is "PW" plus epoch milliseconds; for example 12345 ms gives PW12345.
        map.put("REQ_JRN_NO", "PW" + System.currentTimeMillis());    //请求流水号

        String str = SignUtil.getSign(map);
        // The digest covers the parameter string followed by "key=" and LKOtherFinalList.KEY, but
        // the key itself is not sent; only the upper-cased digest is appended as SIGN.
        str = str + "SIGN=" + SignUtil.getMD5(str + "key=" + LKOtherFinalList.KEY).toUpperCase();

        // Declared final so both shouldOverrideUrlLoading overrides can capture it; every re-post
        // sends this same body, timestamp and journal number unchanged.
        final String postDate = str;

        webView.postUrl(PAY_URL, EncodingUtils.getBytes(postDate, "UTF-8"));

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true after the POST marks the navigation as handled here; URLs outside
                // the payment host return false and load normally.
                if (isPaymentUrl(url))
                {
                    view.postUrl(url, EncodingUtils.getBytes(postDate, "UTF-8"));
                    return true;
                }
                return false;
            }

            @TargetApi(android.os.Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // The WebView calls this overload on API 24 and above. It posts the body for
                // payment-host URLs and then returns the base class result in every case.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && isPaymentUrl(request.getUrl().toString()))
                {
                    view.postUrl(request.getUrl().toString(), EncodingUtils.getBytes(postDate, "UTF-8"));
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }
        });
        // MATCH_PARENT on both axes makes the page fill ll_adw_content.
        ll_adw_content.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Accepts only https URLs whose host equals PAY_URL's host, ignoring case. http on the same
     * host, a subdomain, or a URL with no scheme all give false.
     */
    private static boolean isPaymentUrl(String url)
    {
        Uri target = Uri.parse(url);
        String payHost = Uri.parse(PAY_URL).getHost();
        return "https".equalsIgnoreCase(target.getScheme()) && payHost != null && payHost.equalsIgnoreCase(target.getHost());
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.rl_back:
                finish();
                break;
        }
    }
}
