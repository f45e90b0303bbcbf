/*
 * Shows score-band statistics for one assessment. initData reads six per-band head counts and a
 * set of filter strings from the launching intent, sums the counts, draws them through
 * PieChartView, and fills one text row per band with its count and integer percentage. setData
 * also stores each non-zero count in a counter field. onClick checks those counters to decide
 * whether a band row opens PartymemberStatiscalListActivity, forwarding every filter plus that
 * band's score limits. The "all" row opens the same list without score limits. onDestroy detaches
 * the root layout.
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.PieChartView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/***********************************************************************************
 * 功能 : 考核统计结果
 ***********************************************************************************/
@LKContentView(R.layout.activity_kh_result)
public class KHResultActivity extends PartyBaseActivity {


    /**
     * 考核区间的基本信息
     **/
    private String rangeTYPE;
    /**
     * These filter values are set only from intent extras in initData and forwarded unchanged
     * under the same keys in onClick. An extra that was absent stays null and is forwarded as
     * null.
     */
    private String rangeID;
    private String orgTypeID;
    private String kHZQID;
    private String rangeLevel;
    private String maxAgetr;
    private String minAgestr;
    private String sexID;
    private String kHNameID;
    /**
     * Holds the KH_NAME extra, which is forwarded under the same key to the member list. The
     * heading reads the same extra a second time.
     */
    private String kHZQ;
    /**
     * 100分、90-100分、80-90分、70-80分、60-70、60分以下的人数
     */
    private int tenUp, nineUp, eightUp, sevenUp, sixUp, sixDown;

    /**
     * 找到饼状图
     */
    @LKViewInject(R.id.spread_pie_chart)
    private PieChart spread_pie_chart;
    /**
     * 顶部标题
     */
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * 统计的标题
     */
    @LKViewInject(R.id.tv_statisal_title)
    private TextView tv_statisal_title;
    /**
     * 返回按钮
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;


    /**
     * 统计的总数量
     */
    @LKViewInject(R.id.tv_all)
    private TextView tv_all;

    /**
     * 100分数量
     */
    @LKViewInject(R.id.tv_100_up)
    private TextView tv_100_up;

    /**
     * 90分以上数量
     */
    @LKViewInject(R.id.tv_90_up)
    private TextView tv_90_up;

    /**
     * 80分以上数量
     */
    @LKViewInject(R.id.tv_80_up)
    private TextView tv_80_up;

    /**
     * 70分以上数量
     */
    @LKViewInject(R.id.tv_70_up)
    private TextView tv_70_up;

    /**
     * 60分以上数量
     */
    @LKViewInject(R.id.tv_60_up)
    private TextView tv_60_up;

    /**
     * 60分以下
     */
    @LKViewInject(R.id.tv_60_down)
    private TextView tv_60_down;

    /**
     * 活动的根布局--用于资源的释放
     */
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;

    /**
     * Only sets the fixed header text and shows the back button; no intent data is read here.
     */
    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("统计结果");
        rl_back.setVisibility(View.VISIBLE);
    }


    /**
     * Running sum of all band counts, filled by the loop in initData. setData uses it both as the
     * divisor and as a guard. It starts at 0 and is not reset before summing, so each run of the
     * loop adds onto the previous total.
     */
    int totalNum = 0;

    /**
     * Every extra is read before the early return. As a result, onClick can forward the filters
     * even when no counts arrived and nothing is drawn.
     */
    @Override
    protected void initData() {
        // Six colours, the same number as the bands that setData reads, are handed to PieChartView
        // together with the counts.
        int[] colorList = new int[6];
        colorList[0] = ContextCompat.getColor(this, R.color.color_ED7159);
        colorList[1] = ContextCompat.getColor(this, R.color.color_B580CE);
        colorList[2] = ContextCompat.getColor(this, R.color.color_57CFDD);
        colorList[3] = ContextCompat.getColor(this, R.color.color_FED760);
        colorList[4] = ContextCompat.getColor(this, R.color.color_FEB250);
        colorList[5] = ContextCompat.getColor(this, R.color.color_B1D363);

        // Expected to hold head counts in band order, matching setData: index 0 is 100, then
        // 90-100, 80-90, 70-80, 60-70 and below 60.
        ArrayList<Integer> mData = getIntent().getIntegerArrayListExtra("KH_NAME_STATICAL_DATA");

        kHZQ = getIntent().getStringExtra("KH_NAME");

        /**
         * 获取的是考核范围的基本信息
         */
        rangeTYPE = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_TYPE");

        rangeID = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_ID");

        orgTypeID = getIntent().getStringExtra("ASSESSMENT_STATISAL_BRANCH_TYPE");

        kHZQID = getIntent().getStringExtra("ASSESSMENT_STATISAL_KHZQ");

        rangeLevel = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_LEVEL");

        maxAgetr = getIntent().getStringExtra("ASSESSMENT_STATISAL_MAXAGE");

        minAgestr = getIntent().getStringExtra("ASSESSMENT_STATISAL_MINAGE");

        sexID = getIntent().getStringExtra("ASSESSMENT_STATISAL_SEX");

        LKLogUtils.e("年龄的ID===" + sexID);

        kHNameID = getIntent().getStringExtra("KH_NAME_ID");

        // A missing or empty list stops here, before the title, total, chart and rows are set. The
        // band counters stay 0, so among the rows only back and "all" still react to taps.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        // Reads KH_NAME again (the value already kept in kHZQ) for the heading above the chart.
        String title = getIntent().getStringExtra("KH_NAME");
        tv_statisal_title.setText(title);

        // Example: counts [1, 3, 2, 0, 1, 0] give totalNum 7. That is shown as "7人" and passed as
        // the label to both PieChartView calls.
        for (int i = 0; i < mData.size(); i++) {
            totalNum = totalNum + mData.get(i);
        }
        tv_all.setText(totalNum + "人");
        /**
         * 设置饼状图
         */
        PieChartView.getInstance().excuteDues(spread_pie_chart, mData, colorList, totalNum + "人", this);
        // Both calls go to the same PieChartView instance, in this order. excuteDues gets the
        // chart, counts, colours and label; setData then gets the counts and label.
        PieChartView.getInstance().setData(mData, spread_pie_chart, totalNum + "人");
        /**
         * 设置数据
         */
        setData(mData);
    }

    /**
     * 设置数据
     */

    private void setData(ArrayList<Integer> mData) {
        // With a zero total, every row keeps its layout text and no counter is set. This also
        // avoids dividing by zero below.
        if (totalNum == 0) {
            return;
        }
        // Needs at least six entries, since indices 0 to 5 are read without a size check. A
        // non-zero count is stored in its counter and shown as count(percent%), where integer
        // division truncates the percent. With [1, 3, 2, 0, 1, 0], index 1 shows 3(42%) because
        // 300 / 7 = 42. A zero count shows 0(0%) and leaves its counter at 0.
        if (mData.get(0) != 0) {
            tenUp = mData.get(0);
            tv_100_up.setText(mData.get(0) + "(" + mData.get(0) * 100 / totalNum + "%)");
        } else {
            tv_100_up.setText("0" + "(" + "0%)");
        }
        if (mData.get(1) != 0) {
            nineUp = mData.get(1);
            tv_90_up.setText(mData.get(1) + "(" + mData.get(1) * 100 / totalNum + "%)");
        } else {
            tv_90_up.setText("0" + "(" + "0%)");
        }
        if (mData.get(2) != 0) {
            eightUp = mData.get(2);
            tv_80_up.setText(mData.get(2) + "(" + mData.get(2) * 100 / totalNum + "%)");
        } else {
            tv_80_up.setText("0" + "(" + "0%)");
        }
        if (mData.get(3) != 0) {
            sevenUp = mData.get(3);
            tv_70_up.setText(mData.get(3) + "(" + mData.get(3) * 100 / totalNum + "%)");
        } else {
            tv_70_up.setText("0" + "(" + "0%)");
        }
        if (mData.get(4) != 0) {
            sixUp = mData.get(4);
            tv_60_up.setText(mData.get(4) + "(" + mData.get(4) * 100 / totalNum + "%)");
        } else {
            tv_60_up.setText("0" + "(" + "0%)");
        }
        // Because of truncation, the six percentages need not add up to 100. The example above
        // gives 14, 42, 28, 0, 14 and 0, which total 98.
        if (mData.get(5) != 0) {
            sixDown = mData.get(5);
            tv_60_down.setText(mData.get(5) + "(" + mData.get(5) * 100 / totalNum + "%)");
        } else {
            tv_60_down.setText("0" + "(" + "0%)");
        }
    }

    /***
     * 点击监听
     */

    @LKEvent({R.id.rl_back, R.id.rl_appraiscal_100, R.id.rl_appraiscal_90, R.id.rl_appraiscal_80, R.id.rl_appraiscal_70, R.id.rl_appraiscal_60, R.id.rl_appraiscal_60_down, R.id.rl_appraiscal_all})
    private void onClick(View v) {
        // The intent is built before the switch, so it is created even when back is tapped and
        // then goes unused.
        Intent TransParentIntent = new Intent(this, PartymemberStatiscalListActivity.class);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // A zero counter means either an empty band or a screen that returned before setData.
            // In both cases the tap is ignored and nothing opens; the same guard is repeated in
            // each band case below.
            case R.id.rl_appraiscal_100:
                if (tenUp == 0) {
                    return;
                }
                // The same ten filter extras are copied in every navigating case below. A new
                // filter key has to be added to all seven cases to reach the list screen.
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                // The 100 band sends MINSCORE 100 with MAXSCORE 0. Every other band sends its own
                // lower limit as MINSCORE and the next band's lower limit as MAXSCORE: 90-100,
                // 80-90, 70-80, 60-70 and 0-60.
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINSCORE", 100);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXSCORE", 0);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);
                break;
            case R.id.rl_appraiscal_90:
                if (nineUp == 0) {
                    return;
                }
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINSCORE", 90);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXSCORE", 100);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);
                break;

            case R.id.rl_appraiscal_80:
                if (eightUp == 0) {
                    return;
                }
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINSCORE", 80);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXSCORE", 90);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);
                break;
            case R.id.rl_appraiscal_70:
                if (sevenUp == 0) {
                    return;
                }
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINSCORE", 70);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXSCORE", 80);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);
                break;
            case R.id.rl_appraiscal_60:
                if (sixUp == 0) {
                    return;
                }
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINSCORE", 60);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXSCORE", 70);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);
                break;
            case R.id.rl_appraiscal_60_down:
                if (sixDown == 0) {
                    return;
                }
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINSCORE", 0);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXSCORE", 60);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);
                break;
            // The "all" row has no counter check and sends neither MINSCORE nor MAXSCORE. It
            // therefore opens the list even when no counts were loaded.
            case R.id.rl_appraiscal_all:
                TransParentIntent.putExtra("KH_NAME", kHZQ);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                TransParentIntent.putExtra("KH_NAME_ID", kHNameID);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                TransParentIntent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                startActivity(TransParentIntent);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root layout is detached from its parent after the base class's onDestroy, and only
        // if injection bound it.
        if (ll_rootView != null) {
            /*** 释放内存 */
            LKCommonUtils.removeSelfFromParent(ll_rootView);
        }
    }
}
