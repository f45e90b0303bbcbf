/*
 * Lets a user choose one of seven member-statistics categories from a grid and a scope (city,
 * committee, branch), then posts a request for that category and turns the reply into chart data.
 * The grid tap sets type and typeName, and initDatas picks the first entry by default. The scope
 * fields name, regionID and regionTypes are set in one of three places: the role check in
 * initData, the range list result in onActivityResult, or a branch pick in confirmButton. Confirm
 * shows the loader and sends the request for the selected type. The parsed StatisticalBean comes
 * back in getData, which flattens each group it holds into the parallel count and countName lists
 * and opens CartogramActivity; requestFail handles errors.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TypeAdapter;
import com.velneria.yapartywork.bean.StatisticalBean;
import com.velneria.yapartywork.bean.TypeBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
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
 * PMStatisticalActivity 党员统计
 */
@LKContentView(R.layout.activity_pmstatiscal)
public class PMStatisticalActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch {

    /**
     * 标题
     */
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * 返回
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    /**
     * 统计的范围
     */
    @LKViewInject(R.id.tv_range)
    private TextView tv_range;

    /**
     * 统计的类型
     */
    @LKViewInject(R.id.gv_type)
    private GridView gv_type;

    /**
     * 数据源
     */
    private ArrayList<TypeBean> mData = new ArrayList<>();

    /**
     * 适配器
     */
    private TypeAdapter mAdapter;

    /**
     * 是否有数据
     */
    private boolean isHaveDatas;

    /**
     * 页面跳转所需的统计类型
     */
    private String type;

    /**
     * 页面跳转所需的统计类型名称
     */
    private String typeName;

    /**
     * Display name of the chosen scope; it is shown in tv_range and sent to CartogramActivity as
     * PARTY_BRANCH_NAME_DATA. It stays null until the role check, the range list or confirmButton
     * sets it.
     */
    private String name;//选择地区名称

    /**
     * Id of the chosen scope, always set together with regionTypes; the two form one key/value
     * pair added to every request map.
     */
    private String regionID;//选择的地区id

    /**
     * Request parameter key naming the kind of scope. It is "regionId" for the role default,
     * "partyBranchId" from confirmButton, or one of the keys mapped in onActivityResult.
     */
    private String regionTypes;//选择的支部区域的类型

    /**
     * 各项统计数量
     */
    private ArrayList<Integer> count = new ArrayList<>();

    /**
     * 数据的名称
     */
    private ArrayList<String> countName = new ArrayList<>();

    /**
     * Shows the back button, whose click onClick handles by finishing, and sets a fixed page
     * title.
     */
    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("党籍统计");
    }

    /**
     * Registers this activity as the SearchBranch listener so branch picks reach confirmButton,
     * presets the scope for certain roles, then fills mData and the default type before the
     * adapter is built over mData.
     */
    @Override
    protected void initData() {
        /**
         * 获取地区点击item的id和name
         */
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        // Falls back to "" so a missing stored role matches none of the constants below and leaves
        // the scope fields null.
        String CUROLEID = LKPrefUtils.getString("CUROLEDID","");
        // For any of the five LKOtherFinalList role constants, the scope defaults to the stored
        // city region id under "regionId". The label is also filled, so confirm passes its
        // empty-label check without opening the range list.
        if (CUROLEID.equals(LKOtherFinalList.RCME)||CUROLEID.equals(LKOtherFinalList.RCMEA)||
                CUROLEID.equals(LKOtherFinalList.RCMEB)||CUROLEID.equals(LKOtherFinalList.RCMEC)||
                CUROLEID.equals(LKOtherFinalList.RCMED)){
            regionID = LKPrefUtils.getString("CITYRegionID","");
            regionTypes = "regionId";
            tv_range.setText("延安市");
            name = "延安市";
        }
        initDatas();
        mAdapter = new TypeAdapter(mData,this);
        gv_type.setAdapter(mAdapter);
    }

    /**
     * The level field of the reply picks the outcome: "A" builds chart data, "D" returns to login,
     * "E" toasts the server message, and any other level does nothing beyond hiding the loader.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Hidden first so the loader goes away for every reply, including one whose obj is not a
        // StatisticalBean.
        dismissLoder();
        if (msg.obj instanceof StatisticalBean){
            StatisticalBean statisticalBean = (StatisticalBean) msg.obj;
            String level = statisticalBean.level;
            if (level.equals("A")){
                // Both lists are fields reused across confirms, so they are emptied here; without
                // this a second confirm would append to the previous category's numbers and
                // labels.
                count.clear();
                countName.clear();
                /**
                 * 年龄统计数据bean
                 */
                StatisticalBean.AgeStatisticalDataBean ageStatisticalDataBean = statisticalBean.ageGroupStatistics;
                /**
                 * 性别统计数据bean
                 */
                StatisticalBean.SexStatisticBean sexStatisticalDataBean = statisticalBean.sexStatistics;
                /**
                 * 文化程度数据bean
                 */
                StatisticalBean.EducationStatisticsBean educationStatisticsBean = statisticalBean.educationStatistics;
                /**
                 * 民族统计数据bean
                 */
                StatisticalBean.NationStatisticsBean nationStatisticsBean = statisticalBean.nationStatistics;
                /**
                 * 职业统计数据bean
                 */
                StatisticalBean.OccupationStatisticsBean occupationStatisticsBean = statisticalBean.occupationStatistics;
                /**
                 * 党组织党员数量统计数据
                 */
                StatisticalBean.PartyOrgUserStatistics partyOrgUserStatistics = statisticalBean.partyOrgUserStatistics;
                /**
                 * 党员类型统计数据
                 */
                StatisticalBean.PartyUserTypeStatistics partyUserTypeStatistics = statisticalBean.partyUserTypeStatistics;
                /**
                 * 党支部类型形式数据bean
                 */
                StatisticalBean.PartyOrgTypeStatistics partyOrgTypeStatistics = statisticalBean.partyOrgTypeStatistics;

                // Each non-null group appends its counts and labels in the same order, keeping
                // count and countName parallel index by index. For example, a reply holding only
                // the age group yields four entries, with count.get(0) paired to the first age
                // label.
                if (ageStatisticalDataBean!=null){
                    count.add(ageStatisticalDataBean.below35Count);
                    count.add(ageStatisticalDataBean.upper36to45Count);
                    count.add(ageStatisticalDataBean.upper46to59Count);
                    count.add(ageStatisticalDataBean.upper60Count);

                    countName.add("35岁及以下党员数量");
                    countName.add("36-45岁党员数量");
                    countName.add("46-59岁党员数量");
                    countName.add("60岁以上党员数量");
                }
                if (sexStatisticalDataBean!=null){
                    count.add(sexStatisticalDataBean.femaleCount);
                    count.add(sexStatisticalDataBean.maleCount);

                    countName.add("女性党员数量");
                    countName.add("男性党员数量");
                }
                // Six counts paired with six labels purely by position, so reordering one list
                // without the other mislabels every following entry.
                if (educationStatisticsBean!=null){
                    count.add(educationStatisticsBean.belowJuniorCount);
                    count.add(educationStatisticsBean.highSchCount);
                    count.add(educationStatisticsBean.zhongzhaunCount);
                    count.add(educationStatisticsBean.midSchCount);
                    count.add(educationStatisticsBean.juniorCollegeCount);
                    count.add(educationStatisticsBean.yanjiushendCount);

                    countName.add("初中及以下党员数量");
                    countName.add("高中党员数量");
                    countName.add("中专党员数");
                    countName.add("大专党员数量");
                    countName.add("本科党员数量");
                    countName.add("研究生及以上数量");
                }
                if (nationStatisticsBean!=null){
                    count.add(nationStatisticsBean.minorityCount);
                    count.add(nationStatisticsBean.hanCount);

                    countName.add("少数民族党员数量");
                    countName.add("汉族党员数量");
                }
                // Eight occupation entries are appended; the last pairs otherCount with the
                // catch-all label.
                if (occupationStatisticsBean!=null){
                    count.add(occupationStatisticsBean.workerCount);
                    count.add(occupationStatisticsBean.husbandryCount);
                    count.add(occupationStatisticsBean.skillCount);
                    count.add(occupationStatisticsBean.institCount);
                    count.add(occupationStatisticsBean.partyOfficesCount);
                    count.add(occupationStatisticsBean.studentCount);
                    count.add(occupationStatisticsBean.retireCount);
                    count.add(occupationStatisticsBean.otherCount);

                    countName.add("工人党员数量");
                    countName.add("农牧渔民党员数量");
                    countName.add("企业技术党员数量");
                    countName.add("事业单位党员数量");
                    countName.add("党政机关党员数量");
                    countName.add("学生党员数量");
                    countName.add("退休党员数量");
                    countName.add("其它职业党员数量");
                }
                // The org-type group is appended before the org member-count group even though its
                // bean is read last above; this append order, not the read order, decides list
                // positions.
                if (partyOrgTypeStatistics!=null){
                    count.add(partyOrgTypeStatistics.countForVille);
                    count.add(partyOrgTypeStatistics.countForCom);
                    count.add(partyOrgTypeStatistics.countForNoPub);
                    count.add(partyOrgTypeStatistics.countForNewSoc);
                    count.add(partyOrgTypeStatistics.countForOffice);
                    count.add(partyOrgTypeStatistics.countForIns);
                    count.add(partyOrgTypeStatistics.countForSchool);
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
                if (partyOrgUserStatistics!=null){
                    count.add(partyOrgUserStatistics.userCountForVille);
                    count.add(partyOrgUserStatistics.userCountForCom);
                    count.add(partyOrgUserStatistics.userCountForNoPub);
                    count.add(partyOrgUserStatistics.userCountForNewSoc);
                    count.add(partyOrgUserStatistics.userCountForOffice);
                    count.add(partyOrgUserStatistics.userCountForIns);
                    count.add(partyOrgUserStatistics.userCountForSchool);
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
                // Adds two entries, taken from floatingCount and jobingCount in that order.
                if (partyUserTypeStatistics!=null){
                    count.add(partyUserTypeStatistics.floatingCount);
                    count.add(partyUserTypeStatistics.jobingCount);

                    countName.add("正式党员数量");
                    countName.add("预备党员数量");
                }

                /**
                 * 查看是否有数据
                 */
                boolean haveData = false;
                // Looks for any positive count. A reply whose groups are all zero, or that has no
                // groups so the lists are empty, leaves haveData false; for example [0,0,3,0]
                // becomes true at index 2.
                for (int i=0; i<count.size(); i++){
                    if (count.get(i)>0){
                        haveData = true;
                    }
                }
                // With data, the two parallel lists, the category name and the scope label go to
                // CartogramActivity; otherwise a short no-data toast is shown and the screen
                // stays.
                if (haveData){
                    Intent intent = new Intent(this,CartogramActivity.class);
                    intent.putIntegerArrayListExtra("PARTY_DATA_COUNT",count);
                    intent.putStringArrayListExtra("PARTY_TYPE_ID",countName);
                    intent.putExtra("PARTY_TYPE_NAME",typeName);
                    intent.putExtra("PARTY_BRANCH_NAME_DATA",name);
                    // The type extra is added only when non-empty; initDatas and onItemClick set
                    // type only from the category codes in mData.
                    if (!TextUtils.isEmpty(type)){
                        intent.putExtra("PARTY_DATA_PARTY_TYPE",type);
                    }
                    startActivity(intent);
                }else {
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
            }else {
                // Levels other than "A" produce no chart: "D" leaves this screen for login and "E"
                // shows the reply's message.
                if (level.equals("D")){
                    // 退出到登录页
                    PartyApplaction.getInstance().exitToLogin();
                }else if (level.equals("E")){
                    // Concatenating with "" turns a null msgContent into the text "null" instead
                    // of passing null to the toast.
                    LKToastUtil.showToastShort(this,""+statisticalBean.msgContent);
                }
            }
        }
    }

    /**
     * Failure path: hides the loader that onClick showed and toasts a generic network error; the
     * request is not retried.
     */
    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    /**
     * 初始化默认数据
     */
    private void initDatas() {
        // The seven category codes set below must each match a branch in onClick's confirm
        // dispatch, or selecting that category sends no request. Only the first starts selected.
        TypeBean typeBean1 = new TypeBean();
        typeBean1.isChose = true;
        typeBean1.name = "年龄阶段";
        typeBean1.type = "AGE";

        TypeBean typeBean2 = new TypeBean();
        typeBean2.isChose = false;
        typeBean2.name = "性别比例";
        typeBean2.type = "SEX";

        TypeBean typeBean3 = new TypeBean();
        typeBean3.isChose = false;
        typeBean3.name = "文化程度";
        typeBean3.type = "CUL";

        TypeBean typeBean4 = new TypeBean();
        typeBean4.isChose = false;
        typeBean4.name = "民族统计";
        typeBean4.type = "NATON";

        TypeBean typeBean5 = new TypeBean();
        typeBean5.isChose = false;
        typeBean5.name = "职业统计";
        typeBean5.type = "OCCUPATION";

        TypeBean typeBean6 = new TypeBean();
        typeBean6.isChose = false;
        typeBean6.name = "党员数量";
        typeBean6.type = "PARTYCOUNT";

        TypeBean typeBean7 = new TypeBean();
        typeBean7.isChose = false;
        typeBean7.name = "党员类型";
        typeBean7.type = "PARTYTYPE";

        mData.add(typeBean1);
        mData.add(typeBean2);
        mData.add(typeBean3);
        mData.add(typeBean4);
        mData.add(typeBean5);
        mData.add(typeBean6);
        mData.add(typeBean7);

        // Matches typeBean1 being marked chosen, so confirming without tapping the grid requests
        // the age statistics.
        type = mData.get(0).type;
        typeName = mData.get(0).name;
    }

    /**
     * Handles the three views registered via LKEvent. The range view opens PMStaticalListActivity
     * with request code 77, and its result is read in onActivityResult.
     */
    @LKEvent({R.id.rl_back,R.id.tv_range,R.id.tv_confirm})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_range:
                startActivityForResult(new Intent(PMStatisticalActivity.this,PMStaticalListActivity.class),77);
                break;

            case R.id.tv_confirm:
                // The label is set together with name and regionID in every scope path, so a
                // non-empty label shows that a scope was chosen.
                if (TextUtils.isEmpty(tv_range.getText().toString())){
                    LKToastUtil.showToastShort(PMStatisticalActivity.this,"请选择范围");
                }else {
                    // The loader shown here is hidden in getData on a reply or in requestFail on
                    // an error.
                    showLoder();
                    // Maps each category code from initDatas to its request method; all of them
                    // receive the same scope key and id.
                    if (type.equals("AGE")){
                        requestAgeData(regionTypes,regionID);
                    }else if (type.equals("SEX")){
                        requestSexData(regionTypes,regionID);
                    }else if (type.equals("CUL")){
                        requestEducData(regionTypes,regionID);
                    }else if (type.equals("NATON")){
                        requestNoationData(regionTypes,regionID);
                    }else if (type.equals("OCCUPATION")){
                        requestOccupationData(regionTypes,regionID);
                    }else if (type.equals("PARTYCOUNT")){
                        requestPartyData(regionTypes,regionID);
                    }else if (type.equals("PARTYTYPE")){
                        requestPartyTypeData(regionTypes,regionID);
                    }

                }
                break;
        }
    }

    /**
     * Single selection: only the tapped item is marked chosen and all others are cleared. Its code
     * and name become type and typeName, used by the next confirm and sent as PARTY_TYPE_NAME; for
     * example, tapping position 2 sets type to "CUL".
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.gv_type)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        for (int i=0; i<mData.size(); i++){
            if (i==position){
                type = mData.get(position).type;
                typeName = mData.get(position).name;
                mData.get(i).isChose = true;
            }else {
                mData.get(i).isChose = false;
            }
        }
        // Redraws the grid so the adapter reflects the new isChose flags.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when both the request code and the result code are 77, so any other return leaves
     * the current scope unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==77&&resultCode==77){
            name = data.getStringExtra("STATISAL_RANGE_NAME");
            regionID = data.getStringExtra("STATISAL_RANGE_ID");
            String regionType = data.getStringExtra("STATISAL_RANGE_TYPE");
            // Maps the list's scope type to the request parameter key. An unlisted type keeps the
            // previous regionTypes while name and regionID are still replaced.
            if (regionType.equals("PARTYCOMMITTEE")){
                regionTypes = "companyId";
            }else if (regionType.equals("PARTYWORKCOMMITTEE")){
                regionTypes = "partyWorkCommitteeId";
            }else if (regionType.equals("PARTYTOTALBRANCH")){
                regionTypes = "partyTotalBranchId";
            }else if (regionType.equals("REGION")){
                regionTypes = "regionId";
            }else if (regionType.equals("PARTY")){
                regionTypes = "partyBranchId";
            }
            tv_range.setText(name);
        }
    }

    /***
     * 年龄段统计请求
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestAgeData(String parms,String rid){
        // Every request builds the same map: the stored session id (or "" if none) plus the scope
        // key/value pair. The reply is parsed into StatisticalBean and delivered through mHandler.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findAgeGroupStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 性别统计请求
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestSexData(String parms,String rid){
        // Same parameters as requestAgeData; only the endpoint differs.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findSexStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 教育统计请求
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestEducData(String parms,String rid){
        // Same parameters as the other requests; the reply goes through the same getData handling.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findEducationStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 民族统计
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestNoationData(String parms,String rid){
        // Same parameters as the other requests; only the endpoint differs.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findNationStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 职业统计
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestOccupationData(String parms,String rid){
        // Same parameters as the other requests; only the endpoint differs.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findOccupationStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 支部类型统计
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestOrgTypenData(String parms,String rid){
        // Same parameters as the other requests, aimed at the party organisation type endpoint.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findPartyOrgTypeStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 党员数量统计
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestPartyData(String parms,String rid){
        // Same parameters as the other requests, used for the PARTYCOUNT category.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findPartyOrgUserStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /***
     * 党员类型统计
     * @param parms 支部类型
     * @param rid 支部id
     */
    private void requestPartyTypeData(String parms,String rid){
        // Same parameters as the other requests, used for the PARTYTYPE category.
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String,Object> parmrs = new HashMap<>();
        parmrs.put("SESSIONID",sessionId);
        parmrs.put(parms,rid);
        LKPostRequest.getData(mHandler, "https://party-stats.example/pmc/mobile/findPartyUserTypeStatisByRegionId",parmrs,StatisticalBean.class,false);
    }

    /**
     * 点击选择地区区域
     * @param id
     * @param name
     */
    @Override
    public void confirmButton(String id, String name) {
        // Picks arriving through SearchBranchInterfaces are always treated as party branches, so
        // the key is fixed to "partyBranchId" whatever the previous scope type. Label, key and id
        // are updated together so confirm sends a matching pair.
        this.name = name;
        regionTypes = "partyBranchId";
        tv_range.setText(name);
        this.regionID = id;

    }
}
