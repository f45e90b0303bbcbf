/*
 * Shows a paged list of dues payment records for one chosen year and month, fetched by POST with
 * the session id stored in preferences. initData starts with the current month and requests page
 * 1. A date picked in the picker, confirmButton and pull-to-refresh each reset currentPage to 1
 * and reload, which replaces the list. Scrolling onto the footer requests the next page while
 * currentPage is below totalPage. getData and requestFail both clear isLoad and the refresh
 * spinner, and tapping a row opens a detail screen built from that record.
 */
package com.velneria.yapartywork.ui.fragment.dues;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.DateDuesAdapter;
import com.velneria.yapartywork.bean.DuesDateCheckBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.activity.dues.PaymentDetailActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class DateDuesFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        android.widget.AbsListView.OnScrollListener, OnDateSetListener, ChoseQuestionRegion.QuestionRegion {

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when a scroll reaches the footer and cleared only in getData or requestFail, so repeated
     * end-of-list scroll events do not request the same page twice.
     */
    private boolean isLoad = false;
    /**
     * One-based page last requested; when it is 1, getData clears mData before adding, so the
     * response replaces the list instead of appending to it.
     */
    private int currentPage = 1;
    private int count;
    /**
     * Page count reported by the server, or 1 when the response has no page object;
     * onScrollStateChanged compares it with currentPage to decide whether another page exists.
     */
    private int totalPage;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    @LKViewInject(R.id.lv_date_dues)
    private ListView lv_date_dues;
    private ArrayList<DuesDateCheckBean.FinalRecordsBean> mData = new ArrayList<>();
    private DateDuesAdapter mAdapter;
    private TimePickerDialog mPickerDialog;
    @LKViewInject(R.id.tv_date)
    private TextView tv_date;
    /**
     * Year and month sent as request parameters; initData gives the month without a leading zero
     * ("3"), while onDateSet takes it from a "yyyy-MM" string ("03").
     */
    private String payYear;
    private String payMonth;
    private int mounth;
    private int year;


    @Override
    protected int initFragmentView() {
        return R.layout.fragment_date_dues;
    }

    @Override
    protected void initView() {
        lv_date_dues.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        // The picker is built here, before tv_date can be tapped, because onClick shows
        // mPickerDialog without checking it for null.
        initSeleteDate();
        initFooterView();
        // Registers this fragment with the ChoseQuestionRegion singleton so that its confirmButton
        // callback reaches this fragment.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
    }

    @Override
    protected void initData() {
        Calendar instance = Calendar.getInstance();
        payYear = instance.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so March reads as 2 and is sent as "3".
        int month = instance.get(Calendar.MONTH) + 1;
        payMonth = month + "";
        tv_date.setText(payYear + "年" + (month) + "月");
        ((PartyBaseActivity) mActivity).showLoder();
        requestData(1);
        // The adapter holds mData itself, so rows added or cleared in getData appear only after
        // notifyDataSetChanged.
        mAdapter = new DateDuesAdapter(mData, mActivity);
        lv_date_dues.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof DuesDateCheckBean) {
            // Page 1 means a first load, refresh or new date, so old rows are removed before the
            // new page is added.
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            DuesDateCheckBean bean = (DuesDateCheckBean) msg.obj;
            // Only "A" adds records, "D" sends the user back to login and "E" shows the server's
            // message; any other level changes nothing beyond the flags reset above.
            if (bean.level.equals("A")) {
                if (bean.currentPageObj != null)
                    totalPage = bean.currentPageObj.sumPageCount;
                else totalPage = 1;
                // An empty page keeps the rows already shown and only shows a toast.
                if (bean.finalRecords != null && bean.finalRecords.size() > 0) {
                    mData.addAll(bean.finalRecords);
                } else {
                    LKToastUtil.showToastShort(mActivity, "暂无更多数据!");
                }
                mAdapter.notifyDataSetChanged();
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, bean.msgContent + "");
            }
        }
    }

    /**
     * A failed later page rolls currentPage back by one, so the next scroll to the end asks for
     * the same page again; a failed page 1 leaves the list unchanged.
     */
    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    /**
     * Positions map straight into mData because the footer is added as not selectable. The group
     * name goes under PATY_WORKING_NAME when a party committee exists, using the work committee's
     * name when one is set. Otherwise the branch name goes under PATY_BRANCH_NAME.
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_date_dues)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, PaymentDetailActivity.class);
        intent.putExtra("PATY_MONEY", mData.get(position).money);
        intent.putExtra("PAYEE_PAYMENTMONTH", mData.get(position).showPaymentDate);
        if (mData.get(position).imgPaths != null && mData.get(position).imgPaths.size() > 0) {
            intent.putExtra("PAYEE_CREDENTIALS", mData.get(position).imgPaths);
        }
        intent.putExtra("PATY_MEMBER_NAME", mData.get(position).paymentMember.name);
        if (mData.get(position).paymentBranch.partyCommittee != null) {
            if (mData.get(position).paymentBranch.partyCommittee.partyWorkCommit != null) {
                intent.putExtra("PATY_WORKING_NAME", mData.get(position).paymentBranch.partyCommittee.partyWorkCommit.name);
            } else {
                intent.putExtra("PATY_WORKING_NAME", mData.get(position).paymentBranch.partyCommittee.name);
            }
        } else {
            intent.putExtra("PATY_BRANCH_NAME", mData.get(position).paymentBranch.name);
        }
        // Both the receiver id and the receiver name must be non-empty; otherwise the logged-in
        // user's stored nickname and userId are sent as the payee.
        if (!TextUtils.isEmpty(mData.get(position).receiveMemberId) && !TextUtils.isEmpty(mData.get(position).receiveMemberName)) {
            intent.putExtra("PAYEE_NAME", mData.get(position).receiveMemberName);
            intent.putExtra("PAYEE_ID", mData.get(position).receiveMemberId);
        } else {
            intent.putExtra("PAYEE_NAME", LKPrefUtils.getString("NICK", ""));
            intent.putExtra("PAYEE_ID", LKPrefUtils.getString("userId", ""));
        }
        mActivity.startActivity(intent);
    }

    private void requestData(int page) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", page);
        params.put("SESSIONID", sessionid);
        params.put("year", payYear);
        params.put("month", payMonth);
        // The response is delivered through mHandler and handled in getData or requestFail.
        LKPostRequest.getData(mHandler, "https://party-app.example/pmc/mobile/findPartyBranchPaymentRecordsByDate",
                params, DuesDateCheckBean.class, false);
    }

    private void initSeleteDate() {
        // Lower bound of the picker: January 2017. The picker allows no date later than the moment
        // it is built.
        long minDate = setDate("2017-01");
        LKLogUtils.e("日期====" + minDate);
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setVisiblesYM(true)
                .setMinMillseconds(minDate)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();
    }

    /**
     * Parses a "yyyy-MM" string to epoch milliseconds at the start of that month in the default
     * time zone, and returns 0 if parsing fails.
     */
    private long setDate(String sTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date overTime = null;
        try {
            overTime = simpleDateFormat.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (overTime != null)
            return overTime.getTime();
        else
            return 0;
    }

    @LKEvent(value = {R.id.tv_date})
    private void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_date) {
            mPickerDialog.show(mActivity.getFragmentManager(), "tag");
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // For a pick in March 2018 the string is "2018-03", which gives payYear "2018" and
        // payMonth "03"; the label shows this string, not the 年/月 form used in initData.
        String time = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM");
        tv_date.setText(time);
        payYear = time.split("-")[0];
        payMonth = time.split("-")[1];
        currentPage = 1;
        ((PartyBaseActivity) mActivity).showLoder();
        requestData(1);
    }

    /**
     * The year and month arguments are not used; this reloads page 1 with the payYear and payMonth
     * already stored.
     */
    @Override
    public void confirmButton(String years, String mounths) {
        currentPage = 1;
        ((PartyBaseActivity) mActivity).showLoder();
        requestData(1);
    }

    /**
     * The footer is inflated once, and its progress bar and title are reused to show the loading,
     * failed and finished states.
     */
    private void initFooterView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        lv_date_dues.addFooterView(view, null, false);
    }

    /**
     * Unlike date changes, this does not show the loader; the swipe spinner is stopped in getData
     * or requestFail.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 10 records the count is 11 and loading starts when
        // position 10, the footer, is visible. A last visible position of 0 is skipped; in that
        // case only the footer is visible.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Set in both branches, so after the last page, further end-of-list events are
                // ignored until another response or failure clears it.
                isLoad = true;
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage++;
                    requestData(currentPage);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
