/*
 * Shows a performance-appraisal list screen with a title and a visible back control. Tapping the
 * back control closes the screen, and tapping any list row opens SubmitAppraisalActivity.
 */
package com.velneria.yapartywork.ui.activity.appraisal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 考核
 */
@LKContentView(R.layout.activity_appraisal_list)
public class AppraisalListActivity extends PartyBaseActivity {


    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.lv_appraisa)
    private ListView lv_appraisa;

    @Override
    protected void initView() {
        // The base class's setup runs before this screen sets its title and back control.
        super.initView();
        tv_title.setText("绩效考核");
        // The back control is made visible here, and its click is handled in onClick.
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Builds two sample entries that share the same text and differ only in their image value.
        ArrayList<ImageTxtObj> list = new ArrayList<>();

        ImageTxtObj obj = new ImageTxtObj();
        obj.txt="延安市黄陵县党员第四季度考核";
        obj.image=1;

        ImageTxtObj obj2 = new ImageTxtObj();
        obj2.txt="延安市黄陵县党员第四季度考核";
        obj2.image=2;

        list.add(obj);
        list.add(obj2);


    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        // Only rl_back is registered for this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
    @LKEvent(value = R.id.lv_appraisa,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are not passed on, so every row opens the same submission screen with no
        // extras.
        startActivity(new Intent(AppraisalListActivity.this,SubmitAppraisalActivity.class));
    }
}
