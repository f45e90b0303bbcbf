/*
 * Shows a notice screen with three swipeable pages (today, yesterday, more) in a ViewPager, under
 * a three-tab header whose text colors, indicator backgrounds and icons mark the current page.
 * Tapping a tab in onClick and swiping a page through onPageSelected both call the same three
 * setters, so the header matches the page whichever way it changed. initView applies the page 0
 * styling and shows or hides the release entry from a role stored in preferences. initData builds
 * the fragment list and hands it to the pager adapter.
 */
package com.velneria.yapartywork.ui.activity.notice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.notice.MoreNoticeFragment;
import com.velneria.yapartywork.ui.fragment.notice.TodayNoticeFragment;
import com.velneria.yapartywork.ui.fragment.notice.YesterdayNoticeFragment;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * The layout given here must contain every id named in the LKViewInject and LKEvent annotations
 * below.
 */
@LKContentView(value = R.layout.activity_msg_notice)
public class MsgNoticeActivity extends PartyBaseActivity {
    @LKViewInject(value = R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(value = R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(value = R.id.rl_release)
    private RelativeLayout rl_release;
    @LKViewInject(value = R.id.tv_today)
    private TextView tv_today;
    @LKViewInject(value = R.id.iv_today)
    private ImageView iv_today;
    @LKViewInject(value = R.id.v_today)
    private View v_today;
    @LKViewInject(value = R.id.vp_msg_notice)
    private ViewPager vp_msg_notice;
    @LKViewInject(value = R.id.tv_yesterday)
    private TextView tv_yesterday;
    @LKViewInject(value = R.id.iv_yesterday)
    private ImageView iv_yesterday;
    @LKViewInject(value = R.id.v_yesterday)
    private View v_yesterday;
    @LKViewInject(value = R.id.tv_more_notice)
    private TextView tv_more_notice;
    @LKViewInject(value = R.id.iv_more_notice)
    private ImageView iv_more_notice;
    @LKViewInject(value = R.id.v_more_notice)
    private View v_more_notice;
    /**
     * Page order is fixed by insertion in initData: index 0 today, 1 yesterday, 2 more. The
     * setCurrentItem calls and the setPageSelectedColor cases depend on that order. The adapter
     * keeps this same list instance.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * One handler for all six clickable ids. Each tab case restyles the header before switching
     * pages. When the page really changes, onPageSelected applies the same styling again, so both
     * paths stay consistent.
     */
    @LKEvent(value = {R.id.rl_back, R.id.ll_release, R.id.ll_today, R.id.ll_yesterday, R.id.ll_more_notice, R.id.ll_release_record})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_release:  //跳转发布消息通知界面
                startActivity(new Intent(this, AddNoticeActivity.class));
                break;
            case R.id.ll_today:   //今天的通知
                //改变文字和背景颜色
                setTxtColor(R.color.color_EE4E19,R.color.color_323232, R.color.color_323232);
                setBGColor(R.color.color_EE4E19,R.color.color_F8F8F8, R.color.color_F8F8F8);
                setImage(R.mipmap.icon_jr_rnotice, R.mipmap.icon_gyestarday,R.mipmap.icon_gmore);
                //跳转到今天页面
                vp_msg_notice.setCurrentItem(0);
                break;
            // Worked example: the yesterday tab passes color_EE4E19 and icon_ryestarday in the
            // second slot, and the plain color and g-prefixed icons in the first and third slots.
            // Only the middle tab is marked.
            case R.id.ll_yesterday:    //昨天的通知
                //改变文字和背景颜色
                setTxtColor( R.color.color_323232, R.color.color_EE4E19,R.color.color_323232);
                setBGColor( R.color.color_F8F8F8,R.color.color_EE4E19, R.color.color_F8F8F8);
                setImage(R.mipmap.icon_jr_gnotice, R.mipmap.icon_ryestarday,R.mipmap.icon_gmore);
                //跳转到昨天页面
                vp_msg_notice.setCurrentItem(1);
                break;
            case R.id.ll_more_notice:   //更多通知
                //改变文字和背景颜色
                setTxtColor(R.color.color_323232, R.color.color_323232, R.color.color_EE4E19);
                setBGColor( R.color.color_F8F8F8,R.color.color_F8F8F8, R.color.color_EE4E19);
                setImage(R.mipmap.icon_jr_gnotice, R.mipmap.icon_gyestarday,R.mipmap.icon_rmore);
                vp_msg_notice.setCurrentItem(2);
                break;
            case R.id.ll_release_record:
                startActivity(new Intent(this, NoticeReleaseRecordActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("消息通知");
        rl_back.setVisibility(View.VISIBLE);
        //设置权限
        setPermissions();
        //设置文字默认颜色
        setTxtColor(R.color.color_EE4E19, R.color.color_323232, R.color.color_323232);
        //设置背景默认颜色
        setBGColor(R.color.color_EE4E19,  R.color.color_F8F8F8, R.color.color_F8F8F8);
        //设置背景默认图片
        setImage(R.mipmap.icon_jr_rnotice, R.mipmap.icon_gyestarday, R.mipmap.icon_gmore);
        //设置滑动监听
        vp_msg_notice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    @Override
    protected void initData() {
        // The add order below defines the page indices used everywhere else in the class.
        TodayNoticeFragment todayNoticeFragmentt = new TodayNoticeFragment();
        YesterdayNoticeFragment yesterdayNoticeFragment = new YesterdayNoticeFragment();
        MoreNoticeFragment moreNoticeFragment = new MoreNoticeFragment();
        mFragmentList.add(todayNoticeFragmentt);
        mFragmentList.add(yesterdayNoticeFragment);
        mFragmentList.add(moreNoticeFragment);
        // FragmentPagerAdapter keeps created fragments attached through this manager. getItem is
        // only asked for a position whose fragment the manager does not already hold.
        NoticePagerAdapter adapter = new NoticePagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_msg_notice.setAdapter(adapter);
    }

    /**
     * Inner (non-static) adapter that serves fragments straight from the list passed in.
     */
    class NoticePagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public NoticePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (mFragmentList != null) {
                fragment = mFragmentList.get(position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Here it yields 3, which sets the valid range of setCurrentItem positions.
            return mFragmentList != null ? mFragmentList.size() : 0;
        }
    }

    //设置不同权限
    private void setPermissions() {
        // If the stored role equals any of the three LKOtherFinalList constants, the release entry
        // is hidden. Any other value leaves it visible.
        String role = LKPrefUtils.getString("CUROLEDID", "");
        if (role.equals(LKOtherFinalList.RMN)||role.equals(LKOtherFinalList.RPOME)||role.equals(LKOtherFinalList.RJME)) {
            rl_release.setVisibility(View.GONE);
        } else {
            rl_release.setVisibility(View.VISIBLE);
        }
    }

    //滑动监听状态改变
    private void setPageSelectedColor(int position) {
        switch (position) {
            case 0:   //今天的通知
                //改变文字和背景颜色
                setTxtColor( R.color.color_EE4E19,R.color.color_323232, R.color.color_323232);
                setBGColor( R.color.color_EE4E19,R.color.color_F8F8F8, R.color.color_F8F8F8);
                setImage(R.mipmap.icon_jr_rnotice, R.mipmap.icon_gyestarday,R.mipmap.icon_gmore);
                //跳转到今天页面
                vp_msg_notice.setCurrentItem(0);
                break;
            case 1:   //昨天的通知
                //改变文字和背景颜色
                setTxtColor( R.color.color_323232,R.color.color_EE4E19, R.color.color_323232);
                setBGColor(R.color.color_F8F8F8,  R.color.color_EE4E19, R.color.color_F8F8F8);
                setImage(R.mipmap.icon_jr_gnotice, R.mipmap.icon_ryestarday,R.mipmap.icon_gmore);
                //跳转到昨天页面
                vp_msg_notice.setCurrentItem(1);
                break;
            case 2:   //更多通知
                //改变文字和背景颜色
                setTxtColor( R.color.color_323232,R.color.color_323232, R.color.color_EE4E19);
                setBGColor(R.color.color_F8F8F8,  R.color.color_F8F8F8, R.color.color_EE4E19);
                setImage(R.mipmap.icon_jr_gnotice, R.mipmap.icon_gyestarday,R.mipmap.icon_rmore);
                vp_msg_notice.setCurrentItem(2);
                break;
        }
    }

    //设置文字默认颜色
    private void setTxtColor(int todayColor, int yestColor, int moreColor) {
        tv_today.setTextColor(ContextCompat.getColor(this, todayColor));
        tv_yesterday.setTextColor(ContextCompat.getColor(this, yestColor));
        tv_more_notice.setTextColor(ContextCompat.getColor(this, moreColor));
    }

    //设置背景默认颜色
    private void setBGColor(int todayColor, int yestColor, int moreColor) {
        v_today.setBackgroundColor(ContextCompat.getColor(this, todayColor));
        v_yesterday.setBackgroundColor(ContextCompat.getColor(this, yestColor));
        v_more_notice.setBackgroundColor(ContextCompat.getColor(this, moreColor));
    }

    //设置背景默认图片
    private void setImage(int todayNocite, int yestNotice, int more_notice) {
        iv_today.setImageResource(todayNocite);
        iv_yesterday.setImageResource(yestNotice);
        iv_more_notice.setImageResource(more_notice);
    }
}
