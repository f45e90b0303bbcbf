/*
 * Builds the filter form for an assessment statistics query and submits it. The range is set in
 * three ways: from region ids stored in preferences at startup, from KHStatisticalRangeActivity
 * through onActivityResult, or from the SearchBranch callback. Organization type, cycle and sex
 * are all picked in one shared ChoseBranchDialog, whose mode flags tell confirmButton(int) which
 * list the index belongs to. The assessment title is picked in ChoseAppraisalActivity, using the
 * current range, type and cycle. Confirming posts every filter and, if any score band is non-zero,
 * opens KHResultActivity with the six counts and the same filters.
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BranchDataObj;
import com.velneria.yapartywork.bean.KHStatisticalBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.view.ChoseBranchDialog;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 考核统计
 */
@LKContentView(R.layout.activity_appraisal_statiscal)
public class AppraisalStatisticalActivity extends PartyBaseActivity implements ChoseBranchDialog.BranchDialog, SearchBranchInterfaces.SearchBranch {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_range) //统计范围
    private TextView tv_range;
    @LKViewInject(R.id.tv_appraisal_type) //考核类型
    private TextView tv_appraisal_type;
    @LKViewInject(R.id.iv_appraisal_type)
    private ImageView iv_appraisal_type;
    @LKViewInject(R.id.tv_cycle) //考核周期
    private TextView tv_cycle;
    @LKViewInject(R.id.tv_appraisal_name) //考核名称
    private TextView tv_appraisal_name;
    @LKViewInject(R.id.et_star_age) //开始年龄
    private EditText et_star_age;
    @LKViewInject(R.id.et_end_age)
    private EditText et_end_age;
    @LKViewInject(R.id.tv_sex)
    private TextView tv_sex;

    /**
     * One dialog instance serves all three pick lists, so setTextTitle and setData are called
     * before every show.
     */
    private ChoseBranchDialog mDialogBranch;
    /**
     * Reused buffer of band counts, cleared on each "A" response and sent in the order count100,
     * count90To100, count80To90, count70To80, count60To70, count60.
     */
    private ArrayList<Integer> mData = new ArrayList<>();
    /**
     * Option lists filled once by setData; the dialog hands back an index into whichever list it
     * was last given.
     */
    private ArrayList<BranchDataObj.BranchDataList> orgTypDatas = new ArrayList<>();
    private ArrayList<BranchDataObj.BranchDataList> zQDatas = new ArrayList<>();
    private ArrayList<BranchDataObj.BranchDataList> sexDatas = new ArrayList<>();
    /**
     * Current filter state: ids are what get sent and names only label the views. rangeTYPE
     * decides which request parameter carries rangeID.
     */
    private String kHZQ, orgTypeID, kHZQID, sexID, kHNameID, khName, rangeTYPE, rangeID, rangeLevel, maxAgetr, minAgestr;
    /**
     * Each dialog case in onClick sets one flag true and the other two false; before any dialog
     * opens, all are false and confirmButton(int) changes nothing.
     */
    private boolean isKHZQ, isOrgType, isSex;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("考核统计");
        rl_back.setVisibility(View.VISIBLE);
        // The activity registers itself as the dialog callback, so every pick lands in
        // confirmButton(int).
        mDialogBranch = new ChoseBranchDialog(this);
        mDialogBranch.setBranchDialog(this);
    }

    @Override
    protected void initData() {
        // Registering here lets a branch chosen through SearchBranchInterfaces reach
        // confirmButton(String, String).
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        String cityStringId = LKPrefUtils.getString("CITYRegionID", "");
        String countyStringId = LKPrefUtils.getString("CountyRegionID", "");
        // The county check runs after the city check, so when both ids are stored the county wins.
        // For example, city "1" and county "2" leave rangeID "2" and rangeLevel "rld".
        if (!TextUtils.isEmpty(cityStringId)) {
            rangeID = LKPrefUtils.getString("CITYRegionID", "");
            rangeTYPE = "REGION";
            tv_range.setText("延安市");
            rangeLevel = "rlc";
        }
        if (!TextUtils.isEmpty(countyStringId)) {
            rangeID = LKPrefUtils.getString("CountyRegionID", "");
            String countyStringName = LKPrefUtils.getString("CountyRegionNAME", "");
            rangeTYPE = "REGION";
            tv_range.setText(countyStringName);
            rangeLevel = "rld";
        }
        setData();
    }

    private void setData() {
        // The default sex id is a single space, the same id as the last sex option. Leaving the
        // filter untouched therefore sends the same value as choosing that option.
        sexID = " ";
        BranchDataObj.BranchDataList list1 = new BranchDataObj.BranchDataList();
        list1.name = "农村党组织";
        list1.id = "COUNTRYSIDE";
        BranchDataObj.BranchDataList list2 = new BranchDataObj.BranchDataList();
        list2.name = "机关党组织";
        list2.id = "OFFICE";
        BranchDataObj.BranchDataList list3 = new BranchDataObj.BranchDataList();
        list3.name = "社区党组织";
        list3.id = "COMMUNITY";
        BranchDataObj.BranchDataList list4 = new BranchDataObj.BranchDataList();
        list4.name = "国家企事业党组织";
        list4.id = "ENTERPRISES";
        BranchDataObj.BranchDataList list5 = new BranchDataObj.BranchDataList();
        list5.name = "学校党组织";
        list5.id = "SCHOOL";
        BranchDataObj.BranchDataList list6 = new BranchDataObj.BranchDataList();
        list6.name = "新社会组织党组织";
        list6.id = "SOCIETY";
        BranchDataObj.BranchDataList list7 = new BranchDataObj.BranchDataList();
        list7.name = "非公有制企业党组织";
        list7.id = "NONPUBLICOWNERSHIP";
        BranchDataObj.BranchDataList list8 = new BranchDataObj.BranchDataList();
        list8.name = "其它类型党组织";
        list8.id = "OTHER";
        orgTypDatas.add(list1);
        orgTypDatas.add(list2);
        orgTypDatas.add(list3);
        orgTypDatas.add(list4);
        orgTypDatas.add(list5);
        orgTypDatas.add(list6);
        orgTypDatas.add(list7);
        orgTypDatas.add(list8);
        // Cycle options; the picked id goes into the classType parameter of both requests.
        BranchDataObj.BranchDataList list11 = new BranchDataObj.BranchDataList();
        list11.name = "年度考核";
        list11.id = "YEAR";
        BranchDataObj.BranchDataList list22 = new BranchDataObj.BranchDataList();
        list22.name = "月考核";
        list22.id = "MONTH";
        BranchDataObj.BranchDataList list33 = new BranchDataObj.BranchDataList();
        list33.name = "季度考核";
        list33.id = "QUARTER";
        zQDatas.add(list11);
        zQDatas.add(list22);
        zQDatas.add(list33);
        BranchDataObj.BranchDataList list111 = new BranchDataObj.BranchDataList();
        list111.name = "男";
        list111.id = "m";
        BranchDataObj.BranchDataList list222 = new BranchDataObj.BranchDataList();
        list222.name = "女";
        list222.id = "f";
        BranchDataObj.BranchDataList list333 = new BranchDataObj.BranchDataList();
        list333.name = "全部";
        list333.id = " ";
        sexDatas.add(list111);
        sexDatas.add(list222);
        sexDatas.add(list333);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Only KHStatisticalBean replies are handled here, and the loader is hidden for any reply.
        if (msg.obj instanceof KHStatisticalBean) {
            KHStatisticalBean bean = (KHStatisticalBean) msg.obj;
            String level = bean.level;
            // Level "A" carries counts, "D" calls exitToLogin, and "E" shows bean.msgContent. Any
            // other level only hides the loader.
            if (level.equals("A")) {
                mData.clear();
                // When every band is zero there is nothing to show, so only a toast appears and no
                // screen opens.
                if (bean.count100 == 0 && bean.count90To100 == 0 && bean.count80To90 == 0 && bean.count70To80 == 0
                        && bean.count60To70 == 0 && bean.count60 == 0){
                    LKToastUtil.showToastShort(this, "暂无统计数据!");
                } else  {
                    mData.add(bean.count100);
                    mData.add(bean.count90To100);
                    mData.add(bean.count80To90);
                    mData.add(bean.count70To80);
                    mData.add(bean.count60To70);
                    mData.add(bean.count60);
                    // The result screen receives the same filter values and title id that produced
                    // these counts.
                    Intent intent = new Intent(AppraisalStatisticalActivity.this, KHResultActivity.class);
                    intent.putIntegerArrayListExtra("KH_NAME_STATICAL_DATA", mData);
                    intent.putExtra("KH_NAME", khName);
                    intent.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                    intent.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                    intent.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                    intent.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                    intent.putExtra("ASSESSMENT_STATISAL_RANGE_LEVEL", rangeLevel);
                    intent.putExtra("ASSESSMENT_STATISAL_SEX", sexID);
                    intent.putExtra("ASSESSMENT_STATISAL_MAXAGE", maxAgetr);
                    intent.putExtra("ASSESSMENT_STATISAL_MINAGE", minAgestr);
                    intent.putExtra("KH_NAME_ID", kHNameID);
                    startActivity(intent);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E"))
                LKToastUtil.showToastShort(AppraisalStatisticalActivity.this, bean.msgContent + "");
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(AppraisalStatisticalActivity.this, "网络异常");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every form tap lands here. Each case opens a picker, opens a child screen for a result, or
     * submits.
     */
    @LKEvent({R.id.rl_back, R.id.rl_appraisal_type, R.id.rl_cycle, R.id.rl_appraisal_name, R.id.tv_confirm, R.id.rl_sex, R.id.rl_appraiscal_range})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_appraisal_type:
                // Organization type is selectable only for a REGION range; for any other range
                // type the tap does nothing, and the arrow icon is hidden in that state.
                if ("REGION".equals(rangeTYPE)) {
                    mDialogBranch.setTextTitle("请选择组织类别");
                    isKHZQ = false;
                    isOrgType = true;
                    isSex = false;
                    mDialogBranch.setData(orgTypDatas);
                    mDialogBranch.show();
                }
                break;
            case R.id.rl_cycle:
                mDialogBranch.setTextTitle("请选择周期");
                isKHZQ = true;
                isOrgType = false;
                isSex = false;
                mDialogBranch.setData(zQDatas);
                mDialogBranch.show();
                break;
            case R.id.rl_appraiscal_range:
                Intent intent = new Intent(this, KHStatisticalRangeActivity.class);
                // 77 is checked in onActivityResult as both the request code and the result code.
                startActivityForResult(intent, 77);
                break;
            case R.id.rl_appraisal_name:
                // The title list depends on the range, organization type and cycle passed here, so
                // changing any of them later clears the title.
                Intent intent1 = new Intent(this, ChoseAppraisalActivity.class);
                intent1.putExtra("ASSESSMENT_STATISAL_RANGE_TYPE", rangeTYPE);
                intent1.putExtra("ASSESSMENT_STATISAL_RANGE_ID", rangeID);
                intent1.putExtra("ASSESSMENT_STATISAL_BRANCH_TYPE", orgTypeID);
                intent1.putExtra("ASSESSMENT_STATISAL_KHZQ", kHZQID);
                // ChoseAppraisalActivity answers with result code 67, the same value as this
                // request code.
                startActivityForResult(intent1, 67);
                break;
            case R.id.rl_sex:
                mDialogBranch.setTextTitle("请选择性别");
                isKHZQ = false;
                isOrgType = false;
                isSex = true;
                mDialogBranch.setData(sexDatas);
                mDialogBranch.show();
                break;
            // Only range and title are checked. Organization type, cycle, sex and ages are sent as
            // whatever they currently hold, including empty age text.
            case R.id.tv_confirm:
                String range = tv_range.getText().toString();
                String type = tv_appraisal_type.getText().toString();
                String cycle = tv_cycle.getText().toString();
                String name = tv_appraisal_name.getText().toString();
                if (TextUtils.isEmpty(range)) {
                    LKToastUtil.showToastShort(this, "考核范围不能为空");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    LKToastUtil.showToastShort(this, "考核名称不能为空");
                    return;
                }
                minAgestr = et_star_age.getText().toString().trim();
                maxAgetr = et_end_age.getText().toString().trim();
                // rangeTYPE routes rangeID to the matching parameter: PARTYCOMMITTEE to
                // partyCommitteeId, PARTY to partyBranchId, PARTYWORKCOMMITTEE to
                // partyWorkCommitteeId, and REGION to regionId together with rangeLevel and
                // orgTypeID. The remaining id parameters are sent as empty strings. An unmatched
                // type sends nothing and shows no loader.
                if (rangeTYPE.equals("PARTYCOMMITTEE")) {
                    showLoder();
                    requestData("", "", kHNameID, sexID, rangeID, "", "", "", "", kHZQID, minAgestr, maxAgetr);
                } else if (rangeTYPE.equals("PARTY")) {
                    showLoder();
                    requestData("", "", kHNameID, sexID, "", rangeID, "", "", "", kHZQID, minAgestr, maxAgetr);
                } else if (rangeTYPE.equals("REGION")) {
                    showLoder();
                    requestData(rangeID, rangeLevel, kHNameID, sexID, "", "", "", "", orgTypeID, kHZQID, minAgestr, maxAgetr);
                } else if (rangeTYPE.equals("PARTYWORKCOMMITTEE")) {
                    showLoder();
                    requestData("", "", kHNameID, sexID, "", "", rangeID, "", "", kHZQID, minAgestr, maxAgetr);
                }
                break;
        }
    }

    /**
     * Builds the form map, adding the session id read from preferences, and posts it with mHandler
     * as the reply target.
     */
    private void requestData(String regionId, String regionLevel, String formId, String sex,
                             String partyCommitteeId, String partyBranchId, String partyWorkCommitId,
                             String partyTotalBranchId, String partyBranchType, String classType, String minAge, String maxAge) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("regionId", regionId);
        map.put("regionLevel", regionLevel);
        map.put("formId", formId);
        map.put("sex", sex);
        map.put("partyCommitteeId", partyCommitteeId);
        map.put("partyBranchId", partyBranchId);
        map.put("partyWorkCommitteeId", partyWorkCommitId);
        map.put("partyBranchType", partyBranchType);
        map.put("classType", classType);
        map.put("minAge", minAge);
        map.put("maxAge", maxAge);
        // KHStatisticalBean.class names the type the reply is parsed into, which is the type
        // getData tests for.
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findAchievementsFormStatistics", map, KHStatisticalBean.class,
                false);
    }

    /*
     * 点击确认按钮后的回调
     */
    @Override
    public void confirmButton(int index) {
        // Only the flag set when the dialog opened is true, so the index is read from the list
        // that dialog showed.
        if (isKHZQ) {
            kHZQ = zQDatas.get(index).name;
            kHZQID = zQDatas.get(index).id;
            tv_cycle.setText(kHZQ);
            // A new cycle clears the chosen title, because the title list was fetched for the
            // previous cycle.
            tv_appraisal_name.setText("");
            kHNameID = "";
        }
        // Changing organization type clears cycle and title, since both depend on it. The cycle
        // id is cleared together with its label.
        if (isOrgType) {
            // Read the existing note above for why cycle and title are cleared here.
            String orgType = orgTypDatas.get(index).name;
            orgTypeID = orgTypDatas.get(index).id;
            tv_appraisal_type.setText(orgType);
            tv_cycle.setText("");
            kHZQID = null;
            tv_appraisal_name.setText("");
            kHNameID = "";
        }
        if (isSex) {
            // Sex does not feed the title list, so no other selection is cleared.
            String sexType = sexDatas.get(index).name;
            sexID = sexDatas.get(index).id;
            tv_sex.setText(sexType);
        }
    }

    @Override
    public void confirmButton(String id, String name) {
        //组织统计范围到支部
        rangeID = id;
        rangeTYPE = "PARTY";
        tv_range.setText(name);
        tv_appraisal_type.setText("");
        tv_cycle.setText("");
        orgTypeID = null;
        kHZQID = null;
        tv_appraisal_name.setText("");
        iv_appraisal_type.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 67:
                if (resultCode == 67) {
                    // Request and result codes must both be 67. A back press from the child leaves
                    // without this result code, so the previous title stays.
                    khName = data.getStringExtra("KH_NAME");
                    kHNameID = data.getStringExtra("KH_NAME_ID");
                    tv_appraisal_name.setText(khName);
                }
                break;
            case 77:
                if (resultCode == 77) {
                    // A new range can change the type and level, so every dependent choice is
                    // reset. The organization-type arrow is shown only when the new type is
                    // REGION.
                    rangeID = data.getStringExtra("ASSESSMENT_STATISAL_RANGE_ID");
                    String rangeName = data.getStringExtra("ASSESSMENT_STATISAL_RANGE_NAME");
                    rangeTYPE = data.getStringExtra("ASSESSMENT_STATISAL_RANGE_TYPE");
                    rangeLevel = data.getStringExtra("ASSESSMENT_STATISAL_RANGE_LEVEL");
                    tv_range.setText(rangeName);
                    tv_appraisal_type.setText("");
                    tv_cycle.setText("");
                    tv_appraisal_name.setText("");
                    orgTypeID = null;
                    kHZQID = null;
                    kHNameID = "";
                    if (rangeTYPE.equals("REGION"))
                        iv_appraisal_type.setVisibility(View.VISIBLE);
                    else iv_appraisal_type.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
