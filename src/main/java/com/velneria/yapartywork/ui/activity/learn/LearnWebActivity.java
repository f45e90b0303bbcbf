/*
 * Displays one learning item from the intent extras (a party constitution entry, a series speech
 * or a public class) as a web page with an optional header and audio player, and reports and times
 * the reading. initData picks the item, sets degreePath, submits a view count, sets learnType,
 * fills the audio header and loads the page. onResume opens a timing interval in startTime, a
 * counted touch books it and restarts it, and onPause books the rest; each booking is cut to three
 * minutes once more than three whole minutes have passed. Server replies reach getData, where
 * level "D" returns the user to login.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.velneria.yapartywork.bean.PartRegulationData;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.bean.push.PartyConstitutionBean;
import com.velneria.yapartywork.bean.push.SeriesSpeechBean;
import com.velneria.yapartywork.bean.response.SubmitPartyLearnDegreeCountResponseObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.view.AudioMediaView;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_msg_notice_web)
public class LearnWebActivity extends PartyBaseActivity {
    @LKViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srlRefresh;
    @LKViewInject(R.id.wv_web)
    private WebView wvWeb;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private Dialog mDialog;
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
    @LKViewInject(R.id.av_audio)
    private AudioMediaView av_audio;
    /**
     * Endpoint for the view-count submission, chosen in initData for each item kind;
     * submitDegreeData posts to whatever it holds, so it must be set before that call.
     */
    private String degreePath;
    /**
     * Item kind: "1" constitution, "2" series speech, "3" public class. It selects which
     * RecordTimesUtils counter receives time in recordTime and onPauseRecordTime; while it is
     * empty no time is booked.
     */
    private String learnType = "";
    /**
     * Start, in milliseconds, of the reading interval not yet booked; set in onResume and again
     * after each touch that books time.
     */
    private long startTime;
    /**
     * Time of the last counted touch; onResume sets it to 0, and onPauseRecordTime reads 0 as no
     * touch since resuming.
     */
    private long touchTime;

    /**
     * Sets the fixed header and back button, shows the spinner until a page finishes or a reply
     * arrives, then installs the timing listener.
     */
    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("详情");
        rl_back.setVisibility(View.VISIBLE);
        // Disabling the layout turns off pull-to-refresh; the spinner is still driven by
        // setRefresh and the setRefreshing calls elsewhere.
        srlRefresh.setEnabled(false);
        setRefresh(true);
        // recordTime reads learnType, which initData fills; a listener is installed only if
        // learnType already holds "1", "2" or "3" at this point.
        recordTime();
    }

    /**
     * Each resume starts a fresh interval, so time spent away from the screen is not counted;
     * clearing touchTime tells onPauseRecordTime that no touch has happened yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        touchTime = 0;
    }

    /**
     * Installs a WebView touch listener that books reading time on each touch. The three branches
     * differ only in which RecordTimesUtils counter they use, and for public classes touches are
     * ignored while AudioPlayer is playing.
     */
    private void recordTime() {
        if ("1".equals(learnType)) {
            wvWeb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    touchTime = System.currentTimeMillis();
                    // Whole minutes by integer division: 250000 ms gives 4, which is over 3, so
                    // only 180000 ms is booked; 200000 ms gives 3, so the full 200000 ms is booked
                    // below.
                    if ((touchTime - startTime) / (1000 * 60) > 3) {
                        RecordTimesUtils.operatingPartyRegulationTime(3 * 1000 * 60);
                        startTime = System.currentTimeMillis();
                    } else {
                        // A touch in the same millisecond as the last reset gives 0, books nothing
                        // and leaves startTime unchanged.
                        long times = touchTime - startTime;
                        if (times > 0) {
                            RecordTimesUtils.operatingPartyRegulationTime(times);
                            startTime = System.currentTimeMillis();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the WebView still scrolls
                    // and handles taps.
                    return false;
                }
            });
        } else if ("2".equals(learnType)) {
            wvWeb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    touchTime = System.currentTimeMillis();
                    if ((touchTime - startTime) / (1000 * 60) > 3) {
                        RecordTimesUtils.operatingSerialTalkTime(3 * 1000 * 60);
                        startTime = System.currentTimeMillis();
                    } else {
                        long times = touchTime - startTime;
                        if (times > 0) {
                            RecordTimesUtils.operatingSerialTalkTime(times);
                            startTime = System.currentTimeMillis();
                        }
                    }
                    return false;
                }
            });
        } else if ("3".equals(learnType)) {
            wvWeb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // While audio plays, touches neither book time nor move startTime or
                    // touchTime, so that span stays in the open interval until a later touch or
                    // onPause.
                    boolean playing = AudioPlayer.get().isPlaying();
                    if (!playing) {
                        touchTime = System.currentTimeMillis();
                        if ((touchTime - startTime) / (1000 * 60) > 3) {
                            RecordTimesUtils.operatingMicroEncyclopediaTime(3 * 1000 * 60);
                            startTime = System.currentTimeMillis();
                        } else {
                            long times = touchTime - startTime;
                            if (times > 0) {
                                RecordTimesUtils.operatingMicroEncyclopediaTime(times);
                                startTime = System.currentTimeMillis();
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reads all three extras first; the first non-null one, in the order constitution, series
     * speech, public class, decides the item. If none is present, no request is sent and no page
     * is loaded.
     */
    @Override
    protected void initData() {
        getIntent().getExtras();
        if (getIntent() != null) {
            PartRegulationData constitData = null;
            PartRegulationData seriesSpeechData;
            PublicClassBean.PublicClassDataBean publicClassData;
            try {
                PartRegulationData constit = (PartRegulationData) getIntent().getSerializableExtra(
                        "CONSTIT_DATA");
                seriesSpeechData = (PartRegulationData) getIntent().getSerializableExtra(
                        "SERISESPEECH_DATA");
                publicClassData = (PublicClassBean.PublicClassDataBean) getIntent().getSerializableExtra(
                        "PUBLIC_CLASS_DATA");
                // Assigned only after all three reads succeed, so a failing read leaves
                // constitData null as well.
                constitData = constit;
            } catch (Exception e) {
                // any unreadable extra discards all of them
                seriesSpeechData = null;
                publicClassData = null;
            }
            if (constitData != null) {
                // degreePath is set first because submitDegreeData posts to the value it holds at
                // call time.
                degreePath = "https://api.learnhost.example/pmc/mobile/submitPartyConstitDegreeCount";
                submitDegreeData(constitData.id);
                learnType = "1";
                av_audio.setLearnType("CONSTIT");
                setAudioData(constitData, "LEARN_PARTY_CONSTIT");
                setWebView(HttpUtils.RESOURCE_URL + constitData.mobilHtmlPath);
            } else if (seriesSpeechData != null) {
                degreePath = "https://api.learnhost.example/pmc/mobile/submitSeriesSpeechDegreeCount";
                submitDegreeData(seriesSpeechData.id);
                learnType = "2";
                av_audio.setLearnType("SPEECH");
                setAudioData(seriesSpeechData, "LEARN_SPEECH");
                setWebView(HttpUtils.RESOURCE_URL + seriesSpeechData.mobilHtmlPath);
            } else if (publicClassData != null) {
                degreePath = "https://api.learnhost.example/pmc/mobile/submitOpenClassDegreeCount";
                submitDegreeData(publicClassData.id);
                learnType = "3";
                av_audio.setLearnType("PUBLIC");
                setPublicAudioData(publicClassData);
                setWebView(HttpUtils.RESOURCE_URL + publicClassData.mobilHtmlPath);
            }
        }
    }

    /**
     * 设置音频数据
     */
    private void setAudioData(PartRegulationData data, String type) {
        // Fills the header and audio player from a constitution or speech item; type is stored as
        // the Music data type. Nothing is shown unless label is "Y", and the player appears only
        // when voicePath is non-empty.
        if (av_audio == null)
            return;
        if (TextUtils.equals(data.label, "Y")) {
            tv_aahd_title.setText(data.title);
            tv_aahd_time.setText(data.showCreateTime);
            ll_aahd.setVisibility(View.VISIBLE);
            tv_aahd_title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.voicePath)) {
                av_audio.setVisibility(View.VISIBLE);
                String voicePath = HttpUtils.RESOURCE_URL + data.voicePath;
                int durationSeconds = data.voiceDuration;
                String notifyType = data.notifyType;
                // An empty notifyType builds a Music for this item; otherwise the player only
                // mirrors whatever AudioPlayer currently holds.
                if (TextUtils.isEmpty(notifyType)) {
                    Music music = AudioPlayer.get().getPlayMusic();
                    Music newAudioMusic = new Music();
                    newAudioMusic.setPath(voicePath);
                    if (durationSeconds > 0) {
                        // voiceDuration is in seconds and Music takes milliseconds, so 95 becomes
                        // 95000; zero or a negative value leaves the duration unset.
                        newAudioMusic.setDuration(durationSeconds * 1000);
                    }
                    newAudioMusic.setPartyRegulation(data);
                    newAudioMusic.setDataType(type);
                    String voiceRealName = data.voiceRealName;
                    if (!TextUtils.isEmpty(voiceRealName)) {
                        // The title is the part before the first dot of the file name:
                        // "lesson.mp3" gives "lesson". A name starting with a dot yields an empty
                        // first part and no title; a name made only of dots splits to an empty
                        // array, which the length check covers.
                        String[] newsTitleArr = voiceRealName.split("\\.");
                        if (newsTitleArr != null && newsTitleArr.length > 0) {
                            String titleStarts = newsTitleArr[0];
                            if (!TextUtils.isEmpty(titleStarts)) {
                                newAudioMusic.setTitle(titleStarts);
                                av_audio.setTitle(titleStarts);
                            }
                        }
                    }
                    newAudioMusic.setArtist(data.branchName);
                    // If the shared player already holds a Music with this same path, that Music
                    // is passed to onChange instead of initImpl; any other case initialises the
                    // view with the new Music.
                    if (music == null) {
                        av_audio.setMusic(newAudioMusic);
                        av_audio.initImpl(newAudioMusic);
                    } else {
                        if (TextUtils.equals(newAudioMusic.getPath(), music.getPath())) {
                            av_audio.setMusic(music);
                            av_audio.onChange(music);
                        } else {
                            av_audio.setMusic(newAudioMusic);
                            av_audio.initImpl(newAudioMusic);
                        }
                    }
                } else {
                    //已读音频，沿用当前播放的音频
                    Music music = AudioPlayer.get().getPlayMusic();
                    // With no current Music in AudioPlayer, the audio view stays visible but is
                    // given no track.
                    if (music != null) {
                        String voiceRealName = data.voiceRealName;
                        if (!TextUtils.isEmpty(voiceRealName)) {
                            String[] newsTitleArr = voiceRealName.split("\\.");
                            if (newsTitleArr != null && newsTitleArr.length > 0) {
                                String titleStarts = newsTitleArr[0];
                                if (!TextUtils.isEmpty(titleStarts)) {
                                    av_audio.setTitle(titleStarts);
                                }
                            }
                        }
                        av_audio.setMusic(music);
                        av_audio.onChange(music);
                    }
                }
                // Runs in both branches whenever there is a voice path; a null branchName prints
                // as "null" after the prefix.
                av_audio.setBranchName("来自" + data.branchName);
            }
        }
    }

    /**
     * 设置音频数据
     */
    private void setPublicAudioData(PublicClassBean.PublicClassDataBean data) {
        // Same flow as setAudioData for a public-class item, except the Music keeps the
        // public-class bean and its data type is fixed to "LEARN_PUBLIC_CLASS".
        if (av_audio == null)
            return;
        if (TextUtils.equals(data.label, "Y")) {
            tv_aahd_title.setText(data.title);
            tv_aahd_time.setText(data.showCreateTime);
            ll_aahd.setVisibility(View.VISIBLE);
            tv_aahd_title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.voicePath)) {
                av_audio.setVisibility(View.VISIBLE);
                String voicePath = HttpUtils.RESOURCE_URL + data.voicePath;
                int durationSeconds = data.voiceDuration;
                String notifyType = data.notifyType;
                if (TextUtils.isEmpty(notifyType)) {
                    Music music = AudioPlayer.get().getPlayMusic();
                    Music newAudioMusic = new Music();
                    newAudioMusic.setPath(voicePath);
                    if (durationSeconds > 0) {
                        newAudioMusic.setDuration(durationSeconds * 1000);
                    }
                    newAudioMusic.setPublicClass(data);
                    newAudioMusic.setDataType("LEARN_PUBLIC_CLASS");
                    String voiceRealName = data.voiceRealName;
                    if (!TextUtils.isEmpty(voiceRealName)) {
                        String[] newsTitleArr = voiceRealName.split("\\.");
                        if (newsTitleArr != null && newsTitleArr.length > 0) {
                            String titleStarts = newsTitleArr[0];
                            if (!TextUtils.isEmpty(titleStarts)) {
                                newAudioMusic.setTitle(titleStarts);
                                av_audio.setTitle(titleStarts);
                            }
                        }
                    }
                    newAudioMusic.setArtist(data.branchName);
                    if (music == null) {
                        av_audio.setMusic(newAudioMusic);
                        av_audio.initImpl(newAudioMusic);
                    } else {
                        if (TextUtils.equals(newAudioMusic.getPath(), music.getPath())) {
                            av_audio.setMusic(music);
                            av_audio.onChange(music);
                        } else {
                            av_audio.setMusic(newAudioMusic);
                            av_audio.initImpl(newAudioMusic);
                        }
                    }
                } else {
                    //已读音频，沿用当前播放的音频
                    Music music = AudioPlayer.get().getPlayMusic();
                    if (music != null) {
                        String voiceRealName = data.voiceRealName;
                        if (!TextUtils.isEmpty(voiceRealName)) {
                            String[] newsTitleArr = voiceRealName.split("\\.");
                            if (newsTitleArr != null && newsTitleArr.length > 0) {
                                String titleStarts = newsTitleArr[0];
                                if (!TextUtils.isEmpty(titleStarts)) {
                                    av_audio.setTitle(titleStarts);
                                }
                            }
                        }
                        av_audio.setMusic(music);
                        av_audio.onChange(music);
                    }
                }
                av_audio.setBranchName("来自" + data.branchName);
            }
        }
    }

    /**
     * Handles replies by the bean class each request asked for: detail beans reload the page and
     * audio on level "A", and for all three bean types level "D" calls exitToLogin. Other levels
     * change nothing beyond stopping the spinner.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Any reply ends the spinner, even while the page itself may still be loading.
        srlRefresh.setRefreshing(false);
        if (msg.obj instanceof PartyConstitutionBean) {
            PartyConstitutionBean dataBean = (PartyConstitutionBean) msg.obj;
            String level = dataBean.level;
            if (level.equals("A")) {
                PartRegulationData partyConstitution = dataBean.partyConstitution;
                if (partyConstitution != null) {
                    String mobilHtmlPath = partyConstitution.mobilHtmlPath;
                    String url = HttpUtils.RESOURCE_URL + mobilHtmlPath;
                    setWebView(url);
                    av_audio.setLearnType("CONSTIT");
                    setAudioData(partyConstitution, "LEARN_PARTY_CONSTIT");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }
        } else if (msg.obj instanceof SeriesSpeechBean) {
            SeriesSpeechBean dataBean = (SeriesSpeechBean) msg.obj;
            String level = dataBean.level;
            if (level.equals("A")) {
                PartRegulationData seriesSpeech = dataBean.seriesSpeech;
                if (seriesSpeech != null) {
                    String mobilHtmlPath = seriesSpeech.mobilHtmlPath;
                    String url = HttpUtils.RESOURCE_URL + mobilHtmlPath;
                    LKLogUtils.e("系列讲话====" + url);
                    setWebView(url);
                    av_audio.setLearnType("SPEECH");
                    setAudioData(seriesSpeech, "LEARN_SPEECH");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }
        } else if (msg.obj instanceof SubmitPartyLearnDegreeCountResponseObj) {
            SubmitPartyLearnDegreeCountResponseObj dataBean = null;
            try {
                dataBean = (SubmitPartyLearnDegreeCountResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (dataBean != null) {
                String level = dataBean.level;
                // Only level "D" reaches exitToLogin; "A" and any other value are ignored.
                if (!level.equals("A") && level.equals("D")) {
                    PartyApplaction.getInstance().exitToLogin();
                }
            }
        }
    }

    /**
     * A failed request only stops the spinner and shows a short network-error toast; no retry is
     * made and the page is left as it is.
     */
    @Override
    protected void requestFail(Message message) {
        srlRefresh.setRefreshing(false);
        LKToastUtil.showToastShort(LearnWebActivity.this, "网络异常");
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Sets the spinner colour, then changes its state through post, so the call runs later from
     * the view's message queue instead of inside the current initialisation step.
     */
    private void setRefresh(final boolean refresh) {
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_DD381C));
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(refresh);
            }
        });
    }

    /**
     * Configures the WebView, starts the load and attaches the clients; LOAD_NO_CACHE makes each
     * visit fetch the page from the network instead of reusing cached copies.
     */
    private void setWebView(String url) {
        WebSettings settings = wvWeb.getSettings();
        // 设置缓冲策略
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // 获取焦点
        settings.setNeedInitialFocus(true);
        // 支持图片浏览
        settings.setLoadsImagesAutomatically(true);
        wvWeb.loadUrl(url);
        // 页面加载完成后停止刷新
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
        // Progress is ignored; the spinner stops only in onPageFinished, getData or requestFail.
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    /**
     * Posts the stored SESSIONID and the item id; the reply is requested as a SeriesSpeechBean,
     * the class getData matches to reload the page and audio.
     */
    private void requestSpeechData(String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("id", id);
        String speechPath = "https://api.learnhost.example/pmc/mobile/findSeriesSpeechDetailById";
        LKPostRequest.getData(mHandler, speechPath,
                params, SeriesSpeechBean.class, false);
    }

    /**
     * Same request shape for a constitution item; the reply is requested as a
     * PartyConstitutionBean, which getData handles the same way with type "LEARN_PARTY_CONSTIT".
     */
    private void requestConstitData(String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("id", id);
        String constitPath = "https://api.learnhost.example/pmc/mobile/findPartyConstitDetailById";
        LKPostRequest.getData(mHandler, constitPath,
                params, PartyConstitutionBean.class, false);
    }

    /**
     * Posts the session and item id to degreePath; getData checks the
     * SubmitPartyLearnDegreeCountResponseObj reply only for level "D".
     */
    private void submitDegreeData(String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("id", id);
        LKPostRequest.getData(mHandler, degreePath,
                params, SubmitPartyLearnDegreeCountResponseObj.class, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Books the open interval on every pause, so leaving the screen or the app counts the time
        // up to that moment.
        onPauseRecordTime();
    }

    /**
     * Books time from startTime to now on the counter for the current learnType, capped at 180000
     * ms when more than three whole minutes have passed; an empty learnType books nothing.
     */
    private void onPauseRecordTime() {
        if ("1".equals(learnType)) {
            long pauseTime = System.currentTimeMillis();
            // No touch since resume, so the interval runs from onResume: pausing 150000 ms later
            // gives 2 whole minutes and books 150000 ms, while 300000 ms gives 5 and books 180000
            // ms.
            if (touchTime == 0) {
                if ((pauseTime - startTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingPartyRegulationTime(3 * 1000 * 60);
                } else {
                    RecordTimesUtils.operatingPartyRegulationTime(pauseTime - startTime);
                }
            } else {
                // After a touch, the cap test measures from touchTime while the booked amount runs
                // from startTime, which the touch listener reset just after touchTime when it last
                // booked.
                if ((pauseTime - touchTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingPartyRegulationTime(3 * 1000 * 60);
                } else {
                    RecordTimesUtils.operatingPartyRegulationTime(pauseTime - startTime);
                }
            }
        } else if ("2".equals(learnType)) {
            long pauseTime = System.currentTimeMillis();
            if (touchTime == 0) {
                if ((pauseTime - startTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingSerialTalkTime(3 * 1000 * 60);
                } else {
                    RecordTimesUtils.operatingSerialTalkTime(pauseTime - startTime);
                }
            } else {
                if ((pauseTime - touchTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingSerialTalkTime(3 * 1000 * 60);
                } else {
                    RecordTimesUtils.operatingSerialTalkTime(pauseTime - startTime);
                }
            }
        } else if ("3".equals(learnType)) {
            long pauseTime = System.currentTimeMillis();
            if (touchTime == 0) {
                if ((pauseTime - startTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingMicroEncyclopediaTime(3 * 1000 * 60);
                } else {
                    RecordTimesUtils.operatingMicroEncyclopediaTime(pauseTime - startTime);
                }
            } else {
                if ((pauseTime - touchTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingMicroEncyclopediaTime(3 * 1000 * 60);
                } else {
                    RecordTimesUtils.operatingMicroEncyclopediaTime(pauseTime - startTime);
                }
            }
        }

    }

}
