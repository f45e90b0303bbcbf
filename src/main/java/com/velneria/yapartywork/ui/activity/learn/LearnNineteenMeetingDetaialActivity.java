/*
 * Displays one study item's mobile HTML page in a WebView and, for public items, an audio bar tied
 * to the shared AudioPlayer. It is started either from a shared message, carrying only a relative
 * page URL, or from the list, carrying a serialized LearnNineteenMeetingObj. Only the list path
 * builds the share payload and confirmation dialog, sets up audio and posts the item id in a count
 * request. Touches on the page add reading time through RecordTimesUtils with the same
 * three-minute rule as the list screen, and onResume restarts the interval. A refresh spinner is
 * shown during setup and cleared when a page finishes loading.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.LearnNineteenMeetingObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.view.AudioMediaView;

import java.util.HashMap;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_learn_nineteen_meeting_detial)
public class LearnNineteenMeetingDetaialActivity extends PartyBaseActivity {
    @LKViewInject(R.id.wv_nineteen_web)
    private WebView wv_nineteen_web;
    @LKViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.av_audio)
    private AudioMediaView av_audio;
    @LKViewInject(R.id.ll_aahd)
    private LinearLayout ll_aahd;
    @LKViewInject(R.id.tv_aahd_title)
    private TextView tv_aahd_title;
    @LKViewInject(R.id.tv_aahd_time)
    private TextView tv_aahd_time;

    //分享信息设置
    private InviteMessgeDao invite;
    /**
     * Share data copied from the item. It stays null on the shared-message path.
     */
    private Dialog mShareDialog;
    private HeadlinesBean.HeadlinesDataBean headlinesDataBean;
    /**
     * Set only on the list path. When it is non-empty, initData posts the count request.
     */
    private String id;

    @Override
    protected void initData() {
        invite = new InviteMessgeDao(this);

        // The flag defaults to false, so a start from the list takes the else branch.
        boolean isShowMsg = getIntent().getBooleanExtra(LKOtherFinalList.IS_SHARE_MSG, false);
        if (isShowMsg) {
            String url = getIntent().getStringExtra("NINETEEN_DATA_WEB_URL");
            if (!TextUtils.isEmpty(url)) {
                // The server resource base is prefixed to the relative path. An empty or missing
                // path loads nothing.
                setWebView(HttpUtils.RESOURCE_URL + url);
            }
        } else {
            LearnNineteenMeetingObj dataObj = (LearnNineteenMeetingObj) getIntent().getSerializableExtra("NINETEEN_DATA");
            if (dataObj != null) {
                // Five fields are copied into HeadlinesDataBean, the object that SendMessage takes
                // when the share is confirmed.
                headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();
                headlinesDataBean.title = dataObj.title;
                headlinesDataBean.mobilHtmlPath = dataObj.mobilHtmlPath;
                headlinesDataBean.showCreateTime = dataObj.showCreateTime;
                headlinesDataBean.id = dataObj.id;
                headlinesDataBean.snippetInfo = dataObj.snippetInfo;

                id = dataObj.id;

                setWebView(HttpUtils.RESOURCE_URL + dataObj.mobilHtmlPath);
                setPublicAudioData(dataObj);
            }
            // The dialog is built even when no item was passed.
            initShareDialog();
        }

        if (!TextUtils.isEmpty(id)) {
            requestData(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText(getResources().getString(R.string.string_detial));
        rl_back.setVisibility(View.VISIBLE);
        // Pulling is disabled, so the layout serves only as a loading indicator. setRefresh(true)
        // starts the spinner and onPageFinished stops it.
        srlRefresh.setEnabled(false);
        setRefresh(true);

        // 按触摸间隔累计学习时长，单次最多计3分钟
        wv_nineteen_web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!AudioPlayer.get().isPlaying()) {
                    touchTime = System.currentTimeMillis();
                    // As on the list screen, integer minutes decide the branch. A 300 s gap logs
                    // 300 and adds 180000 ms, while a 200 s gap divides to 3 and adds 200000 ms.
                    if ((touchTime - startTime) / (1000 * 60) > 3) {
                        LKLogUtils.e("触摸时间===" + (touchTime - startTime) / (1000));
                        RecordTimesUtils.operatingNineteenMeetingTime(1000 * 60 * 3);
                        startTime = System.currentTimeMillis();
                    } else {
                        long diffTime = touchTime - startTime;
                        if (diffTime > 0) {
                            RecordTimesUtils.operatingNineteenMeetingTime(diffTime);
                            startTime = System.currentTimeMillis();
                        }
                    }
                }
                // Returning false lets the WebView still scroll and handle links.
                return false;
            }
        });
    }

    private void setPublicAudioData(LearnNineteenMeetingObj dataObj) {
        // A layout without the audio view skips all audio setup.
        if (av_audio == null) {
            return;
        }
        av_audio.setLearnType("NINETEEN");
        // Only items labelled Y show the title, time and audio. Other items leave these views as
        // the layout sets them.
        if (TextUtils.equals(dataObj.label, "Y")) {//公开内容
            tv_aahd_title.setText(dataObj.title);
            tv_aahd_time.setText(dataObj.showCreateTime);
            ll_aahd.setVisibility(View.VISIBLE);
            tv_aahd_title.setVisibility(View.VISIBLE);
            // The player is shown only when a voice path exists.
            if (!TextUtils.isEmpty(dataObj.voicePath)) {
                av_audio.setVisibility(View.VISIBLE);
                String url = HttpUtils.RESOURCE_URL + dataObj.voicePath;
                int duration = dataObj.voiceDuration;
                // With an empty notifyType a new track is built from the item. Otherwise only the
                // track already loaded in AudioPlayer is attached.
                if (TextUtils.isEmpty(dataObj.notifyType)) {
                    Music music = AudioPlayer.get().getPlayMusic();
                    Music origMusic = new Music();
                    origMusic.setPath(url);
                    // Duration arrives in seconds and is stored in milliseconds, so 95 becomes
                    // 95000. Zero or less leaves it unset.
                    if (duration > 0) {
                        origMusic.setDuration(duration * 1000);
                    }
                    origMusic.setLearnNineteen(dataObj);
                    origMusic.setDataType("LEARN_NINETEEN");
                    String voiceRealName = dataObj.voiceRealName;
                    if (!TextUtils.isEmpty(voiceRealName)) {
                        // The split is on a literal dot: "talk.mp3" gives the title "talk". For
                        // ".mp3" the first part is empty, so no title is set.
                        String[] split = voiceRealName.split("\\.");
                        if (split != null && split.length > 0) {
                            String title = split[0];
                            if (!TextUtils.isEmpty(title)) {
                                origMusic.setTitle(title);
                                av_audio.setTitle(title);
                            }
                        }
                    }
                    origMusic.setArtist(dataObj.branchName);

                    if (music == null) {
                        av_audio.setMusic(origMusic);
                        av_audio.initImpl(origMusic);
                    } else if (TextUtils.equals(origMusic.getPath(), music.getPath())) {
                        av_audio.setMusic(music);
                        av_audio.onChange(music);
                    } else {
                        av_audio.setMusic(origMusic);
                        av_audio.initImpl(origMusic);
                    }
                } else {
                    Music music = AudioPlayer.get().getPlayMusic();
                    // If no track is loaded, no music is attached to the view.
                    if (music != null) {
                        String voiceRealName = dataObj.voiceRealName;
                        if (!TextUtils.isEmpty(voiceRealName)) {
                            String[] split = voiceRealName.split("\\.");
                            if (split != null && split.length > 0) {
                                String title = split[0];
                                if (!TextUtils.isEmpty(title)) {
                                    av_audio.setTitle(title);
                                }
                            }
                        }
                        av_audio.setMusic(music);
                        av_audio.onChange(music);
                    }
                }
                av_audio.setBranchName("来自" + dataObj.branchName);
            }
        }
    }

    private void requestData(String id) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("id", id);
        // Posts the item id with the session id. The reply is parsed as BaseBean, and this class
        // defines no handler of its own for it.
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/submitStudyNineteenDegreeCount", params, BaseBean.class, false);
    }

    /**
     * Shared by the touch listener and onResume, in the same way as on the list screen.
     */
    private long startTime;
    private long touchTime;

    @Override
    protected void onResume() {
        super.onResume();
        // The interval restarts on each resume so time spent away is not counted.
        startTime = System.currentTimeMillis();
    }

    private void initShareDialog() {
        // The dialog is only built here. The confirm button closes it and then sends the share
        // through SendMessage with the DAO, the payload and this screen's handler.
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(view);

        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        tv_dialog_msg.setText("您确认要转发到我的支部吗？");

        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
                SendMessage.getInstence().sandShareActivityNews(LearnNineteenMeetingDetaialActivity.this, invite, headlinesDataBean, mHandler, 12);
            }
        });

        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog.
                mShareDialog.cancel();
            }
        });
    }

    private void setWebView(String urlpath) {
        WebSettings webSettings = wv_nineteen_web.getSettings();
        // With LOAD_NO_CACHE every load goes to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        wv_nineteen_web.loadUrl(urlpath);
        wv_nineteen_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page load, which ends the spinner started by
                // setRefresh(true).
                srlRefresh.setRefreshing(false);
            }
        });
        wv_nineteen_web.setWebChromeClient(new WebChromeClient() {
            // Progress is ignored; the spinner tracks only the finish of a load.
            @Override
            public void onProgressChanged(WebView webview, int newProgress) {

            }
        });
    }


    @SuppressWarnings("deprecation")
    private void setRefresh(final boolean refresh) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(refresh);
            }
        });
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


}
