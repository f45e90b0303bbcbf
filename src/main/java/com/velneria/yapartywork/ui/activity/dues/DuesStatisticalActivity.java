/*
 * Shows one month of a branch's dues payment statistics as a pie chart plus three labelled counts:
 * paid online, paid offline and unpaid. The branch id and name arrive as intent extras, and the
 * screen starts at the current month. The arrow buttons move the displayed month and request the
 * statistics again. Each response reaches getData, which stores the counts and updates the labels
 * and the chart. Tapping a category whose stored count is above zero opens DuesPayActivity with
 * the branch, the displayed month and a pay mode.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.DuesStaitcalBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.PieChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @Describe 党费缴纳统计
 */
@LKContentView(R.layout.activity_dues_statistical)
public class DuesStatisticalActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_date)
    private TextView tv_date;
    @LKViewInject(R.id.iv_date_minus)
    private ImageView iv_date_minus;
    @LKViewInject(R.id.iv_date_add)
    private ImageView iv_date_add;
    @LKViewInject(R.id.tv_dues_online)
    private TextView tv_dues_online;
    @LKViewInject(R.id.tv_dues_offline)
    private TextView tv_dues_offline;
    @LKViewInject(R.id.tv_dues_onpay)
    private TextView tv_dues_onpay;
    @LKViewInject(R.id.spread_pie_chart)
    private PieChart spread_pie_chart;
    /**
     * The slice colours follow the same order as the integers list: online, offline, unpaid.
     */
    private int[] colors;
    /**
     * This list is shared with the chart helper; getData clears it and refills it with three
     * counts before each redraw.
     */
    private ArrayList<Integer> integers = new ArrayList<>();
    private String partyBranchId;
    private String partyBranchId1;
    private String partyBranchName;
    /**
     * These hold the counts from the last response with level A, and onClick uses them to decide
     * whether a category can be opened.
     */
    public int modeUpCount;
    public int modeDownCount;
    public int noPayMentCount;
    /**
     * year and month are the displayed month, which the arrows change; currentYear and
     * currentMonth are fixed when the screen opens and cap forward navigation.
     */
    private int year;
    private int month;
    public int currentYear;
    private int currentMonth;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党费缴纳统计");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        colors = new int[]{ContextCompat.getColor(this, R.color.color_ED7159), ContextCompat.getColor(this, R.color.color_57CFDD), ContextCompat.getColor(this, R.color.color_E1E1E1)};
        partyBranchId = getIntent().getStringExtra("PARTY_BRANCH_ID");
        partyBranchName = getIntent().getStringExtra("PARTY_BRANCH_NAME");
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives a month from 1 to 12, the form used in
        // the label and the request.
        month = c.get(Calendar.MONTH) + 1;
        currentYear = year;
        currentMonth = (c.get(Calendar.MONTH) + 1);
        tv_date.setText(year + "年" + currentMonth + "月");
        showLoder();
        getListData(partyBranchId, year + "", currentMonth + "");
        // The chart is first set up with an empty list and a centre text of 0人; real values
        // replace these when getData receives data.
        PieChartView.getInstance().excuteDues(spread_pie_chart, integers, colors, "0人", this);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof DuesStaitcalBean) {
            DuesStaitcalBean mBean = (DuesStaitcalBean) msg.obj;
            // The level string selects the branch: A refreshes the data, D returns to login, E
            // shows the server message, and any other level is ignored.
            String level = mBean.level;
            //刷新相关数据
            if (level.equals("A")) {
                modeUpCount = mBean.modeUpCount;
                modeDownCount = mBean.modeDownCount;
                noPayMentCount = mBean.noPayMentCount;
                // When all three counts are zero, the chart is hidden and the labels keep their
                // previous text. This check also means totalCount is at least 1 in the else
                // branch, so the divisions below cannot divide by zero.
                if (mBean.modeUpCount == 0 && mBean.modeDownCount == 0 && mBean.noPayMentCount == 0) {
                    spread_pie_chart.setVisibility(View.INVISIBLE);
                    LKToastUtil.showToastShort(this, "暂无数据");
                } else {
                    spread_pie_chart.setVisibility(View.VISIBLE);
                    int totalCount = mBean.modeUpCount + mBean.modeDownCount + mBean.noPayMentCount;
                    // The percentages use integer division, so they truncate. For example, counts
                    // of 3, 1 and 2 give a total of 6 and show 50%, 16% and 33%, which need not
                    // add up to 100.
                    tv_dues_online.setText(mBean.modeUpCount + "(" + mBean.modeUpCount * 100 / totalCount + "%)");
                    tv_dues_offline.setText(mBean.modeDownCount + "(" + mBean.modeDownCount * 100 / totalCount + "%)");
                    tv_dues_onpay.setText(mBean.noPayMentCount + "(" + mBean.noPayMentCount * 100 / totalCount + "%)");
                    integers.clear();
                    integers.add(mBean.modeUpCount);
                    integers.add(mBean.modeDownCount);
                    integers.add(mBean.noPayMentCount);
                    PieChartView.getInstance().setData(integers, spread_pie_chart, totalCount + "人");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mBean.msgContent);
            }
        }
    }

    @LKEvent({R.id.iv_date_minus, R.id.iv_date_add, R.id.rl_pay_online, R.id.rl_pay_offline, R.id.rl_on_pay, R.id.rl_back})
    private void onClick(View v) {
        // The extras are filled before the switch, so they carry the month shown before this
        // click. For the arrow and back clicks, the intent is built but never started.
        Intent intent = new Intent(DuesStatisticalActivity.this, DuesPayActivity.class);
        intent.putExtra("PARTY_BRANCH_ID", partyBranchId);
        intent.putExtra("PARTY_BRANCH_NAME", partyBranchName);
        intent.putExtra("PAY_YEAR", year + "");
        intent.putExtra("PAY_MONTH", month + "");
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_date_minus:

                // Stepping back from January wraps around: month 1 of year Y becomes month 12 of
                // year Y-1.
                month = month - 1;
                if (month < 1) {
                    month = 12;
                    year = year - 1;
                }
                tv_date.setText(year + "年" + month + "月");
                showLoder();
                getListData(partyBranchId, "" + year, "" + month);
                break;
            case R.id.iv_date_add:
                // Forward navigation stops at the month the screen opened on. Earlier years can
                // step forward freely, and the wrap into a new year happens below.
                if (year == currentYear && month >= currentMonth) {
                    LKToastUtil.showToastShort(DuesStatisticalActivity.this, "暂时还不能查看下个月数据哦！");
                    return;
                }
                month = month + 1;
                if (month > 12) {
                    month = 1;
                    year = year + 1;
                }
                tv_date.setText(year + "年" + month + "月");
                showLoder();
                getListData(partyBranchId, "" + year, "" + month);
                break;
            case R.id.rl_pay_online://线上缴纳
                if (modeUpCount > 0) {
                    intent.putExtra("PAY_MODE", "UP");
                    startActivity(intent);
                }
                break;
            case R.id.rl_pay_offline://线下缴纳
                if (modeDownCount > 0) {
                    intent.putExtra("PAY_MODE", "DOWN");
                    startActivity(intent);
                }
                break;
            case R.id.rl_on_pay://未缴纳
                if (noPayMentCount > 0) {
                    // The unpaid category is passed as an empty PAY_MODE, while the paid
                    // categories use UP and DOWN.
                    intent.putExtra("PAY_MODE", "");
                    startActivity(intent);
                }
                break;
        }
    }

    private void getListData(String partyBranchId, String year, String month) {
        // The session id is read from preferences, with an empty string as the default when none
        // is stored.
        String sidString = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("SESSIONID", sidString);
        hp.put("partyBranchId", partyBranchId);
        hp.put("year", year);
        hp.put("month", month);
        // The bean class given here is the type that getData checks for with instanceof before it
        // uses the response.
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findPartyBranchPaymentRecordsStatistics", hp, DuesStaitcalBean.class,false);
    }
}
