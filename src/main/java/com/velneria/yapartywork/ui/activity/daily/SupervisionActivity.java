/*
 * Lets the user fill in a supervision notice. The back bar closes the screen. The type and branch
 * labels each open a picker activity for a result, each with its own request code: 131 for type
 * and 130 for branch. onActivityResult accepts a reply only when its result code equals that same
 * request code. It then stores the returned ID in a field and shows the returned name on the
 * tapped label.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCTypeListActivity;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 描述：监督
 */
@LKContentView(R.layout.activity_supervision)
public class SupervisionActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_type)
    private TextView tv_type;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    @LKViewInject(R.id.et_supervision)
    private EditText et_supervision;
    @LKViewInject(R.id.et_supervision_content)
    private EditText et_supervision_content;

    /**
     * Stays null until the type picker answers request 131 with result code 131.
     */
    private String typeID;
    /**
     * Stays null until the branch picker answers request 130 with result code 130.
     */
    private String branchID;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布消息通知");
        rl_back.setVisibility(View.VISIBLE);
    }

    /**
     * Bound through the annotation to the listed view IDs, and only the three with a case below
     * react.
     */
    @LKEvent(value = {R.id.tv_type, R.id.rl_back, R.id.tv_branch, 2131297810, 2131297839})
    private void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_type:
                Intent intent = new Intent(this, TMCTypeListActivity.class);
                intent.putExtra(LKOtherFinalList.IS_SUPERVISION, true);
                // Pairs with case 131 in onActivityResult, which also expects 131 as the result
                // code.
                startActivityForResult(intent, 131);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_branch:
                Intent mIntent = new Intent(this, SuperVisionChoseBranchActivity.class);
                startActivityForResult(mIntent, 130);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 130:
                // A cancelled pick or any other result code leaves branchID and the label
                // unchanged.
                if (resultCode == 130) {
                    branchID = data.getStringExtra("QUERY_BRANCH_ID");
                    String branchName = data.getStringExtra("QUERY_BRANCH_NAME");
                    tv_branch.setText(branchName);
                }
                break;
            case 131:
                if (resultCode == 131) {
                    // Read with keys from LKOtherFinalList, while the branch reply is read with
                    // literal keys.
                    typeID = data.getStringExtra(LKOtherFinalList.SUPERVISION_TYPE_ID);
                    String typeName = data.getStringExtra(LKOtherFinalList.SUPERVISION_TYPE_NAME);
                    tv_type.setText(typeName);
                }
                break;
        }
    }
}
