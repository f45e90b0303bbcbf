/*
 * Shows a party branch's dues payment situation as two pages in a paging view: the first page
 * lists dues by member and the second by date. Two text tabs switch the page and highlight the
 * active tab through text colour and selected state. The right-hand icon opens
 * StatisticalRangeActivity. When a result comes back with request and result code 55, this
 * activity forwards two date strings to the region object held by the ChoseQuestionRegion
 * singleton.
 */
package com.velneria.yapartywork.ui.activity.dues;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.fragment.dues.DateDuesFragment;
import com.velneria.yapartywork.ui.fragment.dues.PartyMemberDuesFragment;
import com.velneria.yapartywork.view.CustomViewPager;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @Describe 交费情况
 */
@LKContentView(R.layout.activity_dues_situation)
public class DuesSituationActivity extends PartyBaseActivity {
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.vp_dues_content)
    private CustomViewPager vp_dues_content;
    @LKViewInject(R.id.tv_dues_member)
    private TextView tv_dues_member;
    @LKViewInject(R.id.tv_dues_time)
    private TextView tv_dues_time;
    /**
     * Page order is fixed by the order of adds in initData: index 0 is the member fragment and
     * index 1 is the date fragment, which the tab clicks rely on.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部缴纳情况");
        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_statical);
        rl_back.setVisibility(View.VISIBLE);
        tv_dues_member.setText("按党员");
        tv_dues_time.setText("按日期");
        // The initial highlight matches the pager's starting page 0, the member tab, so the tabs
        // and the content agree before any click.
        setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
        setTxtBackground(true, false);
    }

    @Override
    protected void initData() {
        PartyMemberDuesFragment partyMemberDuesFragment = new PartyMemberDuesFragment();
        DateDuesFragment dateDuesFragment = new DateDuesFragment();
        mFragmentList.add(partyMemberDuesFragment);
        mFragmentList.add(dateDuesFragment);
        // The adapter keeps the same list reference, so the pages it serves are exactly the two
        // fragments added just above.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_dues_content.setAdapter(myPagerAdapter);
    }

    /**
     * Clicks on the two tabs, the back area and the right button container are all routed to this
     * one handler by view id.
     */
    @LKEvent({R.id.tv_dues_member, R.id.tv_dues_time, R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dues_member:
                // The colours and selection change before paging, so the tab highlight still
                // switches even if setCurrentItem throws and the exception is only logged.
                setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
                setTxtBackground(true, false);
                try {
                    vp_dues_content.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_dues_time:
                setTxtColor(R.color.color_323232, R.color.color_FFFFFF);
                setTxtBackground(false, true);
                try {
                    vp_dues_content.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn://统计按日期

                Intent intent = new Intent(DuesSituationActivity.this, StatisticalRangeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The first colour goes to the member tab and the second to the date tab; the calls in this
     * class always pass white for the active tab and the dark colour for the other.
     */
    private void setTxtColor(int colorLeft, int colorRigth) {
        tv_dues_member.setTextColor(getResources().getColor(colorLeft));
        tv_dues_time.setTextColor(getResources().getColor(colorRigth));
    }

    /**
     * Sets the selected state of each tab. Every call in this class passes exactly one true value,
     * so one tab is selected at a time.
     */
    private void setTxtBackground(boolean b, boolean c) {
        tv_dues_member.setSelected(b);
        tv_dues_time.setSelected(c);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        /**
         * Returns the fragment at the pager position, or null when there is no list; getCount
         * returns 0 in that case, so the pager never asks for a position.
         */
        @Override
        public Fragment getItem(int arg0) {
            if (mFragmentList != null) {
                return mFragmentList.get(arg0);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (mFragmentList != null) {
                return mFragmentList.size();
            }
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both codes equal 55. It then passes two empty strings as the first and
        // last dates to the registered region's confirmButton.
        if (requestCode == 55 && resultCode == 55) {//统计页面回传按日期页面
            String firstDate = "";
            String lastTime = "";
            ChoseQuestionRegion.getInstance().getRegion().confirmButton(firstDate, lastTime);
        }
    }
}
