/*
 * Pager screen with two fragments, where the two header texts and the pager drive each other: a
 * header click moves the pager, and a page change marks the matching header selected. Page 0 is
 * 我的提问 and page 1 is 问题回复, so the indexes in onClick and onPageSelected must match the order of
 * the lists built in initData.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.common.BaseFragmentStateAdapter;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.question.myechowall.MyQuestionFragment;
import com.velneria.yapartywork.ui.fragment.question.myechowall.QuestionReplyFragment;

import java.util.ArrayList;
import java.util.Arrays;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 我的回音壁（非党员角色）：我的提问 / 问题回复
 */
@LKContentView(R.layout.activity_my_echo_wall)
public class MyEchoWallActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_my_question)
    private TextView tv_my_question;
    @LKViewInject(R.id.tv_question_reply)
    private TextView tv_question_reply;
    @LKViewInject(R.id.vp_my_echo_wall)
    private ViewPager vp_my_echo_wall;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText(getResources().getString(R.string.string_my_question_echowall));
        rl_back.setVisibility(View.VISIBLE);
        // The first page is on screen before any page-change event fires, so its header is marked
        // selected by hand.
        tv_my_question.setSelected(true);
        vp_my_echo_wall.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each header's selected state follows the position, so with two pages exactly one
                // header is selected at a time.
                tv_my_question.setSelected(position == 0);
                tv_question_reply.setSelected(position == 1);
            }
        });
    }

    @Override
    protected void initData() {
        // The order of this list fixes page indexes 0 and 1 used by onClick and the page listener;
        // the titles below are paired with the fragments by position.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(Arrays.asList(new MyQuestionFragment(), new QuestionReplyFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("我的提问", "问题回复"));
        vp_my_echo_wall.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments, titles));
    }

    @LKEvent({R.id.rl_back, R.id.tv_my_question, R.id.tv_question_reply})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_my_question:
                // setCurrentItem fires onPageSelected when the page actually changes, which moves
                // the header highlight; clicking the tab already shown changes nothing.
                vp_my_echo_wall.setCurrentItem(0);
                break;
            case R.id.tv_question_reply:
                vp_my_echo_wall.setCurrentItem(1);
                break;
        }
    }
}
