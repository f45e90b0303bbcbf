/*
 * Shows a three-tab screen whose pages are fragments in a ViewPager. Each tab has a label and a
 * marker view that are recolored to show which tab is selected. initView sets the title and
 * labels, hides the fourth tab row and highlights the first tab; initData builds the fragment list
 * and attaches the adapter. Tab clicks and page swipes both apply the same pair of color calls
 * (setTxtColor, setBGColor) and set the page, so tab index 0, 1, 2 follows the order in which
 * initData adds the fragments.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.question.CrowdAskFragment;
import com.velneria.yapartywork.ui.fragment.question.OneselfFindFragment;
import com.velneria.yapartywork.ui.fragment.question.SuperiorLiftFragment;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 回音壁
 */
@LKContentView(R.layout.activity_echo_wall)
public class EchoWallActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_center)
    private TextView tv_center;
    @LKViewInject(R.id.tv_provnce)
    private TextView tv_provnce;
    @LKViewInject(R.id.tv_city)
    private TextView tv_city;
    @LKViewInject(R.id.tv_county)
    private TextView tv_county;
    @LKViewInject(R.id.v_center)
    private View v_center;
    @LKViewInject(R.id.v_county)
    private View v_county;
    @LKViewInject(R.id.v_city)
    private View v_city;
    @LKViewInject(R.id.v_provnce)
    private View v_provnce;
    @LKViewInject(R.id.vp_echo_wall)
    private ViewPager vp_echo_wall;
    @LKViewInject(R.id.ll_county)
    private LinearLayout ll_county;
    /**
     * Page order comes from insertion order in initData, and the adapter holds this same list
     * object, not a copy.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("回音壁");
        rl_back.setVisibility(View.VISIBLE);
        setTopText();
        // Hiding this row leaves three visible tabs; the fourth color argument of setTxtColor and
        // setBGColor is applied to no view.
        ll_county.setVisibility(View.GONE);
        // The initial highlight is on the first tab because the ViewPager first shows page 0.
        setTxtColor(R.color.color_EF511A, R.color.color_434343, R.color.color_434343, R.color.color_434343);
        setBGColor(R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_FFFFFF);
        // Keeps the tab colors in step when the user swipes between pages instead of tapping a
        // tab.
        vp_echo_wall.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
     * 设置上方名称
     */
    private void setTopText() {
        tv_center.setText("群众提");
        tv_provnce.setText("自己找");
        tv_city.setText("上级点");
    }

    @Override
    protected void initData() {
        // Adding center, provnce, then city puts them at positions 0, 1 and 2, which onClick and
        // setPageSelectedColor rely on.
        CrowdAskFragment fragment_center = new CrowdAskFragment();
        OneselfFindFragment fragment_provnce = new OneselfFindFragment();
        SuperiorLiftFragment fragment_city = new SuperiorLiftFragment();
        mFragmentList.add(fragment_center);
        mFragmentList.add(fragment_provnce);
        mFragmentList.add(fragment_city);
        // FragmentPagerAdapter asks getItem for a page only when that page is first needed.
        EchoWallFmAdapter adapter = new EchoWallFmAdapter(getSupportFragmentManager(), mFragmentList);
        vp_echo_wall.setAdapter(adapter);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @LKEvent({R.id.ll_center, R.id.ll_provnce, R.id.ll_city, 2131296734, R.id.rl_back, 2131297098})
    private void onClick(View v) {
        // Each tab case recolors first and then switches the page. For example, tapping ll_provnce
        // gives the second label and marker color_EF511A, sets the others to color_434343 and
        // color_FFFFFF, and shows page 1. onPageSelected then fires for page 1 and applies the
        // same colors again.
        switch (v.getId()) {
            case R.id.ll_center:
                setTxtColor(R.color.color_EF511A, R.color.color_434343, R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_echo_wall.setCurrentItem(0);
                break;
            case R.id.ll_provnce:
                setTxtColor(R.color.color_434343, R.color.color_EF511A, R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_echo_wall.setCurrentItem(1);
                break;
            case R.id.ll_city:
                setTxtColor(R.color.color_434343, R.color.color_434343, R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF);
                vp_echo_wall.setCurrentItem(2);
                break;
            // Closes the screen and returns to the previous activity.
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 滑动换页选中颜色
     *
     * @param position
     */
    private void setPageSelectedColor(int position) {
        // Receives the index from onPageSelected; an index outside 0 to 2 leaves the colors as
        // they are.
        switch (position) {
            case 0:
                setTxtColor(R.color.color_EF511A, R.color.color_434343, R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_echo_wall.setCurrentItem(0);
                break;
            case 1:
                setTxtColor(R.color.color_434343, R.color.color_EF511A, R.color.color_434343, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF, R.color.color_FFFFFF);
                vp_echo_wall.setCurrentItem(1);
                break;
            case 2:
                setTxtColor(R.color.color_434343, R.color.color_434343, R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_FFFFFF, R.color.color_FFFFFF, R.color.color_EF511A, R.color.color_FFFFFF);
                vp_echo_wall.setCurrentItem(2);
            default:
                break;

        }
    }

    /**
     * 切换点击 文字变色
     *
     * @param centerTxt
     * @param provnceTxt
     * @param cityTxt
     * @param countyTxt
     */
    private void setTxtColor(int centerTxt, int provnceTxt, int cityTxt, int countyTxt) {
        // Each argument is a color resource id resolved through getResources().getColor; the first
        // three go to the center, provnce and city labels in that order.
        tv_center.setTextColor((getResources().getColor(centerTxt)));
        tv_provnce.setTextColor(getResources().getColor(provnceTxt));
        tv_city.setTextColor(getResources().getColor(cityTxt));
    }

    /**
     * Uses the same argument order as setTxtColor, but colors the marker views' backgrounds
     * instead of the labels.
     */
    private void setBGColor(int centerView, int provnceView, int cityView, int countyView) {
        v_center.setBackgroundColor(getResources().getColor(centerView));
        v_provnce.setBackgroundColor(getResources().getColor(provnceView));
        v_city.setBackgroundColor(getResources().getColor(cityView));
    }


    /**
     * Fragment适配器
     */
    class EchoWallFmAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's list, so the order of that list decides which fragment appears at
         * each position.
         */
        private ArrayList<Fragment> mFragmentList;

        public EchoWallFmAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns null only when there is no list; an index past the list size makes
            // ArrayList.get throw.
            return mFragmentList != null ? mFragmentList.get(arg0) : null;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages, so the ViewPager shows nothing.
            return mFragmentList != null ? mFragmentList.size() : 0;
        }
    }
}
