/*
 * Shows a finished performance appraisal: its header, the member's branch record, score totals and
 * a list of plates whose items load on demand. initData requests the detail for the form id from
 * the intent and for the given member, falling back to the stored user id when none is passed.
 * getData dispatches on the type of the response object: the detail fills the header and list, a
 * SubmitSuccessObj only toasts, and an AchievementsItemsBean fills one plate. A message with what
 * 82 carrying a plate id stores arg1 in mPosition and requests that plate's items, which getData
 * later writes into the plate at mPosition.
 */
package com.velneria.yapartywork.ui.activity.appraisal;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.CompleteAssessmentDetialAdapter;
import com.velneria.yapartywork.bean.AchievementsItemsBean;
import com.velneria.yapartywork.bean.MyFinalAssessmentDetialBean;
import com.velneria.yapartywork.bean.MyFinalAssessmentDetialBean.AchievementsFormBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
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
 * 绩效考核详情
 */
@LKContentView(R.layout.activity_jx_appraisal_info)
public class JXAppraisalInfoActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.lv_construcation)
    private NoScrollListView lv_construcation;

    /**
     * Plates shown by the adapter; the list object is shared with it, so plates and their
     * on-demand items are changed here and then announced with notifyDataSetChanged.
     */
    private ArrayList<MyFinalAssessmentDetialBean.AchievementsPlatesBean> mData = new ArrayList<>();
    private CompleteAssessmentDetialAdapter mAdapter;

    // 积分
    @LKViewInject(R.id.tv_score)
    private TextView tv_score;

    // 最终得分
    @LKViewInject(R.id.tv_end_score)
    private TextView tv_end_score;

    // 基础得分
    @LKViewInject(R.id.tv_base_score)
    private TextView tv_base_score;

    // 考核名称
    @LKViewInject(R.id.tv_apprisal_name)
    private TextView tv_apprisal_name;
    // 考核分类
    @LKViewInject(R.id.tv_apprisal_type)
    private TextView tv_apprisal_type;
    // 提交时间
    @LKViewInject(R.id.tv_submit_time)
    private TextView tv_submit_time;

    // 考核标题
    @LKViewInject(R.id.tv_self_evaluation_end_title)
    private TextView tv_self_evaluation_end_title;

    @LKViewInject(R.id.rl_have_end)
    private RelativeLayout rl_have_end;

    @LKViewInject(R.id.rl_no_end)
    private RelativeLayout rl_no_end;

    /**
     * ###############支部端#########################
     */
    //  党员姓名
    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;

    //  所属支部
    @LKViewInject(R.id.tv_belong_branch)
    private TextView tv_belong_branch;

    //  支部类型
    @LKViewInject(R.id.tv_org_type)
    private TextView tv_org_type;

    //  组织身份
    @LKViewInject(R.id.tv_my_identity)
    private TextView tv_my_identity;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
        // The no-end section is hidden from the start, and nothing in this class shows it again.
        rl_no_end.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The loader shown here is hidden again by getData or requestFail, whichever the request
        // ends in.
        showLoder();
        String id = getIntent().getStringExtra("FINAL_ASSESSMENT_ID");
        String memberID = getIntent().getStringExtra("FINAL_ASSESSMENT_MEMBER_ID");
        // An empty or missing member id means the current user, read from preferences under
        // "userId", e.g. with no extra passed the stored user's id is sent.
        String finalMemberId = TextUtils.isEmpty(memberID) ? LKPrefUtils.getString("userId", "")
                : memberID;
        requestData(id, finalMemberId);
        mAdapter = new CompleteAssessmentDetialAdapter(mData, this, mHandler);
        lv_construcation.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // what 82 asks to expand one plate: obj is the plate id and arg1 its index in mData; any
        // other message is left to the base class.
        if (msg.what == 82) {
            if (msg.obj instanceof String) {
                String id = (String) msg.obj;
                mPosition = msg.arg1;
                showLoder();
                requestPlateData(id);
            }
        }
    }

    /**
     * Index of the plate whose items were requested most recently; the next items response is
     * written to that plate, so if two requests overlap, both responses land on the later index.
     */
    private int mPosition;

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof MyFinalAssessmentDetialBean) {
            MyFinalAssessmentDetialBean mBean = (MyFinalAssessmentDetialBean) msg.obj;
            String level = mBean.level;
            // Level "A" carries the detail, "D" sends the user back to login and "E" shows
            // msgContent; any other level is ignored.
            if (level.equals("A")) {
                // 设置显示
                AchievementsFormBean form = mBean.achievementsForm;
                if (form != null) {
                    setData(form);
                }
                MyFinalAssessmentDetialBean.AchievementsFormRecordBean record = mBean.achievementsFormRecord;
                // The branch record is optional; without it the member, branch, organisation type
                // and identity fields keep their layout text.
                if (record != null) {
                    setBranchData(record);
                }
                ArrayList<MyFinalAssessmentDetialBean.AchievementsPlatesBean> adata = mBean.achievementsPlates;
                if (adata != null && adata.size() > 0) {
                    // 每个积分相加
                    int a = 0;
                    int b = 0;
                    // Totals run over every plate, e.g. self scores 10 and 8 with final scores 9
                    // and 7 show 18 and 16.
                    for (int i = 0; i < adata.size(); i++) {
                        a = a + adata.get(i).selfScore;
                        b = b + adata.get(i).finalScore;
                    }
                    tv_score.setText(a + "");
                    tv_end_score.setText(b + "");
                    // Appended after the totals are set; the list is not cleared first, so a
                    // repeated detail response would add its plates again.
                    mData.addAll(adata);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, mBean.msgContent + "");
            }


        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj mBean = (SubmitSuccessObj) msg.obj;
            String level = mBean.level;
            // Same level handling as the detail response, but success only shows a toast.
            if (level.equals("A")) {
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, mBean.msgContent + "");
            }
        } else if (msg.obj instanceof AchievementsItemsBean) {
            AchievementsItemsBean mBean = (AchievementsItemsBean) msg.obj;
            String level = mBean.level;
            if (level.equals("A")) {
                ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> mdata = mBean.achievementsItems;
                if (mdata != null && mdata.size() > 0) {
                    // Replaces the items of the plate at mPosition, the index taken from the
                    // what-82 message, so that index must still be valid in mData when the
                    // response arrives.
                    mData.get(mPosition).achievementsItems = mdata;
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, mBean.msgContent + "");
            }
        }
    }

    private void setBranchData(MyFinalAssessmentDetialBean.AchievementsFormRecordBean recordBean) {
        tv_party_name.setText(recordBean.partyMemberName);
        tv_belong_branch.setText(recordBean.partyBranchName);
        // setORGType and setIdentityType call equals on their argument, so null values are
        // filtered out here; setClassType compares from the literal side and accepts null.
        if (recordBean.partyBranchType != null) {
            setORGType(recordBean.partyBranchType);
        }
        if (recordBean.partyMemberOccupation != null) {
            setIdentityType(recordBean.partyMemberOccupation);
        }

    }

    /**
     * Fills the header from the form: name, base score as text, class type label and the creation
     * time as formatted by the server.
     */
    private void setData(AchievementsFormBean mBean) {
        tv_apprisal_name.setText(mBean.name);
        tv_base_score.setText(mBean.score + "");
        setClassType(mBean.classType);
        tv_submit_time.setText(mBean.showCreateTime);
    }

    private void setORGType(String type) {
        // Maps a branch type code to its label; an unrecognised code leaves the text view
        // unchanged.
        if (type.equals("COUNTRYSIDE")) {
            tv_org_type.setText("农村党组织");
        } else if (type.equals("OFFICE")) {
            tv_org_type.setText("机关党组织");
        } else if (type.equals("COMMUNITY")) {
            tv_org_type.setText("社区党组织");
        } else if (type.equals("ENTERPRISES")) {
            tv_org_type.setText("企事业党组织");
        } else if (type.equals("SCHOOL")) {
            tv_org_type.setText("学校党组织");
        } else if (type.equals("SOCIETY")) {
            tv_org_type.setText("新社会组织党组织");
        } else if (type.equals("NONPUBLICOWNERSHIP")) {
            tv_org_type.setText("非公有制企业党组织");

        }
    }

    private void setIdentityType(String type) {
        // Maps an occupation code to its label by exact, case-sensitive match, so the last code
        // matches only in lower case as "other"; unknown codes change nothing.
        if (type.equals("WORKER")) {
            tv_my_identity.setText("工人");
        } else if (type.equals("HUSBANDRY")) {
            tv_my_identity.setText("农牧渔民");
        } else if (type.equals("SKILL")) {
            tv_my_identity.setText("企业技术");
        } else if (type.equals("INSTIT")) {
            tv_my_identity.setText("事业单位");
        } else if (type.equals("PARTYOFFICES")) {
            tv_my_identity.setText("党政机关");
        } else if (type.equals("STUDENT")) {
            tv_my_identity.setText("学生");
        } else if (type.equals("RETIRE")) {
            tv_my_identity.setText("退休");
        } else if (type.equals("other")) {
            tv_my_identity.setText("其他");
        }
    }

    private void setClassType(String type) {
        // Maps YEAR, MONTH and QUARTER to the yearly, monthly and quarterly labels; any other
        // value, including null, leaves the view unchanged.
        if ("YEAR".equals(type)) {
            tv_apprisal_type.setText("年度考核");
        } else if ("MONTH".equals(type)) {
            tv_apprisal_type.setText("月考核");
        } else if ("QUARTER".equals(type)) {
            tv_apprisal_type.setText("季度考核");
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Same endpoint and parameters as the items request of ConstructionDetialActivity; the
     * response is parsed as an AchievementsItemsBean and lands in the plate branch of getData.
     */
    private void requestPlateData(String id) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("plateId", id);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findMySelfAchievementsItemsByPlateId", map, AchievementsItemsBean.class, false);
    }

    /**
     * Requests the final appraisal detail for the form id and member id; the response is parsed as
     * MyFinalAssessmentDetialBean and handled in getData.
     */
    private void requestData(String id, String memberID) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("id", id);
        map.put("partyMemberId", memberID);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findMyFinalAchievementsFormDetailInfo", map,
                MyFinalAssessmentDetialBean.class, false);
    }

}
