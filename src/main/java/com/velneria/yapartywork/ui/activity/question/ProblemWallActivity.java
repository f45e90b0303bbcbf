/*
 * Shows the problem wall: a three-page ViewPager of question lists under a tab header, with a
 * region label and an add button. initData builds the three fragments, each flagged as opened from
 * the problem wall, and hands them to an inner FragmentPagerAdapter whose list order fixes the
 * page index. Tapping a header slot and swiping both end in the same highlight pattern: the chosen
 * slot gets the accent color in text and underline, and the others get the plain colors. A region
 * picked elsewhere comes back through onActivityResult, is shown, passed to the
 * ChoseQuestionRegion listener and stored in preferences until onStop clears it.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.fragment.question.CrowdAskFragment;
import com.velneria.yapartywork.ui.fragment.question.OneselfFindFragment;
import com.velneria.yapartywork.ui.fragment.question.SuperiorLiftFragment;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 问题墙activity
 */
@LKContentView(R.layout.activity_problem_wall)
public class ProblemWallActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.ll_county)
    private LinearLayout ll_county;

    /**
     * These header slots, in the order center, provnce, city, match pages 0, 1 and 2 of
     * vp_problem. The county slot has no page: initView hides ll_county, and no handler selects
     * it.
     */
    @LKViewInject(R.id.tv_center)
    private TextView tv_center;
    @LKViewInject(R.id.tv_provnce)
    private TextView tv_provnce;
    @LKViewInject(R.id.tv_city)
    private TextView tv_city;
    @LKViewInject(R.id.tv_county)
    private TextView tv_county;

    /**
     * These are the underline views under the header slots, recolored by setBGColor.
     */
    @LKViewInject(R.id.v_center)
    private View v_center;
    @LKViewInject(R.id.v_provnce)
    private View v_provnce;
    @LKViewInject(R.id.v_city)
    private View v_city;
    @LKViewInject(R.id.v_county)
    private View v_county;
    @LKViewInject(R.id.vp_problem)
    private ViewPager vp_problem;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    //用来存放fragment的集合
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * The fragments are kept as fields after initData. The same instances sit in mFragmentList at
     * indexes 0, 1 and 2.
     */
    private CrowdAskFragment crowdAskFragment;
    private OneselfFindFragment oneselfFindFragment;
    private SuperiorLiftFragment superiorLiftFragment;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("问题墙");
        rl_back.setVisibility(View.VISIBLE);
        ll_county.setVisibility(View.GONE);
        setTopText();
        // Starts with slot 0 highlighted, which matches the ViewPager's default first page.
        setTxtColor(R.color.color_EF511A, R.color.color_434343, R.color.color_434343, R.color.color_434343);
        setBGColor(R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_FFFFFF);
        // Keeps the header in step with swipes. A tab tap's setCurrentItem also lands here when
        // the page changes, so the same colors get applied a second time.
        vp_problem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageSelectedColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only three labels are set here; tv_county keeps whatever text the layout gives it.
     */
    private void setTopText() {
        tv_center.setText("群众提");
        tv_provnce.setText("自己找");
        tv_city.setText("上级点");
    }

    @Override
    protected void initData() {

        // Each fragment gets its own Bundle with IS_FROM_PROBLEM_WALL set to true. The arguments
        // are set before the adapter attaches the fragment, as setArguments requires.
        crowdAskFragment = new CrowdAskFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean(LKOtherFinalList.IS_FROM_PROBLEM_WALL, true);
        crowdAskFragment.setArguments(bundle1);
        oneselfFindFragment = new OneselfFindFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean(LKOtherFinalList.IS_FROM_PROBLEM_WALL, true);
        oneselfFindFragment.setArguments(bundle2);
        superiorLiftFragment = new SuperiorLiftFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean(LKOtherFinalList.IS_FROM_PROBLEM_WALL, true);
        superiorLiftFragment.setArguments(bundle3);
        // Insertion order is the page order: 0 CrowdAskFragment, 1 OneselfFindFragment, 2
        // SuperiorLiftFragment, matching the header slots left to right.
        mFragmentList.add(crowdAskFragment);
        mFragmentList.add(oneselfFindFragment);
        mFragmentList.add(superiorLiftFragment);
        // The adapter keeps this same list object, not a copy, so later changes to mFragmentList
        // reach it.
        ProblemWallFmAdapter madapter = new ProblemWallFmAdapter(getSupportFragmentManager(), mFragmentList);
        vp_problem.setAdapter(madapter);

        // The empty default means a missing key leaves tv_right_dsc as the layout set it.
        String cityName = LKPrefUtils.getString("CityRegionNAME", "");
        String countyName = LKPrefUtils.getString("CountyRegionNAME", "");

        if (!TextUtils.isEmpty(cityName)) {
            tv_right_dsc.setText(cityName);
        }
        // County wins over city. With city A and county B stored, the label shows B; with only A
        // stored, it shows A.
        if (!TextUtils.isEmpty(countyName)) {
            tv_right_dsc.setText(countyName);
        }
    }

    //中间
    @LKEvent(value = R.id.ll_center)
    private void ll_center(View view) {
        // Highlights slot 0 right away instead of waiting for onPageSelected, which fires only
        // when the page actually changes.
        setTxtColor(R.color.color_EF511A, R.color.color_434343, R.color.color_434343, R.color.color_434343);
        setBGColor(R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_FFFFFF);
        vp_problem.setCurrentItem(0);
    }

    //省
    @LKEvent(value = R.id.ll_provnce)
    private void ll_provnce(View view) {
        setTxtColor(R.color.color_434343, R.color.color_EF511A, R.color.color_434343, R.color.color_434343);
        setBGColor(R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF);
        vp_problem.setCurrentItem(1);
    }

    //市
    @LKEvent(value = R.id.ll_city)
    private void ll_city(View view) {
        setTxtColor(R.color.color_434343, R.color.color_434343, R.color.color_EF511A, R.color.color_434343);
        setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF);
        vp_problem.setCurrentItem(2);
    }

    //发布问题
    @LKEvent({R.id.iv_add, R.id.rl_back})
    private void onClick(View view) {
        // One handler serves both ids listed in the annotation; any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.iv_add:
                // This is started with startActivity, not startActivityForResult, so it sends no
                // result back to onActivityResult here.
                Intent sendIntent = new Intent(this, SendProblemWallActivity.class);
                startActivity(sendIntent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both codes are 14; any other result is passed to the superclass and
        // otherwise ignored.
        if (requestCode == 14 && resultCode == 14) {
            String regionName = data.getStringExtra("QUESTION_WALL_DATA");
            String id = data.getStringExtra("QUESTION_WALL_ID");
            tv_right_dsc.setText(regionName);
            // Hands the id and name to the region listener that ChoseQuestionRegion currently
            // holds. getRegion must return a listener here, or confirmButton cannot be called.
            ChoseQuestionRegion.getInstance().getRegion().confirmButton(id, regionName);
            // onStop removes this entry, so the stored id lasts only while this activity stays in
            // the foreground.
            LKPrefUtils.putString(LKOtherFinalList.PROBLEM_WALL_REGION, id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the stored region on every stop, including when another activity such as
        // SendProblemWallActivity covers this one.
        LKPrefUtils.clearSP(LKOtherFinalList.PROBLEM_WALL_REGION);
    }

    /**
     * viewpager滚动时设置顶部栏的颜色
     */
    private void setPageSelectedColor(int currentItem) {
        // Called from onPageSelected with the new page index. Indexes outside 0 to 2 change
        // nothing.
        switch (currentItem) {
            case 0:
                setTxtColor(R.color.color_EF511A, R.color.color_434343, R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_FFFFFF);
                // Points the pager at the page that is already selected, so no further page change
                // follows.
                vp_problem.setCurrentItem(0);
                break;
            case 1:
                setTxtColor(R.color.color_434343, R.color.color_EF511A, R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_problem.setCurrentItem(1);
                break;
            case 2:
                setTxtColor(R.color.color_434343, R.color.color_434343, R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF);
                vp_problem.setCurrentItem(2);
                break;
        }
    }

    /**
     * 设置字体颜色
     */
    private void setTxtColor(int centerTxtO, int provnceTxtO, int cityTxtO, int countyTxtO) {
        // The arguments are color resource ids, not color values, and each is resolved through
        // Resources before use.
        tv_center.setTextColor(getResources().getColor(centerTxtO));
        tv_provnce.setTextColor(getResources().getColor(provnceTxtO));
        tv_city.setTextColor(getResources().getColor(cityTxtO));
        tv_county.setTextColor(getResources().getColor(countyTxtO));
    }

    /**
     * 设置布局颜色
     */
    private void setBGColor(int centerBGO, int provnceBGO, int cityBGO, int countyBGO) {
        // Only three underline views are recolored; v_county keeps its layout color.
        v_center.setBackgroundColor(getResources().getColor(centerBGO));
        v_provnce.setBackgroundColor(getResources().getColor(provnceBGO));
        v_city.setBackgroundColor(getResources().getColor(cityBGO));
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * asked only for positions whose fragment is not already there.
     */
    class ProblemWallFmAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public ProblemWallFmAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // A null list gives no pages: getCount returns 0, so the pager never asks getItem for
            // any position.
            if (mFragmentList != null)
                return mFragmentList.get(position);
            return null;
        }

        @Override
        public int getCount() {
            if (mFragmentList != null)
                return mFragmentList.size();
            return 0;
        }
    }

}
