/*
 * Screen where the user chooses the range for online statistics, then opens OnlineStaticalActivity
 * with it. A range arrives either as a result from ChoseDataAnalyseRangeActivity or through the
 * confirmButton callback registered on the SearchBranchInterfaces singleton. Both paths store the
 * id, type and name in fields and put the name into tv_chose_data_range. The confirm button checks
 * that text before it continues.
 */
package com.velneria.yapartywork.ui.activity.onlineStatical;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.activity.datasupport.ChoseDataAnalyseRangeActivity;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @description: 选择在线范围
 */
@LKContentView(R.layout.activity_online_range)
public class OnlineRangeActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch{

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_chose_data_range)
    private TextView tv_chose_data_range;
    /**
     * choseId and rangeType are sent on as REQUEST_ID and REQUEST_TYPE; rangeName is stored but
     * never sent.
     */
    private String choseId;
    private String rangeType;
    private String rangeName;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择在线范围");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Registers this screen as the receiver of branch picks; onDestroy undoes it.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
    }

    @LKEvent(value = {R.id.rl_back,R.id.rl_chose_data_range,R.id.tv_party_data_btn})
    private void onClick(View view) {
        Intent mIntent = null;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chose_data_range:
                mIntent = new Intent(this, ChoseDataAnalyseRangeActivity.class);
                startActivityForResult(mIntent, FinalList.DATA_RANGE_REGUEST);
                break;
            case R.id.tv_party_data_btn:
                // This local shadows the field. The gate uses the shown text, so a range must have
                // been picked by either path.
                String rangeName = tv_chose_data_range.getText().toString().trim();
                if (TextUtils.isEmpty(rangeName)) {
                    LKToastUtil.showToastShort(this,"请选择统计范围");
                    return;
                }
                Intent mOnlineStatic = new Intent(this,OnlineStaticalActivity.class);
                mOnlineStatic.putExtra("REQUEST_ID",choseId);
                mOnlineStatic.putExtra("REQUEST_TYPE",rangeType);
                startActivity(mOnlineStatic);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal DATA_RANGE_REGUEST. Any other result, such as a cancel, keeps the
        // previous choice.
        if (requestCode == FinalList.DATA_RANGE_REGUEST && resultCode == FinalList.DATA_RANGE_REGUEST) {
            rangeName = data.getStringExtra("DATA_RANGE_NAME");
            rangeType = data.getStringExtra("DATA_RANGE_TYPE");
            choseId = data.getStringExtra("DATA_RANGE_ID");
            tv_chose_data_range.setText(rangeName);
        }
    }

    @Override
    public void confirmButton(String id, String name) {
        rangeName = name;
        // Branch picks always use the fixed type "PARTY".
        rangeType = "PARTY";
        choseId = id;
        tv_chose_data_range.setText(name);
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the singleton no longer points at this
        // finished screen.
        SearchBranchInterfaces.getInstance().setNull();
    }
}
