/*
 * Runs a two-step picker screen for member statistics and then opens a chart of the results. The
 * user first picks a statistics range, then a category; the query button posts one of eight
 * statistics requests for that range. A range can come back through onActivityResult or, through
 * the SearchBranchInterfaces singleton, through confirmButton; either way it fills regionId,
 * parmasType and rangeName. The category picker fills typeData and mType. getData flattens
 * whichever sub-statistics the StatisticalBean reply carries into the parallel count and countName
 * lists, and hands them to PartyStatisticalData only when at least one value is above zero.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.StatisticalBean;
import com.velneria.yapartywork.global.FinalList;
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
 * The annotation names the layout whose views the LKViewInject fields below are bound to, and
 * whose click ids are routed to onClick through LKEvent.
 */
@LKContentView(R.layout.activity_party_member_data_analyse)
public class PartyMemberDataAnalysisActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_chose_data_range)
    private TextView tv_chose_data_range;
    @LKViewInject(R.id.tv_chose_data_type)
    private TextView tv_chose_data_type;


    /**
     * Category label returned by the type picker; it is shown in tv_chose_data_type and forwarded
     * as PARTY_TYPE_NAME.
     */
    private String mType;
    /**
     * Category id returned by the type picker; in onClick, values 1 to 8 each pick one request
     * method, and 0 (the fallback when the extra is missing) picks none.
     */
    private int typeData;
    /**
     * Which request key carries regionId: 1 regionId, 2 companyId, 3 partyBranchId, 4
     * partyWorkCommitteeId, 5 partyTotalBranchId. Any other value sends no request.
     */
    private int parmasType;
    /**
     * Id of the chosen range, sent as the value under whichever key parmasType picks, whatever
     * kind of range it is.
     */
    private String regionId;
    private String rangeName;

    /**
     * Parallel lists: countName.get(i) is the label for count.get(i). They are refilled on each
     * successful reply and passed to PartyStatisticalData as extras.
     */
    private ArrayList<Integer> count = new ArrayList<>();
    private ArrayList<String> countName = new ArrayList<>();

    /**
     * Sets the fixed title and shows the back row, which is handled by the rl_back case in
     * onClick.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党员数据分析");
        rl_back.setVisibility(View.VISIBLE);

    }

    /**
     * Registers this screen as the SearchBranch callback, so a range picked elsewhere reaches
     * confirmButton; onDestroy clears this registration.
     */
    @Override
    protected void initData() {
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
    }

    @LKEvent({R.id.rl_chose_data_range, R.id.rl_chose_data_type, R.id.tv_party_data_btn, R.id.rl_back})
    private void onClick(View view) {
        // The range picker must be used before the type picker, and the type picker before the
        // query button; each guard below checks only the text currently shown.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chose_data_range://选择数据范围
                // IS_MEMBER is set to true for the range picker. Its answer is read in
                // onActivityResult under the same DATA_RANGE_REGUEST code.
                Intent chose = new Intent(this, ChoseDataAnalyseRangeActivity.class);
                chose.putExtra("IS_MEMBER", true);
                startActivityForResult(chose, FinalList.DATA_RANGE_REGUEST);
                break;
            case R.id.rl_chose_data_type:
                // The displayed range text, trimmed, is what gates the type picker, so a blank or
                // whitespace-only name counts as no range.
                if (TextUtils.isEmpty(tv_chose_data_range.getText().toString().trim())) {
                    LKToastUtil.showToastShort(this, "请选择统计范围");
                    return;
                }
                Intent intentType = new Intent(this, ChoseDataTypeActivity.class);
                // 0x10 is matched again in onActivityResult, as both the request code and the
                // expected result code.
                startActivityForResult(intentType, 0x10);
                break;
            case R.id.tv_party_data_btn:
                // This check does not trim, unlike the range check above, so any non-empty
                // category text lets the query through.
                if (TextUtils.isEmpty(tv_chose_data_type.getText().toString())) {
                    LKToastUtil.showToastShort(this, "请选择类别");
                    return;
                }
                // The loader shown here is dismissed either in getData or in requestFail, once the
                // request finishes.
                showLoder();
                // typeData picks the endpoint and parmasType picks the key name, while regionId is
                // always the value. Example: a range of type PARTY sets parmasType to 3 and
                // category 2 leads to requestSexData("partyBranchId", regionId).
                if (typeData == 1) {
                    if (parmasType == 1) {
                        requestAgeData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestAgeData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestAgeData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestAgeData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestAgeData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 2) {
                    if (parmasType == 1) {
                        requestSexData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestSexData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestSexData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestSexData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestSexData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 3) {
                    if (parmasType == 1) {
                        requestEducData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestEducData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestEducData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestEducData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestEducData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 4) {
                    if (parmasType == 1) {
                        requestNoationData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestNoationData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestNoationData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestNoationData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestNoationData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 5) {
                    if (parmasType == 1) {
                        requestOccupationData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestOccupationData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestOccupationData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestOccupationData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestOccupationData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 6) {
                    if (parmasType == 1) {
                        requestOrgTypenData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestOrgTypenData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestOrgTypenData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestOrgTypenData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestOrgTypenData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 7) {
                    if (parmasType == 1) {
                        requestPartyData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestPartyData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestPartyData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestPartyData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestPartyData("partyTotalBranchId", regionId);
                    }
                } else if (typeData == 8) {
                    if (parmasType == 1) {
                        requestPartyTypeData("regionId", regionId);
                    } else if (parmasType == 2) {
                        requestPartyTypeData("companyId", regionId);
                    } else if (parmasType == 3) {
                        requestPartyTypeData("partyBranchId", regionId);
                    } else if (parmasType == 4) {
                        requestPartyTypeData("partyWorkCommitteeId", regionId);
                    } else if (parmasType == 5) {
                        requestPartyTypeData("partyTotalBranchId", regionId);
                    }
                }
                break;
        }
    }

    /**
     * The loader is dismissed before the reply is checked, so it closes even when msg.obj is not a
     * StatisticalBean and the rest is skipped.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof StatisticalBean) {
            StatisticalBean obj = (StatisticalBean) msg.obj;
            String level = obj.level;
            // level selects the outcome: "A" means data to show, "D" sends the user back to login,
            // and "E" shows the server message. Other values do nothing.
            switch (level) {
                case "A":
                    // The lists are fields reused across queries, so they are cleared first;
                    // without this, a second query would append to the first reply's values and
                    // labels.
                    count.clear();
                    countName.clear();
                    StatisticalBean.AgeStatisticalDataBean ageGroupStatistics = obj.ageGroupStatistics;
                    StatisticalBean.SexStatisticBean sexStatistics = obj.sexStatistics;
                    StatisticalBean.EducationStatisticsBean educationStatistics = obj.educationStatistics;
                    StatisticalBean.NationStatisticsBean nationStatistics = obj.nationStatistics;
                    StatisticalBean.OccupationStatisticsBean occupationStatistics = obj.occupationStatistics;
                    StatisticalBean.PartyOrgUserStatistics partyOrgUserStatistics = obj.partyOrgUserStatistics;
                    StatisticalBean.PartyUserTypeStatistics partyUserTypeStatistics = obj.partyUserTypeStatistics;
                    StatisticalBean.PartyOrgTypeStatistics partyOrgTypeStatistics = obj.partyOrgTypeStatistics;
                    // Each non-null sub-statistic appends its values and its labels in the same
                    // order, keeping the two lists index-aligned. Sections are appended in a fixed
                    // order (age, sex, education, nation, occupation, organisation type,
                    // organisation members, member type), whichever request was sent.
                    if (null != ageGroupStatistics) {
                        count.add(ageGroupStatistics.below35Count);
                        count.add(ageGroupStatistics.upper36to45Count);
                        count.add(ageGroupStatistics.upper46to59Count);
                        count.add(ageGroupStatistics.upper60Count);

                        countName.add("35岁及以下党员数量");
                        countName.add("36-45岁党员数量");
                        countName.add("46-59岁党员数量");
                        countName.add("60岁以上党员数量");

                    }
                    // The female count is appended before the male count, matching the label order
                    // below.
                    if (null != sexStatistics) {
                        count.add(sexStatistics.femaleCount);
                        count.add(sexStatistics.maleCount);
                        countName.add("女性党员数量");
                        countName.add("男性党员数量");
                    }

                    // Six education buckets, from the lowest bucket up to postgraduate, as the
                    // inline comments name them; the six labels below follow the same order.
                    if (null != educationStatistics) {
                        //初中
                        count.add(educationStatistics.belowJuniorCount);
                        //高中
                        count.add(educationStatistics.highSchCount);
                        //中专
                        count.add(educationStatistics.zhongzhaunCount);
                        //大专
                        count.add(educationStatistics.midSchCount);
                        //本科
                        count.add(educationStatistics.juniorCollegeCount);
                        //研究生及以上
                        count.add(educationStatistics.yanjiushendCount);
                        countName.add("初中及以下党员数量");
                        countName.add("高中党员数量");
                        countName.add("中专党员数量");
                        countName.add("大专党员数量");
                        countName.add("本科党员数量");
                        countName.add("研究生及以上数量");
                    }

                    // Minority count first, then Han count, matching the two labels.
                    if (null != nationStatistics) {
                        //少数民族
                        count.add(nationStatistics.minorityCount);
                        //汉族
                        count.add(nationStatistics.hanCount);
                        countName.add("少数民族党员数量");
                        countName.add("汉族党员数量");
                    }

                    // Eight occupation values, each followed in countName by its label at the same
                    // position.
                    if (null != occupationStatistics) {
                        //工人
                        count.add(occupationStatistics.workerCount);
                        //牧民
                        count.add(occupationStatistics.husbandryCount);
                        //企业技术人员
                        count.add(occupationStatistics.skillCount);
                        //事业单位人员
                        count.add(occupationStatistics.institCount);
                        //党政机关人员
                        count.add(occupationStatistics.partyOfficesCount);
                        //学生
                        count.add(occupationStatistics.studentCount);
                        //退休
                        count.add(occupationStatistics.retireCount);
                        //其他
                        count.add(occupationStatistics.otherCount);
                        countName.add("工人党员数量");
                        countName.add("农牧渔民党员数量");
                        countName.add("企业技术党员数量");
                        countName.add("事业单位党员数量");
                        countName.add("党政机关党员数量");
                        countName.add("学生党员数量");
                        countName.add("退休党员数量");
                        countName.add("其它职业党员数量");
                    }

                    // Counts of organisations per organisation type, eight buckets. The member
                    // counts per organisation in the next block use the same bucket order.
                    if (null != partyOrgTypeStatistics) {
                        //农村党组织
                        count.add(partyOrgTypeStatistics.countForVille);
                        //社区党组织
                        count.add(partyOrgTypeStatistics.countForCom);
                        //非公有制企业党组织
                        count.add(partyOrgTypeStatistics.countForNoPub);
                        //新社会组织党组织
                        count.add(partyOrgTypeStatistics.countForNewSoc);
                        //机关党组织
                        count.add(partyOrgTypeStatistics.countForOffice);
                        //企事业党组织
                        count.add(partyOrgTypeStatistics.countForIns);
                        // 学校党组织
                        count.add(partyOrgTypeStatistics.countForSchool);
                        //其他党组织
                        count.add(partyOrgTypeStatistics.countForOther);
                        countName.add("村党组织数量");
                        countName.add("社区党组织数量");
                        countName.add("非公有企业党组织类型数量");
                        countName.add("新社会组织党组织类型数量");
                        countName.add("机关党组织类型数量");
                        countName.add("企事业党组织类型数量");
                        countName.add("学校党组织类型数量");
                        countName.add("其他党组织类型数量");
                    }

                    // Member counts per organisation type, in the same eight-bucket order as the
                    // organisation-type block above.
                    if (null != partyOrgUserStatistics) {
                        //农村党组织
                        count.add(partyOrgUserStatistics.userCountForVille);
                        //社区党组织
                        count.add(partyOrgUserStatistics.userCountForCom);
                        //非公有制企业党组织
                        count.add(partyOrgUserStatistics.userCountForNoPub);
                        //新社会组织党组织
                        count.add(partyOrgUserStatistics.userCountForNewSoc);
                        //机关党组织
                        count.add(partyOrgUserStatistics.userCountForOffice);
                        //企事业党组织
                        count.add(partyOrgUserStatistics.userCountForIns);
                        //学校党组织
                        count.add(partyOrgUserStatistics.userCountForSchool);
                        //其他党组织
                        count.add(partyOrgUserStatistics.userCountForOther);
                        countName.add("村党组织党员数量");
                        countName.add("社区党组织人党员数量");
                        countName.add("非公有企业党组织党员数量");
                        countName.add("新社会组织党组织党员数量");
                        countName.add("机关党组织党员数量");
                        countName.add("企事业党组织党员数量");
                        countName.add("学校党组织党员数量");
                        countName.add("其他党组织党员数量");
                    }
                    // Two member-type values, appended in the order of their two labels below.
                    if (null != partyUserTypeStatistics) {
                        //正式
                        count.add(partyUserTypeStatistics.floatingCount);
                        //预备
                        count.add(partyUserTypeStatistics.jobingCount);
                        countName.add("正式党员数量");
                        countName.add("预备党员数量");
                    }

                    // An empty list means the reply carried no known sub-statistic at all, and it
                    // gets the same no-data toast as an all-zero reply.
                    if (count.size() > 0) {
                        boolean jmp = false;
                        // jmp becomes true if any value is above zero. Example: a sex reply with
                        // femaleCount 0 and maleCount 0 gives count [0, 0], so jmp stays false and
                        // the chart is not opened.
                        for (int i = 0; i < count.size(); i++) {
                            if (count.get(i) > 0) {
                                jmp = true;
                            }
                        }
                        if (jmp) {
                            // The chart screen receives the values, their labels, the category
                            // name, the range name and the category id typeData.
                            Intent intent = new Intent(this, PartyStatisticalData.class);
                            intent.putIntegerArrayListExtra("PARTY_DATA_COUNT", count);
                            intent.putStringArrayListExtra("PARTY_TYPE_ID", countName);
                            intent.putExtra("PARTY_TYPE_NAME", mType);
                            intent.putExtra("PARTY_BRANCH_NAME_DATA", rangeName);
                            intent.putExtra("PARTY_DATA_PARTY_TYPE", typeData);
                            startActivity(intent);
                        } else {
                            LKToastUtil.showToastShort(this, "暂无数据");
                        }
                    } else {
                        LKToastUtil.showToastShort(this, "暂无数据");
                    }
                    break;
                case "D":
                    // Level "D" calls exitToLogin on the application singleton instead of showing
                    // any data.
                    PartyApplaction.getInstance().exitToLogin();
                    break;
                case "E":
                    // Concatenating with "" turns a null msgContent into the text "null" rather
                    // than passing null to the toast.
                    LKToastUtil.showToastShort(this, obj.msgContent + "");
                    break;
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Without this dismissal the loader opened in onClick would stay up after a failed
        // request.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case acts only when resultCode equals its request code. Any other result, such as a
        // cancelled picker, leaves the earlier choice untouched.
        switch (requestCode) {
            case FinalList.DATA_RANGE_REGUEST:
                if (resultCode == FinalList.DATA_RANGE_REGUEST) {
                    String dataRangeName = data.getStringExtra("DATA_RANGE_NAME");
                    String dataRangeType = data.getStringExtra("DATA_RANGE_TYPE");
                    // Maps the picker's range type to parmasType. An unknown type leaves
                    // parmasType at its previous value, while regionId and the range name below
                    // are still replaced.
                    if (dataRangeType.equals("REGION")) {
                        parmasType = 1;
                    } else if (dataRangeType.equals("PARTY")) {
                        parmasType = 3;
                    } else if (dataRangeType.equals("PARTYWORKCOMMITTEE")) {
                        parmasType = 4;
                    } else if (dataRangeType.equals("PARTYTOTALBRANCH")) {
                        parmasType = 5;
                    } else if (dataRangeType.equals("PARTYCOMMITTEE")) {
                        parmasType = 2;
                    }
                    // The id is stored apart from its type; onClick pairs the two only when the
                    // query button is pressed.
                    regionId = data.getStringExtra("DATA_RANGE_ID");
                    tv_chose_data_range.setText(dataRangeName);
                    rangeName = dataRangeName;
                }
                break;
            case 0x10:
                // The category picker answers with a name and a numeric id; a missing id falls
                // back to 0, which matches no request branch in onClick.
                if (resultCode == 0x10) {
                    mType = data.getStringExtra("PARTY_TYPE_NAME");
                    typeData = data.getIntExtra("PARTY_TYPE_ID", 0);
                    // Appending "" shows "null" rather than blank text if the name extra is
                    // missing, so the non-empty check in onClick still passes.
                    tv_chose_data_type.setText(mType + "");
                }
                break;
        }
    }


    //年龄统计
    private void requestAgeData(String parms, String rid) {
        // Reads the stored SESSIONID, defaulting to an empty string, and sends it together with
        // the one range key chosen by the caller. The eight request methods differ only in their
        // endpoint path.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        // The reply is parsed into StatisticalBean, which is the type getData checks for in
        // msg.obj before reading it.
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findAgeGroupStatisByRegionId", params, StatisticalBean.class, false);
    }

    //性别统计
    private void requestSexData(String parms, String rid) {
        // Same session and range parameters as requestAgeData; an answer from this endpoint fills
        // the sex block that getData reads.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findSexStatisByRegionId", params, StatisticalBean.class, false);
    }

    //学历统计
    private void requestEducData(String parms, String rid) {
        // Same parameter building; the reply is read in getData through educationStatistics,
        // giving six values.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findEducationStatisByRegionId", params, StatisticalBean.class, false);
    }

    //民族统计
    private void requestNoationData(String parms, String rid) {
        // Same parameter building; the reply is read in getData through nationStatistics, giving
        // two values.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findNationStatisByRegionId", params, StatisticalBean.class, false);
    }

    //职业统计
    private void requestOccupationData(String parms, String rid) {
        // Same parameter building; the reply is read in getData through occupationStatistics,
        // giving eight values.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findOccupationStatisByRegionId", params, StatisticalBean.class, false);
    }

    //党组织类型数量统计
    private void requestOrgTypenData(String parms, String rid) {
        // Used for category 6; getData reads partyOrgTypeStatistics from its reply.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findPartyOrgTypeStatisByRegionId", params, StatisticalBean.class, false);
    }

    //不同党组织下的党员数量统计
    private void requestPartyData(String parms, String rid) {
        // Used for category 7; getData reads partyOrgUserStatistics from its reply.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findPartyOrgUserStatisByRegionId", params, StatisticalBean.class, false);
    }

    //不同党员类型数量统计
    private void requestPartyTypeData(String parms, String rid) {
        // Used for category 8; getData reads partyUserTypeStatistics from its reply.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put(parms, rid);
        LKPostRequest.getData(mHandler, "https://stats-server.example/pmc/mobile/findPartyUserTypeStatisByRegionId", params, StatisticalBean.class, false);
    }

    /**
     * This second way to set the range always sets parmasType to 3, so the id is sent as
     * partyBranchId whatever the picker showed.
     */
    @Override
    public void confirmButton(String id, String name) {
        regionId = id;
        tv_chose_data_range.setText(name);
        parmasType = 3;
        rangeName = name;
    }

    /**
     * Clears the singleton's callback so it no longer points at this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchBranchInterfaces.getInstance().setNull();
    }
}
