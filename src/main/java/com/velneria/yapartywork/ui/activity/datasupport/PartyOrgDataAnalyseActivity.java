/*
 * Lets the user pick one statistics range, either from a range-picker activity or through the
 * SearchBranch callback, then open the matching screen. Both paths fill rangeName, rangeType,
 * choseId and parmasType. The submit button reads parmasType to choose between the unit statistics
 * screen and the branch detail screen. The activity registers itself with the
 * SearchBranchInterfaces singleton in initData and unregisters in onDestroy.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_party_member_data_analyse)
public class PartyOrgDataAnalyseActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    
    @LKViewInject(R.id.rl_chose_data_type)
    private RelativeLayout  rl_chose_data_type;
    @LKViewInject(R.id.tv_country_title)
    private TextView tv_country_title;
    @LKViewInject(R.id.tv_chose_data_type)
    private TextView tv_chose_data_type;
    
    @LKViewInject(R.id.tv_chose_data_range)
    private TextView tv_chose_data_range;
    /**
     * 0 until a range is chosen, 1 for a region or committee range, 3 for a branch range.
     */
    private int parmasType;
    private String rangeType;
    private String rangeName;
    private String choseId;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党组织数据分析");
        rl_back.setVisibility(View.VISIBLE);
        // The range row is the only input here, so the data-type row and its title are hidden.
        rl_chose_data_type.setVisibility(View.GONE);
        tv_country_title.setVisibility(View.GONE);
        
    }

    @Override
    protected void initData() {
        // Registers this activity as the receiver of confirmButton; onDestroy clears the
        // registration.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
    }

    @LKEvent({R.id.rl_back, R.id.rl_chose_data_range, R.id.tv_party_data_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chose_data_range:
                Intent intent = new Intent(this, ChoseDataAnalyseRangeActivity.class);
                // IS_MEMBER false asks the picker for organisation ranges rather than member
                // ranges.
                intent.putExtra("IS_MEMBER", false);
                startActivityForResult(intent, FinalList.DATA_RANGE_REGUEST);
                break;
            case R.id.tv_party_data_btn:
                // An empty range label means no range has been chosen yet. Once a label is shown,
                // parmasType is 1 or 3, so one of the two screens opens.
                if (TextUtils.isEmpty(tv_chose_data_range.getText().toString().trim())) {
                    LKToastUtil.showToastShort(this, "请选择统计范围");
                    return;
                }
                if (parmasType == 1) {
                    Intent mintent = new Intent(this, PartyUnitStratisActivity.class);
                    mintent.putExtra("REGIONID", choseId);
                    mintent.putExtra("DATA_RANGE_TYPE", rangeType);
                    mintent.putExtra("TOWN_NAME", rangeName);
                    startActivity(mintent);
                } 
                
                if (parmasType == 3) {
                    Intent partyintent = new Intent(this, DataSupportBranchDetialActivity.class);
                    partyintent.putExtra("VILLIGE_ID", choseId);
                    partyintent.putExtra("VILLIGE_NAME", rangeName);
                    startActivity(partyintent);
                } 
                break;
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FinalList.DATA_RANGE_REGUEST) {
            if (resultCode == FinalList.DATA_RANGE_REGUEST) {
                rangeName = data.getStringExtra("DATA_RANGE_NAME");
                rangeType = data.getStringExtra("DATA_RANGE_TYPE");
                // Type PARTY means a single branch (3). Any other type goes to unit statistics
                // (1), with rangeType passed on as DATA_RANGE_TYPE.
                if (rangeType.equals("PARTY")) {
                    parmasType = 3;
                } else {
                    parmasType = 1;
                }
                choseId = data.getStringExtra("DATA_RANGE_ID");
                tv_chose_data_range.setText(rangeName);
            }
        }
    }

    @Override
    public void confirmButton(String id, String name) {
        rangeName = name;
        rangeType = "PARTY";
        parmasType = 3;
        choseId = id;
        tv_chose_data_range.setText(name);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's reference so callbacks no longer reach this finished activity.
        SearchBranchInterfaces.getInstance().setNull();
    }
}
