/*
 * Shows a paged list of dues payment statistics for one party branch: either payment records or,
 * when the intent carries no PAY_MODE, members who have not paid. initData reads the branch, year,
 * month and mode from the intent, picks the matching adapter and requests page 1. The response
 * arrives in getData, which resets the loading state and fills or appends the rows.
 * Pull-to-refresh sets the page back to 1, and scrolling to the footer requests the next page
 * until totalPage is reached. Tapping a row opens PaymentDetailActivity with that record's fields,
 * but only in payment-records mode.
 */
package com.velneria.yapartywork.ui.activity.dues;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.DuesStaticalNoPayAdapter;
import com.velneria.yapartywork.adapter.PartyDuesPayAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.DuesNoPayBean;
import com.velneria.yapartywork.bean.DuesStatisalListBean;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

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
 * 党费缴纳统计数据列表
 */
@LKContentView(R.layout.activity_dues_pay)
public class DuesPayActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
    @LKViewInject(R.id.lv_dues)
    private ListView lv_dues;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    private TimePickerDialog mPickerDialog;

    private PartyDuesPayAdapter mAdapter;

    /**
     * mode is the switch between the two list types: empty or absent means the unpaid-members
     * list, anything else the payment-records list. partyCommitteeOrWorkCommitteeName is filled
     * from each successful response and later passed to the detail screen.
     */
    private String year, month, partyBranchId, partyBranchName, mode, partyCommitteeOrWorkCommitteeName;

    /**
     * Set when the scroll listener sends a next-page request and cleared by getData or
     * requestFail, so a burst of scrolling sends at most one request.
     */
    private boolean isLoad = false;

    /**
     * Starts at 1. It is incremented before a next-page request and decremented again if that
     * request fails.
     */
    private int currentPage = 1;  //(当前页)

    /**
     * Taken from the response's sumPageCount, or 1 when the response has no page object; compared
     * with currentPage to stop paging.
     */
    private int totalPage;  //（总的页数）

    private ProgressBar pull_to_refresh_progress;

    private TextView tv_refresh_title;

    /**
     * Backing list of PartyDuesPayAdapter; a page-1 response replaces its contents and later pages
     * append.
     */
    private ArrayList<DuesStatisalListBean.FinalRecordsBean> mData = new ArrayList<>();

    private DuesStaticalNoPayAdapter mNoPayAdapter;

    /**
     * Backing list of DuesStaticalNoPayAdapter, filled the same way as mData but from the
     * unpaid-members response.
     */
    private ArrayList<PartyMemberInfoBean> mDataNoPay = new ArrayList<>();

    private int count;

    @Override
    protected void initView()
    {
        super.initView();
        tv_title.setText("党费缴纳");
        rl_back.setVisibility(View.VISIBLE);
        // The footer is added here, before initData sets the adapter, and it becomes the last list
        // position that onScrollStateChanged watches for.
        initFooterView();
        lv_dues.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData()
    {
        partyBranchId = getIntent().getStringExtra("PARTY_BRANCH_ID");
        partyBranchName = getIntent().getStringExtra("PARTY_BRANCH_NAME");
        year = getIntent().getStringExtra("PAY_YEAR");
        month = getIntent().getStringExtra("PAY_MONTH");
        mode = getIntent().getStringExtra("PAY_MODE");
        showLoder();
        // Only one of the two adapters is created, so only one of mAdapter and mNoPayAdapter is
        // set for the life of the screen; every later request follows the same branch.
        if (TextUtils.isEmpty(mode))
        {
            LKLogUtils.e("请求数据" + mode);
            getListDownData(1);
            mNoPayAdapter = new DuesStaticalNoPayAdapter(mDataNoPay, this, partyBranchName);
            lv_dues.setAdapter(mNoPayAdapter);
        } else
        {
            getListData(1);
            mAdapter = new PartyDuesPayAdapter(mData, this, partyBranchName);
            lv_dues.setAdapter(mAdapter);
        }
    }

    /**
     * Undoes the page increment made in onScrollStateChanged so the next scroll retries the same
     * page; e.g. a failed request for page 3 leaves currentPage at 2. A failed page-1 load or
     * refresh keeps the page at 1 and only clears the loaders.
     */
    @Override
    protected void requestFail(Message msg)
    {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1)
        {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg)
    {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        // The response class chosen in getListData or getListDownData decides which branch runs
        // here.
        if (msg.obj instanceof DuesStatisalListBean)
        {
            // On page 1 (first load or pull-to-refresh) old rows are dropped before appending, so
            // a refresh replaces the list instead of duplicating it.
            if (currentPage == 1)
            {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            DuesStatisalListBean bean = (DuesStatisalListBean) msg.obj;
            // level "A" carries data, "D" sends the user back to login through the application
            // object, and "E" shows the server's msgContent. Any other value changes nothing
            // beyond the loading state already reset above.
            if (bean.level.equals("A"))
            {
                partyCommitteeOrWorkCommitteeName = bean.partyCommitteeOrWorkCommitteeName;
                CurrentPageObjBean currentPageObj = bean.currentPageObj;
                if (currentPageObj != null)
                {
                    totalPage = currentPageObj.sumPageCount;
                } else
                {
                    totalPage = 1;
                }
                ArrayList<DuesStatisalListBean.FinalRecordsBean> paymentRecords = bean.paymentRecords;
                if (paymentRecords != null && paymentRecords.size() > 0)
                {
                    mData.addAll(paymentRecords);
                    mAdapter.notifyDataSetChanged();
                } else
                {
                    // An empty page still sets totalPage from the response, so paging stops once
                    // currentPage reaches it.
                    LKToastUtil.showToastShort(DuesPayActivity.this, "暂无更多数据!");
                }
            } else if (bean.level.equals("D"))
            {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E"))
            {
                LKToastUtil.showToastShort(DuesPayActivity.this, "" + bean.msgContent);
            }
        } else if (msg.obj instanceof DuesNoPayBean)
        {
            // Mirrors the payment-records branch above, using DuesNoPayBean and its partyMembers
            // list.
            if (currentPage == 1)
            {
                mDataNoPay.clear();
                mNoPayAdapter.notifyDataSetChanged();
            }
            DuesNoPayBean bean = (DuesNoPayBean) msg.obj;
            if (bean.level.equals("A"))
            {
                partyCommitteeOrWorkCommitteeName = bean.partyCommitteeOrWorkCommitteeName;
                CurrentPageObjBean currentPageObj = bean.currentPageObj;
                if (currentPageObj != null)
                {
                    totalPage = currentPageObj.sumPageCount;
                } else
                {
                    totalPage = 1;
                }
                ArrayList<PartyMemberInfoBean> paymentRecords = bean.partyMembers;
                if (paymentRecords != null && paymentRecords.size() > 0)
                {
                    mDataNoPay.addAll(paymentRecords);
                    mNoPayAdapter.notifyDataSetChanged();
                } else
                {
                    LKToastUtil.showToastShort(DuesPayActivity.this, "暂无更多数据!");
                }
            } else if (bean.level.equals("D"))
            {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E"))
            {
                LKToastUtil.showToastShort(DuesPayActivity.this, "" + bean.msgContent);
            }
        }
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @LKEvent(value = {R.id.lv_dues}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows open only when mode is set, because only then does mData back the list; in unpaid
        // mode a tap shows a toast instead.
        if (!TextUtils.isEmpty(mode))
        {
            Intent intent = new Intent(this, PaymentDetailActivity.class);
            intent.putExtra("PATY_MONEY", mData.get(position).money);
            intent.putExtra("PAYEE_PAYMENTMONTH", mData.get(position).showPaymentDate);
            // Credentials are added only when the record has at least one image path, so the
            // detail screen may receive no PAYEE_CREDENTIALS extra.
            if (mData.get(position).imgPaths != null && mData.get(position).imgPaths.size() > 0)
            {
                intent.putExtra("PAYEE_CREDENTIALS", mData.get(position).imgPaths);
            }
            intent.putExtra("PATY_WORKING_NAME", partyCommitteeOrWorkCommitteeName);
            intent.putExtra("PATY_MEMBER_NAME", mData.get(position).paymentMemberName);
            intent.putExtra("PATY_BRANCH_NAME", partyBranchName);
            intent.putExtra("PAYEE_NAME", mData.get(position).receiveMemberName);
            intent.putExtra("PAYEE_ID", mData.get(position).receiveMemberId);
            startActivity(intent);
        } else
        {
            LKToastUtil.showToastShort(DuesPayActivity.this, "该党员还未缴费！");
        }

    }

    /**
     * 请求列表数据缴纳
     */
    private void getListData(int currentPage)
    {
        // Sends the same parameters and URL as getListDownData. The two differ only in the
        // response class the handler parses into, which is DuesStatisalListBean here.
        LKLogUtils.e(year + "-" + month + "mode==" + mode + "partyBranchId==" + partyBranchId);
        // The session id is read from preferences and defaults to an empty string when none is
        // stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", currentPage);
        map.put("year", year);
        map.put("month", month);
        map.put("partyBranchId", partyBranchId);
        map.put("mode", mode);
        // The parsed object comes back through mHandler as msg.obj in getData, or as a failure in
        // requestFail.
        LKPostRequest.getData(mHandler, "https://party-dues.example/pmc/mobile/findPartyBranchPaymentRecordsStatisticsList", map, DuesStatisalListBean.class, false);
    }

    /**
     * 请求列表数据未缴纳
     */
    private void getListDownData(int currentPage)
    {
        LKLogUtils.e(year + "-" + month + "mode==" + mode + "partyBranchId==" + partyBranchId);
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", currentPage);
        map.put("year", year);
        map.put("month", month);
        map.put("partyBranchId", partyBranchId);
        map.put("mode", mode);
        // Parsed as DuesNoPayBean, so getData takes its unpaid-members branch.
        LKPostRequest.getData(mHandler, "https://party-dues.example/pmc/mobile/findPartyBranchPaymentRecordsStatisticsList", map, DuesNoPayBean.class, false);
    }

    private void initFooterView()
    {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) inflate.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) inflate.findViewById(R.id.tv_refresh_title);
        // Added with isSelectable false so the footer cannot be clicked; it holds the spinner and
        // status text used by paging.
        lv_dues.addFooterView(inflate, null, false);
    }

    @Override
    public void onRefresh()
    {
        // Resetting the page makes getData clear the current rows when the response arrives.
        currentPage = 1;
        if (TextUtils.isEmpty(mode))
        {
            getListDownData(currentPage);
        } else
        {
            getListData(currentPage);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (!isLoad)
        {
            // getCount includes the footer, so getCount() - 1 is the footer's position, and the
            // non-zero check skips the case where the footer is the only item. For example, with
            // 10 rows the footer is position 10, and the request fires when it becomes the last
            // visible view.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1)
            {
                isLoad = true;
                // In this branch isLoad stays true and no request is sent, so further scrolls do
                // nothing until a refresh response clears it.
                if (currentPage >= totalPage)
                {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else
                {
                    // The page is bumped before the request, so getData's currentPage == 1 test
                    // fails and the new rows are appended.
                    currentPage++;
                    if (TextUtils.isEmpty(mode))
                    {
                        getListDownData(currentPage);
                    } else
                    {
                        getListData(currentPage);
                    }
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // totalItemCount includes the footer, hence the comparison with count + 1 and the lower
        // bound of two items.
        if (totalItemCount > 1 && totalItemCount == count + 1)
        {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }
}
