/*
 * Shows the members of the current branch group in a grid, lets the user switch do-not-disturb for
 * that group, and clears all stored chat messages after confirmation. initView builds the
 * confirmation dialog. initData reads the group id and the silence flag from preferences, sends
 * the member request and binds the adapter to mData. The reply comes back through getData, which
 * appends members to mData and refreshes the head count; requestFail only hides the loader and
 * shows a toast. Taps reach onClick and onItemClick through the LKEvent annotations.
 */
package com.velneria.yapartywork.ui.im;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BranchMemberAdapter;
import com.velneria.yapartywork.bean.BranchMemberBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.MessageSilence;
import com.velneria.yapartywork.ui.activity.myinfo.MyInfoActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_branch_member)
public class BranchMemberActivity extends PartyBaseActivity{
    @LKViewInject(R.id.tv_member_num)
    private TextView tv_member_num;
    @LKViewInject(R.id.iv_disturb)
    private ImageView iv_disturb;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.gv_member)
    private NoScrollGridView gv_member;
    private Dialog mDialog;
    /**
     * Kept in step with the iv_disturb icon: true means the on icon is shown and the group was
     * last switched to silence.
     */
    private boolean isOpen;//是否开启消息免打扰
    private String groupId;
    private BranchMemberAdapter mAdapter;
    /**
     * The adapter is built over this same list, so appending here and calling notifyDataSetChanged
     * is enough to show new rows; onItemClick also indexes into it by grid position.
     */
    private ArrayList<BranchMemberBean.BranchMemberDataBean> mData = new ArrayList<>();
    private InviteMessgeDao invite;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部成员");
        rl_back.setVisibility(View.VISIBLE);
        initDialog();
    }

    @Override
    protected void initData() {
        groupId = LKPrefUtils.getString("GROUP_ID", "");
        invite = new InviteMessgeDao(this);
        //判断是否开启消息免打扰
        if (!LKPrefUtils.getBoolean("MESSAGE_STATE",true)){
            iv_disturb.setImageResource(R.mipmap.on);
            isOpen = true;
        }else{
            iv_disturb.setImageResource(R.mipmap.off);
            isOpen = false;
        }

         showLoder();
         requestData();
         // The adapter wraps mData itself rather than a copy, so later appends in getData need no
         // rebinding.
         mAdapter = new BranchMemberAdapter(mData,this);
        gv_member.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Only BranchMemberBean replies are handled. Level A carries the member list, D sends the
        // user back to login, and E shows the server's msgContent. Any other level only hides the
        // loader.
        if (msg.obj instanceof BranchMemberBean){
            BranchMemberBean bean = (BranchMemberBean) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                ArrayList<BranchMemberBean.BranchMemberDataBean> dataList = bean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // Results are appended, never replacing earlier rows, so the count below is
                    // the total of all rows received.
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
                // Set even when the list is empty. For example, 12 members gives 共12人 and an empty
                // reply gives 共0人.
                tv_member_num.setText("共" + mData.size() + "人");
            }else if (level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")){
                LKToastUtil.showToastShort(BranchMemberActivity.this, bean.msgContent+"");
            }
        }
    }



    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(BranchMemberActivity.this,"网络异常");
    }

    /**
     * Built once and reused: each tv_clean_message click just shows this same dialog.
     */
    private void initDialog(){
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
                mDialog = new Dialog(this, R.style.Dialog);
                mDialog.setContentView(dialogView);
                TextView tv_dialog_msg = dialogView.findViewById(R.id.tv_dialog_msg);
                TextView tv_dailog_ok = dialogView.findViewById(R.id.tv_dailog_ok);
                TextView tv_dailog_cancel = dialogView.findViewById(R.id.tv_dailog_cancel);
                tv_dialog_msg.setText("确定要清空所有消息？");
                // Confirming clears the current-message preference, deletes every stored message
                // through the DAO, and broadcasts CLEAN_ALL_MSG, which ChatActivity's receiver
                // uses to empty its open list.
                tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.cancel();
                        LKPrefUtils.clearSP(LKOtherFinalList.MSG_CONTENT_CURRENT);
                        // invite is read when the button is clicked, not when the dialog is built,
                        // so it only has to be set by initData before the first click.
                        invite.deleteALLMessage();
                        Intent intent = new Intent("CLEAN_ALL_MSG");
                        sendBroadcast(intent);
                    }
                });
                tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.cancel();
                    }
                });
    }

    @LKEvent(value = {R.id.rl_back,R.id.iv_disturb,R.id.tv_clean_message},type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_disturb://免打扰
                    // The flag, the icon and the MessageSilence call change together, so the next
                    // tap always takes the opposite branch.
                    if (isOpen){ //取消免打扰
                        isOpen = false;
                        iv_disturb.setImageResource(R.mipmap.off);
                        MessageSilence.getInstence().normal(groupId,this);
                    }else {
                        isOpen = true; //开启免打扰
                        iv_disturb.setImageResource(R.mipmap.on);
                        MessageSilence.getInstence().silence(groupId,this);
                    }
                break;
            case R.id.tv_clean_message: //清空消息
                mDialog.show();
                break;
        }
    }

    @LKEvent(value = {R.id.gv_member},type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this,MyInfoActivity.class);
        // The whole tapped member bean goes to MyInfoActivity under BRANCH_INFO; position matches
        // mData because the adapter shows that list in order.
        it.putExtra("BRANCH_INFO",mData.get(position));
        startActivity(it);
    }


    private void requestData(){
        // The stored session id is the only request parameter. The reply is parsed as
        // BranchMemberBean and handled in getData, or in requestFail on error.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> params=new HashMap<>();
        params.put("SESSIONID",sessionId);
        LKPostRequest.getData(mHandler,"https://api.partywork.example/pmc/mobile/findPartyMembersForBranch",params,BranchMemberBean.class,false);
    }
}
