/*
 * Hosts two fragments in a CustomViewPager that the two title tabs switch between: branch
 * activities at index 0 and the TMC list at index 1. The user can also pick a branch. The chosen
 * id and name are shown, forwarded to the region registered in ChoseQuestionRegion, and stored
 * under SUPERVISION_BRANCH_ID. A branch arrives either as a result from TMCChoseBranchActivity
 * (request and result code 34) or through the SearchBranch callback, and both paths do the same
 * work. For the role matching LKOtherFinalList.RMN the branch picker is hidden, and onStop removes
 * the stored branch id.
 */
package com.velneria.yapartywork.ui.activity.activitis;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.activity.threeclass.range.TMCChoseBranchActivity;
import com.velneria.yapartywork.ui.fragment.tmcandactivitis.BranchActivitisFragment;
import com.velneria.yapartywork.ui.fragment.tmcandactivitis.TMCListFragment;
import com.velneria.yapartywork.view.CustomViewPager;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 功能：三会一课 支部活动
 */
@LKContentView(R.layout.activity_tmc_and_activitis)
public class TMCAndActivitisActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch {
    /**
     * 页面标题
     */
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * 返回按钮
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    /**
     * 支部活动
     */
    @LKViewInject(R.id.tv_left)
    private TextView tv_left;
    /**
     * 三会一课
     */
    @LKViewInject(R.id.tv_right)
    private TextView tv_right;

    /**
     * 标题右上角图标
     */
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    /**
     * 標題右側選擇支部
     */
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    /**
     * viewPager容器
     */
    @LKViewInject(R.id.vp_container)
    private CustomViewPager vp_container;
    /**
     * fragment 集合
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * 记录要显示的fragment的位置
     */
    private int currentPage;

    /**
     * 顯示支部名稱
     */
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;

    /**
     * The tabs start with the left one highlighted, which matches the pager's default page 0.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择模块");
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_wsearch);
        tv_left.setText("支部活动");
        tv_right.setText("三会一课");
        // The first argument colours tv_left and the second colours tv_right.
        setTxtColor(R.color.color_FFFFFF,R.color.color_323232);
        setTxtBackground(true,false);

    }

    @Override
    protected void initData() {
        // The stored role id defaults to an empty string, so a user with no saved role keeps the
        // branch picker.
        if (LKPrefUtils.getString("CUROLEDID", "").equals(LKOtherFinalList.RMN)) {
            //村民是否可以点击右上角
            iv_rignt.setVisibility(View.GONE);
            rl_right_btn.setClickable(false);
        }
        // Registers this activity so SearchBranch callbacks reach confirmButton.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);

        // The label starts from the stored GROUP_NAME, or is empty when none is saved.
        String branch_name = LKPrefUtils.getString("GROUP_NAME","");
        tv_branch.setText(branch_name);
        BranchActivitisFragment branchActivitisFragment = new BranchActivitisFragment();
        TMCListFragment tmcListFragment = new TMCListFragment();
        // Insertion order fixes the page indexes used by the tabs: 0 for tv_left, 1 for tv_right.
        mFragmentList.add(branchActivitisFragment);
        mFragmentList.add(tmcListFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_container.setAdapter(adapter);

    }

    @LKEvent({
            R.id.rl_back,
            R.id.tv_left,
            R.id.tv_right,
            R.id.rl_right_btn
    })
    private void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_left:
                setTxtColor(R.color.color_FFFFFF,R.color.color_323232);
                setTxtBackground(true,false);
                currentPage = 0;
                try {
                    // Switches pages without animation. Any exception is only logged, and the tab
                    // highlight has already changed by then.
                    vp_container.setCurrentItem(currentPage, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_right:
                setTxtColor(R.color.color_323232,R.color.color_FFFFFF);
                setTxtBackground(false,true);
                currentPage = 1;
                try {
                    vp_container.setCurrentItem(currentPage, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.rl_right_btn:
                Intent intent = new Intent(this, TMCChoseBranchActivity.class);
                intent.putExtra("IS_SUPERVISION_JUMP", true);
                // onActivityResult accepts the picked branch only when both the request code and
                // the result code are 34.
                startActivityForResult(intent, 34);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34 && resultCode == 34) {
            String branchId = data.getStringExtra("QUERY_BRANCH_ID");
            String branchName = data.getStringExtra("QUERY_BRANCH_NAME");
            tv_branch.setText(branchName);
            // Forwards the choice to whichever region is currently registered in
            // ChoseQuestionRegion, then stores the id for later reads.
            ChoseQuestionRegion.getInstance().getRegion().confirmButton(branchId, branchName);
            LKPrefUtils.putString("SUPERVISION_BRANCH_ID", branchId);
        }
    }

    @Override
    public void confirmButton(String id, String name) {
        tv_branch.setText(name);
        ChoseQuestionRegion.getInstance().getRegion().confirmButton(id, name);
        LKPrefUtils.putString("SUPERVISION_BRANCH_ID", id);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when a full-screen activity such as the branch chooser covers this one,
        // which clears the id. A returning result then writes it back.
        LKPrefUtils.clearSP("SUPERVISION_BRANCH_ID");
    }

    /**
     * Shares the activity's fragment list. FragmentPagerAdapter calls getItem only for pages whose
     * fragment is not already attached.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragmentList != null) {
                return mFragmentList.get(position);
            } else {
                return null;
            }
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
    private void setTxtColor(int color1,int color2){
        tv_left.setTextColor(getResources().getColor(color1));
        tv_right.setTextColor(getResources().getColor(color2));
    }
    /**
     * setSelected toggles which tab shows as selected, and is kept in step with setTxtColor at
     * each call site.
     */
    private void setTxtBackground(boolean isLeft, boolean isRight){
        tv_left.setSelected(isLeft);
        tv_right.setSelected(isRight);
    }
}
