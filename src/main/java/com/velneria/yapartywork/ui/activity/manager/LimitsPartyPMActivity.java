/*
 * Shows a two-page screen for party membership records, with two text tabs above a pager that
 * switches between them. initData builds the fragment list once and passes it to an inner adapter.
 * Each tab click updates the tab colors, the selected states and the pager's current page
 * together, so the active tab always matches the page on screen. initView starts with the left tab
 * marked active, to match the first page.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.limitpm.MyPartyFragment;
import com.velneria.yapartywork.ui.fragment.limitpm.PartyCheckFragment;
import com.velneria.yapartywork.view.CustomViewPager;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_limts_party_pm)
public class LimitsPartyPMActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.vp_pm_content)
    private CustomViewPager vp_pm_content;
    /**
     * Page order is the order of this list: index 0 is the left tab's fragment and index 1 the
     * right tab's, and onClick's setCurrentItem(0) and setCurrentItem(1) depend on that order. The
     * adapter keeps a reference to this same list.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    @LKViewInject(R.id.tv_limts_left)
    private TextView tv_limts_left;
    @LKViewInject(R.id.tv_limts_right)
    private TextView tv_limts_right;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党籍管理");
        rl_back.setVisibility(View.VISIBLE);
        tv_limts_left.setText("我的党籍");
        tv_limts_right.setText("党籍查询");

        // The left tab starts in white text and selected, and the right one in dark text and
        // unselected, matching the first page.
        setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
        setTxtBackground(true, false);
    }

    @Override
    protected void initData() {
        MyPartyFragment myPartyFragment = new MyPartyFragment();
        PartyCheckFragment partyCheckFragment = new PartyCheckFragment();
        mFragmentList.add(myPartyFragment);
        mFragmentList.add(partyCheckFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_pm_content.setAdapter(adapter);
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_limts_left, R.id.tv_limts_right})
    private void onClick(View v) {
        // The two tab branches mirror each other: colors and selected flags are swapped as a pair
        // before the pager moves, so exactly one tab looks active.
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_limts_left:
                setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
                setTxtBackground(true, false);
                // The tab's look has already changed before this call, so if the page switch
                // throws, the exception is only logged and the highlight stays on the tapped tab.
                try {
                    vp_pm_content.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_limts_right:
                setTxtColor(R.color.color_323232, R.color.color_FFFFFF);
                setTxtBackground(false, true);
                try {
                    vp_pm_content.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages straight from the list it was given: getItem returns the fragment at that index
     * and getCount its size. A null list counts as zero pages.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragmentList != null) {
                return mFragmentList.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (mFragmentList != null) {
                return mFragmentList.size();
            } else {
                return 0;
            }
        }
    }

    //修改点击文字效果

    private void setTxtColor(int LeftTxtcolor, int RightTxtcolor) {
        // Both arguments are color resource ids, resolved through getResources(); the first colors
        // the left tab and the second the right tab.
        tv_limts_left.setTextColor(getResources().getColor(LeftTxtcolor));
        tv_limts_right.setTextColor(getResources().getColor(RightTxtcolor));
    }

    /**
     * Callers always pass opposite values, so exactly one tab is in the selected state at a time.
     */
    private void setTxtBackground(boolean leftSelected, boolean rightSelected) {
        tv_limts_left.setSelected(leftSelected);
        tv_limts_right.setSelected(rightSelected);
    }


}
