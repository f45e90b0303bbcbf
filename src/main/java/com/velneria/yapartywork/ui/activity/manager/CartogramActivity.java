/*
 * Shows party-member statistics from intent extras as three switchable charts, each in its own
 * fragment inside a paged container. initData reads parallel count and name lists. pieData,
 * lieData and brokenData then wrap each count with the color at the same index into chart items
 * and store them as fragment arguments. buildListItems fills the shared legend list with name,
 * count and percentage. pieData is the only place that sums totalNum, so it must run before
 * buildListItems, which divides by that sum.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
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

@LKContentView(R.layout.activity_cartogram)
public class CartogramActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_left)
    private TextView tv_left;
    @LKViewInject(R.id.tv_center)
    private TextView tv_center;
    @LKViewInject(R.id.tv_right)
    private TextView tv_right;

    @LKViewInject(R.id.vp_container)
    private CustomViewPager vp_container;

    @LKViewInject(R.id.tv_branch_dsc)
    private TextView tv_branch_dsc;
    @LKViewInject(R.id.tv_type)
    private TextView tv_type;
    @LKViewInject(R.id.tv_total_num)
    private TextView tv_total_num;

    /**
     * Pages in order: index 0 PieFragment, 1 LineChartFragement, 2 BrokenChartFragment; the
     * setCurrentItem indexes in onClick for the left, center and right labels rely on this order.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<Integer> countData;
    private ArrayList<String> nameData;
    private String typeData;
    private PieFragment pie;
    private LineChartFragement line;
    private BrokenChartFragment broken;
    /**
     * Sum of all counts, built up only in pieData from its initial 0, so running pieData a second
     * time would double it.
     */
    private int totalNum;
    /**
     * Colors are picked by item index, so chart item i and legend row i share mPieColors[i]; this
     * caps the count list at 14 entries.
     */
    public int[] mPieColors = {
            Color.parseColor("#A883B9"),
            Color.parseColor("#54A3CE"),
            Color.parseColor("#7ECDF4"),
            Color.parseColor("#F78C68"),
            Color.parseColor("#F39801"),
            Color.parseColor("#009A44"),
            Color.parseColor("#F29EC2"),
            Color.parseColor("#B4D465"),
            Color.parseColor("#fff5ee"),
            Color.parseColor("#000080"),
            Color.parseColor("#0000ff"),
            Color.parseColor("#2e8b57"),
            Color.parseColor("#1e90ff"),
            Color.parseColor("#6495ed")};

    //定义颜色和名称显示的集合
    private ArrayList<PieChartView.PieItemBean> pieItems;
    private ArrayList<LineChartView.LineItemBean> mLineItems;
    private ArrayList<BrokenChartView.BrokenItemBean> mBrokenItems;
    private ArrayList<ImageTxtObj> mList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员数据统计");
        rl_back.setVisibility(View.VISIBLE);
        tv_left.setText("饼状图");
        tv_center.setText("柱状图");
        tv_right.setText("折线图");
        // Starts with the left label highlighted to match the pager's initial page 0.
        setTxtColor(R.color.color_FFFFFF, R.color.color_323232, R.color.color_323232);
        setTxtBackground(true, false, false);
    }

    private void pieData() {
        pieItems = new ArrayList<PieChartView.PieItemBean>();
        for (int i = 0; i < countData.size(); i++) {
            // Example: counts [3, 1] leave totalNum at 4.
            totalNum += countData.get(i);
            pieItems.add(new PieChartView.PieItemBean(mPieColors[i], countData.get(i)));
        }
        Bundle bundle_p = new Bundle();
        // Each fragment gets its own items plus the mList instance under its own key pair; mList
        // is still empty at this point and is filled afterwards by buildListItems.
        bundle_p.putParcelableArrayList("F", pieItems);
        bundle_p.putParcelableArrayList("FD", mList);
        pie.setArguments(bundle_p);
    }

    /**
     * Same conversion as pieData, but under keys "S" and "SD", and without touching totalNum.
     */
    private void lieData() {
        mLineItems = new ArrayList<LineChartView.LineItemBean>();
        for (int i = 0; i < countData.size(); i++) {
            mLineItems.add(new LineChartView.LineItemBean(mPieColors[i], countData.get(i)));
        }
        Bundle bundle_l = new Bundle();
        bundle_l.putParcelableArrayList("S", mLineItems);
        bundle_l.putParcelableArrayList("SD", mList);
        line.setArguments(bundle_l);
    }

    /**
     * Same conversion again for the third page, under keys "T" and "TD".
     */
    private void brokenData() {
        mBrokenItems = new ArrayList<BrokenChartView.BrokenItemBean>();
        for (int i = 0; i < countData.size(); i++) {
            mBrokenItems.add(new BrokenChartView.BrokenItemBean(mPieColors[i], countData.get(i)));
        }
        Bundle bundle_b = new Bundle();
        bundle_b.putParcelableArrayList("T", mBrokenItems);
        bundle_b.putParcelableArrayList("TD", mList);
        broken.setArguments(bundle_b);
    }

    /**
     * Order matters: fragments and adapter first, then the extras, then the three argument
     * builders, and buildListItems last because it needs totalNum.
     */
    @Override
    protected void initData() {
        pie = new PieFragment();
        line = new LineChartFragement();
        broken = new BrokenChartFragment();
        mFragmentList.add(pie);
        mFragmentList.add(line);
        mFragmentList.add(broken);
        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_container.setAdapter(adapter);
        // countData and nameData are parallel: entry i of each describes the same group, and
        // buildListItems reads countData by nameData's indices, so countData must be at least as
        // long.
        countData = getIntent().getIntegerArrayListExtra("PARTY_DATA_COUNT");
        nameData = getIntent().getStringArrayListExtra("PARTY_TYPE_ID");
        String typeName = getIntent().getStringExtra("PARTY_TYPE_NAME");
        String branchName = getIntent().getStringExtra("PARTY_BRANCH_NAME_DATA");
        typeData = getIntent().getStringExtra("PARTY_DATA_PARTY_TYPE");
        tv_branch_dsc.setText("" + branchName);
        tv_type.setText("" + typeName);
        pieData();
        lieData();
        brokenData();
        buildListItems();

    }

    /**
     * Builds one legend row per name with its count and its share of totalNum, rounded half-up to
     * two decimals.
     */
    private void buildListItems() {
        for (int i = 0; i < nameData.size(); i++) {
            ImageTxtObj obj = new ImageTxtObj();
            String name = nameData.get(i);
            String count = String.valueOf(countData.get(i));
            // Converting both values to double avoids integer division, which would turn 3 / 4
            // into 0.
            double temp = countData.get(i);
            double total = totalNum;
            // Worked example with counts [3, 1] and totalNum 4: 3 / 4 * 100 = 75.0, shown as
            // "75.00%"; the second row gets 25.00.
            double countAll = (temp / total) * 100;
            BigDecimal b = new BigDecimal(countAll);
            obj.txt = name + "   (" + count + ")   (" + b.setScale(2, BigDecimal.ROUND_HALF_UP) + "%)";
            // The row's color uses the same index as its chart item, so legend and chart match.
            obj.image = mPieColors[i];
            mList.add(obj);
        }
        // The total line is shown only when the type extra equals "PARTYCOUNT"; otherwise
        // tv_total_num keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(typeData)) {
            if (typeData.equals("PARTYCOUNT")) {
                tv_total_num.setVisibility(View.VISIBLE);
                tv_total_num.setText("[党员数量：" + totalNum + "]");
            }
        }

    }

    /**
     * Each tab label sets the highlight and then moves the pager; the back row closes the screen.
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
                // A failure while switching pages is logged and swallowed, so the tab highlight
                // has already changed even if the page did not.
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
     * Arguments are color resource ids, resolved here; the chosen tab gets color_FFFFFF and the
     * others color_323232.
     */
    private void setTxtColor(int left, int center, int right) {
        tv_left.setTextColor(getResources().getColor(left));
        tv_center.setTextColor(getResources().getColor(center));
        tv_right.setTextColor(getResources().getColor(right));
    }

    /**
     * Every call passes exactly one true flag, so only one label is in the selected state at a
     * time.
     */
    private void setTxtBackground(boolean left, boolean center, boolean right) {
        tv_left.setSelected(left);
        tv_center.setSelected(center);
        tv_right.setSelected(right);
    }


    /**
     * Serves a fixed fragment list and keeps the list reference it is given, so the pages follow
     * that list's contents.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            mFragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // A null list yields no fragment and a count of 0, so the pager shows no pages.
            return mFragmentList != null ? mFragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return mFragmentList != null ? mFragmentList.size() : 0;
        }
    }


}
