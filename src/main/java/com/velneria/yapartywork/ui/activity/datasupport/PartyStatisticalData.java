/*
 * Shows member statistics handed over in the launching Intent as three chart pages in a view
 * pager, with three tab labels that switch between the pages. initData builds the fragments and
 * adapter, then reads the counts, names, branch name and type from the extras. It fills each
 * fragment's argument Bundle with items coloured by index from mPieColors, then builds the legend
 * list mList with each count and its percentage. pieData must run before buildItemList because
 * only pieData sums totalNum. The bundles receive mList while it is still empty, and buildItemList
 * fills it afterwards.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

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
import com.velneria.yapartywork.ui.fragment.statistics.BrokenChartFragment;
import com.velneria.yapartywork.ui.fragment.statistics.LineChartFragement;
import com.velneria.yapartywork.ui.fragment.statistics.PieFragment;
import com.velneria.yapartywork.view.BrokenChartView;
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
 * description:党组织员数据统计
 */
@LKContentView(R.layout.activity_party_statistical_data)
public class PartyStatisticalData extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.vp_container)
    private CustomViewPager vp_container;

    // 左，剧中，右
    @LKViewInject(R.id.tv_left)
    private TextView tv_left;
    @LKViewInject(R.id.tv_center)
    private TextView tv_center;
    @LKViewInject(R.id.tv_right)
    private TextView tv_right;
    // 支部的名称
    @LKViewInject(R.id.tv_branch_dsc)
    private TextView tv_branch_dsc;
    //当前的类别
    @LKViewInject(R.id.tv_type)
    private TextView tv_type;
    //总数
    @LKViewInject(R.id.tv_total_num)
    private TextView tv_total_num;
    /**
     * Insertion order fixes the page indices: 0 pie, 1 line, 2 broken, matching the tv_left,
     * tv_center and tv_right clicks.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();//页面集合
    private PieFragment pie;
    private LineChartFragement line;
    private BrokenChartFragment broken;
    private ArrayList<Integer> countData;
    private ArrayList<String> nameData;
    private int typeData;//类别的值；
    private ArrayList<PieChartView.PieItemBean> pieItems;
    private ArrayList<LineChartView.LineItemBean> mLineItems;
    private ArrayList<BrokenChartView.BrokenItemBean> mBrokenItems;

    /**
     * Index i of a category picks its colour in all three charts and in the legend, so a category
     * keeps one colour everywhere; at most 14 categories fit before indexing runs past the array.
     */
    public int[] mPieColors = { Color.parseColor("#A883B9"),
            Color.parseColor("#54A3CE"),
            Color.parseColor("#7ECDF4"),//天蓝色
            Color.parseColor("#F78C68"),//橙色
            Color.parseColor("#F39801"),//橙
            Color.parseColor("#009A44"), //绿色
            Color.parseColor("#F29EC2"),//粉红
            Color.parseColor("#B4D465"),
            Color.parseColor("#fff5ee"),
            Color.parseColor("#000080"),//深蓝色
            Color.parseColor("#0000ff"),//纯蓝色
            Color.parseColor("#2e8b57"),
            Color.parseColor("#1e90ff"),
            Color.parseColor("#6495ed")
    };
    /**
     * Starts at 0 and is only added to in pieData, so it is correct only after that single call.
     */
    private int totalNum;//总数
    private ArrayList<ImageTxtObj> mList = new ArrayList<>();//listView的数据

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员数据统计");
        rl_back.setVisibility(View.VISIBLE);
        tv_left.setText("饼状图");
        tv_center.setText("柱状图");
        tv_right.setText("折线图");

        // The left tab starts highlighted because the pager opens on page 0.
        setTxtColor(R.color.color_FFFFFF, R.color.color_323232, R.color.color_323232);
        setTxtBackground(true, false, false);
    }

    //饼状图的数据
    private void pieData() {
        // Walks countData once, summing totalNum and pairing each count with the colour at the
        // same index; a null countData throws here.
        pieItems = new ArrayList<>();
        for (int i = 0; i < countData.size(); i++) {
            totalNum = totalNum + countData.get(i);
            pieItems.add(new PieChartView.PieItemBean(mPieColors[i], countData.get(i)));
        }
        //数据
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("F", pieItems);
        //名字
        bundle.putParcelableArrayList("FD", mList);
        pie.setArguments(bundle);
    }

    //折线图的数据
    private void lieData() {
        // Builds the same count and colour pairs as pieData but does not touch totalNum.
        mLineItems = new ArrayList<>();
        for (int i = 0; i < countData.size(); i++) {
            mLineItems.add(new LineChartView.LineItemBean(mPieColors[i], countData.get(i)));
        }
        //数据
        Bundle bundle = new Bundle();
        // Each chart gets its own key pair, data under one key and legend entries under the same
        // key plus D.
        bundle.putParcelableArrayList("S", mLineItems);
        //名字
        bundle.putParcelableArrayList("SD", mList);
        line.setArguments(bundle);
    }

    //柱状图
    private void brokenData() {
        // Mirrors lieData for the third page; the colour at index i again matches the legend.
        mBrokenItems = new ArrayList<>();
        for (int i = 0; i < countData.size(); i++) {
            mBrokenItems.add(new BrokenChartView.BrokenItemBean(mPieColors[i], countData.get(i)));
        }
        //数据
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("T", mBrokenItems);
        //名字
        bundle.putParcelableArrayList("TD", mList);
        broken.setArguments(bundle);
    }

    @Override
    protected void initData() {
        pie = new PieFragment();
        line = new LineChartFragement();
        broken = new BrokenChartFragment();
        mFragmentList.add(pie);
        mFragmentList.add(line);
        mFragmentList.add(broken);
        //设置Viewpager数据源
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_container.setAdapter(adapter);

        //拿到支部的统计结果
        countData = getIntent().getIntegerArrayListExtra("PARTY_DATA_COUNT");
        //拿到支部的name
        nameData = getIntent().getStringArrayListExtra("PARTY_TYPE_ID");
        //当前的支部类型
        String partyBranch = getIntent().getStringExtra("PARTY_BRANCH_NAME_DATA");
        // Appending an empty string makes a missing extra display as the text "null" instead of
        // passing null.
        tv_branch_dsc.setText(partyBranch + "");

        //当前选择的类别
        String partyDesc = getIntent().getStringExtra("PARTY_TYPE_NAME");
        tv_type.setText(partyDesc);
        //选择的类别
        typeData = getIntent().getIntExtra("PARTY_DATA_PARTY_TYPE", 0);
        LKLogUtils.e("选择的类别==" + typeData);
        // Only types 6 and 7 show a total; buildItemList supplies the matching label text.
        if (typeData == 7 || typeData == 6) {
            tv_total_num.setVisibility(View.VISIBLE);
        }
        // Order matters: pieData fills totalNum, which buildItemList then divides by.
        pieData();
        lieData();
        brokenData();
        buildItemList();
    }

    //处理数据
    private void buildItemList() {
        // Iterates over nameData, so countData needs at least as many entries, and the same index
        // selects count, name and colour.
        for (int i = 0; i < nameData.size(); i++) {
            LKLogUtils.e("总数===" + totalNum);
            ImageTxtObj obj = new ImageTxtObj();
            String branchName = nameData.get(i);
            String branchNum = String.valueOf(countData.get(i));

            // The double cast prevents integer division: counts 1 and 3 out of 4 give 25.0 and
            // 75.0 instead of 0. A zero total yields NaN, which the BigDecimal constructor
            // rejects, so totalNum must be positive when names exist.
            double percent = (countData.get(i) / (double) totalNum) * 100;
            //保留两位小数
            BigDecimal percentFix = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Produces text such as "Name   (3)   (75.00%)".
            obj.txt = branchName + "   (" + branchNum + ")   " + "(" + percentFix + "%)";
            obj.image = mPieColors[i];
            mList.add(obj);
        }
        // Type 6 labels the sum as a total and type 7 as a member count; other types set nothing,
        // and the view stays hidden.
        if (typeData == 6) {
            tv_total_num.setText("[总数：" + totalNum + "]");
        } else if (typeData == 7) {
            tv_total_num.setText("[党员数量：" + totalNum + "]");
        }

    }


    /**
     * Each tab first recolours and reselects all three labels so exactly one is active, then moves
     * the pager; any exception from the page change is only logged.
     */
    @LKEvent({R.id.rl_back, R.id.tv_left, R.id.tv_center, R.id.tv_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_left:
                setTxtColor(R.color.color_FFFFFF, R.color.color_323232, R.color.color_323232);
                setTxtBackground(true, false, false);
                try {
                    vp_container.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_center:
                setTxtColor(R.color.color_323232, R.color.color_FFFFFF, R.color.color_323232);
                setTxtBackground(false, true, false);
                try {
                    vp_container.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_right:
                setTxtColor(R.color.color_323232, R.color.color_323232, R.color.color_FFFFFF);
                setTxtBackground(false, false, true);
                try {
                    vp_container.setCurrentItem(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
        }
    }

    /**
     * Takes colour resource ids, not colour values, and resolves each through the activity
     * resources.
     */
    private void setTxtColor(int left, int center, int right) {
        tv_left.setTextColor(getResources().getColor(left));
        tv_center.setTextColor(getResources().getColor(center));
        tv_right.setTextColor(getResources().getColor(right));
    }

    /**
     * Sets the selected flag of each label; callers pass exactly one true to mark the active tab.
     */
    private void setTxtBackground(boolean l, boolean c, boolean r) {
        tv_left.setSelected(l);
        tv_center.setSelected(c);
        tv_right.setSelected(r);
    }

    /**
     * Inner, non-static adapter that serves fragments from a list shared with the activity.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;


        public MyPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> mList) {
            super(supportFragmentManager);
            mFragmentList = mList;
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment = null;
            // A null list yields null pages, consistent with getCount reporting zero.
            if (mFragmentList != null) {
                fragment = mFragmentList.get(arg0);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, three here.
            int size = 0;
            if (mFragmentList != null) {
                size = mFragmentList.size();
            }
            return size;
        }
    }
}
