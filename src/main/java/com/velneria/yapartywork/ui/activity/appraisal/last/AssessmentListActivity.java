/*
 * Hosts two assessment lists in a ViewPager, with not-completed work at page 0 and completed work
 * at page 1, and keeps the two header tabs in step with the page. Tapping a tab moves the pager,
 * and any page change fires onPageSelected, which recolors the header. confirmButton, reached
 * through the ChoseQuestionRegion callback, sets isEnd and isComplete. The next time each page is
 * selected, its UpdateAssessmentDataUtils listener is told once to refresh, and then that flag is
 * cleared.
 */
package com.velneria.yapartywork.ui.activity.appraisal.last;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.fragment.onselfp.kh.KHCompleteFragment;
import com.velneria.yapartywork.ui.fragment.onselfp.kh.KHNoCompleteFragment;
import com.velneria.yapartywork.utils.UpdateAssessmentDataUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_onself_appraisal)
public class AssessmentListActivity extends PartyBaseActivity implements ChoseQuestionRegion.QuestionRegion {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.ll_left)
    private LinearLayout ll_left;

    @LKViewInject(R.id.tv_center)
    private TextView tv_center;

    @LKViewInject(R.id.tv_right)
    private TextView tv_right;

    @LKViewInject(R.id.v_center)
    private View v_center;

    @LKViewInject(R.id.v_left)
    private View v_left;

    @LKViewInject(R.id.v_right)
    private View v_right;

    @LKViewInject(R.id.vp_appraisal)
    private ViewPager vp_appraisal;

    /**
     * Pending-refresh flags. confirmButton sets both together, and each is cleared only when its
     * own page is selected, so page 0 and page 1 refresh independently.
     */
    private boolean isEnd ;
    private boolean isComplete ;
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
        // The header has a left slot, but only the center and right tabs are used here.
        ll_left.setVisibility(View.GONE);
        // Starts with the center tab highlighted, which matches the pager's default page 0.
        setTxtColor(R.color.color_EF511A,R.color.color_434343);
        setBGColor(R.color.color_EF511A,R.color.color_FFFFFF);

        vp_appraisal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The header is recolored on every selection, including swipes that did not start
                // from a tab tap.
                setPageSelectedColor(position);
                // Example: after confirmButton, swiping to page 1 refreshes the completed list and
                // clears isComplete, while isEnd stays true until page 0 is selected again.
                if(position == 0){

                    if(isEnd){

                        // The flag is cleared whether or not a listener is registered, so each
                        // confirm triggers at most one refresh per page.
                        if(UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer()!=null){
                            UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer().onUpdate(isEnd);
                        }

                        isEnd = false ;

                    }
                }else if(position == 1){

                    if(isComplete){

                        if(UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer()!=null){
                            UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer().onUpdate(isComplete);
                        }
                        isComplete = false ;

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

        // Registers this activity with the ChoseQuestionRegion singleton, so its confirmButton can
        // be called back here.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);

        tv_center.setText("未完成");

        KHNoCompleteFragment noCompleteFragment = new KHNoCompleteFragment();

        KHCompleteFragment completeFragment = new KHCompleteFragment();
        // The order of mFragmentList fixes the page indexes: 0 is KHNoCompleteFragment and 1 is
        // KHCompleteFragment, which the tab handlers and onPageSelected depend on.
        mFragmentList.add(noCompleteFragment);
        mFragmentList.add(completeFragment);

        // The support FragmentManager is used because the pages are support-library fragments.
        AppraisalTaskFmAdapter adapter = new AppraisalTaskFmAdapter(getSupportFragmentManager(),mFragmentList);

        vp_appraisal.setAdapter(adapter);

    }

    /**
     * The first argument colors the center tab's text and the second the right tab's text; callers
     * pass color_EF511A for the selected tab and color_434343 for the other.
     */
    private void setTxtColor(int center_color,int right_color) {

        tv_center.setTextColor(ContextCompat.getColor(this,center_color));
        tv_right.setTextColor(ContextCompat.getColor(this,right_color));

    }

    /**
     * Uses the same pairing for the indicator views v_center and v_right: color_EF511A marks the
     * selected one and color_FFFFFF the other.
     */
    private void setBGColor(int center_bg_color,int right_bg_color) {

        v_center.setBackgroundColor(ContextCompat.getColor(this,center_bg_color));
        v_right.setBackgroundColor(ContextCompat.getColor(this,right_bg_color));
    }

    /**
     * A tab tap recolors the header and moves the pager; setCurrentItem also fires onPageSelected
     * when the page actually changes.
     */
    @LKEvent({R.id.ll_center,R.id.ll_right,R.id.rl_back})
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_center:
                setTxtColor(R.color.color_EF511A,R.color.color_434343);
                setBGColor(R.color.color_EF511A,R.color.color_FFFFFF);

                // Any exception from setCurrentItem is logged and swallowed, so the header stays
                // recolored even if the page did not move.
                try{
                    vp_appraisal.setCurrentItem(0);
                }catch (Exception e){
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }

                break;

            case R.id.ll_right:

                setTxtColor(R.color.color_434343,R.color.color_EF511A);
                setBGColor(R.color.color_FFFFFF,R.color.color_EF511A);
                try{
                    vp_appraisal.setCurrentItem(1);
                }catch (Exception e){
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }

                break;

            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Called from onPageSelected with the page just selected. Setting the page that is already
     * current does not fire onPageSelected again, so this does not loop.
     */
    private void setPageSelectedColor(int position) {
        switch (position){
            case 0:
                setTxtColor(R.color.color_EF511A,R.color.color_434343);
                setBGColor(R.color.color_EF511A,R.color.color_FFFFFF);
                vp_appraisal.setCurrentItem(0);
                break;

            case 1:
                setTxtColor(R.color.color_434343,R.color.color_EF511A);
                setBGColor(R.color.color_FFFFFF,R.color.color_EF511A);
                vp_appraisal.setCurrentItem(1);

                break;
        }
    }

    /**
     * Both ids are ignored; any confirm only marks both pages for a refresh the next time each one
     * is selected.
     */
    @Override
    public void confirmButton(String beingAssessedMemberId, String partyBranchId) {
        isEnd = true ;
        isComplete = true;
    }


    /**
     * FragmentPagerAdapter keeps each fragment once it is created and calls getItem only for
     * positions it has not built yet.
     */
    class AppraisalTaskFmAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragmentList;

        public AppraisalTaskFmAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);
            mFragmentList = fragments ;
        }

        @Override
        public Fragment getItem(int position) {
            // With a null list getCount returns 0, so the pager never asks for an item; otherwise
            // position must be below mFragmentList.size().
            if(null!= mFragmentList){
                return mFragmentList.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if(null!= mFragmentList){
                return mFragmentList.size();
            }
            return 0;
        }
    }
}
