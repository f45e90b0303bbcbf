/*
 * Shows a performance appraisal screen whose layout holds text fields for party, appraisal,
 * branch, organisation type, scores, identity and submit time, plus a non-scrolling list. initView
 * sets the title and shows the back button. initData builds a local list of two ImageTxtObj
 * entries with the same text and image value 2, and onClick only closes the screen.
 */
package com.velneria.yapartywork.ui.activity.appraisal.last;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

//提交年终绩效
@LKContentView(R.layout.activity_submit_last_assessment)
public class SubmitLastAssessmentActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;
    @LKViewInject(R.id.tv_apprisal_name)
    private TextView tv_apprisal_name;
    @LKViewInject(R.id.tv_belong_branch)
    private TextView tv_belong_branch;
    @LKViewInject(R.id.tv_org_type)
    private TextView tv_org_type;
    @LKViewInject(R.id.tv_base_score)
    private TextView tv_base_score;
    @LKViewInject(R.id.tv_my_identity)
    private TextView tv_my_identity;
    @LKViewInject(R.id.tv_apprisal_type)
    private TextView tv_apprisal_type;
    @LKViewInject(R.id.tv_score)
    private TextView tv_score;
    @LKViewInject(R.id.tv_end_score)
    private TextView tv_end_score;
    @LKViewInject(R.id.lv_construcation)
    private NoScrollListView lv_construcation;
    @LKViewInject(R.id.tv_submit_time)
    private TextView tv_submit_time;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        ArrayList<ImageTxtObj> list = new ArrayList<>();
        ImageTxtObj obj = new ImageTxtObj();
        obj.txt = "延川县工商局第一支部";
        obj.image = 2;
        ImageTxtObj obj1 = new ImageTxtObj();
        obj1.txt = "延川县工商局第一支部";
        obj1.image = 2;
        list.add(obj);
        list.add(obj1);

    }

    /**
     * Three view ids are bound to onClick, two of them as raw integer ids, but only the back
     * button has a case; clicks on the other two do nothing.
     */
    @LKEvent({R.id.rl_back, 2131297787, 2131297839})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


}
