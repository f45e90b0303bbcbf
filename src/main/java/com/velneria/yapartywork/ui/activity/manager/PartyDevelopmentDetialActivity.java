/*
 * Shows the party members of one branch at one development stage. initData reads the branch id and
 * stage key from the launching Intent, shows the loader and posts both values with the stored
 * session id. getData then appends the returned members to the list that backs the adapter. The
 * reply's level decides the outcome: "A" fills the list, "D" sends the user back to login, "E"
 * shows the server's message, and any other level changes nothing.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyDevelopmentDetialAdapter;
import com.velneria.yapartywork.bean.PartyMemberListBean;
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
 * 描述:党员发展的具体信息<br>
 */
@LKContentView(R.layout.activity_party_development_detial)
public class PartyDevelopmentDetialActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_baranch_list)
    private ListView tv_baranch_list;
    /**
     * Backs mAdapter directly. getData only appends to this list and never clears it, so the rows
     * shown are whatever this one request returned.
     */
    private ArrayList<PartyMemberListBean.PartyMemberDataBean> mData = new ArrayList<>();
    private PartyDevelopmentDetialAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员发展");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Both extras are set by PartyDeveolpmentNewActivity, whose stage keys are regular,
        // prepare, activist, object and formal.
        String branchId = getIntent().getStringExtra("DEVELOPMENT_BRAANCH_ID");
        String developState = getIntent().getStringExtra("DEVELOPMENT_STATE");
        showLoder();
        requeDataInfo(branchId,developState);
        // The adapter wraps mData itself, so the notifyDataSetChanged call in getData is enough to
        // show rows added later.
        mAdapter = new PartyDevelopmentDetialAdapter(mData,this);
        tv_baranch_list.setAdapter(mAdapter);
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View v){
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed for every reply, even one that is not a PartyMemberListBean.
        dismissLoder();
        if (msg.obj instanceof PartyMemberListBean) {
            PartyMemberListBean data = (PartyMemberListBean) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                ArrayList<PartyMemberListBean.PartyMemberDataBean> dataList = data.dataList;
                // A null or empty member list leaves the screen blank, with no toast.
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,""+data.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }
    /**
     * 向后台请求数据
     */
    private void requeDataInfo(String branchId,String developState) {
        String sesionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sesionId);
        map.put("id",branchId);
        map.put("stage",developState);
        // The reply is parsed as PartyMemberListBean, the only type getData acts on.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findPartyMembersByDevelop", map, PartyMemberListBean.class, false);
    }

}
