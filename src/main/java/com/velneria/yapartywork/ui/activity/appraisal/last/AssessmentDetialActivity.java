/*
 * Shows a performance-assessment detail screen whose layout, views and click handler are bound
 * through the LK annotations; initView sets the title and shows the back button, and tapping
 * rl_back finishes the activity.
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

@LKContentView(R.layout.activity_assessment_detial)
public class AssessmentDetialActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_end_score)
    private TextView tv_end_score;

    @LKViewInject(R.id.lv_construcation)
    private NoScrollListView lv_construcation;

    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;

    @LKViewInject(R.id.tv_belong_branch)
    private TextView tv_belong_branch;

    @LKViewInject(R.id.tv_org_type)
    private TextView tv_org_type;

    @LKViewInject(R.id.tv_my_identity)
    private TextView tv_my_identity;

    @LKViewInject(R.id.tv_apprisal_name)
    private TextView tv_apprisal_name;

    @LKViewInject(R.id.tv_apprisal_type)
    private TextView tv_apprisal_type;

    @LKViewInject(R.id.tv_base_score)
    private TextView tv_base_score;

    @LKViewInject(R.id.tv_submit_time)
    private TextView tv_submit_time;

    @LKViewInject(R.id.tv_score)
    private TextView tv_score;

    /**
     * Only the title and the back button are set here; no method in this class sets the score,
     * member or assessment text views.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);


    }

    @Override
    protected void initData() {

        // Builds two ImageTxtObj entries, each with the same branch-name text and an image value
        // of 2, in a list local to this method.
        ArrayList<ImageTxtObj> objs = new ArrayList<>();
        ImageTxtObj txtObj = new ImageTxtObj();
        txtObj.txt = "延川县工商局第一支部" ;
        txtObj.image = 2 ;

        ImageTxtObj txtObj1 = new ImageTxtObj();
        txtObj1.txt = "延川县工商局第一支部" ;
        txtObj1.image = 2 ;

        objs.add(txtObj);
        objs.add(txtObj1);

    }

    /**
     * rl_back is the only view wired to this handler, so the switch has just one case.
     */
    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
