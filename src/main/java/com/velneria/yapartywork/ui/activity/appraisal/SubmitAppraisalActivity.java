/*
 * Shows one self-appraisal form, lets the user score each plate on another screen, saves a local
 * draft and submits the joined per-row score strings. initData first tries a draft kept in
 * preferences under "SAVE_DATA" plus user id plus form id. If that draft has plates and its form
 * id matches, the list, total and completion flags are rebuilt from it; otherwise the detail is
 * fetched from the server. Network replies arrive on mHandler and are split in getData by bean
 * type. A returned row score is applied in onActivityResult to the row whose index was recorded
 * earlier by message 501.
 */
package com.velneria.yapartywork.ui.activity.appraisal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.SubmitAppraisalJSAdapter;
import com.velneria.yapartywork.bean.SelfAssessmentDetailBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.appraisal.oneself.OneselfAppraisalActivity;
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

/**
 * 提交自评
 */
@LKContentView(R.layout.activity_submit_appraisal)
public class SubmitAppraisalActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_self_score)
    private TextView tv_self_score;
    @LKViewInject(R.id.lv_construcation)
    private NoScrollListView lv_construcation;

    @LKViewInject(R.id.tv_self_base_score)
    private TextView tv_self_base_score;

    @LKViewInject(R.id.tv_apprisal_name)
    private TextView tv_apprisal_name;

    @LKViewInject(R.id.tv_apprisal_type)
    private TextView tv_apprisal_type;


    private Dialog marlDialog;

    private SubmitAppraisalJSAdapter mAdapter;
    /**
     * Shared with the adapter, so rows changed in place show up after notifyDataSetChanged.
     */
    private ArrayList<SelfAssessmentDetailBean.AchievementsPlatesBean> mData = new ArrayList<>();

    private String listId, plateID;
    private String userID;
    /**
     * Sum of every row's selfScore; both save and submit refuse zero or a value above baseScore.
     */
    private int totalSelfScole;

    /**
     * Concatenation, in row order, of each row's non-empty selfItemsAndScores; it is rebuilt from
     * all rows, not patched per row.
     */
    private StringBuffer mSelfItemsAndScores;
    /**
     * Index of the row being scored, set by message 501 and read when a score comes back.
     */
    private int mPosition;
    /**
     * Keyed by row index; true when that row has a non-empty score string, and submit is refused
     * while any entry is false.
     */
    private SparseBooleanArray isComplete = new SparseBooleanArray();
    /**
     * Reset to true at the start of each submit so an earlier failed check does not persist.
     */
    private boolean isContain = true;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
    }

    /**
     * Upper bound for the total, taken from the form's score in setData; it is 0 until a form is
     * shown, so any non-zero total fails the bound check before then.
     */
    private int baseScore;

    @Override
    protected void initData() {
        // The user id is part of the draft key, so drafts are kept per user and per form.
        userID = LKPrefUtils.getString("userId","");
        mSelfItemsAndScores = new StringBuffer();
        listId = getIntent().getStringExtra("SELF_ASSESSMENT_ID");
        SelfAssessmentDetailBean beanObj = LKPrefUtils.getObject("SAVE_DATA"+userID+listId,new SelfAssessmentDetailBean());
        if (beanObj != null && beanObj.achievementsPlates != null && beanObj.achievementsPlates.size() > 0 ){
            // A draft saved for a different form id is ignored and the detail is fetched instead.
            if (beanObj.achievementsForm!= null && beanObj.achievementsForm.id.equals(listId)){
                if (beanObj.achievementsForm != null){
                    setData(beanObj.achievementsForm);
                }
                mData.addAll(beanObj.achievementsPlates);
                // Example: rows scored 10, 20 and 0 give 30, which replaces the form's stored self
                // score that setData just displayed.
                int selfScole = 0;
                for (int i = 0; i < mData.size(); i++) {
                    selfScole=  selfScole+mData.get(i).selfScore;
                }
                tv_self_score.setText(selfScole+"");
                totalSelfScole = selfScole;
                // Rebuilds the completion flags and joined string from the draft, as
                // onActivityResult does after each score.
                for (int i = 0;i<mData.size();i++){
                    if(!TextUtils.isEmpty(mData.get(i).selfItemsAndScores)){
                        isComplete.put(i,true);
                        mSelfItemsAndScores.append(mData.get(i).selfItemsAndScores);
                    }else {
                        isComplete.put(i,false);
                    }
                }
            }else {
                showLoder();
                requestData(listId);
            }
        }else {
            showLoder();
            requestData(listId);
        }
        // Built on both paths with the same list; on the network path it starts empty and is
        // filled in getData.
        mAdapter = new SubmitAppraisalJSAdapter(mData, this, mHandler);
        lv_construcation.setAdapter(mAdapter);
    }


    @Override
    protected void dataUpdating(Message message) {
        super.dataUpdating(message);
        switch (message.what) {
            case 501://修改分数
                mPosition = message.arg1;
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof SelfAssessmentDetailBean) {
            SelfAssessmentDetailBean realObj = (SelfAssessmentDetailBean) msg.obj;
            String level = realObj.level;
            if (level.equals("A")) {
                SelfAssessmentDetailBean.AchievementsFormBean detailObj = realObj.achievementsForm;
                if (detailObj != null) {
                    setData(detailObj);
                }

                ArrayList<SelfAssessmentDetailBean.AchievementsPlatesBean> mdatas = realObj.achievementsPlates;
                if (mdatas != null && mdatas.size() > 0) {
                    // Rows are appended to the list the adapter already holds, so only a refresh
                    // is needed.
                    mData.addAll(mdatas);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + realObj.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj realObj = (SubmitSuccessObj) msg.obj;
            String level = realObj.level;
            if (level.equals("A")) {
                // Drops the draft so the next opening of this form reloads it from the server.
                LKPrefUtils.clearSP("SAVE_DATA"+userID+listId);
                LKToastUtil.showToastShort(this, "提交成功!");
                Intent intent = new Intent(this, OneselfAppraisalActivity.class);
                // Returns result code 63 to the caller before closing.
                setResult(63, intent);
                finish();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + realObj.msgContent);
            }
        }
    }

    private SelfAssessmentDetailBean.AchievementsFormBean detailObj;

    /**
     * Keeps the form object so save can store it and onActivityResult can write the new total and
     * score string into it.
     */
    private void setData(SelfAssessmentDetailBean.AchievementsFormBean detailObj) {
        this.detailObj = detailObj;
        tv_apprisal_name.setText(detailObj.name);
        setClassType(tv_apprisal_type, detailObj.classType);
        tv_self_base_score.setText(detailObj.score + "");
        baseScore = detailObj.score;
        tv_self_score.setText(detailObj.selfScore + "");
    }

    /**
     * Maps YEAR, MONTH and QUARTER to their labels; any other value leaves the label unchanged.
     */
    private void setClassType(TextView tv_apprisal_name, String classType) {
        if (classType.equals("YEAR")) {
            tv_apprisal_type.setText("年度考核");
        } else if (classType.equals("MONTH")) {
            tv_apprisal_type.setText("月考核");
        } else if (classType.equals("QUARTER")) {
            tv_apprisal_type.setText("季度考核");
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent({R.id.rl_back, R.id.tv_save, R.id.tv_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Save applies the zero and base-score checks but not the completion check, so partial
            // drafts can be stored.
            case R.id.tv_save:
                if (totalSelfScole == 0) {
                    LKToastUtil.showToastShort(this, "请选择子项进行评分");
                    return;
                } else if (baseScore < totalSelfScole) {
                    LKToastUtil.showToastShort(this, "自评总分不得大于基础分");
                    return;
                }
                SelfAssessmentDetailBean sBean = new SelfAssessmentDetailBean();
                sBean.achievementsPlates = mData;
                sBean.achievementsForm = detailObj;
                // Stores the live list and form under the same key initData reads.
                LKPrefUtils.putObject("SAVE_DATA"+userID+listId, sBean);
                LKToastUtil.showToastShort(this, "保存成功!");
                break;
            case R.id.tv_submit:
                isContain = true;
                if (totalSelfScole == 0) {
                    LKToastUtil.showToastShort(this, "请选择子项进行评分");
                    return;
                } else if (baseScore < totalSelfScole) {
                    LKToastUtil.showToastShort(this, "自评总分不得大于基础分");
                    return;
                }
                // Example: flags {0:true, 1:false} set isContain to false and submit stops with a
                // toast.
                for (int i = 0;i<isComplete.size();i++){
                    if (!isComplete.get(i)){
                        isContain = false;
                    }
                }
                if (!isContain){
                    LKToastUtil.showToastShort(this,"请完成所有子项评分");
                    return;
                }
                // When no row has a score string, nothing is sent and no message is shown.
                if (mSelfItemsAndScores.length() > 0) {
                        // Leaves out the last character of the joined string, which is the trailing
                        // separator left by appending each row's string one after another.
                        String resultScore = mSelfItemsAndScores.substring(0, mSelfItemsAndScores.length() - 1);
                    showLoder();
                    LKLogUtils.e("上传的数据"+resultScore);
                    submitData(listId, resultScore);
                }
                break;
        }
    }


    /**
     * 第一次加载
     */
    private void requestData(String listId) {
        // Posts the session id and form id; the result bean class passed in is what getData tests
        // with instanceof.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("SESSIONID", sessionID);
        paramsMap.put("id", listId);
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findMySelfAchievementsFormDetailInfo", paramsMap, SelfAssessmentDetailBean.class, false);
    }

    /**
     * 提交
     */
    private void submitData(String listId, String resultScore) {
        // Same session id and form id as the detail request, plus the joined score string under
        // selfItemsAndScores.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("SESSIONID", sessionID);
        paramsMap.put("id", listId);
        paramsMap.put("selfItemsAndScores", resultScore);
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/saveMySelfAchievements", paramsMap, SubmitSuccessObj.class, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 61 && 61 == resultCode) {
            // Cleared first because the loop below appends every row again; without this, earlier
            // rows would be appended twice.
            mSelfItemsAndScores.delete(0,mSelfItemsAndScores.length());
            int selfScore = data.getIntExtra("SELF_SELF_ASSESSMENT_SCORE", 0);
            String scoreStr = data.getStringExtra("SELF_ASSESSMENT_SCORE_SUB");
            // Writes into the row chosen by message 501, so that message must precede this result.
            mData.get(mPosition).selfScore = selfScore;
            mData.get(mPosition).selfItemsAndScores = scoreStr;
            mAdapter.notifyDataSetChanged();
            int selfTotalScore = 0;
            // Example: rows holding strings S1 and S2 with scores 10 and 15 give total 25 and
            // joined string S1S2, with both flags true.
            for (int i = 0; i < mData.size(); i++) {
                selfTotalScore = selfTotalScore + mData.get(i).selfScore;
                if(!TextUtils.isEmpty(mData.get(i).selfItemsAndScores)){
                    isComplete.put(i,true);
                    mSelfItemsAndScores.append(mData.get(i).selfItemsAndScores);
                }else {
                    isComplete.put(i,false);
                }

            }
            totalSelfScole = selfTotalScore;
            tv_self_score.setText(selfTotalScore + "");
            // Copies the new total and string into the stored form so a later save keeps them.
            detailObj.selfScore = selfTotalScore;
            detailObj.selfItemsAndScores = mSelfItemsAndScores.toString();
        }


    }
}
