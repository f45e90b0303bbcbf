/*
 * Shows the detail screen for one headline: a web page in a WebView, plus a header with title,
 * time, source, news category and an audio player. initData reads a serialized headline from the
 * intent. If one is there, it loads that headline's mobile HTML page and fills the header. If not,
 * it loads the page named by the URL_WEBVIEW extra. initView starts the refresh spinner and
 * onPageFinished stops it. The audio view is tied to the shared AudioPlayer, so a track that is
 * already playing is shown in its live state rather than rebuilt.
 */
package com.velneria.yapartywork.ui.activity.headlines;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.view.AudioMediaView;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_msg_notice_web)
public class HeadlinesWebActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.wv_web)
    private WebView wvWeb;
    @LKViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;
    /* =============主要 headlines Start 主要是显示新闻音频============== */
    @LKViewInject(R.id.av_audio)
    private AudioMediaView av_audio;
    @LKViewInject(R.id.ll_aahd)
    private LinearLayout ll_aahd;
    @LKViewInject(R.id.tv_aahd_type)
    private TextView tv_aahd_type;
    @LKViewInject(R.id.tv_aahd_title)
    private TextView tv_aahd_title;
    @LKViewInject(R.id.tv_aahd_time)
    private TextView tv_aahd_time;
    @LKViewInject(R.id.tv_aahd_source)
    private TextView tv_aahd_source;
/* =============主要 headlines End 主要是显示新闻音频============== */


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);
        // With pull-to-refresh disabled, the spinner acts only as a page-loading indicator. It is
        // switched on just below and switched off when the page finishes.
        srlRefresh.setEnabled(false);
        setRefresh(true);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            HeadlinesBean.HeadlinesDataBean headlinesBean = null;
            // A wrong-typed extra throws ClassCastException, which is caught here. That case then
            // falls back to the URL_WEBVIEW path, the same as a missing headline.
            try {
                headlinesBean = (HeadlinesBean.HeadlinesDataBean) getIntent().getSerializableExtra("HEADLINE_ACTIVITIS_DATA");
            } catch (Exception e) {
                headlinesBean = null;
            }
            if (headlinesBean != null) {
                setWebView(HttpUtils.RESOURCE_URL + headlinesBean.mobilHtmlPath);
                setPublicAudioData(headlinesBean);
            } else {
                setWebView(HttpUtils.RESOURCE_URL + getIntent().getStringExtra("URL_WEBVIEW"));
            }
        }
    }

    /**
     * Returns early if av_audio was not injected. That also leaves every header view untouched.
     */
    private void setPublicAudioData(HeadlinesBean.HeadlinesDataBean headlinesBean) {
        if (av_audio == null) {
            return;
        }
        // Only headlines labelled "Y" fill and show the header and audio section. Any other label
        // leaves those views as the layout defines them.
        if (TextUtils.equals(headlinesBean.label, "Y")) {
            tv_aahd_title.setText(headlinesBean.title);
            tv_aahd_time.setText(headlinesBean.showCreateTime);
            ll_aahd.setVisibility(View.VISIBLE);
            tv_aahd_title.setVisibility(View.VISIBLE);
            tv_aahd_source.setText("新闻来源：" + headlinesBean.source);
            setNewsType(headlinesBean.level);
            // The player view is shown only when the headline has a voice file.
            if (!TextUtils.isEmpty(headlinesBean.voicePath)) {
                av_audio.setVisibility(View.VISIBLE);
                String audioUrl = HttpUtils.RESOURCE_URL + headlinesBean.voicePath;
                int voiceTime = headlinesBean.voiceDuration;
                // An empty notifyType builds a full Music for this headline. A non-empty one only
                // attaches the track the AudioPlayer is already playing.
                if (TextUtils.isEmpty(headlinesBean.notifyType)) {
                    /* 处理Music信息 Start */
                    Music playMusic = AudioPlayer.get().getPlayMusic();
                    Music music = new Music();
                    music.setPath(audioUrl);
                    if (voiceTime > 0) {
                        // For example, a voiceDuration of 90 becomes 90000 ms. A zero or negative
                        // value leaves the Music duration unset.
                        music.setDuration(voiceTime * 1000);//秒转毫秒
                    }
                    music.setHeadLines(headlinesBean);
                    music.setDataType("ACTIVITIS_HEAD_LINES");
                    String voiceRealName = headlinesBean.voiceRealName;
                    if (!TextUtils.isEmpty(voiceRealName)) {
                        // Splits on a literal dot, so "talk.mp3" gives the title "talk" and
                        // "a.b.mp3" gives "a". A name like ".mp3" yields an empty first part, so
                        // no title is set. A name made only of dots yields an empty array, which
                        // the length check covers.
                        String[] split = voiceRealName.split("\\.");
                        if (split != null && split.length > 0) {
                            String title = split[0];
                            if (!TextUtils.isEmpty(title)) {
                                music.setTitle(title);
                                av_audio.setTitle(title);
                            }
                        }
                    }
                    music.setArtist(headlinesBean.branchName);
                    /* 处理Music信息 End */
                    if (playMusic == null) {
                        av_audio.setMusic(music);
                        av_audio.initImpl(music);
                    } else if (TextUtils.equals(music.getPath(), playMusic.getPath())) {
                        av_audio.setMusic(playMusic);
                        av_audio.onChange(playMusic);
                    } else {
                        av_audio.setMusic(music);
                        av_audio.initImpl(music);
                    }
                } else {
                    /* 处理Music信息 Start */
                    Music playMusic = AudioPlayer.get().getPlayMusic();
                    /* 处理Music信息 End */
                    if (playMusic != null) {

                        String voiceRealName = headlinesBean.voiceRealName;
                        if (!TextUtils.isEmpty(voiceRealName)) {
                            String[] split = voiceRealName.split("\\.");
                            if (split != null && split.length > 0) {
                                String title = split[0];
                                if (!TextUtils.isEmpty(title)) {
                                    av_audio.setTitle(title);
                                }
                            }
                        }

                        av_audio.setMusic(playMusic);
                        av_audio.onChange(playMusic);
                    }
                }
                av_audio.setBranchName("来自" + headlinesBean.branchName);
            }
        }
    }

    /**
     * Maps level codes to category labels. A null, empty or unknown code leaves tv_aahd_type
     * unchanged.
     */
    private void setNewsType(String level) {
        if (!TextUtils.isEmpty(level)) {
            if (level.equals("NLC")) {
                tv_aahd_type.setText("中央新闻");
            } else if (level.equals("NLP")) {
                tv_aahd_type.setText("陕西新闻");
            } else if (level.equals("NLCI")) {
                tv_aahd_type.setText("本市新闻");
            } else if (level.equals("NLCO")) {
                tv_aahd_type.setText("县级新闻");
            }
        }
    }


    @LKEvent(value = {R.id.rl_back})
    private void onClick(View view) {
        // rl_back is the only id routed to this handler, and it closes the screen.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    private void setRefresh(final boolean refresh) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        // The call is queued on the view's message queue instead of running immediately. This lets
        // the spinner state be applied after the current UI work.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(refresh);
            }
        });
    }

    private void setWebView(String url) {
        WebSettings webSettings = wvWeb.getSettings();
        //取消缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置WebView是否可以获取焦点
        webSettings.setNeedInitialFocus(true);
        //设置WebView是否应该下载图片资源。请注意，此方法控制所有图像的加载，包括使用数据URI方案嵌入的图像
        webSettings.setLoadsImagesAutomatically(true);
        wvWeb.loadUrl(url);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading spinner started in initView once the page has finished loading.
                srlRefresh.setRefreshing(false);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            // Progress updates are ignored; loading is shown only by the spinner.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }
}
