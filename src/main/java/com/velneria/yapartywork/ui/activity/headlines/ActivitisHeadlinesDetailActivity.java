/*
 * Shows one headline or party-learning item as a web page loaded from HttpUtils.RESOURCE_URL, with
 * an optional video player, an audio block and a vote button. initData picks the mode: if the
 * intent carries a serialized headline bean it shows the vote button and audio header and records
 * no study time; otherwise it hides the vote button, reports the item as viewed and tracks study
 * time. Reading time is credited to required or elective totals through RecordTimesUtils, on
 * scroll touches and in onStop, at most three minutes per chunk; video time is credited in
 * 10-second steps from the player listener callbacks. Every request posts to mHandler, and getData
 * dispatches the replies by their class and level code.
 */
package com.velneria.yapartywork.ui.activity.headlines;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.JKMediaPlayerListener;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.push.PartyMemberLearnBean;
import com.velneria.yapartywork.bean.response.SubmitPartyLearnDegreeCountResponseObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.view.AudioMediaView;

import java.util.HashMap;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 新闻头条详情页
 */
@LKContentView(R.layout.activity_activitis_headlines_detial)
public class ActivitisHeadlinesDetailActivity extends PartyStatusBaseActivity implements JKMediaPlayerListener {

	@LKViewInject(R.id.av_audio)
	private AudioMediaView av_audio;
	@LKViewInject(R.id.rl_status_back)
	private RelativeLayout rl_status_back;
	@LKViewInject(R.id.sv_scrollview)
	private ScrollView sv_scrollview;
	@LKViewInject(R.id.tv_status_title)
	private TextView tv_status_title;
	@LKViewInject(R.id.tv_news_vote)
	private TextView tv_news_vote;
	@LKViewInject(R.id.wv_web)
	private WebView wvWeb;
	@LKViewInject(R.id.videoplayer)
	private JZVideoPlayerStandard videoplayer;
	@LKViewInject(R.id.ll_aahd)
	private LinearLayout ll_aahd;
	@LKViewInject(R.id.tv_aahd_title)
	private TextView tv_aahd_title;
	@LKViewInject(R.id.tv_aahd_source)
	private TextView tv_aahd_source;
	@LKViewInject(R.id.tv_aahd_time)
	private TextView tv_aahd_time;





	/**
	 * 新闻id
	 */
	private String id;
	/**
	 * 是否为党员学习内容
	 */
	private boolean isPartyLearn;


	/**
	 * Time of the latest scroll touch; onResume sets it to 0, and recordLearnTime reads that 0 as
	 * "no touch since resume".
	 */
	private long touchTime;
	/**
	 * Start of the reading interval not yet credited; onResume sets it, and each touch sets it
	 * again after crediting a chunk.
	 */
	private long startLearnTime;
	/**
	 * 是否是必修课
	 */
	private boolean isBX;

	/**
	 * Wall-clock start of the current 10-second video window; it is 0 until onPrepared, and while
	 * it is 0 onTimeChenge credits nothing.
	 */
	private long videoTimeOption;
	private long videoTime;


	/**
	 * Set on the first progress callback in learning mode and never cleared here, so from then on
	 * touches and onStop credit no reading time.
	 */
	private boolean isLookingVideo;

	@Override
	protected void initView() {
		super.initView();
		tv_status_title.setText("详情");
		rl_status_back.setVisibility(View.VISIBLE);
		// Each touch closes the current reading interval and credits it to the required or
		// elective total; returning false lets the ScrollView still scroll.
		sv_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchTime = System.currentTimeMillis();
				LKLogUtils.e("触摸=======");
				if (isPartyLearn && !isLookingVideo) {
					if (isBX) {
						// Integer division gives whole minutes, so the cap starts only at four
						// full minutes: 200000 ms gives 3, which is not > 3, and all 200000 ms are
						// credited; 240000 ms gives 4, so only 180000 ms are credited.
						if ((touchTime - startLearnTime) / 60000 > 3) {
							/**
							 * 3分钟最大限度的记录
							 */
							RecordTimesUtils.operatingRequiredCourseTime(3 * 60L * 1000L);
							// Restarting the interval after crediting keeps the next touch from
							// counting the same span again.
							startLearnTime = System.currentTimeMillis();
						} else {
							RecordTimesUtils.operatingRequiredCourseTime(touchTime - startLearnTime);
							startLearnTime = System.currentTimeMillis();
						}
					} else {
						// Same capping rule as above, applied to the elective total.
						if ((touchTime - startLearnTime) / 60000 > 3) {
							/**
							 * 3分钟最大限度的记录
							 */
							RecordTimesUtils.operatingElectiveCourseTime(3 * 60L * 1000L);
							startLearnTime = System.currentTimeMillis();
						} else {
							RecordTimesUtils.operatingElectiveCourseTime(touchTime - startLearnTime);
							startLearnTime = System.currentTimeMillis();
						}
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		// Registers this activity on the shared JZMediaSystem instance, so onPrepared and
		// onTimeChenge receive this page's video events.
		JZMediaSystem.instance().setJKMediaPlayerListener(this);
		getIntent().getExtras();
		if (getIntent() != null) {
			HeadlinesBean.HeadlinesDataBean headlinesDataBean = null;
			// A missing extra or failed cast leaves the bean null, which selects learning mode in
			// the else branch.
			try {
				headlinesDataBean = (HeadlinesBean.HeadlinesDataBean) getIntent().getSerializableExtra("HEADLINE_ACTIVITIS_DATA");
			} catch (Exception e) {

			}
			if (headlinesDataBean != null) {
				/**
				 * 新闻详情页
				 */
				this.id = headlinesDataBean.id;
				String isPraiseForToday = headlinesDataBean.isPraiseForToday;
				tv_news_vote.setVisibility(View.VISIBLE);
				isPartyLearn = false;
				if (TextUtils.equals(isPraiseForToday, "Y")) {
					//已投票
					tv_news_vote.setText("已投票");
					tv_news_vote.setClickable(false);
				}

				List<String> videoPaths = headlinesDataBean.videoPaths;
				// Only the first video path is played.
				if (videoPaths != null && videoPaths.size() > 0) {
					videoplayer.setVisibility(View.VISIBLE);
					String path = HttpUtils.RESOURCE_URL + videoPaths.get(0);
					videoplayer.setUp(path, 0 , TextUtils.isEmpty(" ") ?" ":" ");
				} else {
					videoplayer.setVisibility(View.GONE);
				}
				String mobilHtmlPath = HttpUtils.RESOURCE_URL + headlinesDataBean.mobilHtmlPath;
				setWebView(mobilHtmlPath);

				setPublicAudioData(headlinesDataBean);


			} else {
				// True credits time to the required total and false to the elective one; the
				// default is elective.
				isBX = getIntent().getBooleanExtra("IS_PARTY_LEARN", false);
				String mobilHtmlPath = HttpUtils.RESOURCE_URL + getIntent().getStringExtra("URL_WEBVIEW");
				String videoPath = getIntent().getStringExtra("VIDEO_PATH");
				if (!TextUtils.isEmpty(videoPath)) {
					videoplayer.setVisibility(View.VISIBLE);
					String path = HttpUtils.RESOURCE_URL + videoPath;
					videoplayer.setUp(path, 0 , TextUtils.isEmpty(" ") ?" ":" ");
				} else {
					videoplayer.setVisibility(View.GONE);
				}

				id = getIntent().getStringExtra("NEWS_HEADLINES_ID");
				String id_learn = getIntent().getStringExtra("PARTY_LEARN_LIST_ID");
				tv_news_vote.setVisibility(View.INVISIBLE);
				isPartyLearn = true;
				// Reports this learning item as viewed; in getData the only handled outcome of
				// this reply is level "D", which exits to login.
				submitDegreeData(id_learn);
				setWebView(mobilHtmlPath);
			}
		}
	}

	/**
	 * Does nothing unless label is "Y". When voicePath is set, it either builds a new Music for
	 * this page or reattaches the view to whatever AudioPlayer is already playing, depending on
	 * notifyType.
	 */
	private void setPublicAudioData(HeadlinesBean.HeadlinesDataBean headlinesDataBean) {
		if (av_audio == null) return;

		if (TextUtils.equals(headlinesDataBean.label, "Y")) {
			tv_aahd_title.setText(headlinesDataBean.title);
			tv_aahd_time.setText(headlinesDataBean.showCreateTime);
			ll_aahd.setVisibility(View.VISIBLE);
			tv_aahd_title.setVisibility(View.VISIBLE);
			tv_aahd_source.setText("新闻来源："+headlinesDataBean.source);

			if (!TextUtils.isEmpty(headlinesDataBean.voicePath)) {
				av_audio.setVisibility(View.VISIBLE);
				String mp3Path = HttpUtils.RESOURCE_URL + headlinesDataBean.voicePath;
				int voicePathTime = headlinesDataBean.voiceDuration;

				// An empty notifyType means a full page load, which builds a complete Music;
				// otherwise only the current playing Music is reattached.
				if (TextUtils.isEmpty(headlinesDataBean.notifyType)) {
					//原有的 数据更新整个 page
					Music playMusic = AudioPlayer.get().getPlayMusic();
					Music audioRealMusic = new Music();
					audioRealMusic.setPath(mp3Path);
					// voiceDuration is scaled by 1000, so 95 becomes 95000; zero or a negative
					// value leaves the duration unset.
					if (voicePathTime > 0) {
						audioRealMusic.setDuration(voicePathTime * 1000);
					}
					audioRealMusic.setHeadLines(headlinesDataBean);
					audioRealMusic.setDataType("ACTIVITIS_HEAD_LINES");

					String voiceRealName = headlinesDataBean.voiceName;
					if (!TextUtils.isEmpty(voiceRealName)) {
						// The title is the text before the first dot: "lesson.mp3" gives "lesson",
						// while ".mp3" gives an empty first part and no title is set.
						String[] realName = voiceRealName.split("\\.");
						if (realName != null && realName.length > 0) {
							String title = realName[0];
							if (!TextUtils.isEmpty(title)) {
								audioRealMusic.setTitle(title);
								av_audio.setTitle(title);
							}
						}
					}
					audioRealMusic.setArtist(headlinesDataBean.branchName);
					if (playMusic == null) { //尚无正在播放的音频
						av_audio.setMusic(audioRealMusic);
						av_audio.initImpl(audioRealMusic);
					} else {
						// If this page's audio is the track AudioPlayer already holds, the view
						// attaches to that Music with onChange instead of starting over with
						// initImpl.
						boolean path = TextUtils.equals(audioRealMusic.getPath(), playMusic.getPath());
						if (path) {
							av_audio.setMusic(playMusic);
							av_audio.onChange(playMusic);
						} else {
							av_audio.setMusic(audioRealMusic);
							av_audio.initImpl(audioRealMusic);
						}
					}
				} else{///局部更新的通知
					Music playMusic = AudioPlayer.get().getPlayMusic();
					// With nothing playing, this branch only makes the audio view visible and sets
					// its branch name.
					if (playMusic != null) {
						// This branch reads voiceRealName, while the full-update branch reads
						// voiceName.
						String voiceRealName = headlinesDataBean.voiceRealName;
						if (!TextUtils.isEmpty(voiceRealName)) {
							String[] realName = voiceRealName.split("\\.");
							if (realName != null && realName.length > 0) {
								String title = realName[0];
								if (!TextUtils.isEmpty(title)) {
									av_audio.setTitle(title);
								}
							}
						}
						av_audio.setMusic(playMusic);
						av_audio.onChange(playMusic);
					}
				}
				av_audio.setBranchName("来自"+ headlinesDataBean.branchName);
			}
		}
	}

	@Override
	protected void getData(Message message) {
		super.getData(message);

		// Replies are matched by class; for each, level "A" is success, "D" sends the user back to
		// login and "E" shows the server's message. A BaseBean here is the vote reply.
		if (message.obj instanceof BaseBean) {
			BaseBean baseBean = (BaseBean) message.obj;
			String level = baseBean.level;
			if (level.equals("A")) {
				tv_news_vote.setText("已投票");
				LKToastUtil.showToastShort(this, "投票成功!");
				// After a successful vote, passes this item's id to the registered region
				// listener, if one is set.
				if (RefreshDataInterface.getInstance().getRegion() != null)
					RefreshDataInterface.getInstance().getRegion().confirmButton(0, 0, 0, 0, id);
			} else if (level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (level.equals("E")) {
				LKToastUtil.showToastShort(this, baseBean.msgContent + "");
			}
		} else if (message.obj instanceof PartyMemberLearnBean) {
			// A learning-detail reply rebuilds the video and page through setData.
			dismissLoder();
			PartyMemberLearnBean learnBean = (PartyMemberLearnBean) message.obj;
			String level = learnBean.level;
			if (level.equals("A")) {
				PartyMemberLearnBean.PartyMemberLearnsDataBean dataEntity = learnBean.partyMemberLearn;
				if (dataEntity != null) {
					setData(dataEntity);
				}
			} else if (level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (level.equals("E")) {
				LKToastUtil.showToastShort(this, learnBean.msgContent + "");
			}
		} else if (message.obj instanceof SubmitPartyLearnDegreeCountResponseObj) {
			SubmitPartyLearnDegreeCountResponseObj bean = null;
			try {
				bean = (SubmitPartyLearnDegreeCountResponseObj) message.obj;
			} catch (Exception e) {
				e.fillInStackTrace();
			}
			if (bean != null) {
				String level = bean.level;
				if (level.equals("A")) {

				} else if (level.equals("D")) {
					PartyApplaction.getInstance().exitToLogin();
				} else if (level.equals("E")) {

				}
			}
		}
	}

	/**
	 * Routes the vote button to the vote request and the back area to finish.
	 */
	@LKEvent({R.id.tv_news_vote, R.id.rl_status_back})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_news_vote:
				getBanner(id);
				break;
			case R.id.rl_status_back:
				finish();
				break;
		}
	}

	/**
	 * Applies a fetched learning item: re-registers the player listener, sets up the first video
	 * if there is one, adopts the item's id and loads its page.
	 */
	private void setData(PartyMemberLearnBean.PartyMemberLearnsDataBean itemData) {
		JZMediaSystem.instance().setJKMediaPlayerListener(this);
		String mobilHtmlPath = HttpUtils.RESOURCE_URL + itemData.mobilHtmlPath;
		if ((itemData.videoPaths != null && itemData.videoPaths.size() > 0)) {
			String videoPath = itemData.videoPaths.get(0);
			String path = HttpUtils.RESOURCE_URL + videoPath;
			videoplayer.setUp(path, 0 , TextUtils.isEmpty(" ") ?" ":" ");
		} else {
			videoplayer.setVisibility(View.GONE);
		}
		id = itemData.id;
		tv_news_vote.setVisibility(View.INVISIBLE);
		setWebView(mobilHtmlPath);
	}

	/**
	 * Any failed request hides the loader and shows a generic network-error toast.
	 */
	@Override
	protected void requestFail(Message message) {
		dismissLoder();
		LKToastUtil.showToastShort(this, "网络异常");
	}

	@Override
	protected void onStop() {
		// Leaving the screen credits the last open reading interval.
		super.onStop();
		recordLearnTime();


	}

	/**
	 * Posts the session id and learning-item id; the reply reaches getData as
	 * SubmitPartyLearnDegreeCountResponseObj.
	 */
	private void submitDegreeData(String id) {
		String sessionid = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SESSIONID", sessionid);
		params.put("id", id);
		LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitPartyMemberLearnDegreeCount", params, SubmitPartyLearnDegreeCountResponseObj.class, false);

	}

	/**
	 * Posts the session id and item id; the reply reaches getData as PartyMemberLearnBean and is
	 * applied by setData.
	 */
	private void requestData(String notifyID) {
		String sessionid = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SESSIONID", sessionid);
		params.put("id", notifyID);
		LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findPartyMemberLearnDetailById", params, PartyMemberLearnBean.class, false);
	}

	/**
	 * 投票接口
	 */
	private void getBanner(String id) {
		// The news id is sent as branchActivityId; the BaseBean reply marks the button as voted in
		// getData.
		String sessionid = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SESSIONID", sessionid);
		params.put("branchActivityId", id);
		LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/pointPraiseBranchActivity", params, BaseBean.class, false);
	}

	private void setWebView(String url) {
		WebSettings webSettings = wvWeb.getSettings();
		// LOAD_NO_CACHE makes each load fetch from the network, so the page reflects the current
		// server content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setLoadsImagesAutomatically(true);
		wvWeb.loadUrl(url);
		// Setting a WebViewClient, even one that only calls super, keeps link navigation inside
		// this WebView rather than passing it to an external browser.
		WebViewClient webViewclient = new WebViewClient() {
			// 加载页面的时候做的
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// 完成页面加载的时候做的
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		};
		wvWeb.setWebViewClient(webViewclient);

		wvWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a fresh reading interval on every resume, so time spent away is not counted, and
		// clears touchTime so recordLearnTime uses its untouched branch.
		startLearnTime = System.currentTimeMillis();
		touchTime = 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases every video player when the page is paused, so video does not keep playing in
		// the background.
		JZVideoPlayer.releaseAllVideos();
	}

	/**
	 * 记录视频开始计时的时间，并停止音频播放
	 */
	@Override
	public void onPrepared() {
		// Setting this to a nonzero time is what lets onTimeChenge begin crediting video time.
		videoTimeOption = System.currentTimeMillis();

		AudioPlayer.get().stopPlayer();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onSeekComplete() {

	}

	@Override
	public void onError(int what, int extra) {

	}

	@Override
	public void onInfo(int what, int extra) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onAutoCompletion() {

	}

	@Override
	public void onCompletion() {

	}

	/**
	 * 视频播放进度回调，每满10秒记录一次学习时长
	 */
	@Override
	public void onTimeChenge(int progress, int time, int duration) {
		if (isPartyLearn) {
			isLookingVideo = true;
			if (isBX) {
				long videoTimeNow = System.currentTimeMillis();
				LKLogUtils.e("存储时间========" + (videoTimeNow - videoTimeOption));
				// Credits a fixed 10 s once at least 10 s of wall-clock time have passed, whatever
				// the playback position. If callbacks arrive 13 s apart, 10000 ms is credited, the
				// window restarts now and the other 3 s are dropped.
				if (videoTimeOption > 0 && (videoTimeNow - videoTimeOption >= 10000)) {
					LKLogUtils.e("存储时间========" + (videoTimeNow - videoTimeOption));
					RecordTimesUtils.operatingRequiredCourseTime(10 * 1000L);
					videoTimeOption = System.currentTimeMillis();
				}
			} else {
				long videoTimeNow = System.currentTimeMillis();
				LKLogUtils.e("存储时间========" + (videoTimeNow - videoTimeOption));
				if (videoTimeOption > 0 && (videoTimeNow - videoTimeOption >= 10000)) {
					LKLogUtils.e("存储时间========" + (videoTimeNow - videoTimeOption));
					RecordTimesUtils.operatingElectiveCourseTime(10 * 1000L);
					videoTimeOption = System.currentTimeMillis();
				}
			}
		}
	}

	@Override
	public boolean goToOtherListener() {
		return false;
	}

	@Override
	public void autoFullscreenLeft() {

	}

	@Override
	public void autoFullscreenRight() {

	}

	@Override
	public void autoQuitFullscreen() {
	}


	@Override
	public void goBackThisListener() {

	}

	/**
	 * Credits the final reading chunk. With no touch since resume, it credits the full time since
	 * resume when that is at most three whole minutes, otherwise 180000 ms. After a touch, the cap
	 * depends on time since that touch, but the amount is measured from startLearnTime, which the
	 * touch reset: leaving 2 minutes after a touch credits about 120000 ms, and leaving 5 minutes
	 * after credits 180000 ms.
	 */
	private void recordLearnTime() {
		if (isPartyLearn && !isLookingVideo) {
			if (isBX) {
				long currang = System.currentTimeMillis();
				if (touchTime == 0) {
					if ((currang - startLearnTime) / 60000 <= 3) {
						RecordTimesUtils.operatingRequiredCourseTime(currang - startLearnTime);
					} else {
						RecordTimesUtils.operatingRequiredCourseTime(3 * 60L * 1000L);
					}
				} else {
					if ((currang - touchTime) / 60000 > 3) {
						RecordTimesUtils.operatingRequiredCourseTime(3 * 60L * 1000L);
					} else {
						RecordTimesUtils.operatingRequiredCourseTime(currang - startLearnTime);
					}
				}
			} else {
				// Same rules as the required branch, applied to the elective total.
				long currang = System.currentTimeMillis();
				if (touchTime == 0) {
					if ((currang - startLearnTime) / 60000 <= 3) {
						RecordTimesUtils.operatingElectiveCourseTime(currang - startLearnTime);
					} else {
						RecordTimesUtils.operatingElectiveCourseTime(3 * 60L * 1000L);
					}
				} else {
					if ((currang - touchTime) / 60000 > 3) {
						RecordTimesUtils.operatingElectiveCourseTime(3 * 60L * 1000L);
					} else {
						RecordTimesUtils.operatingElectiveCourseTime(currang - startLearnTime);
					}
				}
			}
		}
	}
}
