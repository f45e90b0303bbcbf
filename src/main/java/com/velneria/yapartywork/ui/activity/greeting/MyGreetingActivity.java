/*
 * Shows a greeting-card menu screen. initView titles the page and reveals the back control, and
 * the click handler either closes the screen or opens one of three greeting activities. The
 * handler's ids are listed in LKEvent.
 */
package com.velneria.yapartywork.ui.activity.greeting;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Purpose : 我的贺卡
 */
@LKContentView(R.layout.activity_my_greeting_card)
public class MyGreetingActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Reads the two injected view fields, so those fields must be filled before this runs.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("我的贺卡");
        // Making the back row visible is what lets the rl_back case in onClick be reached.
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    /**
     * Each id listed here needs a matching case below, because a click from an id with no case
     * falls through the switch and does nothing.
     */
    @LKEvent({R.id.rl_back,R.id.ll_amgc_personal,R.id.ll_amgc_festival,R.id.ll_amgc_brith})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_amgc_personal://我的感言
                startActivity(new Intent(this, PersonalRecollectionsActivity.class));
                break;
            case R.id.ll_amgc_festival://节日问候
                startActivity(new Intent(this, FestivalsGreetingsActivity.class));
                break;
            case R.id.ll_amgc_brith://政治生日
                startActivity(new Intent(this, PoliticalBirthdayActivity.class));
                break;
        }
    }
}
