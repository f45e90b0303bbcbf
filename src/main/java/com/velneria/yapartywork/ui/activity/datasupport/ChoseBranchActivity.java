/*
 * Shows either a list of districts or a list of branches under one city unit, as chosen by the
 * IS_COUNTRY extra, and returns the tapped entry to the caller as an activity result. initData
 * picks the mode, sends the matching request and binds the matching adapter. getData tells the two
 * responses apart by their type and appends rows into mCountryData or mData. onItemClick uses the
 * mode to choose the extras and result code, then finishes.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseBranchUnitAdapter;
import com.velneria.yapartywork.adapter.ChoseCountryAdapter;
import com.velneria.yapartywork.bean.ChoseBranchObj;
import com.velneria.yapartywork.bean.ChoseCountryObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 支部选择
 *
 */

@LKContentView(R.layout.activity_chose_branch)
public class ChoseBranchActivity extends PartyBaseActivity{

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_branch_title)
    private TextView tv_branch_title;

    @LKViewInject(R.id.nv_chose_branch)
    private ListView nv_chose_branch;


    /**
     * Branch rows, filled only in branch mode.
     */
    private ArrayList<ChoseBranchObj.DataListObj>mData = new ArrayList<ChoseBranchObj.DataListObj>();
    /**
     * District rows, filled only in district mode.
     */
    private ArrayList<ChoseCountryObj.DisRegionsObj> mCountryData = new ArrayList<ChoseCountryObj.DisRegionsObj>();

    private ChoseBranchUnitAdapter mBranchAdapter;
    private ChoseCountryAdapter mCountryAdapter;

    /**
     * Both flags are read once from the launching intent in initData, default to false and do not
     * change afterwards.
     */
    private boolean isCountry,isMember;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部选择");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The loader stays until getData or requestFail dismisses it.
        showLoder();
        isCountry = getIntent().getBooleanExtra("IS_COUNTRY",false);
        isMember = getIntent().getBooleanExtra("IS_MEMBER",false);
        if (isCountry) {
            tv_branch_title.setText("县区");
            // Only the adapter for the current mode is created, so the other adapter field stays
            // null. getData calls the adapter that matches each response type, which holds as long
            // as each response matches the mode that sent it.
            requestCountryData();
            mCountryAdapter = new ChoseCountryAdapter(mCountryData,this);
            nv_chose_branch.setAdapter(mCountryAdapter);
        }else {
            tv_branch_title.setText("支部");
            // The city unit id passed in by the caller. If it is missing, null is sent as
            // companyId.
            String cityId = getIntent().getStringExtra("CITY_UNIT_ID");
            requestBranchData(cityId);
            mBranchAdapter = new ChoseBranchUnitAdapter(mData,this);
            nv_chose_branch.setAdapter(mBranchAdapter);
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof ChoseBranchObj) {
            ChoseBranchObj obj = (ChoseBranchObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<ChoseBranchObj.DataListObj> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // Rows are appended without clearing, because the list is loaded only once per
                    // screen.
                    mData.addAll(dataList);
                    mBranchAdapter.notifyDataSetChanged();
                }else {
                    // An empty result only shows a toast and leaves the list empty.
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,obj.msgContent + "");
            }
        }else if (msg.obj instanceof ChoseCountryObj){
            ChoseCountryObj obj = (ChoseCountryObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<ChoseCountryObj.DisRegionsObj> disRegions = obj.distRegions;
                if (disRegions != null && disRegions.size() > 0) {
                    mCountryData.addAll(disRegions);
                    mCountryAdapter.notifyDataSetChanged();
                }else {
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,obj.msgContent + "");
            }
        }
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:{
                finish();
            }break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.nv_chose_branch)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Result code 12 carries COUNTRY_NAME and COUNTRY_ID, and 13 carries BRANCH_NAME and
        // BRANCH_ID. isMember only changes the class named in the intent; the extras and codes are
        // the same in both cases.
        if (isMember) {
            if (isCountry) {
                Intent intent = new Intent(this, PartyMemberDataActivity.class);
                intent.putExtra("COUNTRY_NAME",mCountryData.get(position).name);
                intent.putExtra("COUNTRY_ID",mCountryData.get(position).id);
                setResult(12,intent);
                finish();
            }else {
                Intent intent = new Intent(this, PartyMemberDataActivity.class);
                intent.putExtra("BRANCH_NAME",mData.get(position).name);
                intent.putExtra("BRANCH_ID",mData.get(position).id);
                setResult(13,intent);
                finish();
            }
        }else {
            if (isCountry) {
                Intent intent = new Intent(this, PartyOrgDataActivity.class);
                intent.putExtra("COUNTRY_NAME",mCountryData.get(position).name);
                intent.putExtra("COUNTRY_ID",mCountryData.get(position).id);
                setResult(12,intent);
                finish();
            }else {
                Intent intent = new Intent(this, PartyOrgDataActivity.class);
                intent.putExtra("BRANCH_NAME",mData.get(position).name);
                intent.putExtra("BRANCH_ID",mData.get(position).id);
                setResult(13,intent);
                finish();
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    private void requestBranchData(String companyId) {
        String sessiod = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String,Object> params = new HashMap<>();
        params.put("SESSIONID", sessiod);
        // Same session id lookup as the district request; the branch request adds the city unit id
        // as companyId.
        params.put("companyId",companyId);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findPartyBranchsByCompany", params, ChoseBranchObj.class, false);
    }

    private void requestCountryData() {
        String sessiod = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String,Object> params = new HashMap<>();
        params.put("SESSIONID", sessiod);
        // The district request sends only the session id.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/getDistRegions", params, ChoseCountryObj.class, false);
    }
}
