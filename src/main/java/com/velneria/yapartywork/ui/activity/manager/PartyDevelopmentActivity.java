/*
 * Shows party development counts for one branch chosen from a drop-down. initData loads the branch
 * list, and getData passes it to ShowPopupWindowUtil. Picking an entry calls itemClick, which
 * stores the branch id, shows its name and requests that branch's counts. getData then routes the
 * count response to determine, which fills five numbers and shows or hides the matching detail
 * buttons. Each detail button opens PartyDevelopmentDetialActivity with the branch id and a state
 * string.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BranchInfoBean;
import com.velneria.yapartywork.bean.DevelopmentInfoBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.ShowPopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 党员发展主页
 */
@LKContentView(R.layout.activity_party_development)
public class PartyDevelopmentActivity extends PartyBaseActivity implements ShowPopupWindowUtil.PopupWindowBranch {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_chose_branch)
    private RelativeLayout rl_chose_branch;
    @LKViewInject(R.id.tv_branch_name)
    private TextView tv_branch_name;

    @LKViewInject(R.id.tv_p_btn)
    private TextView tv_p_btn;   //正式党员

    @LKViewInject(R.id.tv_activists_party_num)
    private TextView tv_activists_party_num;  //积极分子

    @LKViewInject(R.id.tv_object_party_num)
    private TextView tv_object_party_num;  //发展对象

    @LKViewInject(R.id.tv_formal_party_num)
    private TextView tv_formal_party_num;  //正式党员

    @LKViewInject(R.id.tv_prepare_party_num)
    private TextView tv_prepare_party_num;  //预备党员

    @LKViewInject(R.id.tv_prepare_change_party_num)
    private TextView tv_prepare_change_party_num;  //预备党员转正




    @LKViewInject(R.id.tv_detial_dobtn)
    private TextView tv_detial_dobtn;            //详情

    @LKViewInject(R.id.tv_detial_pvbtn)
    private TextView tv_detial_pvbtn;            //详情

    @LKViewInject(R.id.tv_detial_pbtn)
    private TextView tv_detial_pbtn;            //详情按钮

    @LKViewInject(R.id.tv_detial_pbbtn)
    private TextView tv_detial_pbbtn;            //详情按钮

    private ShowPopupWindowUtil showPopupWindowUtil;
    /**
     * Branch entries loaded last; itemClick indexes it with the position the popup reports.
     */
    private ArrayList<BranchInfoBean.BranchDataList> mData=new ArrayList<>();

    //当前支部ID
    private String branchID;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员发展");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The popup is anchored on the branch chooser row and reports selections back through this
        // activity's itemClick.
        showPopupWindowUtil=new ShowPopupWindowUtil(PartyDevelopmentActivity.this,rl_chose_branch);
        showPopupWindowUtil.setPopupWindowBranch(PartyDevelopmentActivity.this);
        showLoder();
        requeBranchData();
    }

    @LKEvent({R.id.rl_back,R.id.rl_chose_branch,R.id.tv_p_btn,R.id.tv_detial_pvbtn,R.id.tv_detial_dobtn,
    R.id.tv_detial_pbtn,R.id.tv_detial_pbbtn})
    private void onClick(View v){
        // One intent is built for every click, but only the detail cases use it; each sends
        // branchID, which stays null until a branch has been picked, plus a fixed state string.
        Intent intent=new Intent(PartyDevelopmentActivity.this,PartyDevelopmentDetialActivity.class);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chose_branch:
                showPopupWindowUtil.showDown();
                break;
            case R.id.tv_p_btn:    //正式党员
                intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                intent.putExtra("DEVELOPMENT_STATE","regular");
                startActivity(intent);
                break;
            case R.id.tv_detial_pvbtn:    //积极分子
                intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                intent.putExtra("DEVELOPMENT_STATE","activist");
                startActivity(intent);
                break;
            case R.id.tv_detial_dobtn:   //发展对象
                intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                intent.putExtra("DEVELOPMENT_STATE","object");
                startActivity(intent);
                break;
            case R.id.tv_detial_pbtn:     //预备党员
                intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                intent.putExtra("DEVELOPMENT_STATE","prepare");
                startActivity(intent);
                break;
            case R.id.tv_detial_pbbtn:    //预备党员转为正式党员
                intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                intent.putExtra("DEVELOPMENT_STATE","formal");
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        dismissLoder();

        // Two response types share this handler and are told apart by class: BranchInfoBean fills
        // the chooser, DevelopmentInfoBean fills the counts. For either, level D returns to login,
        // E shows msgContent, and other levels are ignored.
        if(msg.obj instanceof BranchInfoBean){

            BranchInfoBean bean=(BranchInfoBean)msg.obj;
            String level=bean.level;
            if(level.equals("A")){

                ArrayList<BranchInfoBean.BranchDataList> beanList=bean.dataList;
                // An empty or missing branch list leaves mData and the popup with their previous
                // contents.
                if(beanList!=null&&beanList.size()>0){
                    mData.clear();
                    mData.addAll(beanList);
                    showPopupWindowUtil.setPopupWindDatas(mData);
                }
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(PartyDevelopmentActivity.this,""+bean.msgContent);
            }

        }else if(msg.obj instanceof DevelopmentInfoBean){
            DevelopmentInfoBean bean=(DevelopmentInfoBean)msg.obj;
            String level=bean.level;
            if(level.equals("A")){
                determine(bean);
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(PartyDevelopmentActivity.this,""+bean.msgContent);
            }
        }
    }


    /**
     * Each of the five counts is written to its number view whatever its value, while its detail
     * button is VISIBLE only for counts above 0. INVISIBLE keeps the button's space, so the layout
     * does not shift. With activistCount 0, for example, tv_activists_party_num shows 0 and
     * tv_detial_pvbtn is hidden. regularCount pairs with tv_formal_party_num and tv_p_btn, and
     * formalCount pairs with tv_prepare_change_party_num and tv_detial_pbbtn, so view names and
     * count names do not line up one to one.
     */
    private void determine(DevelopmentInfoBean bean){

        if(bean.regularCount>0){
            tv_p_btn.setVisibility(View.VISIBLE);
            tv_formal_party_num.setText(""+bean.regularCount);
        }else{
            tv_p_btn.setVisibility(View.INVISIBLE);
            tv_formal_party_num.setText(""+bean.regularCount);
        }

        if(bean.activistCount>0){
            tv_detial_pvbtn.setVisibility(View.VISIBLE);
            tv_activists_party_num.setText(""+bean.activistCount);
        }else{
            tv_detial_pvbtn.setVisibility(View.INVISIBLE);
            tv_activists_party_num.setText(""+bean.activistCount);
        }

        if(bean.objectCount>0){
            tv_detial_dobtn.setVisibility(View.VISIBLE);
            tv_object_party_num.setText(""+bean.objectCount);
        }else{
            tv_detial_dobtn.setVisibility(View.INVISIBLE);
            tv_object_party_num.setText(""+bean.objectCount);
        }

        if(bean.prepareCount>0){
            tv_detial_pbtn.setVisibility(View.VISIBLE);
            tv_prepare_party_num.setText(""+bean.prepareCount);
        }else{
            tv_detial_pbtn.setVisibility(View.INVISIBLE);
            tv_prepare_party_num.setText(""+bean.prepareCount);
        }

        if(bean.formalCount>0){
            tv_detial_pbbtn.setVisibility(View.VISIBLE);
            tv_prepare_change_party_num.setText(""+bean.formalCount);
        }else{
            tv_detial_pbbtn.setVisibility(View.INVISIBLE);
            tv_prepare_change_party_num.setText(""+bean.formalCount);
        }

    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(PartyDevelopmentActivity.this,"网络异常");
    }


    /**
     * 请求网络数据
     */
    private void requeBranchData(){
        // Only the session id is sent, read from preferences with "" as fallback; the reply is
        // parsed as BranchInfoBean.
        String sessionId= LKPrefUtils.getString("SESSIONID","");
        HashMap<String, Object> map=new HashMap<>();
        map.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findPartyBranchs",
                map,BranchInfoBean.class,false);
    }


    /**
     * 请求网络数据
     */
    private void requeDataInfo(String partyId){

        // Posts the chosen branch id; the reply is parsed as DevelopmentInfoBean and rendered by
        // determine.
        String sessionId= LKPrefUtils.getString("SESSIONID","");

        HashMap<String, Object> map=new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("id", partyId);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findPartyMemberDevelopStatis",
                map,DevelopmentInfoBean.class,false);
    }

    /**
     * Called by the popup when an entry is picked; the position must index mData, the list last
     * passed to setPopupWindDatas. The name and branchID change before the reply arrives, so the
     * detail buttons already send the new id while the old counts are still shown.
     */
    @Override
    public void itemClick(int position) {
        tv_branch_name.setText(mData.get(position).name);
        branchID=mData.get(position).id;
        showLoder();
        requeDataInfo(mData.get(position).id);
    }
}
