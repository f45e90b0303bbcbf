/*
 * Shows one party branch's details and member list. initData reads the branch id from the
 * "QUERY_BRANCH_ID" intent extra, shows the loader and posts it with the stored session id, and
 * binds the member list to mData through an adapter. The reply comes back through mHandler to
 * getData. There the branch fields fill the info panel and the members are copied into mData, with
 * managers placed first. A network failure goes to requestFail instead, which hides the loader and
 * shows a toast.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.QueryResultAdapter;
import com.velneria.yapartywork.bean.PartyMemberBean;
import com.velneria.yapartywork.bean.QueryOrgDetialObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 查询结果
 */
@LKContentView(R.layout.activity_query_result)
public class QueryResultActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.ll_org_info)
    private LinearLayout ll_org_info;//组织信息
    @LKViewInject(R.id.tv_branch_num)
    private TextView tv_branch_num;//支部编号
    @LKViewInject(R.id.tv_branch_name)
    private TextView tv_branch_name;//支部名称
    @LKViewInject(R.id.tv_address)
    private TextView tv_address;//支部地址
    @LKViewInject(R.id.tv_zip_code)
    private TextView tv_zip_code;//邮编
    @LKViewInject(R.id.tv_phone)
    private TextView tv_phone;//电话
    @LKViewInject(R.id.lv_branch_member)
    private NoScrollListView lv_branch_member;//支部成员
    private QueryResultAdapter mAdapter;
    private ArrayList<PartyMemberBean.PartyMemberData> mData = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("组织查询");
    }

    @Override
    protected void getData(Message message) {
        super.getData(message);
        // The loader is hidden before the type check, so it closes for any reply, even one of an
        // unexpected type.
        dismissLoder();
        if (message.obj instanceof QueryOrgDetialObj) {
            QueryOrgDetialObj obj = (QueryOrgDetialObj) message.obj;
            String level = obj.level;
            // Only "A" fills the screen, "D" sends the user back to login and "E" shows the server
            // message; any other level is ignored.
            if (level.equals("A")) {
                QueryOrgDetialObj.CurPartyBranchObj branch = obj.curPartyBranch;
                if(branch != null){
                    tv_branch_name.setText(branch.name);
                    tv_address.setText(branch.address);
                    tv_zip_code.setText(branch.zipCode);
                    tv_phone.setText(branch.phone);
                    // The info panel is revealed only when a branch object came back, so it stays
                    // hidden when the reply has no branch.
                    ll_org_info.setVisibility(View.VISIBLE);
                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
                ArrayList<PartyMemberBean.PartyMemberData> partyMembers = obj.partyMembers;
                if (partyMembers != null && partyMembers.size() > 0){
                    for (int i = 0; i < partyMembers.size(); i++) {
                        // Managers (isManager "Y") are inserted at index 0 and everyone else is
                        // appended. For example, members a, M1, b, M2 become M2, M1, a, b, so
                        // managers end up in reverse arrival order ahead of the others.
                        if (!TextUtils.isEmpty(partyMembers.get(i).isManager) && partyMembers.get(i).isManager.equals("Y")){
                            mData.add(0,partyMembers.get(i));
                        }else{
                            mData.add(partyMembers.get(i));
                        }

                    }
                }
                // This runs even when no members arrived, so the list redraws either way.
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                //session过期
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }
    }
    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }
    @Override
    protected void initData() {
        String dataId = getIntent().getStringExtra("QUERY_BRANCH_ID");
        showLoder();
        requestData(dataId);
        // The adapter holds mData itself, so the additions made in getData show up once
        // notifyDataSetChanged is called.
        mAdapter = new QueryResultAdapter(mData,this);
        lv_branch_member.setAdapter(mAdapter);
        lv_branch_member.setFocusable(false);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @LKEvent({R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData(String id) {
        // If no session id is stored, an empty string is sent.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("branchId", id);
        // The reply class given here is what getData's instanceof check expects; a reply of any
        // other type would be skipped there.
        LKPostRequest.getData(mHandler, "https://api.party-platform.example/pmc/mobile/findBranchAndMembersForBranchId", map, QueryOrgDetialObj.class, false);
    }

}
