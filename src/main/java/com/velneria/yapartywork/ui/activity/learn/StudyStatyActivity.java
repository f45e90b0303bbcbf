/*
 * Two-tab statistics screen that keeps both fragments attached in one container and switches
 * between them with show and hide, so neither is rebuilt when the tab changes. The field shown
 * tracks the visible fragment. onActivityResult hands a branch picked on another screen to that
 * fragment's confirmButton. initView colours the study tab as active, to match initData, which
 * adds both fragments and hides the exam one.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.fragment.statistics.ExamFragement;
import com.velneria.yapartywork.ui.fragment.statistics.StudyFragement;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 学习考试统计: hosts StudyFragement (学习统计) and ExamFragement (考试统计); the branch that
 * SearchLearnBranchActivity returns (result 2017) goes to the tab shown.
 */
@LKContentView(R.layout.activity_study_staty)
public class StudyStatyActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_study)
    private TextView tv_study;
    @LKViewInject(R.id.tv_exam)
    private TextView tv_exam;
    private StudyFragement studyFragement = new StudyFragement();
    private ExamFragement examFragement = new ExamFragement();
    /**
     * Starts as studyFragement because initData leaves that one visible. Each tab click updates it
     * in the same step as its transaction, so it stays in step with the fragment on screen;
     * otherwise a returned branch would reach the hidden tab.
     */
    private SearchBranchInterfaces.SearchBranch shown = studyFragement;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("学习统计");
        rl_back.setVisibility(View.VISIBLE);
        // The first argument colours tv_study and the second tv_exam; here study gets the
        // highlight colour, matching the fragment initData leaves visible.
        setTxtColor(R.color.color_EF511A, R.color.color_434343);
    }

    @Override
    protected void initData() {
        // Both fragments are added to fl_staty only once and are only shown or hidden afterwards;
        // adding them again on each click would stack duplicates in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_staty, studyFragement)
                .add(R.id.fl_staty, examFragement).hide(examFragement).commit();
    }

    @LKEvent({R.id.rl_back, R.id.tv_study, R.id.tv_exam})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_study:
                setTxtColor(R.color.color_EF511A, R.color.color_434343);
                getSupportFragmentManager().beginTransaction().show(studyFragement).hide(examFragement).commit();
                shown = studyFragement;
                break;
            case R.id.tv_exam:
                setTxtColor(R.color.color_434343, R.color.color_EF511A);
                getSupportFragmentManager().beginTransaction().show(examFragement).hide(studyFragement).commit();
                shown = examFragement;
                break;
        }
    }

    /**
     * study and exam are colour resource ids, not colour values; getColor resolves each one before
     * it is applied.
     */
    private void setTxtColor(int study, int exam) {
        tv_study.setTextColor(getResources().getColor(study));
        tv_exam.setTextColor(getResources().getColor(exam));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2017 with an intent is handled, and requestCode is not checked, so any
        // screen started from here that returns 2017 is treated the same way. getStringExtra gives
        // null for a missing extra.
        if (resultCode == 2017 && data != null) {
            shown.confirmButton(data.getStringExtra("QUERY_BRANCH_ID"), data.getStringExtra("QUERY_BRANCH_NAME"));
        }
    }
}
