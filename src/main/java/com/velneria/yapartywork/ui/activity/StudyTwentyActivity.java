/*
 * Opens one of six fixed web pages inside a FastWebView, choosing both the title and the URL from
 * the integer IS_TWENTY extra. initView reads the extra and sets the title. initData turns on the
 * loading spinner, and then loadData builds and configures the web view, loads the URL and adds
 * the view to rl_web. onPageFinished hides the spinner. onDestroy stops loading and schedules the
 * web view's destruction.
 */
package com.velneria.yapartywork.ui.activity;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.FastWebView;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_study_twenty)
public class StudyTwentyActivity extends PartyBaseActivity {
    @LKViewInject(R.id.ll_web_tt)
    private LinearLayout ll_web_tt;
    private FastWebView mWebView ;
    @LKViewInject(R.id.rl_web)
    private RelativeLayout rl_web;
    @LKViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView title;
    private int twenty;
    private String url;
    private boolean isRemove = true;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        // The extra defaults to 0 when it is absent. A value outside 1 to 6 matches no branch, so
        // the title keeps whatever the layout sets.
        twenty=getIntent().getExtras().getInt(LKOtherFinalList.IS_TWENTY,0);
        if(twenty==1){
            title.setText("学习贯彻二十届三中全会精神");
        }else if(twenty==2){
            title.setText("党的创新理论学习词典");
        }else if(twenty==3){
            title.setText("习近平系列重要讲话数据库");
        }else if(twenty==4){
            title.setText("深入贯彻中央八项规定精神学习教育");
        }else if(twenty==5){
            title.setText("培训课程");
        }else if(twenty==6){
            title.setText("学习平台");
        }
    }

    @Override
    protected void initData() {
        // Disabling the layout blocks the pull-to-refresh gesture, but setRefreshing can still
        // show the spinner from code. Here the spinner serves only as a loading indicator.
        srlRefresh.setEnabled(false);
        setRefresh(true);
        loadData();
    }

    /**
     * 设置刷新状态
     *
     * @param refresh true设置刷新 false取消刷新
     */
    private void setRefresh(final boolean refresh) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        // Posting the call delays setRefreshing until the layout has been attached. If it were
        // called during initialisation, the spinner might not appear.
        srlRefresh.post(() -> srlRefresh.setRefreshing(refresh));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resets the IS_LEARNING flag to false every time this screen resumes, including the first
        // time it is shown.
        LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING, false);
    }

    private void loadData() {
        if (twenty==1) {
            url="https://www.12371.cn/special/20jszqh/";
        }else if(twenty==2){
            url="https://www.12371.cn/special/cidian/cxll/";
        }else if(twenty==3){
            url="http://jhsjk.people.cn/";
        }else if(twenty==4){
            url="https://www.12371.cn/bxgd/";
        }else if(twenty==5){
            url="https://www.12371.cn/special/esjszfd/";
        }else if(twenty==6){
            url="https://www.12371.cn/special/xxzd/hxnr/";
        }

        // The web view is created in code rather than injected. Layout params of -1, -1 are
        // MATCH_PARENT for both width and height, so it fills rl_web once added.
        mWebView=new FastWebView((this));
        mWebView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        // Used together with the overview-mode setting on the next line, this lays the page out at
        // its full width and then zooms out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Every load is fetched from the network, ignoring cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Picks the default zoom by exact density. A density that matches none of these values,
        // such as 480, leaves the WebView's own default zoom in place.
        int mDensity = dm.densityDpi;
        if(mDensity == 240) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if(mDensity == 160) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }else if(mDensity == 120) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }else if(mDensity == 320){
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if (mDensity == 213) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //判断页面加载过程
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //判断页面加载完毕
                super.onPageFinished(view, url);
                // Hides the spinner that initData started. This also runs after every later
                // navigation inside the page finishes.
                srlRefresh.setRefreshing(false);
            }
        });
        rl_web.addView(mWebView);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            //清除缓存
            mWebView.clearCache(true);
            //停止一切动作
            mWebView.stopLoading();
            // Destruction is deferred by 3000 ms after stopLoading. The inner null check keeps the
            // runnable from destroying the view twice.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.destroy();
                        mWebView = null;
                    }
                }
            }, 3000);

        }
        super.onDestroy();
    }

    /**
     * LKEvent binds clicks on rl_back to this method, and the back control closes the screen.
     */
    @LKEvent(value = R.id.rl_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
