/*
 * Home screen with four bottom tabs whose fragments are created on first selection and afterwards
 * only hidden and shown, so each keeps its state. A checked change on the radio group maps the
 * button id to a tab index and calls showTab; initData checks the first tab, which builds it, and
 * signs in to the chat SDK unless its UI is already showing. A PAGE_JUMP broadcast selects the tab
 * given by PAGE_JUMP_NUM by checking its radio button, so it takes the same path. The receiver is
 * registered in initView and unregistered in onDestroy.
 */
package com.velneria.yapartywork.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.base.DdangSDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 主页：底部四个标签（党员主页、宣传教育、党内活动、党务管理）。
 * PartyHPFragment 发出 PAGE_JUMP 广播时切换到 PAGE_JUMP_NUM 指定的标签。
 */
@LKContentView(R.layout.activity_main_table)
public class MainTableActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rg_main_tab)
    private RadioGroup rg_main_tab;

    /**
     * The order defines the tab index 0 to 3, shared by newTab and mFragments.
     */
    private final int[] mTabIds = {R.id.rb_home, R.id.rb_learn, R.id.rb_activits, R.id.rb_manager};
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrentTab = -1;
    private PageJumpReceiver mPageJumpReceiver;

    /**
     * 标签页：0 PartyHPFragment，1 LearnEducationFragement，2 PartyActivitsFragement，3 PartyManagerFragment
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0: return new com.velneria.yapartywork.ui.fragment.PartyHPFragment();
            case 1: return new com.velneria.yapartywork.ui.fragment.LearnEducationFragement();
            case 2: return new com.velneria.yapartywork.ui.fragment.PartyActivitsFragement();
            case 3: return new com.velneria.yapartywork.ui.fragment.PartyManagerFragment();
            default:
                // Any index outside 0 to 3 gets an empty Fragment.
                return new Fragment();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        rg_main_tab.setOnCheckedChangeListener((group, checkedId) -> {
            // An id not in mTabIds matches no entry and changes nothing.
            for (int i = 0; i < mTabIds.length; i++) {
                if (mTabIds[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        mPageJumpReceiver = new PageJumpReceiver();
        registerReceiver(mPageJumpReceiver, new IntentFilter(LKOtherFinalList.PAGE_JUMP));
    }

    @Override
    protected void initData() {
        ((RadioButton) findViewById(mTabIds[0])).setChecked(true);
        // 登录云通讯，聊天不必等到第一条推送
        if (!DdangSDKCoreHelper.getInstance().isUIShowing()) {
            DdangSDKCoreHelper.getInstance().initSDK(ECInitParams.LoginMode.AUTO);
        }
    }

    private void showTab(int index) {
        // Selecting the tab already shown does nothing, so no empty transaction is committed.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = newTab(index);
            transaction.add(R.id.fl_main_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // Allowing state loss lets a jump broadcast switch tabs even after the activity saved its
        // state; that switch is then not kept if the activity is restored.
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPageJumpReceiver);
        super.onDestroy();
    }

    class PageJumpReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to tab 0.
            int index = intent.getIntExtra(LKOtherFinalList.PAGE_JUMP_NUM, 0);
            ((RadioButton) findViewById(mTabIds[index])).setChecked(true);
        }
    }
}
