/*
 * Shows one aspiration record handed in through the launching Intent: a header with title, web
 * page, image grid, optional video and an audio bar, over a paged comment list. Setup runs in two
 * steps: initView builds the header, the footer and the keyboard listener, and initData fills them
 * from the Intent's RemainAspirationsData and asks for comment page 1. Each server request posts
 * its reply to mHandler. getData then picks the branch by the reply's class, so the comment reply
 * leads to the praise-status query, and that leads to the view-count submit. The praise, comment
 * and forward counters kept here are pushed to RefreshDataInterface's region after each successful
 * action.
 */
package com.velneria.yapartywork.ui.activity.activitis;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JKMediaPlayerListener;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.adapter.MienCommentsListAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ForwardDataBean;
import com.velneria.yapartywork.bean.GoodVoiceComnetsBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.IsPraiseBean;
import com.velneria.yapartywork.bean.PraiseSuccessBean;
import com.velneria.yapartywork.bean.RemainAspirationsData;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.utils.AndroidAdjustResizeBugFix;
import com.velneria.yapartywork.utils.HideSoftInputUtil;
import com.velneria.yapartywork.utils.StatusBarColorUtil;
import com.velneria.yapartywork.view.AudioMediaView;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * The layout comes from the annotation, and the annotated fields are filled from it. The class is
 * its own list scroll listener for paging, and its own video callback target, so starting a video
 * can stop audio playback.
 */
@LKContentView(R.layout.activity_mind_mission_detial)
public class MindMissionDetialActivity extends PartyStatusBaseActivity implements AbsListView.OnScrollListener, JKMediaPlayerListener {
    @LKViewInject(R.id.rl_status_back)
    private RelativeLayout rl_status_back;
    @LKViewInject(R.id.tv_status_title)
    private TextView tv_status_title;
    @LKViewInject(R.id.ll_ammd_rootViews)
    private LinearLayout ll_rootViews;
    @LKViewInject(R.id.lv_ammd_comments)
    private ListView lv_comments;
    @LKViewInject(R.id.iv_ammd_like)
    private ImageView iv_like;
    @LKViewInject(R.id.et_send_ammd_content)
    private EditText et_send_content;
    @LKViewInject(R.id.tv_comments_ammd_num)
    private TextView tv_comments_num;
    @LKViewInject(R.id.rl_comment_ammd_content)
    private RelativeLayout rl_comment_content;
    @LKViewInject(R.id.rl_write_ammd_comments)
    private RelativeLayout rl_write_comments;
    /**
     * Set by onConfigurationChanged and read by the keyboard listener, which leaves the comment
     * input bar hidden in landscape.
     */
    private boolean isLandscape;
    private Dialog mShareDialog;
    private View headView;
    private AudioMediaView av_voice_audio;
    private WebView webView;
    private NoScrollGridView gv_image;
    /**
     * Record id sent as aspirationId in every request, so it must be set in initData before any
     * request or click can use it.
     */
    private String listId;
    /**
     * Praise flag from the server: "Y" turns the like icon red and blocks a second praise click,
     * and any other value allows one.
     */
    private String isPraised;
    /**
     * Local counters start from the Intent record and go up by one on each successful praise,
     * forward or comment. They are not read back from the server.
     */
    private int praiseCount;
    private int forwardCount;
    private JZVideoPlayerStandard videoplayer;
    private String mobilHtmlPath;
    /**
     * Absolute image URLs passed to the full-screen preview, listed in the same order as the grid,
     * so a grid position picks the same image there.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private RemainAspirationsData data;
    private HeadlinesBean.HeadlinesDataBean headlinesDataBean;
    private InviteMessgeDao invite;
    /**
     * True when the screen is opened from a shared message. That mode hides the write bar and
     * keeps the keyboard listener from swapping the comment bars.
     */
    private boolean isShare;
    private boolean mIsBtnBack = false;
    private boolean isCheckCommnets;
    private int commentCount;
    private int count;
    /**
     * Integer.MIN_VALUE means no layout has been measured yet. The first global layout stores the
     * root's visible bottom here as the baseline for spotting the keyboard.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title, tv_title, tv_subtitle;
    /**
     * Guards against overlapping page loads. It is set when the list reaches its end and cleared
     * by the next comment reply or by a failure.
     */
    private boolean isLoad = false;
    /**
     * One-based page number of the last comment page asked for. totalPage comes from the reply's
     * sumPageCount, or is 1 when the reply has no page object.
     */
    private int currentPage = 1;
    private int totalPage;
    private ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> mData = new ArrayList<>();
    private MienCommentsListAdapter mAdapter;

    /**
     * 初始化头部布局
     */
    private void initHeadView() {
        // The header is inflated with no parent and attached to the list as a header view, so the
        // article scrolls together with the comments. It is added here, while the adapter is set
        // later in initData. On releases before API 19, addHeaderView must run before setAdapter.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_mien_comments_head, null);
        webView = (WebView) headView.findViewById(R.id.wv_content);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) headView.findViewById(R.id.tv_subtitle);
        gv_image = (NoScrollGridView) headView.findViewById(R.id.gv_image);
        av_voice_audio = (AudioMediaView) headView.findViewById(R.id.av_voice_audio);
        videoplayer = (JZVideoPlayerStandard) headView.findViewById(R.id.videoplayer);
        lv_comments.addHeaderView(headView);
        // A tap at grid position i opens the preview at that same index over the full imgPaths
        // list. For example, tapping the third image sends position 2.
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MindMissionDetialActivity.this, PictureNetPreviewActivity.class);
                intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
                intent.putExtra(LKOtherFinalList.IMAGE_POSITION, i);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置音频数据
     *
     * @param obj
     */
    private void setPublicAudioData(RemainAspirationsData obj) {
        // Nothing is shown when the record has no voice path. Otherwise the bar is made visible
        // and the file URL is built by putting RESOURCE_URL in front of the relative path.
        if (av_voice_audio == null) return;

        String voicePath = obj.getVoicePath();
        if (!TextUtils.isEmpty(voicePath)) {
            av_voice_audio.setVisibility(View.VISIBLE);
            String remainVoPath = HttpUtils.RESOURCE_URL + obj.getVoicePath();

            int remainVoDuration = obj.getVoiceDuration();
            String notifyType = obj.getNotifyType();
            // With no notify type, a Music object is built for this record. When the notify type
            // is set, the bar only attaches to whatever the shared AudioPlayer is already playing,
            // and if nothing is playing it keeps only the branch label.
            if (TextUtils.isEmpty(notifyType)) {
                Music nowMusic = AudioPlayer.get().getPlayMusic();
                Music remainAudioMusic = new Music();
                //文件地址==》remainVoPath
                remainAudioMusic.setPath(remainVoPath);
                //时长 转换到毫秒
                if (remainVoDuration > 0) {
                    // The server gives seconds and Music takes milliseconds, so 45 becomes 45000.
                    // Zero or negative values leave the duration at its default.
                    remainAudioMusic.setDuration(remainVoDuration * 1000);
                }
                //remainAsprisa对象==》obj
                remainAudioMusic.setRemainAsprisa(obj);
                //dataType 类型
                remainAudioMusic.setDataType("MIND_MISSION");
                //title 参数(文件名 不带后缀)
                String voiceRealName = obj.getVoiceRealName();
                if (!TextUtils.isEmpty(voiceRealName)) {
                    // Splits on a literal dot (the regex is escaped), and the part before the
                    // first dot becomes the bar title. So "talk.mp3" gives "talk". A name that
                    // starts with a dot gives an empty first part, and no title is set from it.
                    String[] split = voiceRealName.split("\\.");
                    if (split != null && split.length > 0) {
                        String substring = split[0];
                        if (!TextUtils.isEmpty(substring)) {
                            remainAudioMusic.setTitle(substring);
                            av_voice_audio.setTitle(substring);
                        }
                    }
                }
                remainAudioMusic.setTitle(obj.getVoiceRealName());
                //artist 参数
                remainAudioMusic.setArtist(obj.getBranchName());
                // With nothing playing, the bar is set up with the new track and shows it as idle.
                if (nowMusic == null) {
                    //当前没有正在播放的音频
                    av_voice_audio.setMusic(remainAudioMusic);
                    av_voice_audio.initImpl(remainAudioMusic);
                } else {
                    //判断是否跟当前播放的音频是同一个地址
                    String nowPath = nowMusic.getPath();
                    String remainPath = remainAudioMusic.getPath();
                    // The same URL means this record's audio is already playing. The bar then
                    // binds to the player's own Music instance and syncs to its state through
                    // onChange, instead of starting over.
                    if (TextUtils.equals(remainPath, nowPath)) {
                        av_voice_audio.setMusic(nowMusic);
                        av_voice_audio.onChange(nowMusic);
                    } else {
                        //不是同一个音频，重新设置
                        av_voice_audio.setMusic(remainAudioMusic);
                        av_voice_audio.initImpl(remainAudioMusic);
                    }
                }
            } else {
                Music nowMusic = AudioPlayer.get().getPlayMusic();
                if (nowMusic != null) {
                    String voiceRealName = obj.getVoiceRealName();
                    if (!TextUtils.isEmpty(voiceRealName)) {
                        String[] split = voiceRealName.split("\\.");
                        if (split != null && split.length > 0) {
                            String substring = split[0];
                            if (!TextUtils.isEmpty(substring)) {
                                av_voice_audio.setTitle(substring);
                            }
                        }
                    }
                    av_voice_audio.setMusic(nowMusic);
                    av_voice_audio.onChange(nowMusic);
                }
            }
            av_voice_audio.setBranchName("来自" + obj.getBranchName());
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player handled Back itself, for example by leaving
        // full screen. Only otherwise does the Activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape, the header with the article and video is taken off the list and the flag
        // is set. Portrait adds the same header view back, so it keeps its contents.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            isLandscape = true;
            //横屏时移除头布局
            if (headView != null) lv_comments.removeHeaderView(headView);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向
            isLandscape = false;
            LKLogUtils.e("刷的萨芬========" + lv_comments.getHeaderViewsCount());
            //竖屏时重新添加头布局
            if (headView != null) lv_comments.addHeaderView(headView);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The title set here is always replaced below, either by the Intent's title extra or by
        // the fallback text when that extra is empty.
        tv_status_title.setText("不忘初心，牢记使命");
        initHeadView();
        // The footer is added after the header, so it is always the list's last position. Paging
        // depends on this, because it compares the last visible position with getCount() - 1.
        initFooterView();
        lv_comments.setOnScrollListener(this);
        initShareDialog();
        StatusBarColorUtil.setHideNavigion(this);
        String title = getIntent().getStringExtra("GOOD_VOIC_DETIAL_TITLE");
        if (TextUtils.isEmpty(title)) {
            tv_status_title.setText("" + "详情");
        } else {
            tv_status_title.setText("" + title);
        }
        rl_status_back.setVisibility(View.VISIBLE);
        AndroidAdjustResizeBugFix.assistActivity(this);
        // The keyboard listener is registered on the root layout and must be removed again in
        // onDestroy.
        ll_rootViews.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //释放全部视频，记得在Activity的onPause()中操作。
        JZVideoPlayer.releaseAllVideos();
        if (et_send_content != null) {
            HideSoftInputUtil.hideKeyboard(et_send_content);
        }
    }

    @Override
    protected void initData() {
        //音视频回调
        JZMediaSystem.instance().setJKMediaPlayerListener(MindMissionDetialActivity.this);
        //判断是否从分享消息进入
        isShare = getIntent().getBooleanExtra(LKOtherFinalList.IS_SHARE_MSG, false);
        // Shared-message mode fills the same views, but it hides the write bar and builds no
        // InviteMessgeDao, HeadlinesDataBean or local counters. Those are used only by the forward
        // path.
        if (isShare) {
            LKLogUtils.e("走了=======================");
            rl_write_comments.setVisibility(View.GONE);
            data = (RemainAspirationsData) getIntent().getSerializableExtra("GOOD_VOIC_DATA");
            if (data != null) {
                listId = data.getId();
                tv_title.setText("" + data.getTitle());
                tv_subtitle.setText(data.getShowCreateTime() + " /浏览：" + data.getDegreeCount());
                mobilHtmlPath = data.getMobilHtmlPath();
                ArrayList<String> videoPaths = data.getVideoPaths();
                // This local list shadows the field, so the loop uses this.imgPaths to collect the
                // absolute URLs for preview. The local list keeps the relative ones.
                ArrayList<String> imgPaths = data.getImgPaths();
                if (videoPaths != null && videoPaths.size() > 0) {
                    // Only the first video path is loaded into the player. Any further entries are
                    // ignored, and with no videos the player stays at its layout visibility.
                    videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, "");
                    videoplayer.setVisibility(View.VISIBLE);
                }
                if (imgPaths != null && imgPaths.size() > 0) {
                    ArrayList<ShowImagesObj> mUrls = new ArrayList<>();
                    for (int i = 0; i < imgPaths.size(); i++) {
                        ShowImagesObj obj = new ShowImagesObj();
                        obj.url = HttpUtils.RESOURCE_URL + imgPaths.get(i);
                        mUrls.add(obj);
                        this.imgPaths.add(obj.url);
                    }
                    ImagesDetialAdapter imagesAdapter = new ImagesDetialAdapter(mUrls, this);
                    gv_image.setAdapter(imagesAdapter);
                }
                String url = "http://pmc-host.example/pmc" + mobilHtmlPath;
                setWebView(url, webView);
                LKLogUtils.e("图片地址==" + mobilHtmlPath);
                showLoder();
                // Starts paging at page 1. The reply goes to getData, which clears mData because
                // currentPage is still 1.
                requestData(listId, 1);
                mAdapter = new MienCommentsListAdapter(mData, this);
                lv_comments.setAdapter(mAdapter);
                //设置音频
                setPublicAudioData(data);
            }
        } else {
            invite = new InviteMessgeDao(this);
            data = (RemainAspirationsData) getIntent().getSerializableExtra("GOOD_VOIC_DATA");
            if (data != null) {
                listId = data.getId();
                tv_title.setText("" + data.getTitle());
                tv_subtitle.setText(data.getShowCreateTime() + " /浏览：" + data.getDegreeCount());
                mobilHtmlPath = data.getMobilHtmlPath();
                ArrayList<String> videoPaths = data.getVideoPaths();
                ArrayList<String> imgPaths = data.getImgPaths();
                if (videoPaths != null && videoPaths.size() > 0) {
                    videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, "");
                    videoplayer.setVisibility(View.VISIBLE);
                }
                if (imgPaths != null && imgPaths.size() > 0) {
                    ArrayList<ShowImagesObj> mUrls = new ArrayList<>();
                    for (int i = 0; i < imgPaths.size(); i++) {
                        ShowImagesObj obj = new ShowImagesObj();
                        obj.url = HttpUtils.RESOURCE_URL + imgPaths.get(i);
                        mUrls.add(obj);
                        this.imgPaths.add(obj.url);
                        LKLogUtils.e("图片地址==" + obj.url);
                    }
                    ImagesDetialAdapter imagesAdapter = new ImagesDetialAdapter(mUrls, this);
                    gv_image.setAdapter(imagesAdapter);
                }
                String url = "http://pmc-host.example/pmc" + mobilHtmlPath;
                setWebView(url, webView);
                // Copies the record into a HeadlinesDataBean. After a forward succeeds, this copy
                // is what SendMessage sends as the share message.
                headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();
                headlinesDataBean.videoPaths = videoPaths;
                headlinesDataBean.imgPaths = imgPaths;
                headlinesDataBean.mobilHtmlPath = mobilHtmlPath;
                headlinesDataBean.title = data.getTitle();
                headlinesDataBean.partyMemberName = data.getPartyMemberName();
                headlinesDataBean.showCreateTime = data.getShowCreateTime();
                headlinesDataBean.snippetInfo = data.getSnippetInfo();
                headlinesDataBean.imgPath = data.getImgPath();
                headlinesDataBean.degreeCount = data.getDegreeCount() + "";
                headlinesDataBean.id = data.getId();
                headlinesDataBean.branchName = data.getBranchName();
                headlinesDataBean.voiceDuration = data.getVoiceDuration();
                headlinesDataBean.voiceRealName = data.getVoiceRealName();
                headlinesDataBean.voicePath = data.getVoicePath();
                headlinesDataBean.degreeCount = data.getDegreeCount() + "";
                headlinesDataBean.commentCount = data.getSuccessCommentCount() + "";
                headlinesDataBean.forwardCount = data.getForwardCount() + "";
                // The counters start from the record so that later increments, such as praiseCount
                // + 1, match what the list screen already shows.
                praiseCount = data.getPraiseCount();
                commentCount = data.getSuccessCommentCount();
                forwardCount = data.getForwardCount();
                showLoder();
                requestData(listId, 1);
                mAdapter = new MienCommentsListAdapter(mData, this);
                lv_comments.setAdapter(mAdapter);
                //设置音频
                setPublicAudioData(data);
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // A failed request rolls the page number back only if it was a load-more. In that case
        // isLoad was set and the footer showed its loading text. For example, a failure on page 3
        // leaves currentPage at 2, so the next scroll to the end asks for page 3 again.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
        // On page 1 the footer is left as it is. Failures from the praise, comment or forward
        // requests also land here, and they only show the toast.
        if (currentPage != 1) {
            if (loadingMore) {
                currentPage--;
            }
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        //图片下载完成
        if (msg.what == 10031 && msg.obj instanceof File) {
            File file = (File) msg.obj;
            if (!file.exists()) {
                LKToastUtil.showToastLong(this, "图片保存失败");
                return;
            }
            // 通知图库更新
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                PartyApplaction.getContext().sendBroadcast(intent);
            } else {
                PartyApplaction.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + LKOtherFinalList.PATH_CAMERA_DCIM)));
            }
            String absolutePath = file.getAbsolutePath();
            // Keeps the path up to and including the last slash, so "/a/b/c.jpg" is shown as
            // "/a/b/".
            int end = absolutePath.lastIndexOf("/") + 1;
            LKToastUtil.showToastLong(this, "图片已保存至" + absolutePath.substring(0, end) + "文件夹");
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof GoodVoiceComnetsBean) {
            GoodVoiceComnetsBean gData = (GoodVoiceComnetsBean) msg.obj;
            isLoad = false;
            String level = gData.level;
            // Page 1 replaces the list and later pages append to it. The clear runs before the
            // level check, so a failed page-1 reply still empties the list.
            if (currentPage == 1) {
                mData.clear();
            }
            // The reply level picks the outcome: "A" applies the data, "D" sends the user back to
            // login, and "E" shows the server's message. The other reply types below use the same
            // three levels.
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = gData.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> dataList = gData.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
                if (data != null) {
                    // The badge shows the count from the Intent record, not the number of loaded
                    // comments. It is shown only when both that count and the loaded list are
                    // non-empty.
                    if (data.getSuccessCommentCount() > 0) {
                        if (mData.size() > 0) {
                            tv_comments_num.setVisibility(View.VISIBLE);
                            tv_comments_num.setText("" + data.getSuccessCommentCount());
                        } else {
                            tv_comments_num.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tv_comments_num.setVisibility(View.INVISIBLE);
                    }
                }
                //是否被点赞
                if (currentPage == 1) {
                    isPraiseData(listId);
                }
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + gData.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj gData = (SubmitSuccessObj) msg.obj;
            if (gData.level.equals("A")) {
                et_send_content.setText("");
                // The new comment is not put into the list. Only the counter goes up, and the
                // region listener is told so the calling screen can refresh its counts.
                commentCount = commentCount + 1;
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listId);
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (gData.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (gData.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + gData.msgContent);
            }
        } else if (msg.obj instanceof IsPraiseBean) {
            dismissLoder();
            IsPraiseBean gData = (IsPraiseBean) msg.obj;
            if (gData.level.equals("A")) {
                // The view count is sent here, after the praise status arrives. Its BaseBean reply
                // matches no branch in this method.
                submitDegreeNum(listId);
                isPraised = gData.isPraised;
                if (isPraised.equals("Y")) {
                    iv_like.setImageResource(R.mipmap.icon_like_red);
                } else {
                    iv_like.setImageResource(R.mipmap.icon_like_gray);
                }
            } else if (gData.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (gData.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + gData.msgContent);
            }
        } else if (msg.obj instanceof PraiseSuccessBean) {
            dismissLoder();
            PraiseSuccessBean gData = (PraiseSuccessBean) msg.obj;
            if (gData.level.equals("A")) {
                // Adds one locally and turns the icon red, then reports all three counters to the
                // region listener, with 0 in the second slot.
                praiseCount = praiseCount + 1;
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listId);
                LKToastUtil.showToastShort(this, "点赞成功!");
                iv_like.setImageResource(R.mipmap.icon_like_red);
            } else if (gData.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (gData.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + gData.msgContent);
            }
        } else if (msg.obj instanceof ForwardDataBean) {
            dismissLoder();
            ForwardDataBean forwardDataBean = (ForwardDataBean) msg.obj;
            if (forwardDataBean.level.equals("A")) {
                forwardCount = forwardCount + 1;
                LKToastUtil.showToastShort(this, "转发成功");
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listId);
                // After a successful forward, the prepared HeadlinesDataBean is sent as a share
                // message through the invite DAO, with 14 as the message code given to mHandler.
                SendMessage.getInstence().sandShareActivityNews(this, invite, headlinesDataBean, mHandler, 14);
            } else if (forwardDataBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (forwardDataBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + forwardDataBean.msgContent);
            }
        }
    }

    @LKEvent(value = {R.id.rl_status_back, R.id.tv_aq_ammd_name, R.id.iv_ammd_like, R.id.rl_ammd_comments, R.id.tv_content_ammd_send})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_status_back:
                finish();
                break;
            case R.id.tv_aq_ammd_name:
                HideSoftInputUtil.openKeybord(et_send_content, PartyApplaction.getContext());
                break;
            case R.id.iv_ammd_like:
                // "Y".equals is used because isPraised is null until the praise-status reply
                // arrives. Before that, a click sends a praise request.
                if ("Y".equals(isPraised)) {
                    LKToastUtil.showToastShort(this, "已经被点赞过了!");
                } else {
                    showLoder();
                    submitPraiseNum(listId);
                }
                break;
            case R.id.tv_content_ammd_send:
                // The text is trimmed, so whitespace-only input counts as empty and is not sent.
                String s = et_send_content.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    LKToastUtil.showToastShort(this, "请输入评论内容!");
                } else {
                    HideSoftInputUtil.hideKeybord(et_send_content, this);
                    showLoder();
                    submitComments(listId, s);
                }
                break;
            case R.id.rl_ammd_comments:
                // Toggles between the top of the list (position 0, the header) and position 1, the
                // first row after the header.
                if (isCheckCommnets) {
                    lv_comments.setSelection(0);
                    isCheckCommnets = false;
                } else {
                    lv_comments.setSelection(1);
                    isCheckCommnets = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化分享弹框
     */
    private void initShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(view);
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        // The confirm button closes the dialog and sends the forward request. A successful reply
        // continues in the ForwardDataBean branch of getData.
        tv_dialog_msg.setText("您确认要转发到我的支部吗？");
        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareDialog.cancel();
                showLoder();
                submitForwardNum(listId);
            }
        });
        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareDialog.cancel();
            }
        });
    }

    /**
     * 初始化尾部布局
     */
    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // The footer is added with no data and is not selectable, so it shows only the loading or
        // "no more" text, and taps on it do nothing.
        lv_comments.addFooterView(view, null, false);
    }

    /**
     * 请求评论数据
     */
    private void requestData(String listId, int currentPage) {
        // Every request reads the session id from preferences, with empty as the default, and
        // posts it with aspirationId. The class argument decides which branch of getData handles
        // the reply.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("aspirationId", listId);
        // currentPage is sent as an int. The caller raises it before asking for the next page.
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://pmc-host.example/pmc/mobile/findRemainAspirationComments", map, GoodVoiceComnetsBean.class, false);
    }

    //是否被点赞
    private void isPraiseData(String listId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("aspirationId", listId);
        LKPostRequest.getData(mHandler, "https://pmc-host.example/pmc/mobile/isAspirationPraised", map, IsPraiseBean.class, false);
    }

    //浏览数据
    private void submitDegreeNum(String listId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("aspirationId", listId);
        // The reply to this view-count submit is parsed as BaseBean.
        LKPostRequest.getData(mHandler, "https://pmc-host.example/pmc/mobile/submitAspirationDegreeCount", map, BaseBean.class, false);
    }

    //点赞数量
    private void submitPraiseNum(String listId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("aspirationId", listId);
        // A successful praise comes back as PraiseSuccessBean. getData then raises praiseCount and
        // turns the like icon red.
        LKPostRequest.getData(mHandler, "https://pmc-host.example/pmc/mobile/submitAspirationPraiseCount", map, PraiseSuccessBean.class, false);
    }

    //转发数量
    private void submitForwardNum(String listId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("aspirationId", listId);
        // A successful forward comes back as ForwardDataBean. getData then raises forwardCount and
        // sends the share message.
        LKPostRequest.getData(mHandler, "https://pmc-host.example/pmc/mobile/submitAspirationForwardCount", map, ForwardDataBean.class, false);
    }

    //提交评论
    private void submitComments(String listId, String data) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("aspirationId", listId);
        // The comment text has already been trimmed and checked as non-empty in onClick.
        map.put("content", data);
        LKPostRequest.getData(mHandler, "https://pmc-host.example/pmc/mobile/submitAspirationComment", map, SubmitSuccessObj.class, false);
    }

    /**
     * webView 设置
     *
     * @param url
     */
    private void setWebView(String url, WebView wvWeb) {

        // Turns off the cache and turns on file access, DOM database storage and automatic image
        // loading before loading the page URL. The clients set afterwards have no custom logic.
        WebSettings webSettings = wvWeb.getSettings();
        //设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDatabaseEnabled(true);//设置数据缓存
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        wvWeb.loadUrl(url);
        wvWeb.setWebViewClient(new WebViewClient() {
            //只要网页跳转,都会走这个函数
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    /**
     * 监听布局变化，判断软键盘弹出与收起
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Holds the back-enable state found by the last layout pass. onGlobalLayout sets it but
        // does not read it.
        private boolean mBackEnable;

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // If the visible bottom of the root is above the first-measured baseline, the soft
            // keyboard is taken to be open. Otherwise it is taken to be closed.
            ll_rootViews.getGlobalVisibleRect(rect);
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = rect.bottom;
                return;
            }
            if (rect.bottom < rootBottom) {
                mBackEnable = false;
                // In portrait with the keyboard open, the focused input bar replaces the write
                // bar. In landscape it does the reverse even when the keyboard is open.
                if (!isLandscape) {
                    if (!isShare) {
                        et_send_content.setFocusable(true);
                        et_send_content.setFocusableInTouchMode(true);
                        et_send_content.requestFocus();
                        rl_comment_content.setVisibility(View.VISIBLE);
                        rl_write_comments.setVisibility(View.GONE);
                    }

                } else {
                    if (!isShare) {
                        et_send_content.clearFocus();
                        rl_comment_content.setVisibility(View.GONE);
                        rl_write_comments.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // When the keyboard closes, the bars are swapped back and the input loses focus.
                // Shared-message mode skips this, because its write bar stays hidden.
                mBackEnable = true;
                if (!isShare) {
                    et_send_content.clearFocus();
                    rl_comment_content.setVisibility(View.GONE);
                    rl_write_comments.setVisibility(View.VISIBLE);
                }
                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // At API 16 and below the older name of the remove method is used, and the newer one above
        // that. Either way the listener stops pointing at this Activity once it is destroyed.
        if (Build.VERSION.SDK_INT <= 16) {
            ll_rootViews.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            ll_rootViews.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Returns at once while a load is pending, and also when the last visible position is 0,
        // which means only the header is showing.
        if (isLoad) {
            return;
        }
        int lastVisibleItemPosition = absListView.getLastVisiblePosition();
        if (lastVisibleItemPosition == 0) {
            return;
        }
        // The footer is the last position, so this runs when it comes into view. isLoad is set in
        // both outcomes, so on the last page further scrolls return early.
        if (lastVisibleItemPosition == absListView.getCount() - 1) {
            isLoad = true;
            //当前页大于等于总页数时为最后一页
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage++;
                requestData(listId, currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the first visible position, the visible count and the total count, including the
     * header and footer.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        //判断本次滑动是否产生了新数据
        if (i2 > 1 && i2 == count + 1) {
            //隐藏加载进度条
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    //视频准备好----回调
    @Override
    public void onPrepared() {
        //关闭音乐
        AudioPlayer.get().stopPlayer();
    }

    //视频播放完成----回调
    @Override
    public void onCompletion() {

    }

    //视频缓存进度回调
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        // Only logs whether the player is playing. Buffering progress changes nothing on screen.
        LKLogUtils.e("视频是否在播放==" + mp.isPlaying());
    }

    //用户滑动更改进度时----回调
    @Override
    public void onSeekComplete() {

    }

    //视频播放时的错误回调
    @Override
    public void onError(int what, int extra) {

    }

    //视频大小改变回调
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LKLogUtils.e("视频==width" + width);
    }

    //视频播放信息回调
    @Override
    public void onInfo(int what, int extra) {

    }

    //视频播放时间更改时回调
    @Override
    public void onTimeChenge(int progress, int position, int duration) {
        // Only logs the duration. Playback time changes do not touch the audio bar or the comment
        // list.
        LKLogUtils.e("时间====================" + duration);
    }

    //用户手指在vp滑动返回时回调
    @Override
    public void goBackThisListener() {

    }

    //切换视频实例时回调
    @Override
    public boolean goToOtherListener() {
        // Returns false on every call. The other player callbacks below have empty bodies.
        return false;
    }

    //自动全屏时回调
    @Override
    public void autoFullscreenLeft() {
    }

    //自动全屏时回调
    @Override
    public void autoFullscreenRight() {
    }

    //自动退出全屏时回调
    @Override
    public void autoQuitFullscreen() {

    }

    //视频播放完成回调
    @Override
    public void onAutoCompletion() {

    }
}
