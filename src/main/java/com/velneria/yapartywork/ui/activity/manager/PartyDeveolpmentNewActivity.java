/*
 * Shows, for one branch, how many members are at each development stage, and opens the member list
 * for a stage when its row is tapped. The starting branch id and name come from preferences, and
 * the statistics request fills five counters through determine. Each stage row opens
 * PartyDevelopmentDetialActivity with the branch id and a stage key, but only when that stage's
 * count is above zero. The branch can be changed in two ways: through the confirmButton callback
 * registered with SearchBranchInterfaces, or through the result of
 * PartyDevelopChoseBranchActivity. Either way the new id replaces branchID, both name views are
 * updated and the counts are requested again.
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
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 党员发展
 */
@LKContentView(R.layout.activity_party_newdevelopment)
public class PartyDeveolpmentNewActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch{
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_party_formal)
    private TextView tv_party_formal;//正式党员
    @LKViewInject(R.id.tv_goset_party)
    private TextView tv_goset_party;//预备党员
    @LKViewInject(R.id.tv_activist)
    private TextView tv_activist;//入党积极分子
    @LKViewInject(R.id.tv_develop_object)
    private TextView tv_develop_object;//发展对象
    @LKViewInject(R.id.tv_become_worker)
    private TextView tv_become_worker;//入党申请
    @LKViewInject(R.id.tv_input_pmsta)
    private TextView tv_input_pmsta;// 选中的支部名称
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    /**
     * Holds the branch whose counts are shown. Every stage row passes this id to the detail
     * screen, so it must always match the last branch requested.
     */
    private String branchID;
    /**
     * These counts hold the last successful reply. They start at zero, so any row tapped before a
     * reply arrives only shows the no-data toast.
     */
    private int regularCount,prepareCount,activistCount,objectCount,apply;
    private ArrayList<BranchInfoBean.BranchDataList> mData = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员发展");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Hands this activity, as a SearchBranch, to the shared SearchBranchInterfaces instance,
        // which is how confirmButton can later be reached.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        // tv_input_pmsta is not set here, so it keeps its layout text until a branch is chosen.
        String branchName = LKPrefUtils.getString("GROUP_NAME","");
        branchID = LKPrefUtils.getString("branchId","");
        showLoder();
        requeDataInfo(branchID);
        tv_branch.setText(branchName);
    }

    /**
     * Copies the five counts into the fields that gate the row clicks, then shows them. The apply
     * count and the 入党申请 row take formalCount, and that row opens the detail list with stage key
     * formal.
     */
    private void determine(DevelopmentInfoBean data){
        regularCount = data.regularCount;
        prepareCount = data.prepareCount;
        activistCount  = data.activistCount;
        objectCount      = data.objectCount;
        apply            = data.formalCount;
        tv_party_formal.setText(""+data.regularCount);//正式党员
        tv_goset_party.setText(""+data.prepareCount);//预备党员
        tv_activist.setText(""+data.activistCount);//入党积极分子
        tv_develop_object.setText(""+data.objectCount);//发展对象
        tv_become_worker.setText(""+apply);//入党申请
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent({R.id.rl_back,R.id.rl_formal_party,R.id.rl_goset_party,R.id.rl_activist,R.id.rl_develop_object,R.id.rl_become_worker,R.id.rl_ensure})
    private void onClick(View v){
        // One Intent serves all five stage rows, which differ only in the stage extra. The
        // branch-choice case replaces it with an Intent for the picker.
        Intent intent = new Intent(this,PartyDevelopmentDetialActivity.class);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_formal_party://正式党员
                // Example: with regularCount 3 the detail list opens with stage regular; with 0 it
                // shows 暂无数据 instead of opening an empty list.
                if(regularCount>0){
                    intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                    intent.putExtra("DEVELOPMENT_STATE","regular");
                    startActivity(intent);
                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
                break;
            case R.id.rl_goset_party://预备党员
                if(prepareCount>0){
                    intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                    intent.putExtra("DEVELOPMENT_STATE","prepare");
                    startActivity(intent);
                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }

                break;
            case R.id.rl_activist:
                if(activistCount>0){
                    intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                    intent.putExtra("DEVELOPMENT_STATE","activist");
                    startActivity(intent);
                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
                break;
            case R.id.rl_develop_object://发展对象

                if(objectCount>0){
                    intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                    intent.putExtra("DEVELOPMENT_STATE","object");
                    startActivity(intent);
                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
                break;

            case R.id.rl_become_worker://入党申请
                if(apply>0){
                    intent.putExtra("DEVELOPMENT_BRAANCH_ID",branchID);
                    intent.putExtra("DEVELOPMENT_STATE","formal");
                    startActivity(intent);
                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
                break;

            case R.id.rl_ensure://选择支部
                 intent = new Intent(this, PartyDevelopChoseBranchActivity.class);
                 // Request code 34 must match the check in onActivityResult, which also requires
                 // result code 34.
                 startActivityForResult(intent,34);
                break;

        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Any reply clears the loader. Only an "A" level updates the counts; "D" goes back to
        // login and "E" shows the server message.
        dismissLoder();
        if (msg.obj instanceof DevelopmentInfoBean) {
            DevelopmentInfoBean data = (DevelopmentInfoBean) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                determine(data);
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,""+data.msgContent);
            }
        }
    }


    /**
     * 得到选择的id和名称
     */
    @Override
    public void confirmButton(String branchId, String branchName) {
        // Replacing branchID first means later row clicks use the new branch. The old counts stay
        // on screen and keep gating clicks until the new reply arrives.
        branchID = branchId;
        tv_input_pmsta.setText(branchName);
        tv_branch.setText(branchName);
        showLoder();
        requeDataInfo(branchID);
    }
    /**
     * 向后台请求数据
     */
    private void requeDataInfo(String branchId) {
        String sesionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sesionId);
        map.put("id",branchId);
        // The reply is parsed as DevelopmentInfoBean, the type getData passes to determine.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findPartyMemberDevelopStatis", map, DevelopmentInfoBean.class, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 34. Any other pair leaves the branch and the counts unchanged.
        if(requestCode==34&&resultCode==34){
            branchID =  data.getStringExtra("PARTY_BRANCH_ID");
            String branchName = data.getStringExtra("PARTY_BRANCH_NAME");
            tv_input_pmsta.setText(branchName);
            tv_branch.setText(branchName);
            showLoder();
            requeDataInfo(branchID);
        }
    }
}
