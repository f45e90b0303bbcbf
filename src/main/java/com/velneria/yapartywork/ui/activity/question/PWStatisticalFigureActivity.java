/*
 * Shows question-wall counts passed in through the Intent as a pie chart and a bar chart on two
 * swipeable pages, with one shared colour legend. initData reads the counts and a flag, then
 * builds the chart items and the running total through pieData or pieTypeData. fillLegendItems
 * then turns each count into a label with its percentage of that total, and both lists go into
 * each fragment's arguments. The two tabs move the pager between page 0 (pie) and page 1 (bar) and
 * swap their highlight. The total must be summed before the legend is built, because every
 * percentage divides by it.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.statistics.LineChartFragement;
import com.velneria.yapartywork.ui.fragment.statistics.PieFragment;
import com.velneria.yapartywork.view.CustomViewPager;
import com.velneria.yapartywork.view.LineChartView;
import com.velneria.yapartywork.view.PieChartView;

import java.math.BigDecimal;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 问题墙 图表统计 Activity
 */
@LKContentView(R.layout.activity_pw_statis_figure)
public class PWStatisticalFigureActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_left)
    private TextView tv_left;
    @LKViewInject(R.id.tv_right)
    private TextView tv_right;
    @LKViewInject(R.id.tv_region_dsc)
    private TextView tv_region_dsc;
    @LKViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @LKViewInject(R.id.vp_container)
    private CustomViewPager vp_container;
    /**
     * Pages in pager order: the pie fragment at index 0 and the line fragment at index 1, matching
     * the tab indexes used in onClick; the adapter holds this same list.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList();
    private ArrayList<PieChartView.PieItemBean> pieItems;
    private ArrayList<LineChartView.LineItemBean> mLineItems;
    /**
     * Read from the Intent with a default of false; true selects the six-category breakdown and
     * false the three-source one.
     */
    private boolean isSource;//是否是问题类别的问题墙统计

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("问题墙统计");
        rl_back.setVisibility(View.VISIBLE);
        tv_left.setText("饼状图");
        tv_right.setText("柱状图");
        // Start with the left (pie) tab highlighted, matching page 0, which the pager shows first;
        // the active tab gets color_FFFFFF text and the selected state.
        setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
        setTxtBackground(true, false);
    }

    private PieFragment pie;
    private LineChartFragement line;
    private ArrayList<ImageTxtObj> mList = new ArrayList<>();

    /**
     * Index i colours the i-th slice, the i-th bar and the i-th legend entry, so one category
     * keeps one colour across both charts and the legend; pieData indexes this array by count
     * position, so it can take at most 14 counts.
     */
    public int[] mPieColors = {
            Color.parseColor("#3DDCE0"), Color.parseColor("#731D5E"),
            Color.parseColor("#589629"), Color.parseColor("#D9BDB2"),
            Color.parseColor("#fff5ee"), Color.parseColor("#ffefd5"),
            Color.parseColor("#adff2f"), Color.parseColor("#808000"),
            Color.parseColor("#fff5ee"), Color.parseColor("#000080"),
            Color.parseColor("#0000ff"), Color.parseColor("#2e8b57"),
            Color.parseColor("#1e90ff"), Color.parseColor("#6495ed"),
    };

    private void setTxtColor(int pLeftColor, int pRightColor) {
        tv_left.setTextColor(getResources().getColor(pLeftColor));
        tv_right.setTextColor(getResources().getColor(pRightColor));
    }

    private void setTxtBackground(boolean pLeftSelected, boolean pRightSelected) {
        tv_left.setSelected(pLeftSelected);
        tv_right.setSelected(pRightSelected);
    }

    /**
     * Turns every count into one pie item and one bar item with matching colours and adds each
     * count to totalNum; for example, counts [4, 1, 3, 0, 2, 0] give six items of each kind and a
     * total of 10.
     */
    private void pieData() {
        if (mdata == null) return;
        pieItems = new ArrayList<>();
        mLineItems = new ArrayList<>();
        for (int i = 0; i < mdata.size(); i++) {
            totalNum += mdata.get(i);
            mLineItems.add(new LineChartView.LineItemBean(mPieColors[i], mdata.get(i)));
            pieItems.add(new PieChartView.PieItemBean(mPieColors[i], mdata.get(i)));
        }
    }

    /**
     * 问题来源统计：最后一项不计入图表和总数
     */
    private void pieTypeData() {
        pieItems = new ArrayList<>();
        mLineItems = new ArrayList<>();
        // Stops one short of the end, so for [2, 1, 1, 5] only 2, 1 and 1 are charted and totalNum
        // grows by 4; a single-entry list charts nothing.
        for (int i = 0; i < mdata.size()- 1; i++) {
            totalNum += mdata.get(i);
            mLineItems.add(new LineChartView.LineItemBean(mPieColors[i], mdata.get(i)));
            pieItems.add(new PieChartView.PieItemBean(mPieColors[i], mdata.get(i)));
        }
    }

    @Override
    protected void initData() {
        pie = new PieFragment();
        line = new LineChartFragement();
        mFragmentList.add(pie);
        mFragmentList.add(line);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_container.setAdapter(adapter);
        // Null when the extra is absent; the size check below then skips everything that follows.
        mdata = getIntent().getIntegerArrayListExtra("QUESTION_WALL_STATISTISC");
        String mRegionName = getIntent().getStringExtra("REGION_STATISCAL");
        isSource = getIntent().getBooleanExtra("QUESTION_WALL_ISTYPE", false);
        // Null or empty data leaves both labels at their layout text and both fragments without
        // arguments.
        if (mdata != null && mdata.size() > 0) {
            tv_region_dsc.setText(mRegionName);
            //问题类别 或 问题来源的问题墙统计
            if (isSource) {
                tv_desc.setText("问题类别");
            } else {
                tv_desc.setText("问题来源");
            }
            String name = getIntent().getStringExtra("REGION_STATISCAL");
            tv_region_dsc.setText(name);
            // The flag picks the builder: true charts every count, while false drops the last one
            // through pieTypeData.
            if (!isSource) {
                pieTypeData();
            } else {
                pieData();
            }
            // Must follow the builder call, since the legend percentages divide by the totalNum
            // that the builder has just summed.
            fillLegendItems();
            Bundle bundlePieChart = new Bundle();
            // Both fragments receive the same legend list, mList; the pie gets its items under "F"
            // and the bar chart gets its items under "S".
            bundlePieChart.putParcelableArrayList("F", pieItems);
            bundlePieChart.putBoolean("IS_VISIBLE_TOTAL", false);
            bundlePieChart.putBoolean("IS_PROBLEM_WALL", true);
            bundlePieChart.putParcelableArrayList("FD", mList);
            pie.setArguments(bundlePieChart);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("S", mLineItems);
            bundle.putParcelableArrayList("SD", mList);
            bundle.putBoolean("IS_PROBLEM_WALL", true);
            bundle.putBoolean("IS_VISIBLE_TOTAL", false);
            line.setArguments(bundle);
        }
    }

    private ArrayList<Integer> mdata;

    /**
     * Sum of the charted counts; it starts at 0 and only the builders increase it.
     */
    private int totalNum = 0;


    private void fillLegendItems() {
        // A zero total becomes 1 for the division only: with all-zero counts, 0 * 100d / 0 would
        // be NaN, which new BigDecimal rejects, whereas 0 / 1 gives 0.00%.
        int totalNum = this.totalNum == 0 ? 1 : this.totalNum;
        if (isSource) {
            // This branch reads indices 0 to 5, so mdata needs at least six entries; each label is
            // the category name, the raw count and its share rounded half-up to two decimals, so 3
            // out of 8 gives 3(37.50%).
            ImageTxtObj objOC = new ImageTxtObj();
            String txtOC = String.valueOf(mdata.get(0));
            BigDecimal bdOC = new BigDecimal(mdata.get(0) * 100d / totalNum);
            objOC.txt = "组织建设" + txtOC + "(" + bdOC.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objOC.image = mPieColors[0];

            ImageTxtObj objIC = new ImageTxtObj();
            String txtIC = String.valueOf(mdata.get(1));
            BigDecimal bdIC = new BigDecimal(mdata.get(1) * 100d / totalNum);
            objIC.txt = "产业建设" + txtIC + "(" + bdIC.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objIC.image = mPieColors[1];

            ImageTxtObj objPA = new ImageTxtObj();
            String txtPA = String.valueOf(mdata.get(2));
            BigDecimal bdPA = new BigDecimal(mdata.get(2) * 100d / totalNum);
            objPA.txt = "精准扶贫" + txtPA + "(" + bdPA.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objPA.image = mPieColors[2];

            ImageTxtObj objPL = new ImageTxtObj();
            String txtPL = String.valueOf(mdata.get(3));
            BigDecimal bdPL = new BigDecimal(mdata.get(3) * 100d / totalNum);
            objPL.txt = "民生实事" + txtPL + "(" + bdPL.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objPL.image = mPieColors[3];

            ImageTxtObj objDM = new ImageTxtObj();
            String txtDM = String.valueOf(mdata.get(4));
            BigDecimal bdDM = new BigDecimal(mdata.get(4) * 100d / totalNum);
            objDM.txt = "民主管理" + txtDM + "(" + bdDM.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objDM.image = mPieColors[4];

            ImageTxtObj objPLR = new ImageTxtObj();
            String txtPLR = String.valueOf(mdata.get(5));
            BigDecimal bdPLR = new BigDecimal(mdata.get(5) * 100d / totalNum);
            objPLR.txt = "信访矛盾" + txtPLR + "(" + bdPLR.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objPLR.image = mPieColors[5];
            // Legend order follows the data indices, and so the colour order of the chart items.
            mList.add(objOC);
            mList.add(objIC);
            mList.add(objPA);
            mList.add(objPL);
            mList.add(objDM);
            mList.add(objPLR);
        } else {
            // Only the first three counts get a legend entry; with [2, 1, 1, 5] the total from
            // pieTypeData is 4, so the labels read 2(50.00%), 1(25.00%) and 1(25.00%).
            ImageTxtObj objOC = new ImageTxtObj();
            String txtOC = String.valueOf(mdata.get(0));
            BigDecimal bdOC = new BigDecimal(mdata.get(0) * 100d / totalNum);
            objOC.txt = "自己找" + txtOC + "(" + bdOC.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objOC.image = mPieColors[0];

            ImageTxtObj objIC = new ImageTxtObj();
            String txtIC = String.valueOf(mdata.get(1));
            BigDecimal bdIC = new BigDecimal(mdata.get(1) * 100d / totalNum);
            objIC.txt = "群众提" + txtIC + "(" + bdIC.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objIC.image = mPieColors[1];

            ImageTxtObj objPA = new ImageTxtObj();
            String txtPA = String.valueOf(mdata.get(2));
            BigDecimal bdPA = new BigDecimal(mdata.get(2) * 100d / totalNum);
            objPA.txt = "上级点" + txtPA + "(" + bdPA.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            objPA.image = mPieColors[2];
            mList.add(objOC);
            mList.add(objIC);
            mList.add(objPA);
        }
    }
    /**
     * Handles the back button and the two tabs; each tab swaps which label has the white text and
     * the selected state, then shows its page (0 for pie, 1 for bar).
     */
    @LKEvent({R.id.rl_back, R.id.tv_left, R.id.tv_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_left://饼状图
                setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
                setTxtBackground(true, false);
                // Any exception from the page switch is logged and swallowed, and the tab
                // highlight has already changed by then.
                try {
                    vp_container.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_right://柱状图
                setTxtColor(R.color.color_323232, R.color.color_FFFFFF);
                setTxtBackground(false, true);
                try {
                    vp_container.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
        }
    }

    /**
     * Serves pages straight from the given list: position n returns mFragmentList.get(n), and the
     * page count is the list size, or 0 when the list is null.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragmentList;
        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            if (null != mFragmentList) {
                return mFragmentList.get(arg0);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            if (null != mFragmentList) {
                return mFragmentList.size();
            } else {
                return 0;
            }
        }
    }
}
