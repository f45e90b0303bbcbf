/*
 * Shows a detail screen that loads a page from the intent into a WebView and, when the intent also
 * carries image paths, a grid of those images. initData prefixes each path with
 * HttpUtils.RESOURCE_URL, feeds the grid adapter and collects the same full URLs in imgPath. The
 * grid click handler later hands imgPath and the tapped position to the picture preview. The grid
 * is hidden when no image paths arrive and set visible again when the web page finishes loading.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 公告web详情
 */
@LKContentView(R.layout.activity_task_web)
public class TargetTaskWebActivity extends PartyBaseActivity {

    @LKViewInject(R.id.wv_web)
    private WebView wvWeb;
    @LKViewInject(R.id.gv_image)
    private NoScrollGridView gv_image;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Full image URLs in the same order as the grid items, so a grid position indexes straight
     * into this list for the preview.
     */
    private ArrayList<String> imgPath = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // The extra holds a path relative to RESOURCE_URL, not a full address.
        String url = HttpUtils.RESOURCE_URL + getIntent().getStringExtra("MSG_NOTICE_WEB_URL");
        ArrayList<String> detialImgUrlPathlist = getIntent().getStringArrayListExtra("DETIAL_IMAGE_PATHS");
        //展示网格图片
        if (detialImgUrlPathlist != null && detialImgUrlPathlist.size() > 0) {
            ArrayList<ShowImagesObj> imagesObjs = new ArrayList<>();
            for (int i = 0; i < detialImgUrlPathlist.size(); i++) {
                ShowImagesObj imagesObj = new ShowImagesObj();
                // Each relative path becomes one full URL, stored both in the adapter item and in
                // imgPath, which keeps the two lists aligned by index.
                imagesObj.url = HttpUtils.RESOURCE_URL + detialImgUrlPathlist.get(i);
                imagesObjs.add(imagesObj);
                imgPath.add(imagesObj.url);
            }
            ImagesDetialAdapter imagesDetialAdapter = new ImagesDetialAdapter(imagesObjs, TargetTaskWebActivity.this);
            gv_image.setAdapter(imagesDetialAdapter);
        } else {
            // A null or empty path list leaves only the web page on screen.
            gv_image.setVisibility(View.GONE);
        }
        // The page load starts only after the grid has been set up or hidden.
        setWebView(url);
    }

    //图片展示
    @LKEvent(value = R.id.gv_image, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPath);
        // Tapping the third image sends position 2, so the preview opens on imgPath.get(2) within
        // the full list.
        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, postion);
        startActivity(intent);
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        // The annotation binds only the back bar here, so this check closes the screen on that
        // tap.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }


    private void setWebView(String url1) {
        WebSettings webSettings = wvWeb.getSettings();
        // Each opening fetches the page from the server instead of reusing a cached copy.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);//无缓存
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setDatabaseEnabled(true);
        webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        wvWeb.loadUrl(url1);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            /**
             * 页面加载完成
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This runs on every finished load, whether or not initData hid the grid earlier.
                gv_image.setVisibility(View.VISIBLE);
            }
        });


        // Progress callbacks arrive but are ignored, so no loading progress is shown.
        wvWeb.setWebChromeClient(new WebChromeClient() {
            /**
             * 网页加载进度发生变化
             * @param webView
             * @param i
             */
            @Override
            public void onProgressChanged(WebView webView, int i) {
            }

        });
    }
}
