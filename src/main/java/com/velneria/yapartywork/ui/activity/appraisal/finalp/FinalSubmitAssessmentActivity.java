/*
 * Shows one party member's final performance assessment, lets the user score each plate of it, and
 * either saves a local draft or submits the final scores to the server. On start, the form, record
 * and plate list are restored from a preferences draft when that draft matches the form and member
 * ids in the intent. Otherwise they are fetched by POST, and the reply arrives in getData through
 * mHandler. Each plate's score comes back through onActivityResult for the position last reported
 * by a 502 message; that handler recomputes the total and the joined score string. Save and submit
 * both check the total against the base score, and a successful submit clears the draft and
 * finishes with result code 64.
 */
package com.velneria.yapartywork.ui.activity.appraisal.finalp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.FinalAssessmentDetialAdapter;
import com.velneria.yapartywork.bean.StayFinalAssessmentBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.appraisal.last.KHPartyMemberListActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_submit_last_assessment)
public class FinalSubmitAssessmentActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_apprisal_name)
    private TextView tv_apprisal_name;
    @LKViewInject(R.id.tv_apprisal_type)
    private TextView tv_apprisal_type;
    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;
    @LKViewInject(R.id.tv_org_type)
    private TextView tv_org_type;
    @LKViewInject(R.id.tv_my_identity)
    private TextView tv_my_identity;
    @LKViewInject(R.id.tv_belong_branch)
    private TextView tv_belong_branch;
    @LKViewInject(R.id.tv_base_score)
    private TextView tv_base_score;
    @LKViewInject(R.id.tv_score)
    private TextView tv_score;
    @LKViewInject(R.id.tv_end_score)
    private TextView tv_end_score;
    @LKViewInject(R.id.tv_submit_time)
    private TextView tv_submit_time;
    @LKViewInject(R.id.lv_construcation)
    private NoScrollListView lv_construcation;
    /**
     * Built in initData over the same mData list instance, so later addAll calls on mData only
     * need notifyDataSetChanged to show up.
     */
    private FinalAssessmentDetialAdapter mAdapter;

    /**
     * Plates of the form in display order; the index here is the position used by mPosition and
     * the key used in isComplete.
     */
    private ArrayList<StayFinalAssessmentBean.AchievementsPlatesBean> mData=new ArrayList<>();
    private String userID;
    private String listId;
    private String partyMemberId;
    private StayFinalAssessmentBean.AchievementsFormRecordBean achievementsFormRecord;
    private StayFinalAssessmentBean.AchievementsFormBean vachievementsForm;
    /**
     * Keyed by plate index: true when that plate has a non-empty selfItemsAndScores string. Filled
     * from a restored draft in initData and rebuilt on every plate result.
     */
    private SparseBooleanArray isComplete=new SparseBooleanArray();
    /**
     * Concatenation of every plate's selfItemsAndScores in list order, with no separator added;
     * rebuilt from scratch on each plate result.
     */
    private StringBuffer mSelfItemsAndScores;
    /**
     * Plate index from the last 502 message; it picks which plate the next request-62 result
     * overwrites.
     */
    private int mPosition;
    /**
     * Sum of all plates' finalScore. It stays 0 after a server load until a plate result arrives,
     * so save and submit are refused until then.
     */
    private int finalScore;
    /**
     * Copied from the form's score in setData; the upper limit for finalScore on save and submit.
     */
    private int baseScore;
    //拼装是否为所有布尔类型都为true的tag
    private boolean isContain=true;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);

    }
    @Override
    protected void initData() {
        // The user id is part of the draft key, so drafts of different users on one device never
        // collide.
        userID = LKPrefUtils.getString("userId","");
        mSelfItemsAndScores = new StringBuffer();
        listId=getIntent().getStringExtra("FINAL_ASSESSMENT_PM_ID");
        String formId=getIntent().getStringExtra("FINAL_ASSESSMENT_ID");
        partyMemberId=getIntent().getStringExtra("FINAL_ASSESSMENT_MEMBER_ID");
        // The draft key is per user and per list entry; the save button writes it and a successful
        // submit clears it.
        StayFinalAssessmentBean stayFinalAssessmentBean= LKPrefUtils.getObject("FINAL_SAVE_DATA"+userID+listId,new StayFinalAssessmentBean());
        if(stayFinalAssessmentBean!=null&&stayFinalAssessmentBean.achievementsFormRecord!=null&& stayFinalAssessmentBean.achievementsPlates!=null&&stayFinalAssessmentBean.achievementsPlates.size()>0){
            // The draft is used only if it belongs to the same form id and the same member as the
            // intent; otherwise the server copy is loaded.
            if (stayFinalAssessmentBean.achievementsForm!=null&&stayFinalAssessmentBean.achievementsFormRecord.id.equals(formId)&&stayFinalAssessmentBean.achievementsFormRecord.partyMemberId.equals(partyMemberId)){
                if (stayFinalAssessmentBean.achievementsForm!=null) {
                    setData(stayFinalAssessmentBean.achievementsForm);
                }
                if (stayFinalAssessmentBean.achievementsFormRecord!=null) {
                    setBranchData(stayFinalAssessmentBean.achievementsFormRecord);
                }
                mData.addAll(stayFinalAssessmentBean.achievementsPlates);

                // Two totals are shown: the self scores (for example 30+40 = 70) and the final
                // scores already given in the draft, which also seed finalScore for the save and
                // submit checks.
                int score=0;
                for (int i = 0; i < mData.size(); i++) {
                    score+=mData.get(i).selfScore;
                }
                tv_score.setText(""+score);
                int scoreStat=0;
                for (int i = 0; i < mData.size(); i++) {
                    scoreStat+=mData.get(i).finalScore;
                }
                tv_end_score.setText(""+scoreStat);
                finalScore=scoreStat;

                // Rebuilds completion flags and the joined score string from the draft, so a draft
                // that is complete can be submitted without reopening any plate.
                for (int i = 0; i < mData.size(); i++) {
                    if (!TextUtils.isEmpty(mData.get(i).selfItemsAndScores)){
                        isComplete.put(i,true);
                        mSelfItemsAndScores.append(mData.get(i).selfItemsAndScores);
                    }else {
                        isComplete.put(i,false);
                    }
                }
            }else {
                showLoder();
                requestData(listId,partyMemberId);
            }
        }else {
            // No usable draft: show the loader and fetch; the response is handled in getData.
            showLoder();
            requestData(listId,partyMemberId);
        }
        mAdapter = new FinalAssessmentDetialAdapter(mData,this,mHandler);
        lv_construcation.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Message 502 carries the tapped plate's index in arg1; it must arrive before the plate's
        // result so onActivityResult updates the right row.
        if (msg.what==502){
            mPosition = msg.arg1;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // The reply type tells the two requests apart: StayFinalAssessmentBean for the detail
        // load, SubmitSuccessObj for the submit.
        if (msg.obj instanceof StayFinalAssessmentBean){
            StayFinalAssessmentBean bean=(StayFinalAssessmentBean) msg.obj;
            String data = bean.level;
            // Level A is success, D sends the user back to login, and E shows the server's
            // message; any other level does nothing beyond hiding the loader.
            if (data.equals("A")){
                if (bean.achievementsFormRecord!=null)setBranchData(bean.achievementsFormRecord);
                if (bean.achievementsForm!=null)setData(bean.achievementsForm);

                ArrayList<StayFinalAssessmentBean.AchievementsPlatesBean> achievementsPlates = bean.achievementsPlates;
                if (achievementsPlates!=null&&achievementsPlates.size()>0){
                    // Only the self-score total is shown here; the final total and completion
                    // flags are left for plate results to fill.
                    int score=0;
                    for (int i = 0; i < achievementsPlates.size(); i++) {
                        score+=achievementsPlates.get(i).selfScore;
                    }
                    tv_score.setText(""+score);
                    mData.addAll(achievementsPlates);
                    mAdapter.notifyDataSetChanged();
                }else {
                    LKToastUtil.showToastShort(this,"暂无数据");
                }

            }else if (data.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if (data.equals("E")){
                LKToastUtil.showToastShort(this,""+bean.msgContent);
            }
        }else if (msg.obj instanceof SubmitSuccessObj){
            SubmitSuccessObj bean=(SubmitSuccessObj) msg.obj;
            String data = bean.level;

            if (data.equals("A")){
               // Success removes the draft, so reopening this entry loads from the server again.
               LKPrefUtils.clearSP("FINAL_SAVE_DATA"+userID+listId);
                LKToastUtil.showToastShort(this,"提交成功!");
                // Result code 64 tells the calling screen that the submit succeeded.
                setResult(64,new Intent(this,KHPartyMemberListActivity.class));
                finish();
            }else if (data.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if (data.equals("E")){
                LKToastUtil.showToastShort(this,""+bean.msgContent);
            }
        }

    }

    /**
     * Keeps the record so plate results can write the total and the score string into it, and so
     * save can store it. Type codes are mapped only when not null.
     */
    private void setBranchData(StayFinalAssessmentBean.AchievementsFormRecordBean data) {
        achievementsFormRecord=data;
        tv_party_name.setText(data.partyMemberName);
        tv_belong_branch.setText(data.partyBranchName);
        if (data.partyBranchType != null) {
            setORGType(data.partyBranchType);
        }
        if (data.partyMemberOccupation != null) {
            setIdentityType(data.partyMemberOccupation);
        }
    }

    /**
     * Keeps the form for the draft and sets baseScore, which bounds the final total.
     */
    private void setData(StayFinalAssessmentBean.AchievementsFormBean data) {
        vachievementsForm=data;
        tv_apprisal_name.setText(data.name);
        setClassType(data.classType);
        tv_base_score.setText(""+data.score);
        baseScore= data.score;
        tv_submit_time.setText(data.showCreateTime);

    }

    /**
     * Maps the branch type code to its display label; an unknown code leaves the view's previous
     * text unchanged.
     */
    private void setORGType(String data) {
        if (data.equals("COUNTRYSIDE")){
            tv_org_type.setText("农村党组织");
        }else if (data.equals("OFFICE")){
            tv_org_type.setText("机关党组织");
        }else if (data.equals("COMMUNITY")){
            tv_org_type.setText("社区党组织");
        }else if (data.equals("ENTERPRISES")){
            tv_org_type.setText("国家企事业党组织");
        }else if (data.equals("SCHOOL")){
            tv_org_type.setText("学校党组织");
        }else if (data.equals("SOCIETY")){
            tv_org_type.setText("新社会组织党组织");
        }else if (data.equals("NONPUBLICOWNERSHIP")){
            tv_org_type.setText("非公有制企业党组织");
        }else if (data.equals("OTHER")){
            tv_org_type.setText("其它类型党组织");
        }
    }
    /**
     * Matching is case-sensitive, so the last code matches only the lowercase "other".
     */
    private void setIdentityType(String data) {
        if (data.equals("WORKER")){
            tv_my_identity.setText("工人");
        }else if (data.equals("HUSBANDRY")){
            tv_my_identity.setText("农牧渔民");
        }else if (data.equals("SKILL")){
            tv_my_identity.setText("企业技术");
        }else if (data.equals("INSTIT")){
            tv_my_identity.setText("事业单位");
        }else if (data.equals("PARTYOFFICES")){
            tv_my_identity.setText("党政机关");
        }else if (data.equals("STUDENT")){
            tv_my_identity.setText("学生");
        }else if (data.equals("RETIRE")){
            tv_my_identity.setText("退休");
        }else if (data.equals("other")){
            tv_my_identity.setText("其他");
        }
    }

    /**
     * The constant comes first in each comparison, so a null classType simply matches nothing and
     * sets no label.
     */
    private void setClassType(String data) {
        if ("YEAR".equals(data)){
            tv_apprisal_type.setText("年度考核");
        }else if ("MONTH".equals(data)){
            tv_apprisal_type.setText("月考核");
        }else if ("QUARTER".equals(data)){
            tv_apprisal_type.setText("季度考核");
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Used by both requests, so the loader shown before either call is always hidden on
        // failure.
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    @LKEvent({R.id.rl_back,R.id.tv_save,R.id.tv_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                // Example: with base score 100, final totals of 0 or 110 are refused, while 95 is
                // saved.
                if(finalScore==0) {
                    LKToastUtil.showToastShort(this, "请选择子项进行评分");
                    return;
                }
                if(finalScore>baseScore){
                    LKToastUtil.showToastShort(this, "终评总分不得大于基础分");
                    return;
                }
                // The draft stores the live mData list with its current final scores and score
                // strings, together with the form and the record.
                StayFinalAssessmentBean stayFinalAssessmentBean=new StayFinalAssessmentBean();
                stayFinalAssessmentBean.achievementsPlates= mData;
                stayFinalAssessmentBean.achievementsForm= vachievementsForm;
                stayFinalAssessmentBean.achievementsFormRecord= achievementsFormRecord;
                LKPrefUtils.putObject("FINAL_SAVE_DATA"+userID+listId,stayFinalAssessmentBean);
                LKToastUtil.showToastShort(this,"保存成功!");
                break;
            case R.id.tv_submit:
                // Reset on every attempt, because an earlier failed check would otherwise leave it
                // false.
                isContain=true;
                if(finalScore==0) {
                    LKToastUtil.showToastShort(this, "请选择子项进行评分");
                    return;
                }
                if(finalScore>baseScore){
                    LKToastUtil.showToastShort(this, "终评总分不得大于基础分");
                    return;
                }
                // Keys 0..n-1 are each put for every plate, so index i walks every plate; one
                // plate without a score string blocks the submit.
                for(int i=0;i<isComplete.size();i++){
                    if(!isComplete.get(i))
                        isContain=false;
                }
                if(!isContain){
                    LKToastUtil.showToastShort(this, "请完成所有子项评分");
                    return;
                }
                // An empty string means no plate has any scores, and nothing is sent.
                if (mSelfItemsAndScores.length()>0){
                    // send without the last character, leaving the buffer intact for a retry
                    String scores=mSelfItemsAndScores.substring(0,mSelfItemsAndScores.length()-1);
                    showLoder();
                    LKLogUtils.e("上传的数据"+scores+"党员id"+partyMemberId);
                    submitData(listId,scores,partyMemberId);
                }


                break;
        }
    }

    /**
     * The response goes through mHandler to getData as a SubmitSuccessObj, and the session id
     * comes from preferences.
     */
    private void submitData(String id,  String scoreId, String partymemberid) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("id", id);
        params.put("partyMemberId",partymemberid);
        params.put("finalItemsAndScores", scoreId);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/saveMyFinalAchievements", params, SubmitSuccessObj.class, false);
    }

    /**
     * Loads the form detail for this list entry and member; the reply reaches getData as a
     * StayFinalAssessmentBean.
     */
    private void requestData(String listId,String partyMemberId) {
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("id", listId);
        params.put("partyMemberId",partyMemberId);
        LKPostRequest.getData(mHandler, "https://party-service.example/pmc/mobile/findMyFinalAchievementsFormDetailInfo", params, StayFinalAssessmentBean.class, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a plate screen started with request code 62 that returns result code 62 updates
        // scores.
        if (62==requestCode&&62==resultCode){
            // The joined string is cleared and rebuilt in full below, so a plate that is scored
            // again replaces its old segment instead of adding a second one.
            mSelfItemsAndScores.delete(0,mSelfItemsAndScores.length());
            int score = data.getIntExtra("SELF_SELF_ASSESSMENT_SCORE",0);
            String subScore = data.getStringExtra("SELF_ASSESSMENT_SCORE_SUB");
            // The returned score overwrites the plate at mPosition. Example: plates at 20, 0 and
            // 30 with position 1 returning 25 give a new total of 75.
            mData.get(mPosition).finalScore=score;
            mData.get(mPosition).selfItemsAndScores=subScore;
            mAdapter.notifyDataSetChanged();
            int scoreStat=0;
            // One pass sums the final scores, appends each non-empty score string in order, and
            // refreshes the completion flags.
            for (int i = 0; i < mData.size(); i++) {
                scoreStat += mData.get(i).finalScore;
                if (!TextUtils.isEmpty(mData.get(i).selfItemsAndScores)){
                    mSelfItemsAndScores.append(mData.get(i).selfItemsAndScores);
                    isComplete.put(i, true);
                }else {
                    isComplete.put(i, false);
                }
            }
            tv_end_score.setText(""+scoreStat);
            finalScore=scoreStat;
            // The record is updated so that a later save stores the new total and the joined
            // string.
            achievementsFormRecord.finalScore=scoreStat;
            achievementsFormRecord.selfItemsAndScores=mSelfItemsAndScores.toString();
        }
    }
}
