/*
 * Shows one text-and-image preview item and its comments, and lets the user praise, forward or
 * comment on it. The detail request returns the item, and setData then loads its page into the
 * header WebView and asks for comment page 1. Each successful comment page leads to a
 * praise-status request, and each successful status reply leads to a read-count submission. Every
 * server reply arrives in getData, which branches on the reply's bean type and then on its level
 * code. Praise, forward and comment counts and the paging fields (currentPage, totalPage, isLoad)
 * live in fields shared by these handlers. Keyboard show and hide is detected from layout changes
 * to swap the comment bar.
 */
package com.velneria.yapartywork.ui.activity.education;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.VideoDemandCommentAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ForwardDataBean;
import com.velneria.yapartywork.bean.GoodVoiceComnetsBean;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.IsPraiseBean;
import com.velneria.yapartywork.bean.PraiseSuccessBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.push.TxtAndImgPreviewBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.utils.AndroidAdjustResizeBugFix;
import com.velneria.yapartywork.utils.HideSoftInputUtil;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.StatusBarColorUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 图文预览详细信息
 */
@LKContentView(R.layout.activity_greview_preview_detial)
public class GraphicPreviewDetialActivity extends PartyBaseActivity implements AbsListView.OnScrollListener,View.OnLayoutChangeListener{

    /**
     * Views bound from the content layout by LKViewInject; the header and footer views below are
     * looked up by hand instead.
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_comments)
    private ListView lv_comments;
    @LKViewInject(R.id.rl_add_comments)
    private RelativeLayout rl_add_comments;
    @LKViewInject(R.id.et_send_content)
    private EditText et_send_content;
    @LKViewInject(R.id.rl_comment_content)
    private RelativeLayout rl_comment_content;
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;

    /**
     * Created in setData over mData, so it is null until the detail reply has been handled; the
     * comments branch of getData calls notifyDataSetChanged on it.
     */
    private VideoDemandCommentAdapter mAdapter;
    /**
     * Header views, assigned in initHeadViewChild from the list header layout rather than the
     * content layout.
     */
    private TextView tv_reading_num, tv_tumbs_num, tv_forward_num, tv_comments_num;
    private WebView web_view;
    private ImageView iv_thumbs,iv_share;
    /**
     * Built once in initShareDialog and shown again on every tap of the share icon.
     */
    private Dialog mShareDialog;
    /**
     * Item passed in the intent; it may be null when the caller sent only an id, and then the
     * comment-count text is not set from it.
     */
    private GoodVoiceListDataBean dataBean;
    /**
     * isPraise becomes true after a "Y" praise status or a successful praise, and blocks further
     * praise taps; nothing here sets it back to false.
     */
    private boolean isPraise,isLandscape;
    /**
     * Item id taken from the detail reply in setData; every later request for comments, praise,
     * forward or reading uses it.
     */
    private String listID;
    /**
     * praiseCount, forwardCount and commentCount start from the detail reply and grow by one on
     * each local success. shareCount keeps the forward count as first loaded. currentPage starts
     * at 1 and totalPage comes from the comments reply.
     */
    private int shareCount, praiseCount, forwardCount, commentCount, startPosition, totalPage, count, currentPage = 1;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * isLoad is true while a comment page is loading, so further scroll events do not send
     * duplicate page requests.
     */
    private boolean isLoad = false, isShare;
    /**
     * Passed to SendMessage when a forward succeeds.
     */
    private InviteMessgeDao invite;
    /**
     * Copy of the item's title, image, time, id and page path, filled in setData and used as the
     * content of the forward message.
     */
    private HeadlinesBean.HeadlinesDataBean headlinesDataBean;
    /**
     * Backing list shared with mAdapter: page 1 replaces its contents and later pages are
     * appended.
     */
    private ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> mData = new ArrayList<>();
    /**
     * Raw praise flag from the server; only "Y" counts as praised.
     */
    private String isPraised;

    /**
     * The header and footer are added here, before setData calls setAdapter, so the list shows
     * them around the comments.
     */
    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("详情");
        initHeadView();
        initFooterView();
        lv_comments.setOnScrollListener(this);
        initShareDialog();
        StatusBarColorUtil.setHideNavigion(this);
        AndroidAdjustResizeBugFix.assistActivity(this);

        // Watches the root layout to tell when the soft keyboard rises or falls.
        ll_rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        rl_back.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the reading-time baseline so time spent away from the screen is not counted at the
     * next touch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    /**
     * Bound by LKEvent to the back button, the add-comment bar and the send button.
     */
    @LKEvent({R.id.rl_back, R.id.rl_add_comments, R.id.tv_content_send})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add_comments:
                HideSoftInputUtil.openKeybord(et_send_content, this);
                break;
            // Trimmed text is checked, so input made only of spaces is rejected with a toast and
            // no request is sent.
            case R.id.tv_content_send:
                String content = et_send_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(this, "请输入评论内容!");
                } else {
                    HideSoftInputUtil.hideKeybord(et_send_content, this);
                    showLoder();
                    submitComments(listID, content);
                }

                break;
        }
    }

    /**
     * Hides the keyboard when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HideSoftInputUtil.hideKeyboard(et_send_content);
    }

    /**
     * Read only in the keyboard-hidden branch of the layout listener, where true would finish the
     * activity.
     */
    private boolean mIsBtnBack = false;
    @Override
    protected void initData() {
        invite = new InviteMessgeDao(this);
        getIntent().getExtras();
        dataBean = (GoodVoiceListDataBean) getIntent().getSerializableExtra("TXT_IMG_DATA");
        // Prefers the id of the serialized item and falls back to the plain id extra when no item
        // was passed.
        requestDetialData(dataBean != null ? dataBean.id : getIntent().getStringExtra("TXT_IMG_DATA_LIST_ID"));
        // Each touch on the page records the time since the last baseline and then resets it. The
        // cap uses whole minutes: with a 250000 ms gap, 250000/60000 = 4 > 3, so 180000 is
        // recorded. With a 200000 ms gap, the result 3 is not > 3, so 200000 is recorded as is. A
        // gap of zero or less records nothing.
        web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTime = System.currentTimeMillis();
                if ((touchTime - startTime) / 60000 > 3) {
                    RecordTimesUtils.operatingEducationIMAGETime(180000);
                    startTime = System.currentTimeMillis();
                } else {
                    long time = (touchTime - startTime);
                    if (time > 0) {
                        RecordTimesUtils.operatingEducationIMAGETime(time);
                        startTime = System.currentTimeMillis();
                    }
                }
                // Returning false leaves the event to the WebView, so scrolling and links inside
                // the page still work.
                return false;
            }
        });

    }

    /**
     * Turns off caching, allows file and database access, loads images automatically, then loads
     * the url into the given WebView.
     */
    private void setWebView(String url, WebView wvWeb) {

        WebSettings webSettings = wvWeb.getSettings();
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持文件读取
        webSettings.setAllowFileAccess(true);
        // 支持数据库存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setNeedInitialFocus(true);

        webSettings.setLoadsImagesAutomatically(true);

        wvWeb.loadUrl(url);
        // Having a WebViewClient at all makes links open inside this WebView instead of an outside
        // browser; the overrides themselves only call super.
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
        // Progress updates are received and ignored.
        wvWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    /**
     * Builds the forward confirmation dialog. Confirming shows the loader and sends the forward
     * request for listID; both buttons close the dialog.
     */
    private void initShareDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(this, R.style.Dialog);
        mShareDialog.setContentView(inflate);

        TextView tv_dialog_msg = (TextView) inflate.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) inflate.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) inflate.findViewById(R.id.tv_dailog_cancel);

        tv_dialog_msg.setText("您确认要转发到我的支部吗？");
        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoder();
                submitForwardNum(listID);
                mShareDialog.cancel();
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
     * Handles any failed request, not only comment pages. It clears isLoad so scrolling can ask
     * again, and shows the footer failure text only when the failing page was beyond the first.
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
     * Each reply type is handled by level: "A" applies the result, "D" sends the user back to
     * login, and "E" shows the server's message text.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof GoodVoiceComnetsBean) {
            isLoad = false;
            GoodVoiceComnetsBean dataBean = (GoodVoiceComnetsBean) msg.obj;
            String level = dataBean.level;
            // Page 1 clears the old comments before adding new ones, even when the level is not
            // "A".
            if (currentPage == 1) {
                mData.clear();
            }
            if (level.equals("A")) {

                // Without page info the list is treated as a single page, so scrolling to the end
                // requests no more.
                CurrentPageObjBean currentPageObj = dataBean.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }

                ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> data = dataBean.dataList;
                if (data != null && data.size() > 0) {
                    mData.addAll(data);
                }
                // The shown total comes from successCommentCount of the intent item, not from the
                // number of loaded rows; with an empty list it reads 0.
                if (mData.size() > 0) {
                    if (this.dataBean != null) {
                        tv_comments_num.setText("共评论(" + this.dataBean.successCommentCount + ")");
                    }
                } else {
                    if (this.dataBean != null)
                        tv_comments_num.setText("共评论(0)");
                }

                //刷新数据
                mAdapter.notifyDataSetChanged();
                // Asked after every successful comment page, so the praise icon is refreshed on
                // each page load.
                isPraiseData(listID);
            } else if (level.equals("D")) {
                dismissLoder();
                //SESSIONID过期
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + dataBean.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj sucessBean = (SubmitSuccessObj) msg.obj;
            // A successful comment is counted locally and pushed to the registered region listener
            // along with the praise and forward counts; the second argument is always 0 here.
            if (sucessBean.level.equals("A")) {
                et_send_content.setText("");
                LKToastUtil.showToastShort(this, "提交成功,请等待审核!");
                commentCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null) {
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount,listID);
                }
                tv_comments_num.setText("共评论(" + commentCount + ")");
            } else if (sucessBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (sucessBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + sucessBean.msgContent);
            }
        } else if (msg.obj instanceof IsPraiseBean) {
            dismissLoder();
            IsPraiseBean isPraise = (IsPraiseBean) msg.obj;
            // A successful status reply also submits one read for the item, whose BaseBean reply
            // has no branch in getData.
            if (isPraise.level.equals("A")) {
                submitDegreeNum(listID);
                isPraised = isPraise.isPraised;
                // Any value other than "Y" only resets the icon; isPraise keeps its earlier value.
                if (isPraised.equals("Y")) {
                    this.isPraise = true;
                    iv_thumbs.setImageResource(R.mipmap.icon_thumbs_enum);
                } else {
                    iv_thumbs.setImageResource(R.mipmap.icon_thumbs);
                }
            } else if (isPraise.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (isPraise.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + isPraise.msgContent);
            }
        } else if (msg.obj instanceof PraiseSuccessBean) {
            dismissLoder();
            PraiseSuccessBean sucessBean = (PraiseSuccessBean) msg.obj;
            // After a successful praise, the flag, count, label and icon are all updated locally,
            // without reloading the item.
            if (sucessBean.level.equals("A")) {
                this.isPraise = true;
                praiseCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null) {
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount,listID);
                }
                tv_tumbs_num.setText(praiseCount + "");
                LKToastUtil.showToastShort(this, "点赞成功!");
                iv_thumbs.setImageResource(R.mipmap.icon_thumbs_enum);
            } else if (sucessBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (sucessBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + sucessBean.msgContent);
            }
        } else if (msg.obj instanceof ForwardDataBean) {
            dismissLoder();
            ForwardDataBean forwardBean = (ForwardDataBean) msg.obj;
            // The label shows the forward count loaded in setData plus one. For example, with 7
            // loaded, the label shows 8 while forwardCount becomes 8 and goes to the listener. It
            // then sends a share message built from headlinesDataBean.
            if (forwardBean.level.equals("A")) {
                forwardCount++;
                if (RefreshDataInterface.getInstance().getRegion() != null) {
                    RefreshDataInterface.getInstance().getRegion().confirmButton(commentCount, 0, praiseCount, forwardCount,listID);
                }
                tv_forward_num.setText((shareCount + 1) + "");
                SendMessage.getInstence().sandShareActivityNews(this, invite, headlinesDataBean, mHandler, 10);
            } else if (forwardBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (forwardBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + forwardBean.msgContent);
            }
        }else if(msg.obj instanceof TxtAndImgPreviewBean){
            dismissLoder();
            TxtAndImgPreviewBean previewBean=(TxtAndImgPreviewBean)msg.obj;
            // A successful detail reply with an item fills the whole screen through setData; a
            // null item leaves the screen empty.
            if(previewBean.level.equals("A")){
                //正确部分
                GoodVoiceListDataBean detialBean=previewBean.txtAndImgPreview;
                if(detialBean !=null){
                    setData(detialBean);
                }
            }else if(previewBean.level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(previewBean.level.equals("E")){
                LKToastUtil.showToastShort(this, "" + previewBean.msgContent);
            }
        }
    }

    //取值
    private void setData(GoodVoiceListDataBean dataBean) {
        // The page url is the resource base joined to the item's mobile HTML path.
        setWebView(HttpUtils.RESOURCE_URL + dataBean.mobilHtmlPath, web_view);
        listID=dataBean.id;
        // Resets paging to page 1 for this item; the adapter is created on the following lines
        // over the same mData list.
        requestData(listID, 1);
        mAdapter = new VideoDemandCommentAdapter(mData, this);
        lv_comments.setAdapter(mAdapter);
        // A fresh object for each detail reply, so a forward shares the fields of the item most
        // recently loaded.
        headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();
        headlinesDataBean.title = dataBean.title;
        headlinesDataBean.imgPath = dataBean.imgPath;
        headlinesDataBean.showCreateTime = dataBean.showCreateTime;
        headlinesDataBean.id = dataBean.id;
        headlinesDataBean.mobilHtmlPath = dataBean.mobilHtmlPath;
        tv_reading_num.setText("阅读  " + dataBean.degreeCount);
        // Seeds the local counts that the praise, forward and comment handlers later increment.
        praiseCount = dataBean.praiseCount;
        shareCount = dataBean.forwardCount;
        forwardCount = dataBean.forwardCount;
        tv_tumbs_num.setText(dataBean.praiseCount + "");
        tv_forward_num.setText(dataBean.forwardCount + "");
        commentCount=dataBean.commentCount;

    }

    /**
     * The header holds the WebView, counters and action icons, and is added as not selectable so
     * tapping it is not treated as a list item click.
     */
    private void initHeadView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_graphic_preview_head, null);
        initHeadViewChild(inflate);
        lv_comments.addHeaderView(inflate, null, false);
    }

    private void initHeadViewChild(View v) {
        tv_reading_num = (TextView) v.findViewById(R.id.tv_reading_num);
        tv_tumbs_num = (TextView) v.findViewById(R.id.tv_tumbs_num);
        tv_forward_num = (TextView) v.findViewById(R.id.tv_forward_num);
        web_view = (WebView) v.findViewById(R.id.web_view);
        iv_share = (ImageView) v.findViewById(R.id.iv_share);
        iv_thumbs = (ImageView) v.findViewById(R.id.iv_thumbs);
        tv_comments_num = (TextView) v.findViewById(R.id.tv_comments_num);
        // A tap while isPraise is true only shows a toast; otherwise it sends the praise request
        // for the current listID.
        iv_thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPraise) {
                    LKToastUtil.showToastShort(GraphicPreviewDetialActivity.this, "你已经点过赞了");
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

    /**
     * Footer showing the load-more progress and text; onScrollStateChanged and requestFail change
     * its state.
     */
    private void initFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
        lv_comments.addFooterView(footView, null, false);
    }

    /**
     * Each request below posts the stored SESSIONID (empty if none is saved) with the item id, and
     * names the bean class that getData then matches on.
     */
    private void requestDetialData(String listId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("id", listId);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/findTxtAndImgPreviewDetailById", map, TxtAndImgPreviewBean.class, false);
    }

    /**
     * Asks for one page of comments; currentPage is the 1-based page number.
     */
    private void requestData(String for_id, int currentPage) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("txtAndImgPreviewId", for_id);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/findTxtAndImgPreviewComments", map, GoodVoiceComnetsBean.class, false);
    }

    /**
     * Asks whether the current user has praised the item; the reply is an IsPraiseBean.
     */
    private void isPraiseData(String listId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("txtAndImgPreviewId",listId);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/isPraisedTxtAndImgPreview", map, IsPraiseBean.class, false);
    }

    /**
     * 图文预览文章点击数加1
     */
    private void submitDegreeNum(String listID) {
        // Sent after each successful praise-status reply.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("txtAndImgPreviewId", listID);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/submitTxtAndImgPreviewDegreeCount", map, BaseBean.class, false);
    }

    /**
     * 图文预览点赞
     */
    private void submitPraiseNum(String listID) {
        // Sent only when isPraise is false at tap time.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("txtAndImgPreviewId", listID);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/submitTxtAndImgPreviewPraiseCount", map, PraiseSuccessBean.class, false);
    }

    /**
     * 图文预览转发
     */
    private void submitForwardNum(String listID) {
        // Sent from the share dialog's confirm button.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("txtAndImgPreviewId", listID);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/submitTxtAndImgPreviewForwardCount", map, ForwardDataBean.class, false);
    }

    /**
     * 图文预览提交评论
     */
    private void submitComments(String listID, String content) {
        // The content is already trimmed and non-empty; the success toast says the comment waits
        // for review before it appears.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionID);
        map.put("txtAndImgPreviewId", listID);
        map.put("content", content);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/submitTxtAndImgPreviewComment", map, SubmitSuccessObj.class, false);
    }

    /**
     * Loads more when the last visible position is the footer. For example, with a header, 10
     * comments and a footer, getCount is 12, so position 11 triggers. Position 0 is excluded so
     * that a list showing only the header does not trigger. Once the last page is reached, isLoad
     * stays true and the footer is hidden.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            isLoad = true;
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage++;
                requestData(listID, currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the footer spinner when the item count equals count + 1; count is not assigned
     * anywhere in this class.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A drop in the layout's bottom edge of more than a quarter of the screen is taken as the
     * keyboard rising. For example, on a 1920 px screen the limit is 480, so 1800 falling to 1000
     * (a drop of 800) shows the input row. A zero on either side counts as no keyboard.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int currwindowHight = LKCommonUtils.getScreenHeight(this);
        LKLogUtils.e("屏幕1/3" + "old==" + oldBottom + "bottom==" + bottom);

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > currwindowHight / 4) {
            LKLogUtils.e("屏幕1/3" + "old==" + oldBottom + "bottom==" + bottom);
            rl_comment_content.setVisibility(View.VISIBLE);
            rl_add_comments.setVisibility(View.GONE);
        } else {
            rl_comment_content.setVisibility(View.GONE);
            rl_add_comments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 键盘弹起时防止挡住输入框
     */
    private int rootBottom = Integer.MIN_VALUE;
    /**
     * Set false while the keyboard is up and true once it hides.
     */
    private boolean mBackEnable = false;
    /**
     * The first layout only records the root's visible bottom edge as the baseline. Later, a
     * smaller bottom edge (such as 1800 falling to 1000) means the keyboard is up: the input takes
     * focus and the comment row replaces the add bar. Any other value restores the add bar.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //1、获取主布局的可见区域
            ll_rootView.getGlobalVisibleRect(rect);
            //2、设置初始底部值
            if(rootBottom == Integer.MIN_VALUE){
                rootBottom = rect.bottom;
                return;
            }
            //3、判断键盘升起/隐藏
            if(rect.bottom<rootBottom){//键盘升起
                mBackEnable = false;
                et_send_content.setFocusable(true);
                et_send_content.setFocusableInTouchMode(true);
                et_send_content.requestFocus();
                rl_comment_content.setVisibility(View.VISIBLE);
                rl_add_comments.setVisibility(View.GONE);
            }else{//键盘隐藏
                // Clearing focus here keeps the text field from holding focus while the add bar is
                // shown.
                et_send_content.clearFocus();
                mBackEnable = true;
                rl_comment_content.setVisibility(View.GONE);
                rl_add_comments.setVisibility(View.VISIBLE);
                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };

    /**
     * Only calls the base implementation; the layout listener is not removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * startTime is the reading-time baseline, reset on resume and after each recorded touch;
     * touchTime holds the time of the latest touch on the page.
     */
    private long startTime;
    private long touchTime;
}
