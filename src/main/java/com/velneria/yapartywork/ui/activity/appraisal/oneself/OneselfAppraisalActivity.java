/*
 * Shows a three-tab screen (pending self-assessment, pending review, completed), with each tab
 * backed by one fragment in a ViewPager and its label and underline recolored to mark the current
 * page. initView sets the title and starting colors and registers the page listener, and initData
 * clears a stored badge count and builds the fragment list and adapter. A tab tap colors the tabs
 * and moves the pager, while a swipe reaches the same coloring through onPageSelected. A result
 * with code 63 refreshes every registered page and sets three flags, each of which causes one more
 * refresh the next time its page is selected.
 */
package com.velneria.yapartywork.ui.activity.appraisal.oneself;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.onselfp.CompleteFragment;
import com.velneria.yapartywork.ui.fragment.onselfp.StayEndAssessmentFragment;
import com.velneria.yapartywork.ui.fragment.onselfp.StaySelfAssessmentFragment;
import com.velneria.yapartywork.utils.UpdateAssessmentDataUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 绩效自评界面：待自评、待考核、已完成三个页签
 */
@LKContentView(R.layout.activity_onself_appraisal)
public class OneselfAppraisalActivity extends PartyBaseActivity
{
    /**
     * Injected from the layout named in LKContentView; tv_left, tv_center and tv_right are the
     * labels for pages 0, 1 and 2, and v_left, v_center and v_right are their underlines.
     */
    @LKViewInject(R.id.tv_center)
    private TextView tv_center;
    @LKViewInject(R.id.tv_left)
    private TextView tv_left;
    @LKViewInject(R.id.tv_right)
    private TextView tv_right;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.v_center)
    private View v_center;
    @LKViewInject(R.id.v_left)
    private View v_left;
    @LKViewInject(R.id.v_right)
    private View v_right;

    /**
     * Pages in tab order: index 0 is pending self-assessment, 1 pending review, 2 completed; the
     * adapter is handed this same list.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    @LKViewInject(R.id.vp_appraisal)
    private ViewPager vp_appraisal;

    private StaySelfAssessmentFragment staySelfAssessmentFragment;
    private StayEndAssessmentFragment stayEndAssessmentFragment;
    private CompleteFragment completeFragment;

    /**
     * All three are set to true together in onActivityResult, and onPageSelected clears each one
     * after its page is next shown, so the extra refresh happens once per page.
     */
    private boolean isSelf;
    private boolean isEnd;
    private boolean isComplete;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效自评");
        rl_back.setVisibility(View.VISIBLE);

        // Starts with the left tab highlighted, since the ViewPager first shows page 0.
        setTxtColor(R.color.color_EF511A,R.color.color_434343,R.color.color_434343);
        setBGColor(R.color.color_EF511A,R.color.color_FFFFFF,R.color.color_FFFFFF);
        // 页面切换监听
        vp_appraisal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs for swipes and for tab taps that change the page, so the tab colors follow
                // the page however it was changed.
                setPageSelectedColor(i);

                if (i==0){
                    if (isSelf){//判断是不是从发布跳转过来并发布过自评
                        // The refresh callback comes from a shared singleton and may not be
                        // registered, so it is checked for null; the flag is cleared whether or
                        // not a callback ran.
                        if (UpdateAssessmentDataUtils.getInstance().getSelfAssesssmentInfer() != null) {
                            UpdateAssessmentDataUtils.getInstance().getSelfAssesssmentInfer().onUpdate(isSelf);//刷新待自评界面
                        }
                        isSelf = false;
                    }
                }else if (i==1){
                    if (isEnd){
                        if (UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer() != null) {
                            UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer().onUpdate(isEnd);//刷新待考核界面
                        }
                        isEnd = false;
                    }
                }else if (i==2){
                    if (isComplete){
                        if (UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer() != null) {
                            UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer().onUpdate(isComplete);//刷新已完成界面
                        }
                        isComplete = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void initData() {
        // Resets the stored message count to 0 on opening, so the red-dot marker for this feature
        // is cleared.
        LKPrefUtils.putInt(LKOtherFinalList.SELF_ASSESSMENT_MSG_NUM,0);//绩效自评小红点标识

        staySelfAssessmentFragment = new StaySelfAssessmentFragment();
        stayEndAssessmentFragment = new StayEndAssessmentFragment();
        completeFragment = new CompleteFragment();

        mFragmentList.add(staySelfAssessmentFragment);
        mFragmentList.add(stayEndAssessmentFragment);
        mFragmentList.add(completeFragment);

        // The adapter works from the list filled above, so the list must hold all three fragments
        // before it is set on the pager.
        AppraisalTaskFmAdapter appraisalFmAdapter = new AppraisalTaskFmAdapter(getSupportFragmentManager(), mFragmentList);
        vp_appraisal.setAdapter(appraisalFmAdapter);
    }

    /**
     * Serves pages from a fixed list of fragments, with the page index used directly as the list
     * index.
     */
    class AppraisalTaskFmAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragmentList;

        public AppraisalTaskFmAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            // With a null list there is no page; getCount then reports 0, so the pager does not
            // ask for an item.
            return mFragmentList != null ? mFragmentList.get(arg0) : null;
        }

        @Override
        public int getCount() {
            return mFragmentList != null ? mFragmentList.size() : 0;
        }
    }

    /**
     * 设置标题颜色
     */
    private void setTxtColor(int id1,int id2,int id3){
        // The three arguments are color resource ids for the left, center and right tabs in that
        // order, resolved against this activity.
        tv_left.setTextColor(ContextCompat.getColor(this, id1));
        tv_center.setTextColor(ContextCompat.getColor(this, id2));
        tv_right.setTextColor(ContextCompat.getColor(this, id3));
    }

    /**
     * 设置下方横线颜色
     */
    private void setBGColor(int id1,int id2,int id3){
        // Same left, center, right order as setTxtColor; the highlighted tab gets the accent color
        // and the others white, so their underline blends away.
        v_left.setBackgroundColor(ContextCompat.getColor(this, id1));
        v_center.setBackgroundColor(ContextCompat.getColor(this, id2));
        v_right.setBackgroundColor(ContextCompat.getColor(this, id3));
    }

    /**
     * Bound by LKEvent to the three tab containers and the back button; taps on a tab recolor
     * first and then move the pager.
     */
    @LKEvent({R.id.ll_right,R.id.ll_left,R.id.ll_center,R.id.rl_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_left:
                setTxtColor(R.color.color_EF511A,R.color.color_434343,R.color.color_434343);
                setBGColor(R.color.color_EF511A,R.color.color_FFFFFF,R.color.color_FFFFFF);
                // Any exception from switching pages is printed and logged instead of propagating,
                // leaving the colors already set by the tap.
                try {
                    vp_appraisal.setCurrentItem(0);
                }catch (Exception ex){
                    ex.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.ll_center:
                setTxtColor(R.color.color_434343,R.color.color_EF511A,R.color.color_434343);
                setBGColor(R.color.color_FFFFFF,R.color.color_EF511A,R.color.color_FFFFFF);
                try {
                    vp_appraisal.setCurrentItem(1);
                }catch (Exception ex){
                    ex.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.ll_right:
                setTxtColor(R.color.color_434343,R.color.color_434343,R.color.color_EF511A);
                setBGColor(R.color.color_FFFFFF,R.color.color_FFFFFF,R.color.color_EF511A);
                try {
                    vp_appraisal.setCurrentItem(2);
                }catch (Exception ex){
                    ex.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
        }

    }

    /**
     * 根据选中的页签设置标题和横线颜色
     */
    private void setPageSelectedColor(int i){
        // Example: i = 1 gives the center label and underline color_EF511A, the side labels
        // color_434343 and the side underlines color_FFFFFF; any value other than 0, 1 or 2
        // changes nothing.
        switch (i){
            case 0:
                setTxtColor(R.color.color_EF511A,R.color.color_434343,R.color.color_434343);
                setBGColor(R.color.color_EF511A,R.color.color_FFFFFF,R.color.color_FFFFFF);
                vp_appraisal.setCurrentItem(0);
                break;
            case 1:
                setTxtColor(R.color.color_434343,R.color.color_EF511A,R.color.color_434343);
                setBGColor(R.color.color_FFFFFF,R.color.color_EF511A,R.color.color_FFFFFF);
                vp_appraisal.setCurrentItem(1);
                break;
            case 2:
                setTxtColor(R.color.color_434343,R.color.color_434343,R.color.color_EF511A);
                setBGColor(R.color.color_FFFFFF,R.color.color_FFFFFF,R.color.color_EF511A);
                vp_appraisal.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result where both codes equal 63 refreshes; all three pages are refreshed now
        // through whichever callbacks are registered, and the flags queue a further refresh for
        // each page on its next selection.
        if (requestCode == 63 && resultCode == 63){//判断是否发布过自评，发布过的话刷新数据
            isSelf = true;
            isEnd = true;
            isComplete = true;
            if (UpdateAssessmentDataUtils.getInstance().getSelfAssesssmentInfer() != null) {
                UpdateAssessmentDataUtils.getInstance().getSelfAssesssmentInfer().onUpdate(isSelf);//刷新待自评界面
            }
            if (UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer() != null) {
                UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer().onUpdate(isEnd);//刷新待考核界面
            }
            if (UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer() != null) {
                UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer().onUpdate(isComplete);//刷新已完成界面
            }
        }
    }
}
