/*
 * Lists the party branches for a unit picked on an earlier screen. The TOWN_ID extra is posted as
 * companyId to the branch endpoint, and the reply is appended to mData in getData, which the list
 * adapter shows. A tap hands the chosen branch's name and id back under result code 33, then
 * closes the screen.
 */
package com.velneria.yapartywork.ui.activity.onlineStatical;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseVillageAdapter;
import com.velneria.yapartywork.bean.ChoseBranchObj;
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
 * @description: 选择村的支部
 */
@LKContentView(R.layout.activity_chose_village)
public class OnlineChoseVillageActivity extends PartyBaseActivity {

    @LKViewInject(R.id.nv_chose_village)
    private ListView nv_chose_village;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_branch_title)
    private TextView tv_branch_title;
    /**
     * Shared with mAdapter; getData appends to it and onItemcClick reads from it by list position.
     */
    private ArrayList<ChoseBranchObj.DataListObj> mData = new ArrayList();
    private ChoseVillageAdapter mAdapter;
    private boolean isMember;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部选择");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        String town_id = getIntent().getStringExtra("TOWN_ID");
        // IS_MEMBER falls back to false when the extra is missing.
        isMember = getIntent().getBooleanExtra("IS_MEMBER",false);
                showLoder();
                // TOWN_ID is sent as the companyId parameter of the branch request.
                requestBranchData(town_id);
                mAdapter = new ChoseVillageAdapter(mData, this);
                nv_chose_village.setAdapter(mAdapter);

    }

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = {R.id.nv_chose_village})
    private void onItemcClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mReturnData;
            mReturnData = new Intent(this,OnlineRangeActivity.class);
        mReturnData.putExtra("VILLIGE_NAME",mData.get(position).name);
        mReturnData.putExtra("VILLIGE_ID",mData.get(position).id);
        // Result code 33 with the VILLIGE_NAME and VILLIGE_ID keys is what the calling screen
        // receives.
        setResult(33,mReturnData);
        finish();
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader started in initData is dismissed for any reply before its level is checked.
        dismissLoder();
        if(msg.obj instanceof ChoseBranchObj){
            ChoseBranchObj mResult = (ChoseBranchObj) msg.obj;
            String level = mResult.level;
            // Level A carries the branch list, D logs the user out to the login screen and E shows
            // the server's message; other levels do nothing.
            if (level.equals("A")) {
                ArrayList<ChoseBranchObj.DataListObj> dataList = mResult.dataList;
                if (null != dataList && dataList.size() > 0) {
                    // Appends rather than replaces; requestBranchData is only called from
                    // initData, so the list starts empty.
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this,"暂无您要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Appending "" turns a null message into the text "null".
                LKToastUtil.showToastShort(this,mResult.msgContent+"");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // A failed request ends the loader and shows a generic network error toast, leaving the
        // list as it was.
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    /**
     * 获取部门列表
     */
    private  void requestBranchData(String companyId){
        // The session id comes from preferences, with an empty string when none is stored.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String,Object> mMapParams = new HashMap<>();
        mMapParams.put("SESSIONID",SESSIONID);
        mMapParams.put("companyId",companyId);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findPartyBranchsByCompany",mMapParams,ChoseBranchObj.class,false);
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View view){
        switch(view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
