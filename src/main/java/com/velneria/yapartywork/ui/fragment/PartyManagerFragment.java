package com.velneria.yapartywork.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BranchMemberAdapter;
import com.velneria.yapartywork.adapter.PartyManagerAdapter;
import com.velneria.yapartywork.bean.BranchMemberBean;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.bean.ManagerTxtObj;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.ui.activity.dues.PartyMemberPayActivity;
import com.velneria.yapartywork.ui.activity.org.OrgQueryListActivity;
import com.velneria.yapartywork.ui.im.BranchMemberActivity;
import com.velneria.yapartywork.utils.LKTimeUtils;
import com.velneria.yapartywork.view.NoScrollGridView;
import com.velneria.yapartywork.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyManagerFragment extends LKBaseFragment {

    private ArrayList<BranchMemberBean.BranchMemberDataBean> partyMembers;
    @LKViewInject(R.id.tv_msg_time)
    private TextView tv_msg_time;
    @LKViewInject(R.id.tv_msg_content)
    private TextView tv_msg_content;
    @LKViewInject(R.id.tv_msg_content1)
    private TextView tv_msg_content1;
    @LKViewInject(R.id.iv_msg_disturb)
    private ImageView iv_msg_disturb;
    private MSGReceiver receir;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private ArrayList<BranchMemberBean.BranchMemberDataBean> mData=new ArrayList<>();

    @LKViewInject(R.id.tv_msg_count)
    private TextView tv_msg_count;
    @LKViewInject(R.id.iv_group_headf)
    private ImageView iv_group_headf;
    @LKViewInject(R.id.iv_group_heads)
    private ImageView iv_group_heads;
    @LKViewInject(R.id.iv_group_headt)
    private ImageView iv_group_headt;
    @LKViewInject(R.id.iv_group_headfo)
    private ImageView iv_group_headfo;
    @LKViewInject(R.id.iv_group_headfi)
    private ImageView iv_group_headfi;
    @LKViewInject(R.id.iv_group_headsx)
    private ImageView iv_group_headsx;
    @LKViewInject(R.id.iv_group_headsev)
    private ImageView iv_group_headsev;
    @LKViewInject(R.id.iv_group_headei)
    private ImageView iv_group_headei;
    @LKViewInject(R.id.iv_group_headni)
    private ImageView iv_group_headni;
    private ArrayList<ManagerTxtObj> objList=new ArrayList<>();
    @LKViewInject(R.id.lv_party_m)
    private NoScrollListView lv_party_m;
    private PartyManagerAdapter mAdapter;
    @LKViewInject(R.id.gv_member)
    private NoScrollGridView gv_member;
    private SimpleDateFormat formatter;
    private String curRoleId;
    private InviteMessgeDao invite;
    private String groupid;
    @LKViewInject(R.id.tv_group_name)
    private TextView tv_group_name;
    @LKViewInject(R.id.btn_show_more_members)
    private TextView btn_show_more_members;

    @Override
    protected int initFragmentView() {
        isVisible=true;
        return R.layout.fragement_party_manager;
    }

    @Override
    protected void initView() {
        Log.e("partydev", "zouleme===22");
        tv_title.setText("党务管理");
    }

    private BranchMemberAdapter BAdapter;
    @Override
    public void onResume() {
        super.onResume();
        LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING,false);
        LKPrefUtils.getString(LKOtherFinalList.MSG_CONTENT_CURRENT, "");
        String groupName = LKPrefUtils.getString("GROUP_NAME", "");
        if(invite != null){
            List<InviteMessage> messages = invite.getMessages(groupid);
            if(formatter != null){
                if(messages != null && messages.size() > 0){
                    InviteMessage inviteMessage = messages.get(messages.size() - 1);
                    setMsgContent(inviteMessage.type, inviteMessage.content);
                    String t = LKTimeUtils.getDayOrHours(inviteMessage.time);
                    tv_msg_time.setText(t);
                } else {
                    tv_msg_time.setText("");
                }
            }
        }

        tv_group_name.setText(groupName);
        int chatCount = LKPrefUtils.getInt(FinalList.CHAT_COUNT, 0);
        if(chatCount==0){
            tv_msg_count.setVisibility(View.INVISIBLE);
        }else{
            tv_msg_count.setVisibility(View.VISIBLE);
            tv_msg_count.setText(chatCount+"");
        }
        boolean isConnectNet = LKPrefUtils.getBoolean("MESSAGE_STATE", true);
        if(!isConnectNet){
            iv_msg_disturb.setVisibility(View.VISIBLE);
        }else{
            iv_msg_disturb.setVisibility(View.GONE);
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setMsgContent(int type, String content){
        if(type == 0){
            return;
        } else if(type == 1){
            tv_msg_content.setText(content);
        } else if(type == 2){
            tv_msg_content.setText("[语音消息]");
        } else if(type == 4){
            tv_msg_content.setText("[图片消息]");
        } else {
            tv_msg_content.setText("[分享消息]");
        }
    }

    @Override
    protected void initData() {
        curRoleId = LKPrefUtils.getString("CUROLEDID", "");
        invite = new InviteMessgeDao(mActivity);
        formatter = new SimpleDateFormat("HH:mm");
        ((PartyBaseActivity)mActivity).showLoder();
        requestData();
        iniGVContent();
        mAdapter = new PartyManagerAdapter(objList, mActivity);
        lv_party_m.setAdapter(mAdapter);

        groupid = LKPrefUtils.getString("GROUP_ID", "");
        receir = new MSGReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MSG_CONTENT_TITLE");
        intentFilter.addAction(LKOtherFinalList.UPDATE_MSG_HOME_NUM);
        mActivity.registerReceiver(receir, intentFilter); // 注册receiver

        int chatCount = LKPrefUtils.getInt(FinalList.CHAT_COUNT,0);
        if(chatCount==0){
            tv_msg_count.setVisibility(View.INVISIBLE);
        }else{
            tv_msg_count.setVisibility(View.VISIBLE);
            tv_msg_count.setText(chatCount+"");
        }
        BAdapter=new BranchMemberAdapter(mData,mActivity);
        gv_member.setAdapter(BAdapter);
    }
    private void iniGVContent(){

        ArrayList<ImageTxtObj> it = new ArrayList<>();

        ManagerTxtObj mto=new ManagerTxtObj();
        mto.title="党员管理";

        ImageTxtObj image0 = new ImageTxtObj();
        image0.image=R.mipmap.icon_membership;
        image0.txt="党籍管理";

        ImageTxtObj image1 = new ImageTxtObj();
        image1.image=R.mipmap.icon_development;
        image1.txt="党员发展";

        ImageTxtObj image2 = new ImageTxtObj();
        image2.image=R.mipmap.icon_float_party;
        image2.txt="流动党员";



        it.add(image0);
        it.add(image1);
        it.add(image2);
        mto.it = it;


        objList.add(mto);


    }
    @LKEvent({R.id.rl_msg_parent, R.id.btn_show_more_members, R.id.rl_org_search, R.id.rl_dues_pay})
    private void onClick(View v){
        Intent i = null;
        switch (v.getId()) {
            case R.id.rl_msg_parent:
                i = new Intent(mActivity, BranchMemberActivity.class);
                startActivity(i);
                break;
            case R.id.rl_org_search:
                i=new Intent(mActivity, OrgQueryListActivity.class);
                startActivity(i);
                break;
            case R.id.rl_dues_pay://缴纳党费
                i=new Intent(mActivity, PartyMemberPayActivity.class);
                startActivity(i);
                break;
            case R.id.btn_show_more_members:
                 if ("查看全部".equals(btn_show_more_members.getText())) {
                mData.addAll(partyMembers.subList(15,partyMembers.size()));
                BAdapter.notifyDataSetChanged();
                btn_show_more_members.setText("收起");

                }else{
                     mData.removeAll(partyMembers);
                     mData.addAll(partyMembers.subList(0,15));
                      BAdapter.notifyDataSetChanged();
                      btn_show_more_members.setText("查看全部");
                 }
                break;

        }
    }


    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        ((PartyBaseActivity)mActivity).dismissLoder();
        if (msg.obj instanceof BranchMemberBean) {
            BranchMemberBean bmb=(BranchMemberBean)msg.obj;
            String level = bmb.level;
            if (level.equals("A")) {
                partyMembers = bmb.dataList;
                if(partyMembers!=null&&partyMembers.size()>0){
                    for (int i = 0; i < partyMembers.size(); i++) {
                        if ("党支部书记".equals(partyMembers.get(i).partyPost)){
                            tv_msg_content1.setText("支部书记:"+partyMembers.get(i).name);
                        }
                    }
                    if (partyMembers.size()>=15){
                        mData.addAll(partyMembers.subList(0,15));
                        btn_show_more_members.setVisibility(View.VISIBLE);
                    } else{
                        mData.addAll(partyMembers);
                        btn_show_more_members.setVisibility(View.INVISIBLE);
                    }
                    BAdapter.notifyDataSetChanged();
                    setImageData(partyMembers);
                    tv_msg_content.setText("党员人数:"+partyMembers.size());
                }
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity,bmb.msgContent+"");
            }
        }
    }


    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    private void setImageData(ArrayList<BranchMemberBean.BranchMemberDataBean> partyMembers){
        if (partyMembers.size()<2){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
        }else if (partyMembers.size()<3){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
        }else if (partyMembers.size()<4){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
        }else if (partyMembers.size()<5){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
            LK.image().bind(iv_group_headfo,HttpUtils.RESOURCE_URL+partyMembers.get(3).photoPath);
        }else if (partyMembers.size()<6){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
            LK.image().bind(iv_group_headfo,HttpUtils.RESOURCE_URL+partyMembers.get(3).photoPath);
            LK.image().bind(iv_group_headfi,HttpUtils.RESOURCE_URL+partyMembers.get(4).photoPath);
        }else if (partyMembers.size()<7){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
            LK.image().bind(iv_group_headfo,HttpUtils.RESOURCE_URL+partyMembers.get(3).photoPath);
            LK.image().bind(iv_group_headfi,HttpUtils.RESOURCE_URL+partyMembers.get(4).photoPath);
            LK.image().bind(iv_group_headsx,HttpUtils.RESOURCE_URL+partyMembers.get(5).photoPath);
        }else if (partyMembers.size()<8){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
            LK.image().bind(iv_group_headfo,HttpUtils.RESOURCE_URL+partyMembers.get(3).photoPath);
            LK.image().bind(iv_group_headfi,HttpUtils.RESOURCE_URL+partyMembers.get(4).photoPath);
            LK.image().bind(iv_group_headsx,HttpUtils.RESOURCE_URL+partyMembers.get(5).photoPath);
            LK.image().bind(iv_group_headsev,HttpUtils.RESOURCE_URL+partyMembers.get(6).photoPath);
        }else if (partyMembers.size()<9){
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
            LK.image().bind(iv_group_headfo,HttpUtils.RESOURCE_URL+partyMembers.get(3).photoPath);
            LK.image().bind(iv_group_headfi,HttpUtils.RESOURCE_URL+partyMembers.get(4).photoPath);
            LK.image().bind(iv_group_headsx,HttpUtils.RESOURCE_URL+partyMembers.get(5).photoPath);
            LK.image().bind(iv_group_headsev,HttpUtils.RESOURCE_URL+partyMembers.get(6).photoPath);
            LK.image().bind(iv_group_headei,HttpUtils.RESOURCE_URL+partyMembers.get(7).photoPath);
        }else {
            LK.image().bind(iv_group_headf,HttpUtils.RESOURCE_URL+partyMembers.get(0).photoPath);
            LK.image().bind(iv_group_heads,HttpUtils.RESOURCE_URL+partyMembers.get(1).photoPath);
            LK.image().bind(iv_group_headt,HttpUtils.RESOURCE_URL+partyMembers.get(2).photoPath);
            LK.image().bind(iv_group_headfo,HttpUtils.RESOURCE_URL+partyMembers.get(3).photoPath);
            LK.image().bind(iv_group_headfi,HttpUtils.RESOURCE_URL+partyMembers.get(4).photoPath);
            LK.image().bind(iv_group_headsx,HttpUtils.RESOURCE_URL+partyMembers.get(5).photoPath);
            LK.image().bind(iv_group_headsev,HttpUtils.RESOURCE_URL+partyMembers.get(6).photoPath);
            LK.image().bind(iv_group_headei,HttpUtils.RESOURCE_URL+partyMembers.get(7).photoPath);
            LK.image().bind(iv_group_headni,HttpUtils.RESOURCE_URL+partyMembers.get(8).photoPath);
        }
    }

    private void requestData() {

        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);

        LKPostRequest.getData(mHandler, "https://partywork.example/pmc/mobile/findPartyMembersForBranch",
                map, BranchMemberBean.class, false);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receir != null){
            mActivity.unregisterReceiver(receir);
        }
    }

    class MSGReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context cntext, Intent intent) {
            if ("MSG_CONTENT_TITLE".equals(intent.getAction())) {
                int chatCount = LKPrefUtils.getInt(FinalList.CHAT_COUNT, 0);
                if(chatCount==0){
                    tv_msg_count.setVisibility(View.INVISIBLE);
                }else{
                    tv_msg_count.setVisibility(View.VISIBLE);
                    tv_msg_count.setText(chatCount+"");
                }

                if(invite != null){
                    List<InviteMessage> messages = invite.getMessages(groupid);
                    if(formatter != null){
                        if(messages != null && messages.size() > 0){
                            InviteMessage inviteMessage = messages.get(messages.size() - 1);
                            setMsgContent(inviteMessage.type, inviteMessage.content);
                            String t = LKTimeUtils.getDayOrHours(inviteMessage.time);
                            tv_msg_time.setText(t);
                        }
                    }
                }

            }else if(LKOtherFinalList.UPDATE_MSG_HOME_NUM.equals(intent.getAction())){
                mAdapter.notifyDataSetChanged();
            }


        }

    }

    private boolean setCityPermissions(){
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if(roleId.equals(LKOtherFinalList.RMN)){
            return false;
        }
        return true;
    }

    private boolean setSupervisionPermissions(){
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if(roleId.equals(LKOtherFinalList.RMN)){
            return false;
        }
        return true;
    }

    private boolean setQStaticalPermissions(){
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if(roleId.equals(LKOtherFinalList.RCOMF)
                || roleId.equals(LKOtherFinalList.RPOMG)
                || roleId.equals(LKOtherFinalList.RTME)
                || roleId.equals(LKOtherFinalList.RJME)
                || roleId.equals(LKOtherFinalList.RPOME)
                || roleId.equals(LKOtherFinalList.RMN)){
            return false;
        }
        return true;
    }

    private boolean setOrgTransferPermissions(){
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if(roleId.equals(LKOtherFinalList.RMN)){
            return false;
        }
        return true;
    }

    private boolean ISBranchManagerPermissions(){
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if(roleId.equals(LKOtherFinalList.RPOME)){
            return true;
        }
        return false;
    }


}
