/*
 * Hosts two pages, outgoing and incoming transfers, in a ViewPager backed by two fragments. A
 * header pair of labels and underlines marks the active page. Tab clicks and page swipes both
 * apply the same color pairs through setTxtColor and setBGColor, so the header matches the page
 * whichever way it changed. initData clears a stored message counter and shows the add button only
 * for three role values read from preferences. The add button opens OrganizeThroughActivity.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.org.OrgRelationIntoFragment;
import com.velneria.yapartywork.ui.fragment.org.OrgRelationOutFragment;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Description:组织转接(转出转入)
 */
@LKContentView(R.layout.activity_org_relation)
public class OrgRelationActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;//返回
    @LKViewInject(R.id.tv_out)
    private TextView tv_out;// 转出
    @LKViewInject(R.id.tv_into)
    private TextView tv_into;// 转入
    @LKViewInject(R.id.v_into)
    private View v_into;//下划线 转入
    @LKViewInject(R.id.v_out)
    private View v_out;//下划线 转出
    @LKViewInject(R.id.vp_org_relation)
    private ViewPager vp_org_relation;
    @LKViewInject(R.id.iv_add)
    private ImageView iv_add;
    /**
     * Page order is fixed, out fragment at index 0 and into fragment at 1; the header color switch
     * and the setCurrentItem indexes depend on that order.
     */
    private ArrayList<Fragment> mFragmentList=new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("组织转接");
        // Starting colors match page 0, the page the ViewPager opens on.
        setTxtColor(R.color.color_EF511A,R.color.color_434343);
        setBGColor(R.color.color_EF511A,R.color.color_F8F8F8);
        vp_org_relation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Swipes recolor the header; setPageSelectedColor also calls setCurrentItem on the
                // page that is already selected.
                setPageSelectedColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // Resets the stored counter to 0 every time this screen loads its data.
        LKPrefUtils.putInt(LKOtherFinalList.ORG_THOUGH_MSG_NUM,0);
        String position = LKPrefUtils.getString("CUROLEDID", "");
        // The add button stays hidden unless the stored role equals one of these three constants.
        if (position.equals(LKOtherFinalList.RCMEB)||
                position.equals(LKOtherFinalList.RCOMEB)||
                position.equals(LKOtherFinalList.RPOME)){
            iv_add.setVisibility(View.VISIBLE);
        }
        OrgRelationOutFragment orgRelationOutFragment=new OrgRelationOutFragment();
        OrgRelationIntoFragment orgRelationIntoFragment=new OrgRelationIntoFragment();
        // Added in this order so the out page is index 0 and the into page is index 1.
        mFragmentList.add(orgRelationOutFragment);
        mFragmentList.add(orgRelationIntoFragment);
        OrgRelationFmAdapter orgRelationFmAdapter=new OrgRelationFmAdapter(getSupportFragmentManager(),mFragmentList);
        vp_org_relation.setAdapter(orgRelationFmAdapter);
    }
    @LKEvent({R.id.ll_out, R.id.ll_into,R.id.rl_back,R.id.iv_add})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_out://转出
                setTxtColor(R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_F8F8F8);
                // A click recolors at once and then moves the pager, and the page listener applies
                // the same colors again.
                vp_org_relation.setCurrentItem(0);
                break;
            case R.id.ll_into://转入
                setTxtColor(R.color.color_434343, R.color.color_EF511A);
                setBGColor(R.color.color_F8F8F8, R.color.color_EF511A);
                vp_org_relation.setCurrentItem(1);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(OrgRelationActivity.this, OrganizeThroughActivity.class);
                startActivity(intent);
                break;
        }
    }

    private Dialog mDialog;

    private void initDialog(String Content) {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(view);
        mDialog.show();
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        tv_dialog_msg.setText(Content);
        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tv_dailog_cancel.setVisibility(View.GONE);
        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

            }
        });
    }
    /**
     * Positions other than 0 and 1 change nothing.
     */
    private void setPageSelectedColor(int position) {
        switch (position) {
            case 0://转出
                setTxtColor(R.color.color_EF511A, R.color.color_434343);
                setBGColor(R.color.color_EF511A, R.color.color_F8F8F8);
                vp_org_relation.setCurrentItem(0);
                break;
            case 1://转入
                setTxtColor(R.color.color_434343, R.color.color_EF511A);
                setBGColor(R.color.color_F8F8F8, R.color.color_EF511A);
                vp_org_relation.setCurrentItem(1);
                break;
        }
    }

    /**
     * Description：设置文字颜色
     */
    private void setTxtColor(int out, int into) {
        // getColor resolves a color resource id, so callers must pass R.color ids, not color
        // values.
        tv_out.setTextColor(getResources().getColor(out));
        tv_into.setTextColor(getResources().getColor(into));
    }

    /**
     * Description：设置底部下划线颜色
     */
    private void setBGColor(int out, int input) {
        v_out.setBackgroundColor(getResources().getColor(out));
        v_into.setBackgroundColor(getResources().getColor(input));
    }
    /**
     * Keeps the list reference passed in; getItem and getCount read it, returning null and 0 when
     * it is null.
     */
    class OrgRelationFmAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;
        public OrgRelationFmAdapter(FragmentManager fm,ArrayList<Fragment> Fmlist) {
            super(fm);
            this.mFragmentList=Fmlist;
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
}
