/*
 * Shows a paged list of party members' assessment results for the range and filters passed in by
 * the caller's intent. initData reads those extras and requests page 1. onRefresh reloads page 1,
 * and scrolling to the footer requests the next page until totalPage is reached. getData replaces
 * the rows on page 1 and appends them on later pages, while requestFail rolls the page counter
 * back. The same mapping from rangeTYPE to request arguments is repeated in all three request
 * paths, so a new range type must be added to each of them.
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.KHPartyMemberListAdapter;
import com.velneria.yapartywork.bean.KHPartyMemberBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.appraisal.JXAppraisalInfoActivity;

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
 * Description: 党员考核统计列表
 */
@LKContentView(R.layout.activity_party_member_kh_statiscal_list)
public class PartymemberStatiscalListActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_kh_party)
    private ListView lv_kh_party;
    @LKViewInject(R.id.tv_kh_name)
    private TextView tv_kh_name;
    private String kHZQ;
    private KHPartyMemberListAdapter mAdapter;
    private String orgTypeID;
    private String kHZQID;
    private String rangeID;
    private String rangeTYPE;
    private String rangeLevel;
    private String sexID;
    private String kHNameID;
    /**
     * True while a request triggered by scrolling is in flight, so further scroll events do not
     * start a second one. Both getData and requestFail clear it.
     */
    private boolean isLoad = false;
    /**
     * Page last requested, starting at 1. onRefresh resets it, scrolling raises it, and a failed
     * later-page request lowers it again.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the last successful response, or 1 when the response has no paging
     * object.
     */
    private int totalPage;
    private ArrayList<KHPartyMemberBean.KHPartyMemberDataBean> mData = new ArrayList<KHPartyMemberBean.KHPartyMemberDataBean>();
    @LKViewInject(R.id.tv_kh_num)
    private TextView tv_kh_num;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    private int count;
    private int minScore;
    private int maxScore;
    private String maxAge;
    private String minAge;
    private String mState;
    private String listID;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("考核结果");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_kh_party.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        kHZQ = getIntent().getStringExtra("KH_NAME");
        rangeTYPE = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_TYPE");
        rangeID = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_ID");
        orgTypeID = getIntent().getStringExtra("ASSESSMENT_STATISAL_BRANCH_TYPE");
        kHZQID = getIntent().getStringExtra("ASSESSMENT_STATISAL_KHZQ");

        rangeLevel = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_LEVEL");
        sexID = getIntent().getStringExtra("ASSESSMENT_STATISAL_SEX");
        kHNameID = getIntent().getStringExtra("KH_NAME_ID");
        // Scores default to 0 when absent, and requestData reads 0 as "no bound".
        minScore = getIntent().getIntExtra("ASSESSMENT_STATISAL_MINSCORE", 0);
        maxScore = getIntent().getIntExtra("ASSESSMENT_STATISAL_MAXSCORE", 0);

        maxAge = getIntent().getStringExtra("ASSESSMENT_STATISAL_MAXAGE");
        minAge = getIntent().getStringExtra("ASSESSMENT_STATISAL_MINAGE");
        tv_kh_name.setText(kHZQ);
        LKLogUtils.e("maxAge==" + maxAge + "   minAge===" + minAge + " minScore===" + minScore + " maxScore " + maxScore + "   sexID====" + sexID);
        // rangeTYPE decides which request argument receives rangeID. For example, PARTY sends it
        // as partyBranchId, while REGION sends it as regionId together with the level and branch
        // type. An unlisted type sends no request and shows no loader.
        switch (rangeTYPE) {
            case "PARTYCOMMITTEE":
                showLoder();
                requestData(1, "", "", kHNameID, sexID, rangeID, "", "", "", kHZQID, minAge, maxAge, minScore, maxScore);
                break;
            case "PARTY":
                showLoder();
                requestData(1, "", "", kHNameID, sexID, "", "", rangeID, "", kHZQID, minAge, maxAge, minScore, maxScore);
                break;
            case "REGION":
                showLoder();
                requestData(1, rangeID, rangeLevel, kHNameID, sexID, "", "", "", orgTypeID, kHZQID, minAge, maxAge, minScore, maxScore);
                break;
            case "PARTYWORKCOMMITTEE":
                showLoder();
                requestData(1, "", rangeLevel, kHNameID, sexID, "", rangeID, "", orgTypeID, kHZQID, minAge, maxAge, minScore, maxScore);
                break;
        }
        // The adapter is created after the request is sent; the response arrives later through
        // mHandler, so getData finds it ready.
        mAdapter = new KHPartyMemberListAdapter(mData, this, true);
        lv_kh_party.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof KHPartyMemberBean) {
            // Page 1 replaces the rows, whether it comes from the first load or from a
            // pull-to-refresh, and every later page appends to them.
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            KHPartyMemberBean khPartyMemberBean = (KHPartyMemberBean) msg.obj;
            String level = khPartyMemberBean.level;
            if (level.equals("A")) {
                if (khPartyMemberBean.currentPageObj != null) {
                    totalPage = khPartyMemberBean.currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<KHPartyMemberBean.KHPartyMemberDataBean> dataList = khPartyMemberBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // The header shows the size of this response's list only, not the running
                    // total.
                    setInviteReward(dataList.size() + "");
                    mData.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, khPartyMemberBean.msgContent + "");
            }
        }
    }

    /**
     * Builds "prefix + number + suffix" with colour spans. The first 4 characters are grey, the
     * number is highlighted, and a grey span as long as string_gong_num follows it. For example,
     * with "12", start is 2, so characters 4 to 6 are highlighted and grey resumes at 6. The fixed
     * 4 assumes that string_search_num is four characters long.
     */
    private void setInviteReward(String rewardNum) {
        int start = rewardNum.length();
        int end = getResources().getString(R.string.string_gong_num).length();
        String replaceString = getResources().getString(R.string.string_search_num);
        String replaceString1 = getResources().getString(R.string.string_search_num_result);
        String string = replaceString + rewardNum + replaceString1;
        SpannableString spannable = new SpannableString(string);
        //需要改变形式的文字
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //需要改变颜色的文字
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19));
        spannable.setSpan(span1, 4, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span3 = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        spannable.setSpan(span3, start + 4, end + start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_kh_num.setText(spannable);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed later page undoes the increment made by onScrollStateChanged, so the next
        // scroll retries the same page, and the footer shows the failure.
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent(value = R.id.lv_kh_party, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, JXAppraisalInfoActivity.class);
        // Position indexes mData directly. This works because the footer is added as
        // non-selectable and there is no header.
        intent.putExtra("FINAL_ASSESSMENT_ID", mData.get(position).formId);
        intent.putExtra("FINAL_ASSESSMENT_MEMBER_ID", mData.get(position).partyMemberId);
        startActivity(intent);
    }

    private void requestData(int currentPage, String regionId, String regionLevel, String formId, String sex, String partyCommitteeId, String partyWorkCommitteeId, String partyBranchId, String partyBranchType, String classType, String minAge, String maxAge, int minScore, int maxScore) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionid);
        param.put("currentPage", currentPage);
        param.put("regionId", regionId);
        param.put("regionLevel", regionLevel);
        param.put("formId", formId);
        param.put("sex", sex);
        param.put("partyCommitteeId", partyCommitteeId);
        param.put("partyWorkCommitteeId", partyWorkCommitteeId);
        param.put("partyBranchId", partyBranchId);
        param.put("partyBranchType", partyBranchType);
        param.put("classType", classType);
        // Both scores at 0 mean no score filter. A nonzero minimum with a zero maximum sends only
        // minScore. Any other combination sends both, so minScore 0 with maxScore 60 sends 0 and
        // 60.
        if (minScore != 0 || maxScore != 0) {
            if (maxScore == 0 && minScore != 0) {
                param.put("minScore", minScore);
            } else {
                param.put("maxScore", maxScore);
                param.put("minScore", minScore);
            }

        }
        // Age bounds are sent as a pair, and only when maxAge is non-empty; minAge goes along even
        // if it is null or empty.
        if (!TextUtils.isEmpty(maxAge)) {
            param.put("minAge", minAge);
            param.put("maxAge", maxAge);
        }
        LKPostRequest.getData(mHandler, "https://dj.server.example/pmc/mobile/findAchievementsPartyMembersFormStatistics", param, KHPartyMemberBean.class, false);
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Footer holding the load-more spinner and its text. Adding it as non-selectable keeps
        // taps on it out of onItemClick.
        lv_kh_party.addFooterView(view, null, false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getData clear the old rows when the response arrives. No
        // loader is shown because the swipe indicator is already visible.
        currentPage = 1;
        switch (rangeTYPE) {
            case "PARTYCOMMITTEE":
                requestData(currentPage, "", "", kHNameID, sexID, rangeID, "", "", "", kHZQID, minAge, maxAge, minScore, maxScore);
                break;
            case "PARTY":
                requestData(currentPage, "", "", kHNameID, sexID, "", "", rangeID, "", kHZQID, minAge, maxAge, minScore, maxScore);
                break;
            case "REGION":
                requestData(currentPage, rangeID, rangeLevel, kHNameID, sexID, "", "", "", orgTypeID, kHZQID, minAge, maxAge, minScore, maxScore);
                break;
            case "PARTYWORKCOMMITTEE":
                requestData(currentPage, "", rangeLevel, kHNameID, sexID, "", rangeID, "", orgTypeID, kHZQID, minAge, maxAge, minScore, maxScore);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads more only when no load is running and the last visible row is the list's last row,
        // footer included. For example, with 10 rows plus the footer, the count is 11 and position
        // 10 triggers the load.
        if (!isLoad && absListView.getLastVisiblePosition() != 0) {
            if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                isLoad = true;
                // On the last page the footer is hidden and isLoad stays true, so further
                // scrolling does nothing until a refresh or response resets it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage++;
                    switch (rangeTYPE) {
                        case "PARTYCOMMITTEE":
                            requestData(currentPage, "", "", kHNameID, sexID, rangeID, "", "", "", kHZQID, minAge, maxAge, minScore, maxScore);
                            break;
                        case "PARTY":
                            requestData(currentPage, "", "", kHNameID, sexID, "", "", rangeID, "", kHZQID, minAge, maxAge, minScore, maxScore);
                            break;
                        case "REGION":
                            requestData(currentPage, rangeID, rangeLevel, kHNameID, sexID, "", "", "", orgTypeID, kHZQID, minAge, maxAge, minScore, maxScore);
                            break;
                        case "PARTYWORKCOMMITTEE":
                            requestData(currentPage, "", rangeLevel, kHNameID, sexID, "", rangeID, "", orgTypeID, kHZQID, minAge, maxAge, minScore, maxScore);
                            break;
                    }
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the footer spinner once the list holds exactly one row more than count, that is,
        // the footer plus count rows.
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }
}
