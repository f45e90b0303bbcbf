/*
 * Shows one good-voice item passed in through the intent and lets the user comment on it, like it
 * and forward it. The title, video, image grid, web page body and audio player sit in a list
 * header, with comments paged beneath them. initView builds the header, the footer, the forward
 * dialog and a keyboard layout listener, and initData then fills the header from the serialized
 * bean and requests the first comments page. Every server call posts its reply to mHandler, and
 * getData dispatches each reply by its bean type, which chains the first comments page to a praise
 * check and that check to a view-count submit. Scrolling to the footer loads the next page, and in
 * share mode the comment bar stays hidden and keyboard handling is skipped.
 */
package com.velneria.yapartywork.ui.activity.yavoice;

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
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.IsPraiseBean;
import com.velneria.yapartywork.bean.PraiseSuccessBean;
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
 * Also acts as the comment list's scroll listener and as the media listener registered in
 * initData, whose onPrepared stops audio when a video gets ready.
 */
@LKContentView(R.layout.activity_party_mien)
public class PartyMienActivity extends PartyStatusBaseActivity implements AbsListView.OnScrollListener, JKMediaPlayerListener {
    @LKViewInject(R.id.et_send_content)
    private EditText et_send_content;
    @LKViewInject(R.id.ll_rootViews)
    private LinearLayout ll_rootViews;
    @LKViewInject(R.id.tv_comments_num)
    private TextView tv_comments_num;
    @LKViewInject(R.id.iv_like)
    private ImageView iv_like;
    @LKViewInject(R.id.lv_comments)
    private ListView lv_comments;
    /**
     * Comment bar shown while the keyboard is down; the layout listener swaps it with
     * rl_comment_content, and share mode hides it for good.
     */
    @LKViewInject(R.id.rl_write_comments)
    private RelativeLayout rl_write_comments;
    /**
     * Input area, made visible only while the keyboard is up in portrait.
     */
    @LKViewInject(R.id.rl_comment_content)
    private RelativeLayout rl_comment_content;
    @LKViewInject(R.id.rl_status_back)
    private RelativeLayout rl_status_back;
    @LKViewInject(R.id.tv_status_title)
    private TextView tv_status_title;
    //webView内容==
    private WebView webView;
    /**
     * Relative page path taken from the bean and appended to a fixed base to form the web view
     * URL.
     */
    private String mobilHtmlPath;
//分享用接收的model
    private HeadlinesBean.HeadlinesDataBean headlinesDataBean;

    private TextView tv_title;//标题
    private TextView tv_subtitle;//副标题

    private NoScrollGridView gv_image;
    /**
     * Full URLs of the grid images in grid order, so a tapped grid position indexes straight into
     * this list for the preview screen.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    /**
     * Set only by onConfigurationChanged; it starts false, so the layout listener treats the
     * screen as portrait until a configuration change arrives.
     */
    private boolean isLandscape;
    /**
     * Praise flag from the server, null until the praise check returns; only the value "Y" blocks
     * another like.
     */
    private String isPraised;
    /**
     * Id of the shown item, sent as goodVoiceId in every request; it stays null when the intent
     * carries no bean.
     */
    private String listId;
    /**
     * State for the comments button: true means the last tap jumped the list to the first comment
     * row.
     */
    private boolean isCheckCommnets;

    private LinearLayout ll_dialog_parent;
    /**
     * Created only outside share mode and passed to the forward message sender.
     */
    private InviteMessgeDao invite;//消息的数据库
    private boolean isShare;
    private int count;
    private GoodVoiceListDataBean data;
    /**
     * These three counters are seeded from the bean outside share mode, raised by one on each
     * successful comment, like or forward, and pushed to the registered region listener.
     */
    private int praiseCount;
    private int commentCount;
    private int forwardCount;
    private JZVideoPlayerStandard videoplayer;

    //根布局初始底部位置
    private int rootBottom = Integer.MIN_VALUE;
    private boolean mIsBtnBack = false; //判断是否手动点击了键盘ballBack
    /**
     * Paging guard: it is set when the list bottom is reached and cleared when a success reply for
     * comments arrives or a request fails, so one scroll stop cannot send two page requests.
     */
    private boolean isLoad = false;
    private AudioMediaView av_voice_audio;

    /**
     * Inflates the header and adds it as a non-selectable list header, so list position 0 is the
     * header and comments start at position 1. It must run before initData, which fills these
     * views and sets the adapter.
     */
    private void initHeadView() {
        //添加头部
        View header = LayoutInflater.from(this).inflate(R.layout.layout_mien_comments_head, null);
        webView = (WebView) header.findViewById(R.id.wv_content);

        tv_title = (TextView) header.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) header.findViewById(R.id.tv_subtitle);
        gv_image = (NoScrollGridView) header.findViewById(R.id.gv_image);
        av_voice_audio = (AudioMediaView) header.findViewById(R.id.av_voice_audio);
        videoplayer = (JZVideoPlayerStandard) header.findViewById(R.id.videoplayer);
        //添加头部
        lv_comments.addHeaderView(header, null, false);
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position matches the index in imgPaths because initData fills both in
                // the same loop.
                Intent intent = new Intent(PartyMienActivity.this, PictureNetPreviewActivity.class);
                intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
                intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the audio view only when label is "Y" and a voice path exists. With no notify type, it
     * builds a Music for this item and checks it against what the player holds; with a notify
     * type, it only binds whatever is already playing. It returns early if the header has no audio
     * view.
     */
    private void setPublicAudioData(GoodVoiceListDataBean data) {
        if (av_voice_audio == null) {
            return;
        }
        String label = data.label;
        String voicePath = data.voicePath;
        if (TextUtils.equals(label, "Y") && !TextUtils.isEmpty(voicePath)) {
            av_voice_audio.setVisibility(View.VISIBLE);
            // Relative voice path made into a full URL; the URL also decides whether the player
            // already holds this item.
            String url = HttpUtils.RESOURCE_URL + voicePath;
            int voiceDuration = data.voiceDuration;//秒

            if (TextUtils.isEmpty(data.notifyType)) {
                final Music playMusic = AudioPlayer.get().getPlayMusic();
                Music music = new Music();
                music.setPath(url);
                if (voiceDuration > 0) {
                    // Duration arrives in seconds and is stored in milliseconds, for example 45
                    // becomes 45000; zero or a negative value leaves the Music default.
                    music.setDuration(voiceDuration * 1000);
                }
                music.setGoodVoice(data);
                music.setDataType("GOOD_VOICE");
                String voiceRealName = data.voiceRealName;
                if (!TextUtils.isEmpty(voiceRealName)) {
                    // The title is the real file name up to its first dot, so "talk.final.mp3"
                    // gives "talk". A name like ".mp3" gives an empty first part and sets no
                    // title. A name made only of dots splits to an empty array, which the length
                    // check covers.
                    String[] split = voiceRealName.split("\\.");
                    if (split != null && split.length > 0) {
                        String split1 = split[0];
                        if (!TextUtils.isEmpty(split1)) {
                            music.setTitle(split1);
                            av_voice_audio.setTitle(split1);
                        }
                    }
                }

                music.setArtist(data.branchName);
                if (playMusic == null) {
                    av_voice_audio.setMusic(music);
                    av_voice_audio.initImpl(music);
                } else {
                    // The same URL means this item is already loaded in the player, so the playing
                    // Music is bound and passed to onChange. A different URL initializes the view
                    // with the new Music.
                    if (TextUtils.equals(music.getPath(), playMusic.getPath())) {
                        av_voice_audio.setMusic(playMusic);
                        av_voice_audio.onChange(playMusic);
                    } else {
                        av_voice_audio.setMusic(music);
                        av_voice_audio.initImpl(music);
                    }

                }
            } else {
                // With a notify type set, no Music is built here. The view is bound only if
                // something is already playing; otherwise it shows the title-less default.
                final Music playMusic = AudioPlayer.get().getPlayMusic();
                if (playMusic != null) {
                    String voiceRealName = data.voiceRealName;
                    if (!TextUtils.isEmpty(voiceRealName)) {
                        String[] split = voiceRealName.split("\\.");
                        if (split != null && split.length > 0) {
                            String split1 = split[0];
                            if (!TextUtils.isEmpty(split1)) {
                                av_voice_audio.setTitle(split1);
                            }
                        }
                    }
                    av_voice_audio.setMusic(playMusic);
                    av_voice_audio.onChange(playMusic);
                }

            }

            // Branch label is prefixed with the fixed "来自" text.
            av_voice_audio.setBranchName("来自" + data.branchName);
        }
    }

    /**
     * Reads the current resources configuration rather than newConfig. An undefined orientation
     * leaves isLandscape unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            isLandscape = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            isLandscape = false;
        }
    }

    /**
     * Order matters here: the header and footer are added before initData sets any adapter. The
     * layout listener registered last is removed in onDestroy.
     */
    @Override
    protected void initView() {
        super.initView();
        initHeadView();
        initFooterView();
        lv_comments.setOnScrollListener(this);
        initShareDialog();
        //隐藏导航栏
        StatusBarColorUtil.setHideNavigion(this);
        //设置标题
        String mienTilte = getIntent().getStringExtra("GOOD_VOIC_DETIAL_TITLE");
        // Falls back to a fixed title when the intent carries none.
        if (TextUtils.isEmpty(mienTilte)) {
            tv_status_title.setText("详情");
        } else {
            tv_status_title.setText("" + mienTilte);
        }
        rl_status_back.setVisibility(View.VISIBLE);

        AndroidAdjustResizeBugFix.assistActivity(this);
        //监听键盘弹出
        ll_rootViews.getViewTreeObserver()
                .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Gives the video player the first chance to consume back, for example to leave
        // fullscreen; the activity handles back only when the player declines.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos on pause stops playback when the screen leaves the foreground, and
        // the keyboard is then hidden as well.
        JZVideoPlayer.releaseAllVideos();
        if (et_send_content != null) {
            HideSoftInputUtil.hideKeyboard(et_send_content);
        }
    }

    private MienCommentsListAdapter mAdapter;

    /**
     * Both branches fill the header from the serialized bean in the same way. The share branch
     * hides the comment bar and skips the message DAO, the forward model and the counters. In the
     * share branch, comments are requested and the adapter is set even without a bean, with a null
     * id. In the normal branch, nothing loads unless a bean exists.
     */
    @Override
    protected void initData() {
        // Registers this activity for video events so onPrepared can stop audio playback.
        JZMediaSystem.instance().setJKMediaPlayerListener(this);
        isShare = getIntent().getBooleanExtra(LKOtherFinalList.IS_SHARE_MSG, false);
        if (isShare) {
            rl_write_comments.setVisibility(View.GONE);

            data = (GoodVoiceListDataBean) getIntent().getSerializableExtra("GOOD_VOIC_DATA");
            if (data != null) {
                listId = data.id;
                tv_title.setText("" + data.title);
                tv_subtitle.setText("" + data.showCreateTime + " /浏览：" + data.degreeCount);

                mobilHtmlPath = data.mobilHtmlPath;

                ArrayList<String> videoList = data.videoPaths;
                ArrayList<String> imgList = data.imgPaths;
                //设置视频
                if (videoList != null && videoList.size() > 0) {
                    // Only the first video path is used, with an empty title.
                    videoplayer.setUp(HttpUtils.RESOURCE_URL + videoList.get(0), 0, "");
                    videoplayer.setVisibility(View.VISIBLE);
                }
                //设置图片
                if (imgList != null && imgList.size() > 0) {
                    ArrayList<ShowImagesObj> bean = new ArrayList<ShowImagesObj>();//存放每个图片
                    // Each relative path becomes a full URL once, and that URL feeds both the grid
                    // adapter and imgPaths, which keeps their indexes aligned.
                    for (int i = 0; i < imgList.size(); i++) {
                        ShowImagesObj img = new ShowImagesObj();
                        img.url = HttpUtils.RESOURCE_URL + imgList.get(i);
                        bean.add(img);

                        imgPaths.add(img.url);//查看大图路径

                        LKLogUtils.e("图片地址==" + img.url);
                    }
                    ImagesDetialAdapter imgeAdapter = new ImagesDetialAdapter(bean, this);
                    gv_image.setAdapter(imgeAdapter);
                }
                // The page URL is a fixed base plus the bean's relative html path.
                setWebView("http://party.example/pmc" + mobilHtmlPath, webView);
                //设置音频数据
                setPublicAudioData(data);
            }

            showLoder();
            // The adapter is set right after the request starts; getData calls
            // notifyDataSetChanged on mAdapter when a comments page arrives.
            requestData(listId, 1);
            mAdapter = new MienCommentsListAdapter(mData, this);
            lv_comments.setAdapter(mAdapter);

        } else {
            //注册邀请消息管理类
            invite = new InviteMessgeDao(this);

            data = (GoodVoiceListDataBean) getIntent().getSerializableExtra("GOOD_VOIC_DATA");
            //获取集合数据
            if (data != null) {
                listId = data.id;

                tv_title.setText("" + data.title);
                tv_subtitle.setText("" + data.showCreateTime + " /浏览：" + data.degreeCount);

                mobilHtmlPath = data.mobilHtmlPath;

                ArrayList<String> videoList = data.videoPaths;
                ArrayList<String> imgList = data.imgPaths;
                //设置视频
                if (videoList != null && videoList.size() > 0) {
                    videoplayer.setUp(HttpUtils.RESOURCE_URL + videoList.get(0), 0, "");
                    videoplayer.setVisibility(View.VISIBLE);
                }
                //设置图片
                if (imgList != null && imgList.size() > 0) {
                    ArrayList<ShowImagesObj> bean = new ArrayList<ShowImagesObj>();//存放每个图片
                    for (int i = 0; i < imgList.size(); i++) {
                        ShowImagesObj img = new ShowImagesObj();
                        img.url = HttpUtils.RESOURCE_URL + imgList.get(i);
                        bean.add(img);
                        imgPaths.add(img.url);//查看大图路径

                        LKLogUtils.e("图片地址==" + img.url);

                    }
                    ImagesDetialAdapter imgeAdapter = new ImagesDetialAdapter(bean, this);
                    gv_image.setAdapter(imgeAdapter);
                }

                // Same page URL as in the share branch: a fixed base plus the relative path.
                setWebView("http://party.example/pmc" + mobilHtmlPath, webView);


                //分享出去的model赋值
                headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();
                headlinesDataBean.videoPaths = videoList;//视频路径
                headlinesDataBean.imgPaths = imgList;//图片地址
                headlinesDataBean.mobilHtmlPath = mobilHtmlPath;//html路径
                headlinesDataBean.title = data.title;//标题
                headlinesDataBean.partyMemberName = data.partyMemberName;//发布人
                headlinesDataBean.showCreateTime = data.showCreateTime;//发布时间
                headlinesDataBean.snippetInfo = data.snippetInfo;//摘要
                headlinesDataBean.imgPath = data.imgPath;//小图片路径
                headlinesDataBean.id = data.id;

                headlinesDataBean.branchName = data.branchName;

                headlinesDataBean.voiceDuration = data.voiceDuration;
                headlinesDataBean.voiceRealName = data.voiceRealName;
                headlinesDataBean.voicePath = data.voicePath;
                headlinesDataBean.label = data.label;

                headlinesDataBean.degreeCount = data.degreeCount + "";
                // This shared count comes from successCommentCount, while the local commentCount
                // below is seeded from the bean's commentCount.
                headlinesDataBean.commentCount = data.successCommentCount + "";
                headlinesDataBean.forwardCount = data.forwardCount + "";

                if (data.goodVoiceType != null) {
                    headlinesDataBean.typeName = data.goodVoiceType.type;
                }

                // Local counters start from the bean's values and are later raised by one on each
                // successful action.
                praiseCount = data.praiseCount;
                commentCount = data.commentCount;
                forwardCount = data.forwardCount;

                showLoder();
                requestData(listId, 1);
                mAdapter = new MienCommentsListAdapter(mData, this);
                lv_comments.setAdapter(mAdapter);
                //设置音频数据
                setPublicAudioData(data);
            }
        }
    }

    /**
     * Hides the loader and shows a toast for any failed request. If a load-more was in progress
     * for a later page, meaning isLoad was set and the footer text was visible, currentPage steps
     * back so the next bottom scroll retries that page. For example, a failure on page 3 returns
     * currentPage to 2, and the next scroll asks for page 3 again. isLoad is cleared in every
     * case.
     */
    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // The state is read before isLoad is cleared, because clearing it first would hide an
        // in-progress load.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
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
        // Only a File object in the message is acted on; a missing file shows the failure toast
        // and stops.
        if (msg.what == 10031) {
            //保存成功刷新相册
            if (msg.obj instanceof File) {
                File file = (File) msg.obj;
                if (!file.exists()) {
                    LKToastUtil.showToastLong(PartyMienActivity.this, "图片保存失败");
                    return;
                }
                // From API 19, only the saved file is scanned; below that, the whole camera folder
                // is announced as mounted.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    PartyApplaction.getContext().sendBroadcast(intent);
                } else {
                    PartyApplaction.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + LKOtherFinalList.PATH_CAMERA_DCIM)));
                }
                String absolutePath = file.getAbsolutePath();
                // Keeps everything up to and including the last slash, so "/x/y/a.jpg" gives
                // "/x/y/" for the toast.
                String path = absolutePath.substring(0, (absolutePath.lastIndexOf("/")) + 1);
                LKToastUtil.showToastLong(PartyMienActivity.this, "图片已保存至" + path + "文件夹");
            }
        }
    }

    /**
     * Backing list shared with the comments adapter; a page-1 reply clears it and later pages
     * append to it.
     */
    private ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> mData = new ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean>();

    /**
     * Routes each reply by its bean class. All replies use one level scheme: "A" runs the success
     * path, "D" sends the user to login, and "E" shows the server message; any other level does
     * nothing further.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof GoodVoiceComnetsBean) {
            GoodVoiceComnetsBean object = (GoodVoiceComnetsBean) msg.obj;
            String level = object.level;
            // A page-1 reply replaces the list instead of appending to it.
            if (currentPage == 1) {
                mData.clear();
            }
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = object.currentPageObj;
                if (currentPageObj != null) {
                    // totalPage takes the server's page count and defaults to 1 when it is absent,
                    // which stops further paging in onScrollStateChanged.
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }

                ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> dataList = object.dataList;
                // An empty or null page adds nothing and skips the adapter refresh.
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
                // Clearing the guard lets the next bottom scroll request another page.
                isLoad = false;
                if (data != null) {
                    //评论数
                    if (data.successCommentCount > 0 && mData.size() > 0) {
                        tv_comments_num.setVisibility(View.VISIBLE);
                        tv_comments_num.setText("" + data.successCommentCount);
                    } else {
                        tv_comments_num.setVisibility(View.INVISIBLE);
                    }
                }
                //是否点赞
                if (currentPage == 1) {
                    isPraiseData(listId);
                }

            } else if (level.equals("D")) {
                dismissLoder();
                //过期
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + object.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj submit = (SubmitSuccessObj) msg.obj;
            if (submit.level.equals("A")) {
                //评论
                et_send_content.setText("");
                // The comment list is not reloaded after a submit; only the counter and the region
                // listener change.
                commentCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listId);
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (submit.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (submit.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + submit.msgContent);
            }
        } else if (msg.obj instanceof IsPraiseBean) {
            dismissLoder();
            IsPraiseBean praise = (IsPraiseBean) msg.obj;
            if (praise.level.equals("A")) {
                //提交浏览数
                submitDegreeNum(listId);
                isPraised = praise.isPraised;
                if (isPraised.equals("Y")) {
                    //已经点赞
                    iv_like.setImageResource(R.mipmap.icon_like_red);
                } else {
                    iv_like.setImageResource(R.mipmap.icon_like_gray);
                }
            } else if (praise.level.equals("D")) {
                //过期
                PartyApplaction.getInstance().exitToLogin();
            } else if (praise.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + praise.msgContent);
            }
        } else if (msg.obj instanceof PraiseSuccessBean) {
            dismissLoder();
            PraiseSuccessBean success = (PraiseSuccessBean) msg.obj;
            if (success.level.equals("A")) {
                // After a like is accepted, the counter rises, the region listener gets all three
                // counts, and the icon turns red without another check.
                praiseCount++;
                //点赞
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listId);
                LKToastUtil.showToastShort(this, "点赞成功!");
                iv_like.setImageResource(R.mipmap.icon_like_red);
            } else if (success.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (success.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + success.msgContent);
            }
        } else if (msg.obj instanceof ForwardDataBean) {
            dismissLoder();
            ForwardDataBean forward = (ForwardDataBean) msg.obj;
            // After the forward is accepted, the counters are pushed and the share model built in
            // initData is sent through the DAO created there.
            if (forward.level.equals("A")) {
                //转发
                forwardCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listId);
                //发送
                SendMessage.getInstence().sandShareActivityNews(this, invite, headlinesDataBean, mHandler, 6);

            } else if (forward.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (forward.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + forward.msgContent);
            }
        }
    }

    /**
     * One handler serves the views bound by the annotation, so a view id added there needs a
     * matching case here.
     */
    @LKEvent({R.id.tv_content_send, R.id.rl_status_back, R.id.tv_aq_name, R.id.iv_like, R.id.rl_comments})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_aq_name:
                //弹键盘
                HideSoftInputUtil.openKeybord(et_send_content, PartyApplaction.getContext());
                break;
            case R.id.tv_content_send:
                // Trimmed text is used, so a comment of only spaces is rejected with a toast.
                String commentsAq = et_send_content.getText().toString().trim();
                if (TextUtils.isEmpty(commentsAq)) {
                    LKToastUtil.showToastShort(this, "请输入评论内容!");
                    return;
                }
                //隐藏键盘
                HideSoftInputUtil.hideKeybord(et_send_content, this);
                showLoder();
                submitComments(listId, commentsAq);
                break;
            case R.id.rl_status_back:
                this.finish();
                break;
            case R.id.iv_like:

                // Only a known "Y" blocks the like. A null value, before the check returns, still
                // allows the request.
                if (TextUtils.equals(isPraised, "Y")) {
                    //已经点赞
                    LKToastUtil.showToastShort(this, "已经被点赞过了!");
                    return;
                }
                showLoder();
                submitPraiseNum(listId);
                break;
            case R.id.rl_comments:
                // Alternates between position 0, the header, and position 1, the first row after
                // the header, so repeated taps jump between the content and the comments.
                if (isCheckCommnets) {
                    lv_comments.setSelection(0);
                    isCheckCommnets = false;
                } else {
                    lv_comments.setSelection(1);
                    //是评论列表
                    isCheckCommnets = true;
                }
                break;
        }
    }

    /**
     * 转发确认弹窗
     */
    private Dialog mShareDialog;

    /**
     * Builds the forward confirmation dialog once. Confirming closes it and submits the forward
     * count; the reply in getData then sends the share message.
     */
    private void initShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(view);

        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);//提示语
        TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);//确定
        TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);//取消

        tv_dialog_msg.setText("您确认要转发到我的支部吗？");

        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
                showLoder();
                submitForwardNum(listId);
            }
        });
        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                mShareDialog.cancel();
            }
        });
    }

    /**
     * The footer holds the load-more text and spinner that paging and requestFail toggle. Because
     * it is non-selectable and always last, onScrollStateChanged can use the last position to
     * detect the bottom.
     */
    private void initFooterView() {
        //加载数据的底部view
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footer.findViewById(R.id.tv_refresh_title);

        lv_comments.addFooterView(footer, null, false);
    }

    /**
     * 分页加载
     */
    private int currentPage = 1;
    /**
     * Stays zero until the first comments reply sets it.
     */
    private int totalPage;

    /**
     * Reads the session id from preferences at call time, defaulting to empty, and posts the item
     * id and page number. getData matches the reply by the bean class passed here, and every
     * request method below follows the same pattern.
     */
    private void requestData(String objectId, int page) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("goodVoiceId", objectId);
        map.put("currentPage", page);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findGoodVoiceComments", map, GoodVoiceComnetsBean.class, false);
    }

    /**
     * 是否点赞了
     */
    private void isPraiseData(String objectId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("goodVoiceId", objectId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/isPraised", map, IsPraiseBean.class, false);
    }

    /**
     * 看过了
     */
    private void submitDegreeNum(String objectId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("goodVoiceId", objectId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitDegreeCount", map, BaseBean.class, false);
    }

    /**
     * 点赞
     */
    private void submitPraiseNum(String objectId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("goodVoiceId", objectId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitPraiseCount", map, PraiseSuccessBean.class, false);
    }

    /**
     * 转发
     */
    private void submitForwardNum(String objectId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("goodVoiceId", objectId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitForwardCount", map, ForwardDataBean.class, false);
    }

    /**
     * 提交评论
     */
    private void submitComments(String objectId, String coments) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("goodVoiceId", objectId);
        map.put("content", coments);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitComment", map, SubmitSuccessObj.class, false);
    }

    /**
     * Turns off caching, so each opening fetches the page again. The URL load starts before the
     * clients are attached, and the clients shown only call through to the superclass or ignore
     * progress.
     */
    private void setWebView(String url, WebView wvWeb) {
        WebSettings wsSettings = wvWeb.getSettings();
        // 设置平台不缓存数据
        wsSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持访问文件
        wsSettings.setAllowFileAccess(true);
        // 启用数据库存储
        wsSettings.setDatabaseEnabled(true);
        wsSettings.setNeedInitialFocus(true);
        // 自动加载图片
        wsSettings.setLoadsImagesAutomatically(true);

        wvWeb.loadUrl(url);
        wvWeb.setWebViewClient(new WebViewClient() {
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

    @Override
    protected void onDestroy() {
        // Removes the layout listener before the view tree goes away, using the older method name
        // up to API 16.
        if (Build.VERSION.SDK_INT <= 16) {
            ll_rootViews.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            ll_rootViews.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }


    /**
     * Detects the keyboard from the root view's visible bottom: the first layout records a
     * baseline, and a smaller bottom later means the keyboard is up. For example, with a baseline
     * of 1920 and a later bottom of 1100, portrait shows the input box; when the bottom returns to
     * 1920, the comment bar is restored. In landscape the input box stays hidden even while the
     * keyboard is up.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private boolean mBackEnable;

        @Override
        public void onGlobalLayout() {

            if (!isShare) {
                Rect rect = new Rect();
                ll_rootViews.getGlobalVisibleRect(rect);

                // The first layout only stores the baseline, so the keyboard must be down when the
                // screen first lays out for later comparisons to hold.
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = rect.bottom;
                    return;
                }

                if (rect.bottom < rootBottom) {
                    mBackEnable = false;

                    if (!isLandscape) {
                        //竖屏显示输入框
                        et_send_content.setFocusable(true);
                        et_send_content.setFocusableInTouchMode(true);
                        et_send_content.requestFocus();

                        rl_comment_content.setVisibility(View.VISIBLE);
                        rl_write_comments.setVisibility(View.GONE);
                    } else {
                        //横屏
                        et_send_content.clearFocus();

                        rl_comment_content.setVisibility(View.GONE);
                        rl_write_comments.setVisibility(View.VISIBLE);
                    }

                } else {
                    mBackEnable = true;
                    et_send_content.clearFocus();

                    rl_comment_content.setVisibility(View.GONE);
                    rl_write_comments.setVisibility(View.VISIBLE);

                    // Finishes the screen once the keyboard closes if mIsBtnBack is set.
                    if (mIsBtnBack) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Stops the audio player when a video gets ready, so audio and video do not play at the same
     * time.
     */
    @Override
    public void onPrepared() {
        //停止音频播放
        AudioPlayer.get().stopPlayer();
    }

    @Override
    public boolean goToOtherListener() {
        return false;
    }

    @Override
    public void goBackThisListener() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only logs whether the player is playing; buffering progress is not shown.
        LKLogUtils.e("视频是否在播放==" + mp.isPlaying());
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
        LKLogUtils.e("视频==width" + width);
        LKLogUtils.e("视频==height" + height);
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

    /**
     * Checks on each scroll state change whether the last visible position is the final index, the
     * footer. On the last page it hides the footer; otherwise it requests the next page. For
     * example, 10 comments plus header and footer make 12 items, so a last visible position of 11
     * triggers, and on page 1 of 3 it asks for page 2. On the last page isLoad stays set, so later
     * scrolls return early.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLoad) {
            return;
        }
        int position = view.getLastVisiblePosition();
        // The position != 0 check keeps a list that shows only the header from triggering a load.
        if (position != 0 && position == view.getCount() - 1) {
            isLoad = true;
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                //加载更多
                currentPage++;
                requestData(listId, currentPage);

                // The footer text and spinner are shown while the page loads; getData does not
                // hide them on success, so they remain until a later scroll or failure changes
                // them.
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onTimeChenge(int time, int seekTime, int duration) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

}
