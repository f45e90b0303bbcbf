/*
 * Loads one final performance assessment for a party member and shows its form details, the
 * member's branch record, the summed self-score and a list of plates whose second-level items are
 * fetched on demand. initData sends the detail request, and each reply comes back through getData,
 * which picks its branch by the runtime type of msg.obj. Message 80 carries a plate id and a row;
 * dataUpdating remembers that row in mPosition and requests the plate's items, and the items reply
 * is written into that row of mData. Every reply uses level A for success, D to return to login
 * and E to show the server's message.
 */
package com.velneria.yapartywork.ui.activity.appraisal.finalp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.MyFinalAssessmentAdapter;
import com.velneria.yapartywork.bean.AchievementsItemsBean;
import com.velneria.yapartywork.bean.MyFinalAssessmentDetialBean;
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

@LKContentView(R.layout.activity_jx_appraisal_info)
public class MyFinalDetialAssessmentActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.rl_no_end)
    private RelativeLayout rl_no_end;

    @LKViewInject(R.id.rl_have_end)
    private RelativeLayout rl_have_end;

    @LKViewInject(R.id.tv_end_score)
    private TextView tv_end_score;

    @LKViewInject(R.id.lv_construcation)
    private NoScrollListView lv_construcation;

    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;

    @LKViewInject(R.id.tv_belong_branch)
    private TextView tv_belong_branch;

    @LKViewInject(R.id.tv_org_type)
    private TextView tv_org_type;

    @LKViewInject(R.id.tv_my_identity)
    private TextView tv_my_identity;

    @LKViewInject(R.id.tv_apprisal_name)
    private TextView tv_apprisal_name;

    @LKViewInject(R.id.tv_apprisal_type)
    private TextView tv_apprisal_type;

    @LKViewInject(R.id.tv_base_score)
    private TextView tv_base_score;

    @LKViewInject(R.id.tv_self_base_score)
    private TextView tv_self_base_score;

    @LKViewInject(R.id.tv_submit_time)
    private TextView tv_submit_time;

    @LKViewInject(R.id.tv_score)
    private TextView tv_score;

    @LKViewInject(R.id.tv_self_evaluation_end_title)
    private TextView tv_self_evaluation_end_title;

    @LKViewInject(R.id.tv_self_score)
    private TextView tv_self_score;

    /**
     * Backing list for mAdapter. The detail reply appends rows to it, and a plate reply replaces
     * one row's achievementsItems; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<MyFinalAssessmentDetialBean.AchievementsPlatesBean> mData = new ArrayList<>();

    private MyFinalAssessmentAdapter mAdapter;
    /**
     * Row index of the most recent plate request, set in dataUpdating from arg1 and read when the
     * items reply arrives. A reply is attached to whatever row this holds at that moment.
     */
    private int mPosition ;

    /**
     * Sets the title, shows the back button and hides the rl_have_end block.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
        rl_have_end.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Both ids come from the launching Intent; a missing or empty member id means the current
        // user's own assessment is shown.
        String finalId = getIntent().getStringExtra("FINAL_ASSESSMENT_ID");
        String memberI = getIntent().getStringExtra("FINAL_ASSESSMENT_MEMBER_ID");

        String memberId ;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the userId
        // stored in preferences, which is "" if it was never saved.
        if(TextUtils.isEmpty(memberI)) {
            memberId = LKPrefUtils.getString("userId","");
        }else{
            memberId = memberI ;
        }

        // The loader shown here is dismissed in getData or in requestFail, whichever the reply
        // reaches.
        showLoder();
        requestData(finalId,memberId);

        // The adapter receives mHandler and is built over mData, which stays empty until getData
        // fills it.
        mAdapter = new MyFinalAssessmentAdapter(mData,this,mHandler);
        lv_construcation.setAdapter(mAdapter);

    }

    /**
     * Handles message 80: obj must be the plate id as a String and arg1 the row it belongs to; any
     * other obj type or what value is ignored. Example: what=80, obj="p7", arg1=2 stores
     * mPosition=2 and requests the items of plate p7.
     */
    @Override
    protected void dataUpdating(Message message) {
        super.dataUpdating(message);

        switch (message.what){
            case 80:
                if(message.obj instanceof String){
                    String id = (String)message.obj;
                    mPosition = message.arg1 ;
                    showLoder();
                    requestPlateData(id);
                }
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is hidden for every reply, whatever its type or level.
        dismissLoder();

        // The reply's runtime type tells which request it answers: the detail bean comes from
        // requestData, AchievementsItemsBean from requestPlateData, and SubmitSuccessObj is a
        // submit reply.
        if(msg.obj instanceof MyFinalAssessmentDetialBean){
            MyFinalAssessmentDetialBean bean = (MyFinalAssessmentDetialBean) msg.obj;

            // equals is called on level, so it must be non-null; a value other than A, D or E
            // falls through every branch and changes nothing.
            String level = bean.level ;

            if(level.equals("A")) {
                // The form and the record are filled independently, so either one can be null
                // without blocking the other or the plate list.
                if(bean.achievementsForm!=null){
                    MyFinalAssessmentDetialBean.AchievementsFormBean formBean = bean.achievementsForm ;
                    setData(formBean);
                }
                if(bean.achievementsFormRecord!=null){
                    MyFinalAssessmentDetialBean.AchievementsFormRecordBean recordBean = bean.achievementsFormRecord ;
                    setBranchData(recordBean);
                }

                if(bean.achievementsPlates!=null&&bean.achievementsPlates.size()>0){

                    ArrayList<MyFinalAssessmentDetialBean.AchievementsPlatesBean> platesBeans = bean.achievementsPlates ;
                    // The self-score is the plain sum over all plates; for example, plates scoring
                    // 3, 5 and 2 show 10.
                    int sumScore = 0 ;
                    for(int i = 0;i<platesBeans.size();i++){
                       int selfScore  = platesBeans.get(i).selfScore;
                        sumScore = sumScore + selfScore ;
                    }

                    // sumScore+"" turns the int into text, because setText with an int argument is
                    // treated as a string resource id.
                    tv_self_score.setText(sumScore+"");
                    // Plates are appended to mData rather than replacing it; the list starts empty
                    // when the activity opens.
                    mData.addAll(platesBeans);
                    mAdapter.notifyDataSetChanged();


                }else{
                    // An A reply with no plates shows a no-data toast and leaves the list empty.
                    LKToastUtil.showToastShort(this,"暂无数据");
                }

            }else if(level.equals("D")){

                PartyApplaction.getInstance().exitToLogin();

            }else if(level.equals("E")){
                // msgContent+"" shows the text "null" instead of failing when the server sends no
                // message.
                LKToastUtil.showToastShort(this,bean.msgContent+"");
            }

        }else if(msg.obj instanceof SubmitSuccessObj){
            // A submit reply only gives feedback: a success toast for A, with no change to mData
            // or the views.
            SubmitSuccessObj successObj = (SubmitSuccessObj) msg.obj;

            String level = successObj.level ;
            if(level.equals("A")) {

                LKToastUtil.showToastShort(this,"提交成功!");

            }else if(level.equals("D")){

                PartyApplaction.getInstance().exitToLogin();

            }else if(level.equals("E")){
                LKToastUtil.showToastShort(this,successObj.msgContent+"");
            }

        }else if(msg.obj instanceof AchievementsItemsBean){

            AchievementsItemsBean mAchievementsItemsBean = (AchievementsItemsBean) msg.obj;

            String level = mAchievementsItemsBean.level ;

            if(level.equals("A")) {

                ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> indexes = mAchievementsItemsBean.achievementsItems ;

                // Only a non-empty item list replaces the row's achievementsItems; a null or empty
                // list leaves the row as it was and shows the no-data toast.
                if(indexes!=null&&indexes.size()>0){
                    // mPosition was set when this request was sent, so the items land on the row
                    // that asked for them unless a later plate request changed it in between.
                    mData.get(mPosition).achievementsItems = indexes ;

                    mAdapter.notifyDataSetChanged();

                }else{
                    LKToastUtil.showToastShort(this,"暂无数据");
                }

            }else if(level.equals("D")){

                PartyApplaction.getInstance().exitToLogin();

            }else if(level.equals("E")){
                LKToastUtil.showToastShort(this,mAchievementsItemsBean.msgContent+"");
            }

        }
    }

    /**
     * Any failed request, detail or plate, ends the same way: the loader hides and a network-error
     * toast appears, with no retry.
     */
    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    /**
     * 党员信息设置
     */
    private void setBranchData(MyFinalAssessmentDetialBean.AchievementsFormRecordBean recordBean) {
        // The name and branch name are set directly; the branch-type and occupation codes are
        // turned into display labels by the setters below.
        tv_party_name.setText(recordBean.partyMemberName); // 姓名
        tv_belong_branch.setText(recordBean.partyBranchName); // 所在支部
        String partyBranchType = recordBean.partyBranchType ;
        // The setters call equals on the branch type and occupation strings, so a null from the
        // server is skipped and leaves that field unset.
        if(partyBranchType != null) {
            setORGType(partyBranchType);
        }

        String partyMemberOccupation = recordBean.partyMemberOccupation ;
        if(partyMemberOccupation != null) {
            setIdentityType(partyMemberOccupation);
        }

    }

    /**
     * 赋值信息
     */
    private void setData(MyFinalAssessmentDetialBean.AchievementsFormBean formBean) {
        // classType is passed straight to setClassType, which calls equals on it, so it must be
        // non-null; score becomes text through +"".
        tv_apprisal_name.setText(formBean.name);

        String dateType = formBean.classType ;
        setClassType(dateType); // 考核类型

        tv_self_base_score.setText(formBean.score+"");

        tv_submit_time.setText(formBean.showCreateTime);

    }

    /**
     * 组织类型
     */
    private void setORGType(String partyBranchType) {
        // Maps the server's branch-type code to a display label by exact, case-sensitive match; an
        // unknown code leaves tv_org_type unchanged.
        if(partyBranchType.equals("COUNTRYSIDE")){
            tv_org_type.setText("农村党组织");
        }else if(partyBranchType.equals("OFFICE")){
            tv_org_type.setText("机关党组织");
        }else if(partyBranchType.equals("COMMUNITY")){
            tv_org_type.setText("社区党组织");
        }else if(partyBranchType.equals("ENTERPRISES")){
            tv_org_type.setText("国家企事业党组织");
        }else if(partyBranchType.equals("SCHOOL")){
            tv_org_type.setText("学校党组织");
        }else if(partyBranchType.equals("SOCIETY")){
            tv_org_type.setText("新社会组织党组织");
        }else if(partyBranchType.equals("NONPUBLICOWNERSHIP")){
            tv_org_type.setText("非公有制企业党组织");
        }else if(partyBranchType.equals("OTHER")){
            tv_org_type.setText("其它类型党组织");
        }
    }

    /**
     * 身份类型
     */
    private void setIdentityType(String identityType) {
        // Uses the same exact-match mapping for the member's occupation, where the last code is
        // compared as lower-case "other" and the rest in upper case; an unmatched code leaves
        // tv_my_identity unchanged.
        if(identityType.equals("WORKER")) {
            tv_my_identity.setText("工人");

        }else if(identityType.equals("HUSBANDRY")){
            tv_my_identity.setText("农牧渔民");
        }else if(identityType.equals("SKILL")){
            tv_my_identity.setText("企业技术");

        }else if(identityType.equals("INSTIT")){
            tv_my_identity.setText("事业单位");

        }else if(identityType.equals("PARTYOFFICES")){
            tv_my_identity.setText("党政机关");

        }else if(identityType.equals("STUDENT")){
            tv_my_identity.setText("学生");

        }else if(identityType.equals("RETIRE")){
            tv_my_identity.setText("退休");

        }else if(identityType.equals("other")){
            tv_my_identity.setText("其他");
        }
    }

    /**
     * 考核类型
     */
    private void setClassType(String dateType) {
        // Maps YEAR, MONTH and QUARTER to the assessment-type label; any other code leaves
        // tv_apprisal_type unchanged.
        if(dateType.equals("YEAR")){
            tv_apprisal_type.setText("年度考核");
        }else if(dateType.equals("MONTH")){
            tv_apprisal_type.setText("月考核");
        }else if(dateType.equals("QUARTER")){
            tv_apprisal_type.setText("季度考核");
        }
    }

    /**
     * The annotation binds only rl_back to this handler, and finishing the activity closes this
     * screen.
     */
    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * 获取自己的二级指标
     */
    private void requestPlateData(String plateId) {
        // The session id saved in preferences goes with the plate id. Passing
        // AchievementsItemsBean as the class matches the items branch in getData, which fills row
        // mPosition.
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", session);
        params.put("plateId", plateId);
        String indexes = "https://api.partywork.example/pmc/mobile/findMySelfAchievementsItemsByPlateId" ;
        LKPostRequest.getData(mHandler,indexes, params, AchievementsItemsBean.class, false);
    }

    /**
     * 获取所有的信息
     */
    private void requestData(String id, String partyMemberId) {
        // Asks for the whole assessment by form id and member id, sending the stored session id.
        // The MyFinalAssessmentDetialBean class given here is the type getData checks for in its
        // detail branch.
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", session);
        params.put("id", id);
        params.put("partyMemberId", partyMemberId);
        String methodPath = "https://api.partywork.example/pmc/mobile/findMyFinalAchievementsFormDetailInfo" ;
        LKPostRequest.getData(mHandler,methodPath, params, MyFinalAssessmentDetialBean.class, false);

    }
}
