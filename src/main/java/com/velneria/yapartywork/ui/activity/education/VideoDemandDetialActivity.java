/*
 * Shows one on-demand education video, with its description and like and share controls in a list
 * header, above a paged comment list and a comment input bar. initData picks one of two entry
 * modes from the intent extras, fills the header and requests the first comment page. Every server
 * reply arrives on getData through the shared handler mHandler and is routed by its bean type; a
 * successful comment load chains into a like-status check and then a degree-count post. Scrolling
 * onto the footer requests later pages, guarded by isLoad, currentPage and totalPage. Viewing time
 * goes to RecordTimesUtils from root touches, onPause and player progress callbacks, which share
 * startTime, touchTime and isLookingVideo.
 */
package com.velneria.yapartywork.ui.activity.education;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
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
import com.velneria.yapartywork.adapter.VideoDemandCommentAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ForwardDataBean;
import com.velneria.yapartywork.bean.GoodVoiceComnetsBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.IsPraiseBean;
import com.velneria.yapartywork.bean.PraiseSuccessBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.VideoDemandListBean;
import com.velneria.yapartywork.bean.VideoVisitBean;
import com.velneria.yapartywork.bean.push.VideoDemandBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.AndroidAdjustResizeBugFix;
import com.velneria.yapartywork.utils.HideSoftInputUtil;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.StatusBarColorUtil;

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
 * The activity registers itself as the comment list's scroll listener in initView and as the
 * player listener on the shared JZMediaSystem instance in initData.
 */
@LKContentView(R.layout.activity_video_demand_detial)
public class VideoDemandDetialActivity extends PartyStatusBaseActivity implements AbsListView.OnScrollListener, JKMediaPlayerListener{
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;
    @LKViewInject(R.id.rl_status_back)
    private RelativeLayout rl_status_back;
    @LKViewInject(R.id.tv_status_title)
    private TextView tv_status_title;
    @LKViewInject(R.id.rl_add_comments)
    private RelativeLayout rl_add_comments;
    @LKViewInject(R.id.rl_comment_content)
    private RelativeLayout rl_comment_content;
    @LKViewInject(R.id.et_send_content)
    private EditText et_send_content;
    @LKViewInject(R.id.lv_comments)
    private ListView lv_comments;

    /**
     * The player sits in the list header rather than the activity layout, so it is looked up in
     * initHeadViewChild and stays null until initHeadView has run.
     */
    private JZVideoPlayerStandard videoplayer;

    private InviteMessgeDao invite;
    /**
     * When true, the layout listener finishes the activity as soon as the root returns to its full
     * height.
     */
    private boolean mIsBtnBack = false;
    /**
     * Integer.MIN_VALUE means no baseline yet: the first layout pass stores the root's visible
     * bottom here, and later passes compare against it.
     */
    private int rootBottom = Integer.MIN_VALUE;
    /**
     * Set by the layout listener: false while the root is shrunk, true once it is back to full
     * height.
     */
    private boolean mBackEnable = false;
    /**
     * True while a next-page request is pending, so repeated scroll events at the bottom send only
     * one request; it is cleared by a comment reply or by requestFail.
     */
    private boolean isLoad = false;
    /**
     * Page last requested; while it is 1, the next comment reply replaces mData instead of
     * appending to it.
     */
    private int currentPage = 1;
    /**
     * Taken from sumPageCount, or 1 when the reply has no page object, which stops paging.
     */
    private int totalPage;
    private int count;
    private Dialog mShareDialog;
    /**
     * Read from the IS_SHARE_MSG extra; it picks which intent extras initData reads, and share
     * mode hides the counters and the like and share icons.
     */
    private boolean isShare;
    private ImageView iv_thumbs;
    private ImageView iv_share;
    private TextView tv_desc;
    private TextView tv_video_title;
    private TextView tv_video_player_num;
    private TextView tv_comments_num;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> mData = new ArrayList<>();
    private VideoDemandCommentAdapter mAdapter;
    //是否点赞
    private boolean isPraise;
    /**
     * Raw flag from the like-status reply; only "Y" switches isPraise on.
     */
    private String isPraised;
    /**
     * Id of the shown video; every request in this class sends it as id or videoDemandId.
     */
    private String listID;
    /**
     * Each of these three counts starts from the intent bean, goes up by one on each successful
     * action, and is pushed to RefreshDataInterface.
     */
    private int praiseCount;
    private int forwardCount;
    private int commentCount;
    /**
     * Set only in list mode; the comment-total label in getData is updated only when it is
     * non-null.
     */
    private VideoDemandListBean.VideoDemandListDataBean dataBean;
    /**
     * The video's fields copied into the shape SendMessage shares after a successful forward; it
     * is built in list mode of initData and in setData.
     */
    private HeadlinesBean.HeadlinesDataBean headlinesDataBean;

    /**
     * Starts a new timing interval: the next touch or onPause measures from startTime, and
     * touchTime 0 tells onPause that no touch has happened yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        touchTime = 0;
    }

    /**
     * initData writes to header views such as tv_video_title and videoplayer, which only exist
     * after initHeadView here, so this has to run first.
     */
    @Override
    protected void initView() {
        super.initView();
        // The header and footer are added before initData sets the adapter.
        initHeadView();
        initFooterView();
        initShareDialog();
        StatusBarColorUtil.setHideNavigion(this);
        AndroidAdjustResizeBugFix.assistActivity(this);
        // The same listener instance is removed again in onDestroy.
        ll_rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        rl_status_back.setVisibility(View.VISIBLE);
        lv_comments.setOnScrollListener(this);
        // Each touch reports the time since startTime, capped at 180000 ms, then restarts the
        // interval; returning false leaves the event unconsumed.
        ll_rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTime = System.currentTimeMillis();
                //如果大于三分钟,直接记录180000
                if ((touchTime - startTime) / 1000 / 60 > 3) {
                    RecordTimesUtils.operatingEducationVideoTime(180000);
                    startTime = System.currentTimeMillis();
                } else {
                    long diffTime = touchTime - startTime;
                    // A zero or negative gap records nothing and leaves startTime as it was.
                    if (diffTime > 0) {
                        RecordTimesUtils.operatingEducationVideoTime(diffTime);
                        startTime = System.currentTimeMillis();
                    }
                }

                return false;
            }
        });
    }

    /**
     * Click handler bound through the LKEvent annotation for the back button, the comment button
     * and the send button.
     */
    @LKEvent({R.id.rl_status_back, R.id.rl_add_comments, R.id.tv_content_send})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_status_back:
                finish();
                break;
            case R.id.rl_add_comments:
                HideSoftInputUtil.openKeybord(et_send_content, this);
                break;
            case R.id.tv_content_send:
                // The text is trimmed, so a comment of only spaces is refused with a toast before
                // any request goes out.
                String s = et_send_content.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    LKToastUtil.showToastShort(this, "请输入评论内容!");
                    return;
                }
                // Hiding the keyboard lets the layout listener see the full-height root and swap
                // the input bar back to the comment button.
                HideSoftInputUtil.hideKeybord(et_send_content, this);
                showLoder();
                // The reply comes back as SubmitSuccessObj in getData, which clears the field on
                // success.
                submitComments(listID, s);
                break;
        }
    }

    /**
     * When the video player consumes the back press itself, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * isLandscape is read by the layout listener: in landscape, a shrinking root does not bring up
     * the input bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from getResources() rather than newConfig, and any other
        // orientation value leaves isLandscape unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

            isLandscape = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            isLandscape = false;
        }
    }

    private boolean isLandscape;

    /**
     * All videos are released on leaving. Page time is then reported here only while no player
     * progress has arrived, because onTimeChenge already records playback in 20-second chunks.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        HideSoftInputUtil.hideKeyboard(et_send_content);
        if (!isLookingVideo) {
            long curetTime = System.currentTimeMillis();
            // No touch since onResume: the whole interval since startTime counts, up to the cap.
            // For example, pausing 90000 ms after resume gives 1 minute, so 90000 is recorded.
            if (touchTime == 0) {
                if ((curetTime - startTime) / 1000 / 60 <= 3) {
                    RecordTimesUtils.operatingEducationVideoTime(curetTime - startTime);
                } else {
                    RecordTimesUtils.operatingEducationVideoTime(180000);
                }
            } else {
                // After a touch, a gap of over three minutes since that touch records 180000;
                // otherwise the time since startTime is recorded, and startTime was reset by the
                // last touch that reported.
                if ((curetTime - touchTime) / 1000 / 60 > 3) {
                    RecordTimesUtils.operatingEducationVideoTime(180000);
                } else {
                    RecordTimesUtils.operatingEducationVideoTime(curetTime - startTime);
                }
            }
        }
    }

    /**
     * Registering on the shared JZMediaSystem instance is what delivers onPrepared and
     * onTimeChenge to this activity.
     */
    @Override
    protected void initData() {
        super.initData();
        JZMediaSystem.instance().setJKMediaPlayerListener(this);
        // This DAO is handed to SendMessage when a forward succeeds.
        invite = new InviteMessgeDao(this);
        getIntent().getExtras();

        // A missing extra defaults to false, which selects list mode.
        isShare = getIntent().getBooleanExtra(LKOtherFinalList.IS_SHARE_MSG, false);
        if (!isShare) {
            // List mode: the serialized list bean drives the header, the counters, the comment
            // request and the share payload.
            VideoDemandListBean.VideoDemandListDataBean videoDemand = (VideoDemandListBean.VideoDemandListDataBean) getIntent().getSerializableExtra("VIDEO_DEMAND_LIST_DATA");
            dataBean = videoDemand;
            if (videoDemand != null) {
                tv_status_title.setText(videoDemand.title);
                tv_video_title.setText(videoDemand.title);
                // Three full-width spaces indent the first line of the description.
                tv_desc.setText("　　　" + videoDemand.snippetInfo);
                tv_video_player_num.setText(videoDemand.videoVisitCount + "次播放");
                commentCount = videoDemand.commentCount;
                listID = videoDemand.id;
                // Page 1 is requested, so its reply clears mData before adding.
                requestData(listID, 1);
                mAdapter = new VideoDemandCommentAdapter(mData, this);
                lv_comments.setAdapter(mAdapter);
                praiseCount = videoDemand.praiseCount;
                forwardCount = videoDemand.forwardCount;
                headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();

                // Only the first path is played, prefixed with RESOURCE_URL; a null or empty list
                // hides the player.
                ArrayList<String> videoPaths = videoDemand.videoPaths;
                if (videoPaths != null && videoPaths.size() > 0) {
                    videoplayer.setVisibility(View.VISIBLE);
                    videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, "");
                    headlinesDataBean.videoPaths = videoPaths;
                } else {
                    videoplayer.setVisibility(View.GONE);
                }

                headlinesDataBean.title = videoDemand.title;
                headlinesDataBean.snippetInfo = videoDemand.snippetInfo;
                headlinesDataBean.imgPath = videoDemand.imgPath;
                headlinesDataBean.showCreateTime = videoDemand.showCreateTime;
                headlinesDataBean.id = videoDemand.id;
            }
        } else {
            // Share mode has only plain string extras, so counters, like and share icons are
            // hidden and headlinesDataBean is not built. The share dialog opens only from the
            // hidden share icon.
            String videoPath = getIntent().getStringExtra("VIDEO_DEMAND_LIST_VIDEO");
            if (!TextUtils.isEmpty(videoPath)) {
                videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPath, 0, "");
                videoplayer.setVisibility(View.VISIBLE);
            } else {
                videoplayer.setVisibility(View.GONE);
            }
            String snippetInfo = getIntent().getStringExtra("VIDEO_DEMAND_SNIPPETINFO");
            listID = getIntent().getStringExtra("VIDEO_DEMAND_LIST_ID");
            String listName = getIntent().getStringExtra("VIDEO_DEMAND_LIST_NAME");
            tv_status_title.setText(listName);
            tv_desc.setText("　　　" + snippetInfo);
            tv_video_player_num.setVisibility(View.GONE);
            tv_comments_num.setVisibility(View.GONE);
            iv_thumbs.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            requestData(listID, 1);
            mAdapter = new VideoDemandCommentAdapter(mData, this);
            lv_comments.setAdapter(mAdapter);
        }
    }

    /**
     * The confirmation dialog is built once and reused by the share icon. OK only posts the
     * forward increment; the share message itself is sent from getData after the server accepts
     * it.
     */
    private void initShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(view);
        TextView mTv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        mTv_dialog_msg.setText("您确认要转发到我的支部吗？");
        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
                showLoder();
                submitForwardNum(listID);
            }
        });
        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
            }
        });
    }

    /**
     * On any failed request the loader is dismissed and isLoad is cleared so a later scroll can
     * try again. The footer shows the failure text only when a page after the first was loading.
     */
    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * Replies are routed by bean class. Each branch treats level "A" as success, sends "D" back to
     * login through exitToLogin, and shows msgContent as a toast for "E".
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof GoodVoiceComnetsBean) {
            GoodVoiceComnetsBean fromObject = (GoodVoiceComnetsBean) msg.obj;
            String level = fromObject.level;
            isLoad = false;

            // Page 1 replaces the list; later pages are appended below what is already shown.
            if (currentPage == 1) {
                mData.clear();
            }
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = fromObject.currentPageObj;
                if (currentPageObj!=null) {
                    // With no page object, totalPage becomes 1, so onScrollStateChanged stops
                    // requesting pages.
                    totalPage = currentPageObj.sumPageCount;
                }else{
                    totalPage = 1;
                }

                ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> dataList = fromObject.dataList;
                if (dataList!=null && dataList.size()>0) {
                    mData.addAll(dataList);
                }
                // The label uses successCommentCount from the intent bean, not the number of
                // loaded items; with nothing loaded it shows "共评论(0)".
                if (mData.size()>0) {
                    if (dataBean!=null) {
                        tv_comments_num.setText("共评论(" + dataBean.successCommentCount + ")");
                    }
                }else{
                    if (dataBean!=null) {
                        tv_comments_num.setText("共评论(" + 0 + ")");
                    }
                }

                mAdapter.notifyDataSetChanged();
                // Each successful comment page chains isPraiseData, whose "A" reply then posts
                // submitDegreeNum, so later pages send these two requests again as well.
                isPraiseData(listID);
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, fromObject.msgContent+"");
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj successObj = (SubmitSuccessObj) msg.obj;
            // The toast says the comment awaits review, so the list is not reloaded; only the
            // local count and label go up, for example commentCount 5 becomes "共评论(6)".
            if (successObj.level.equals("A")) {
                et_send_content.setText("");
                LKToastUtil.showToastShort(this, "提交成功,请等待审核!");
                commentCount++;
                // A registered region receives the new counts for this id; the second argument is
                // always 0 in this class.
                if (RefreshDataInterface.getInstance().getRegion() != null) {
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listID);
                }
                tv_comments_num.setText("共评论(" + commentCount + ")");
            } else if (successObj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (successObj.level.equals("E")) {
                LKToastUtil.showToastShort(this, successObj.msgContent+"");
            }
        } else if (msg.obj instanceof IsPraiseBean) {
            dismissLoder();
            IsPraiseBean bean = (IsPraiseBean) msg.obj;
            // A successful status reply posts the degree count and sets the thumbs icon; any value
            // other than "Y" leaves isPraise as it was.
            if ("A".equals(bean.level)) {
                submitDegreeNum(listID);
                isPraised = bean.isPraised;
                if (isPraised.equals("Y")) {
                    isPraise = true;
                    iv_thumbs.setImageResource(R.mipmap.icon_thumbs_enum);
                } else {
                    iv_thumbs.setImageResource(R.mipmap.icon_thumbs);
                }
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent+"");
            }
        } else if (msg.obj instanceof PraiseSuccessBean) {
            dismissLoder();
            PraiseSuccessBean bean = (PraiseSuccessBean) msg.obj;
            // Setting isPraise makes the thumbs click handler refuse further likes with a toast.
            if ("A".equals(bean.level)) {
                isPraise = true;
                LKToastUtil.showToastShort(this, "点赞成功!");
                iv_thumbs.setImageResource(R.mipmap.icon_thumbs_enum);
                praiseCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null) {
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listID);
                }
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent+"");
            }
        } else if (msg.obj instanceof ForwardDataBean) {
            dismissLoder();
            ForwardDataBean bean = (ForwardDataBean) msg.obj;
            // The share message goes out only after the server has counted the forward, using
            // headlinesDataBean, the DAO, mHandler and 9.
            if ("A".equals(bean.level)) {
                forwardCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null) {
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount, listID);
                }
                SendMessage.getInstence().sandShareActivityNews(this, invite, headlinesDataBean, mHandler, 9);
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent+"");
            }
        } else if (msg.obj instanceof VideoVisitBean) {
            dismissLoder();
            VideoVisitBean bean = (VideoVisitBean) msg.obj;
            // A successful visit count needs no screen change; only the "D" and "E" levels act.
            if ("A".equals(bean.level)) {

            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent+"");
            }
        }else if (msg.obj instanceof VideoDemandBean) {
            dismissLoder();
            VideoDemandBean bean = (VideoDemandBean) msg.obj;
            if ("A".equals(bean.level)) {
                setData(bean.videoDemand);
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent+"");
            }
        }
    }

    /**
     * The header is added as not selectable, and its child views are looked up before it joins the
     * list.
     */
    private void initHeadView() {
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_video_demand_detial_head, null);
        initHeadViewChild(mHeadView);
        lv_comments.addHeaderView(mHeadView, null, false);
    }

    /**
     * Fills the screen the same way list mode of initData does, but from a VideoDemandBean item.
     * It re-requests page 1, sets a new adapter on the same mData, and creates a new DAO.
     */
    private void setData(VideoDemandBean.VideoDemandListDataBean videoDemand) {
        invite = new InviteMessgeDao(this);
        if (videoDemand != null) {
            tv_status_title.setText(videoDemand.title);
            tv_video_title.setText(videoDemand.title);
            tv_desc.setText("　　　" + videoDemand.snippetInfo);
            tv_video_player_num.setText(videoDemand.videoVisitCount + "次播放");
            commentCount = videoDemand.commentCount;
            listID = videoDemand.id;
            requestData(listID, 1);
            mAdapter = new VideoDemandCommentAdapter(mData, this);
            lv_comments.setAdapter(mAdapter);
            praiseCount = videoDemand.praiseCount;
            forwardCount = videoDemand.forwardCount;
            headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();

            ArrayList<String> videoPaths = videoDemand.videoPaths;
            if (videoPaths != null && videoPaths.size() > 0) {
                videoplayer.setVisibility(View.VISIBLE);
                videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, "");
                headlinesDataBean.videoPaths = videoPaths;
            } else {
                videoplayer.setVisibility(View.GONE);
            }

            headlinesDataBean.title = videoDemand.title;
            headlinesDataBean.snippetInfo = videoDemand.snippetInfo;
            headlinesDataBean.imgPath = videoDemand.imgPath;
            headlinesDataBean.showCreateTime = videoDemand.showCreateTime;
            headlinesDataBean.id = videoDemand.id;
        }
    }

    /**
     * The thumbs click is guarded by isPraise, so once a like succeeds or the status reply was
     * "Y", no further like request is sent.
     */
    private void initHeadViewChild(View view) {
        videoplayer = view.findViewById(R.id.videoplayer);
        tv_video_title = view.findViewById(R.id.tv_video_title);
        tv_video_player_num = view.findViewById(R.id.tv_video_player_num);
        tv_comments_num = view.findViewById(R.id.tv_comments_num);
        tv_desc = view.findViewById(R.id.tv_desc);
        iv_share = view.findViewById(R.id.iv_share);
        iv_thumbs = view.findViewById(R.id.iv_thumbs);
        iv_thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPraise) {
                    LKToastUtil.showToastShort(VideoDemandDetialActivity.this, "你已经点过赞了");
                } else {
                    showLoder();
                    submitPraiseNum(listID);
                }
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.show();
            }
        });
    }

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    /**
     * The footer holds the spinner and status text used by paging. Because it counts in getCount,
     * the list's last position is always the footer.
     */
    private void initFooterView() {
        View pullUpView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) pullUpView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) pullUpView.findViewById(R.id.tv_refresh_title);
        lv_comments.addFooterView(pullUpView, null, false);
    }

    /**
     * Every request method reads the session id from preferences, defaulting to an empty string,
     * and posts through LKPostRequest to mHandler; the reply class passed decides which getData
     * branch handles it.
     */
    private void requestDetialData(String id) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("id", id);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findVideoDemandDetailById", hashMap, VideoDemandBean.class, false);
    }

    /**
     * The currentPage parameter hides the field; callers pass the page they want.
     */
    private void requestData(String videoDemandId, int currentPage) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);
        hashMap.put("currentPage", currentPage);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findVideoDemandComments", hashMap, GoodVoiceComnetsBean.class, false);
    }

    /**
     * Its IsPraiseBean reply sets the thumbs icon and triggers submitDegreeNum.
     */
    private void isPraiseData(String videoDemandId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/isPraisedVideoDemand", hashMap, IsPraiseBean.class, false);
    }


    /**
     * The reply is parsed as BaseBean, which none of this class's getData branches match.
     */
    private void submitDegreeNum(String videoDemandId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitVideoDemandDegreeCount", hashMap, BaseBean.class, false);
    }

    /**
     * Sent from the thumbs click after showLoder; the PraiseSuccessBean branch dismisses the
     * loader.
     */
    private void submitPraiseNum(String videoDemandId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitVideoDemandPraiseCount", hashMap, PraiseSuccessBean.class, false);
    }

    /**
     * Called from onPrepared each time the player becomes ready.
     */
    private void submitVideoNum(String videoDemandId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitVideoVisitCount", hashMap, VideoVisitBean.class, false);
    }

    private void submitForwardNum(String videoDemandId) {
        //转发量+1
        String sessionID = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitVideoDemandForwardCount", hashMap, ForwardDataBean.class, false);
    }

    /**
     * Sent from the send button after the text was trimmed and checked for blank.
     */
    private void submitComments(String videoDemandId, String content) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionID);
        hashMap.put("videoDemandId", videoDemandId);
        hashMap.put("content", content);

        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitVideoDemandComment", hashMap, SubmitSuccessObj.class, false);
    }

    /**
     * Watches the root's visible bottom edge to swap between the comment button and the input bar.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            ll_rootView.getGlobalVisibleRect(r);
            // The first pass only records the baseline; there is nothing to compare against yet.
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = r.bottom;
                return;
            }
            //根布局底部上移说明软键盘已弹出
            if (r.bottom < rootBottom) {
                mBackEnable = false;
                // In portrait the input bar replaces the comment button and takes focus; in
                // landscape the button stays.
                if (!isLandscape) {
                    et_send_content.setFocusable(true);
                    et_send_content.setFocusableInTouchMode(true);
                    et_send_content.requestFocus();
                    rl_comment_content.setVisibility(View.VISIBLE);
                    rl_add_comments.setVisibility(View.GONE);
                } else {
                    et_send_content.clearFocus();
                    rl_comment_content.setVisibility(View.GONE);
                    rl_add_comments.setVisibility(View.VISIBLE);
                }
            } else {
                // At full height the input loses focus and the comment button comes back.
                mBackEnable = true;
                et_send_content.clearFocus();
                rl_comment_content.setVisibility(View.GONE);
                rl_add_comments.setVisibility(View.VISIBLE);

                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };

    /**
     * The layout listener is removed before super.onDestroy; API 16 and below use the older method
     * name.
     */
    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT <= 16) {
            ll_rootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            ll_rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    /**
     * getCount includes the header and footer, so the check fires when the footer comes into view.
     * For example, with totalPage 3 and currentPage 1, page 2 is requested.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滑到列表底部时加载下一页
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            isLoad = true;
            // On the last page isLoad stays true, so later scrolls no longer reach this check.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage += 1;
                requestData(listID, currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the spinner once the list's item count equals count plus one.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    /**
     * startTime and touchTime belong to page-time tracking. isLookingVideo turns true on the first
     * progress callback, and videoTimeOption marks the start of the current 20-second chunk,
     * staying 0 until onPrepared.
     */
    private long startTime;
    private long touchTime;
    private boolean isLookingVideo;
    private long videoTime;
    private long videoTimeOption;

    /**
     * Stops the app's audio player, posts the visit count, and starts the first 20-second chunk.
     */
    @Override
    public void onPrepared() {
        AudioPlayer.get().stopPlayer();
        submitVideoNum(listID);
        videoTimeOption = System.currentTimeMillis();
    }

    /**
     * Fullscreen and completion callbacks need no action here.
     */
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
    public void onCompletion() {

    }

    @Override
    public void onAutoCompletion() {

    }

    /**
     * Returns false for every call.
     */
    @Override
    public boolean goToOtherListener() {
        return false;
    }

    @Override
    public void goBackThisListener() {

    }

    /**
     * Records whole 20-second chunks. Prepared at T, a callback at T+21000 records 20000 and
     * restarts from now, dropping the extra 1000; before onPrepared, videoTimeOption is 0 and
     * nothing is recorded.
     */
    @Override
    public void onTimeChenge(int currentPosition, int bufferPosition, int duration) {
        isLookingVideo = true;
        long curtime = System.currentTimeMillis();
        LKLogUtils.e("存储时间========" + (curtime - videoTimeOption));
        if (videoTimeOption > 0 && (curtime - videoTimeOption) >= 20000) {
            LKLogUtils.e("存储时间========" + (curtime - videoTimeOption));
            RecordTimesUtils.operatingEducationVideoTime(20000);
            videoTimeOption = System.currentTimeMillis();
        }

    }

    /**
     * The remaining media callbacks need no action here.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onError(int what, int extra) {

    }

}
