/*
 * Shows one record's details in a header above a paged list of supervision results, fetching the
 * record from one of two endpoints chosen by an intent flag. initView has to run before initData,
 * because initData touches header views that initHeadView looks up. Every request posts to the
 * shared mHandler, and getData routes each reply by its bean class: a detail reply fills the
 * header and may start page 1 of results, while result replies append to supervisionData, which
 * the list adapter reads in place. Scrolling to the footer requests the next page, with isLoad and
 * currentPage/totalPage guarding against repeat or surplus requests.
 */
package com.velneria.yapartywork.ui.activity.threeclass;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.velneria.yapartywork.adapter.SupervisionResultAdapter;
import com.velneria.yapartywork.bean.ActivitisDetialBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.SuperVisionResultBean;
import com.velneria.yapartywork.bean.TMCDetialBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.image.widget.AlbumViewPager;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.view.NoScrollGridView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * The layout is bound through the LKContentView annotation, and the LKViewInject fields below are
 * filled from it. The class also receives scroll events for paging and video player callbacks.
 */
@LKContentView(value = R.layout.activity_tmc_detial)
public class TMCDetialActivity extends PartyStatusBaseActivity implements AbsListView.OnScrollListener, JKMediaPlayerListener {

    /**
     * Builds the list's header and footer before initData runs. The header views such as tv_sup
     * and tv_supervision_num only exist once initHeadViewChild has found them.
     */
    protected void initView() {
        super.initView();
        tv_status_title.setText("详情");
        initHeadView();
        initFooterView();
        rl_status_back.setVisibility(View.VISIBLE);
    }

    @LKViewInject(R.id.rl_status_bar)
    private RelativeLayout rl_status_bar;
    @LKViewInject(R.id.lv_supervision)
    private ListView lv_supervision;
    private TextView tv_detial_title;
    private JZVideoPlayerStandard videoplayer;
    private TextView tv_name, tv_branch, tv_date, tv_type, tv_time, tv_sup;
    private TextView tv_people_num, tv_nojoin_people, tv_supervision_num;
    private TextView tv_content;
    private NoScrollGridView gv_image;
    @LKViewInject(R.id.header_finish)
    private TextView header_finish;
    /**
     * Id of the record being shown, taken from the launching intent. It is sent with the detail
     * request, every result-page request and the supervision screen intent.
     */
    private String listID;
    /**
     * isTMC selects the detail and result endpoints. isSupevision controls whether the supervision
     * button and counters are shown, and on the isTMC path whether results are fetched at all.
     */
    private boolean isTMC, isSupevision;

    /**
     * True while a result page request is in flight. getData and requestFail reset it, and
     * onScrollStateChanged will not start another request while it is set.
     */
    private boolean isLoad = false;
    /**
     * Filled by setData or setActivitisData; both must be non-empty before the supervision button
     * opens the next screen.
     */
    private String typeId, partyBranchId;
    private SupervisionResultAdapter mSupervisionData;
    /**
     * Page numbers are 1-based. Page 1 replaces the list contents, and later pages are appended.
     */
    private int currentPage = 1;
    private int totalPage;
    /**
     * This list is shared with the adapter and changed in place, so notifyDataSetChanged is enough
     * to refresh the view.
     */
    private ArrayList<SuperVisionResultBean.SuperVisionResultDataBean> supervisionData = new ArrayList<>();
    @LKViewInject(R.id.checkbox)
    private CheckBox checkbox;
    @LKViewInject(R.id.iv_supersion_btn)
    private ImageView iv_supersion_btn;

    @LKViewInject(R.id.tv_status_title)
    private TextView tv_status_title;
    @LKViewInject(R.id.rl_status_back)
    private RelativeLayout rl_status_back;
    @LKViewInject(R.id.rl_parent)
    private RelativeLayout rl_parent;
    @LKViewInject(R.id.pagerview)
    private FrameLayout pagerview;
    @LKViewInject(R.id.albumviewpager)
    private AlbumViewPager albumviewpager;
    /**
     * Full image URLs in the same order as the grid adapter's items, so a grid position can index
     * straight into this list for the previewer.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    protected void initData() {
        // Registers this activity with the player singleton so that onPrepared and the other
        // callbacks below reach it.
        JZMediaSystem.instance().setJKMediaPlayerListener(this);
        listID = getIntent().getStringExtra("TMC_DETIAL_ID");
        isTMC = getIntent().getBooleanExtra("IS_TMC", false);
        isSupevision = getIntent().getBooleanExtra(LKOtherFinalList.IS_SUPERVISION, false);
        if (isSupevision) {
            iv_supersion_btn.setVisibility(View.VISIBLE);
            tv_sup.setVisibility(View.VISIBLE);
            tv_supervision_num.setVisibility(View.VISIBLE);
        }
        // The loader stays up until a reply or failure reaches dismissLoder in getData or
        // requestFail.
        showLoder();
        if (isTMC) {
            requestData(listID);
        } else {
            requestActivitisData(listID);
        }

        // The adapter is attached after the request is sent, but the reply arrives through the
        // handler, so it is set before getData can use it.
        mSupervisionData = new SupervisionResultAdapter(supervisionData, this);
        lv_supervision.setAdapter(mSupervisionData);
        lv_supervision.setOnScrollListener(this);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void initHeadView() {
        View headerView = LayoutInflater.from(TMCDetialActivity.this).inflate(R.layout.layout_tmc_detial_head, null);
        initHeadViewChild(headerView);
        // Passing false makes the header unselectable, and the header takes list position 0, ahead
        // of the adapter's rows.
        lv_supervision.addHeaderView(headerView, null, false);
    }

    private void initHeadViewChild(View headerView) {
        videoplayer = (JZVideoPlayerStandard) headerView.findViewById(R.id.videoplayer);
        tv_detial_title = (TextView) headerView.findViewById(R.id.tv_detial_title);
        tv_supervision_num = (TextView) headerView.findViewById(R.id.tv_supervision_num);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_branch = (TextView) headerView.findViewById(R.id.tv_branch);
        tv_date = (TextView) headerView.findViewById(R.id.tv_date);
        tv_type = (TextView) headerView.findViewById(R.id.tv_type);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        tv_sup = (TextView) headerView.findViewById(R.id.tv_sup);
        tv_people_num = (TextView) headerView.findViewById(R.id.tv_people_num);
        tv_nojoin_people = (TextView) headerView.findViewById(R.id.tv_nojoin_people);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        gv_image = (NoScrollGridView) headerView.findViewById(R.id.gv_image);
        // Opens the full-screen previewer on the tapped image, passing every collected URL and the
        // grid position.
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(TMCDetialActivity.this, PictureNetPreviewActivity.class);
                intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
                intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the record count with the leading character and the trailing characters in grey and
     * the digits in orange. For num "12", i is 2, so the text is "共12条记录": range 0-1 is grey,
     * range 1-3 (the digits) is orange, and range 3-5 is grey.
     */
    private void setInviteReward(String num) {
        int i = num.length();
        String total_num = "共" + num + "条记录";
        SpannableString msp = new SpannableString(total_num);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 1, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), i + 1, i + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_supervision_num.setText(msp);
    }

    protected void getData(Message msg) {
        super.getData(msg);
        //三会一课
        if (msg.obj instanceof TMCDetialBean) {
            TMCDetialBean mTMCDetialBean = (TMCDetialBean) msg.obj;
            String level = mTMCDetialBean.level;
            // Level "A" is the branch that shows data. "D" calls exitToLogin, and "E" shows the
            // server's msgContent.
            if (level.equals("A")) {
                if (mTMCDetialBean.threelessons != null) {
                    setData(mTMCDetialBean.threelessons);
                } else {
                    dismissLoder();
                    LKToastUtil.showToastShort(TMCDetialActivity.this, "暂无数据");
                }
                // With supervision on, the loader is left showing until the results reply arrives.
                // Otherwise it is dismissed here.
                if (isSupevision) {
                    requestTMCResultData(listID, 1);
                } else {
                    dismissLoder();
                }

            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(TMCDetialActivity.this, "" + mTMCDetialBean.msgContent);
            }
            //监督结果
        } else if (msg.obj instanceof SuperVisionResultBean) {
            // A result reply ends the current page load, so isLoad is cleared first. This lets the
            // next scroll to the footer fetch again.
            dismissLoder();
            isLoad = false;
            SuperVisionResultBean mSuperVisionResultBean = (SuperVisionResultBean) msg.obj;
            String level = mSuperVisionResultBean.level;
            if (level.equals("A")) {
                if (mSuperVisionResultBean.currentPageObj != null) {
                    // Only a page-1 reply clears the old rows, so a reload after onActivityResult
                    // replaces the list while later pages append to it.
                    if (currentPage == 1) {
                        supervisionData.clear();
                    }
                    totalPage = mSuperVisionResultBean.currentPageObj.sumPageCount;
                } else {
                    // Without paging info the result is treated as a single page, which stops
                    // further scroll loads.
                    totalPage = 1;
                }
                if (mSuperVisionResultBean.dataList != null && mSuperVisionResultBean.dataList.size() > 0) {
                    supervisionData.addAll(mSuperVisionResultBean.dataList);
                    // The count shown is the running total across all pages loaded so far, not
                    // just the size of this page.
                    setInviteReward("" + supervisionData.size());
                    mSupervisionData.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(TMCDetialActivity.this, "" + mSuperVisionResultBean.msgContent);
            }
            //活动详情
        } else if (msg.obj instanceof ActivitisDetialBean) {
            dismissLoder();
            ActivitisDetialBean mActivitisDetialBean = (ActivitisDetialBean) msg.obj;
            String level = mActivitisDetialBean.level;
            if (level.equals("A")) {
                if (mActivitisDetialBean.branchActivitie != null) {
                    setActivitisData(mActivitisDetialBean.branchActivitie);
                }
                // On this path, page 1 of the results is requested whenever the detail loads with
                // level "A", whatever the supervision flag says.
                requestActivitisResultData(listID, 1);
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(TMCDetialActivity.this, "" + mActivitisDetialBean.msgContent);
            }
        }
    }

    /**
     * Any failed request ends up here. The footer only shows failure text once paging has moved
     * past page 1, because page 1 has no footer load state.
     */
    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(TMCDetialActivity.this, "网络异常");
    }

    /**
     * Empty content leaves the TextView unchanged. Otherwise RichText renders the markup into it
     * with clickable links.
     */
    private void setTextContent(String content, TextView tv_content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RichText.from(content).clickable(true).urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String s) {
                // Returning false means this listener does not claim the link click.
                return false;
            }
        }).into(tv_content);
    }

    /**
     * Fills the header from an activity record. The nested type, branch and member objects are
     * each null-checked, so a missing one just leaves its views and ids unchanged.
     */
    private void setActivitisData(ActivitisDetialBean.BranchActivitieBean branchActivitie) {

        if (branchActivitie.activitieType != null) {
            typeId = branchActivitie.activitieType.id;
            tv_type.setText(branchActivitie.activitieType.type);
        }
        if (branchActivitie.partyBranch != null) {
            partyBranchId = branchActivitie.partyBranch.id;
            tv_branch.setText(branchActivitie.partyBranch.name);
        }
        if (branchActivitie.partyMember != null) {
            tv_name.setText(branchActivitie.partyMember.name);
        }
        tv_detial_title.setText(branchActivitie.title);
        tv_time.setText(branchActivitie.showBeginDate);
        tv_date.setText(branchActivitie.showCreateTime);
        // Shown as "toBeCount/toCount"; for example, 8 and 10 display as "8/10".
        tv_people_num.setText(branchActivitie.toBeCount + "/" + branchActivitie.toCount);
        setTextContent(branchActivitie.content, tv_content);
        //无法参加
        tv_nojoin_people.setText(branchActivitie.noParticipant);
        ArrayList<String> imgPathsList = branchActivitie.imgPaths;
        if (imgPathsList != null && imgPathsList.size() > 0) {
            // Each relative image path gets HttpUtils.RESOURCE_URL prepended. The URL goes both
            // into the grid adapter items and into imgPaths, keeping the two lists in the same
            // order.
            ArrayList<ShowImagesObj> paths = new ArrayList<>();
            for (int i = 0; i < imgPathsList.size(); i++) {
                ShowImagesObj mIndustryImages = new ShowImagesObj();
                mIndustryImages.url = HttpUtils.RESOURCE_URL + imgPathsList.get(i);
                paths.add(mIndustryImages);
                imgPaths.add(mIndustryImages.url);
            }
            LKLogUtils.e("图片===" + paths);
            ImagesDetialAdapter mImagesDetialAdapter = new ImagesDetialAdapter(paths, TMCDetialActivity.this);
            gv_image.setAdapter(mImagesDetialAdapter);
        }

        ArrayList<String> videoPaths = branchActivitie.videoPaths;
        LKLogUtils.e("视频地址==================" + videoPaths);
        // Only the first video path is played. With no videos the player is hidden entirely.
        if (videoPaths != null && videoPaths.size() > 0) {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, " "
            );
        } else {
            videoplayer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header for the isTMC path and also reveals rl_parent. Media paths here are
     * prefixed with a fixed base address rather than HttpUtils.RESOURCE_URL.
     */
    private void setData(TMCDetialBean.TMCDetialDataBean threelessons) {
        partyBranchId = threelessons.partyBranchId;
        TMCDetialBean.ThreelessonsType threelessonsType = threelessons.threelessonsType;
        if (threelessonsType != null) {
            typeId = threelessonsType.id;
            tv_type.setText(threelessonsType.type);
        }
        rl_parent.setVisibility(View.VISIBLE);
        tv_detial_title.setText(threelessons.title);
        tv_name.setText(threelessons.partyMemberName);
        tv_branch.setText(threelessons.partyBranchName);
        tv_time.setText(threelessons.showBeginDate);
        tv_date.setText(threelessons.showCreateTime);
        tv_people_num.setText(threelessons.toBeCount + "/" + threelessons.toCount);
        setTextContent(threelessons.content, tv_content);
        //无法参加
        tv_nojoin_people.setText(threelessons.noParticipant);

        ArrayList<String> imgPathsList = threelessons.imgPaths;
        // Builds the grid the same way as setActivitisData, appending each full URL to imgPaths so
        // that grid positions match preview positions.
        if (imgPathsList != null && imgPathsList.size() > 0) {
            ArrayList<ShowImagesObj> paths = new ArrayList<>();
            for (int i = 0; i < imgPathsList.size(); i++) {
                ShowImagesObj mIndustryImages = new ShowImagesObj();
                mIndustryImages.url = "http://party-work.example/pmc" + imgPathsList.get(i);
                paths.add(mIndustryImages);
                imgPaths.add(mIndustryImages.url);
            }
            ImagesDetialAdapter mImagesDetialAdapter = new ImagesDetialAdapter(paths, TMCDetialActivity.this);
            gv_image.setAdapter(mImagesDetialAdapter);
        }
        ArrayList<String> videoPaths = threelessons.videoPaths;
        if (videoPaths != null && videoPaths.size() > 0) {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp("http://party-work.example/pmc" + videoPaths.get(0), 0, " "
            );
        } else {
            videoplayer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the back button and the supervision button, wired up through the LKEvent annotation.
     */
    @LKEvent(value = {R.id.rl_status_back, R.id.iv_supersion_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_status_back:
                finish();
                break;
            case R.id.iv_supersion_btn:
                // Both ids come from the loaded detail, so the button does nothing useful before
                // the detail reply has arrived or when the record lacks them.
                if (TextUtils.isEmpty(partyBranchId) || TextUtils.isEmpty(typeId)) {
                    LKToastUtil.showToastShort(TMCDetialActivity.this, "您没有督查权限");
                    return;
                }
                Intent mIntent = new Intent(TMCDetialActivity.this, SuperVisionResultActivity.class);
                mIntent.putExtra("TMC_BRANCH_ID", partyBranchId);
                mIntent.putExtra("TMC_TYP_ID", typeId);
                mIntent.putExtra("TMC_DETIAL_ID", listID);
                mIntent.putExtra("IS_ACTIVITIS", isTMC);
                // Request code 125 must match the check in onActivityResult, which also expects
                // result code 125 before it reloads the results.
                startActivityForResult(mIntent, 125);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Each request method sends the stored session id plus the record id. The bean class passed in
     * decides which getData branch will handle the reply.
     */
    private void requestData(String tmcDetialId) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("id", tmcDetialId);
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findThreelessonsDetailInfo", map, TMCDetialBean.class, false);
    }

    private void requestActivitisData(String tmcDetialId) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("id", tmcDetialId);
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findBranchActivitieDetail", map, ActivitisDetialBean.class, false);
    }

    /**
     * The page number is sent as the given parameter, not the currentPage field, so callers pass
     * the page they want.
     */
    private void requestTMCResultData(String tmcDetialId, int currentPage) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("threelessonsId", tmcDetialId);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findSupervisesForThreelessons", map, SuperVisionResultBean.class, false);
    }

    private void requestActivitisResultData(String tmcDetialId, int currentPage) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("activitieId", tmcDetialId);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findSupervisesForBranchActivitie", map, SuperVisionResultBean.class, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 125, the one used by onClick. The reload resets paging to page 1, so
        // getData clears the old rows before adding new ones.
        if (requestCode == 125 && resultCode == 125) {
            showLoder();
            currentPage = 1;
            if (isTMC) {
                requestTMCResultData(listID, 1);
            } else {
                requestActivitisResultData(listID, 1);
            }
        }
    }

    /**
     * Footer views, looked up in initFooterView. They show load progress and status for page loads
     * after the first.
     */
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // The footer is unselectable and sits at the last list position, which
        // onScrollStateChanged uses to detect the end of the list.
        lv_supervision.addFooterView(view, null, false);
    }

    /**
     * Converts HTML text to styled text, using the mode-taking overload on Android N and later and
     * the single-argument form on older versions.
     */
    public static Spanned fromHtml(String text) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动到最后一行了
        if (!isLoad) {
            // This fires when the last visible position is the footer (count - 1). The non-zero
            // check keeps a list showing only its first item from triggering it.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                //加载更多
                isLoad = true;
                // For example, with totalPage 3 and currentPage 1, the page becomes 2 and page 2
                // is requested; at currentPage 3 the footer is just hidden.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage++;
                    if (isTMC) {
                        requestTMCResultData(listID, currentPage);
                    } else {
                        requestActivitisResultData(listID, currentPage);
                    }
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * count starts at 0 and is not assigned anywhere in this class.
     */
    private int mPosition;
    private int count;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the footer spinner when there is more than one list item and the total equals
        // count + 1.
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Most JKMediaPlayerListener callbacks are left empty; only onPrepared and goToOtherListener
     * do anything here.
     */
    @Override
    public void onTimeChenge(int state, int position, int duration) {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void autoQuitFullscreen() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPrepared() {
        // Once a video is ready to play, any audio running through AudioPlayer is stopped so the
        // two do not play together.
        AudioPlayer.get().stopPlayer();
    }

    @Override
    public boolean goToOtherListener() {
        // Always answers false to the player.
        return false;
    }

    @Override
    public void goBackThisListener() {

    }

    @Override
    public void autoFullscreenLeft() {

    }

    @Override
    public void autoFullscreenRight() {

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
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onInfo(int state, int message) {

    }
}
