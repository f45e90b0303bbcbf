/*
 * Lets the user choose a statistics scope and whether to count problem-wall entries by source or
 * by category, then posts the query and opens a chart screen with the totals. initData fills the
 * scope from stored preferences and registers this activity for branch-search callbacks. The scope
 * can later be replaced by the region picker's result or by confirmButton. On confirm, regionType
 * picks one of five request methods, which differ only in the parameter key for the ID, and
 * getData turns the reply into an ordered list of counts. The shared type flag decides both the
 * statisticsType sent and which totals are read back.
 */
package com.velneria.yapartywork.ui.activity.question;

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
import com.velneria.yapartywork.bean.ProblemWallStatisticasBean;
import com.velneria.yapartywork.bean.TypeBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;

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
 * 问题墙类别选择
 */
@LKContentView(R.layout.activity_pw_type_chose)
public class PWTypeChoseActivity extends PartyBaseActivity implements SearchBranchInterfaces.SearchBranch {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_range)
    private TextView tv_range;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.gv_type)
    private GridView gv_type;
    private TypeAdapter mAdapter;
    /**
     * Backs the grid. Order matters, because onItemClick's result depends on the category item
     * sitting at index 1.
     */
    private ArrayList<TypeBean> mDataType = new ArrayList<>();
    //选择统计的类型 is true 是问题类别 is false 是问题来源
    private boolean type;
    /**
     * Counts passed to the chart screen, refilled on every level A reply in a fixed order per
     * mode: six category totals or four source totals.
     */
    private ArrayList<Integer> mData;

    /**
     * Label shown in tv_range and sent to the chart screen as its scope name. It is set together
     * with regionId by initData, onActivityResult and confirmButton.
     */
    private String regionName;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("问题墙统计");

    }

    @Override
    protected void initData() {
        // Lets branch searches deliver their selection to confirmButton here. The matching setNull
        // call is in onDestroy.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        mData = new ArrayList<>();
        String CountyRegionID = LKPrefUtils.getString("CountyRegionID", "");
        // With no county stored, the scope falls back to the city-wide region ID and a fixed city
        // name. Either way regionType is REGION, so a first confirm queries by regionId.
        if (TextUtils.isEmpty(CountyRegionID)) {
            regionId = LKPrefUtils.getString("CITYRegionID", "");
            regionName = "延安市";
            regionType = "REGION";
            tv_range.setText("延安市");
        } else {
            String Region = LKPrefUtils.getString("CountyRegionNAME", "");
            regionId = CountyRegionID;
            regionName = Region;
            regionType = "REGION";
            tv_range.setText(Region);
        }
        initDatas();
        mAdapter = new TypeAdapter(mDataType, this);
        gv_type.setAdapter(mAdapter);
    }

    /**
     * Builds the two grid items. Source is pre-chosen to match type's default of false, and
     * classify is at index 1.
     */
    private void initDatas() {
        TypeBean mTypeChose = new TypeBean();
        mTypeChose.isChose = true;
        mTypeChose.name = "问题来源";
        mTypeChose.type = "source";
        TypeBean mType = new TypeBean();
        mType.isChose = false;
        mType.name = "问题类别";
        mType.type = "classify";
        mDataType.add(mTypeChose);
        mDataType.add(mType);
    }

    @LKEvent({R.id.tv_confirm, R.id.tv_range, R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Stops with a toast when the scope has no ID, for example when preferences are
                // empty and no range has been picked.
                if (TextUtils.isEmpty(regionId)) {
                    LKToastUtil.showToastShort(this, "请选择统计范围");
                    return;
                }
                LKLogUtils.e("类别===========" + regionType);
                //问题类别
                if (type) {
                    // Each scope type maps to a request method that sends the ID under its own
                    // key. A regionType that matches none of the five sends nothing and shows no
                    // loader.
                    if (regionType.equals("REGION")) {
                        showLoder();
                        requeData(regionId, "classify");
                    } else if (regionType.equals("PARTYCOMMITTEE")) {
                        showLoder();
                        requeCommieteData(regionId, "classify");
                    } else if (regionType.equals("PARTYWORKCOMMITTEE")) {
                        showLoder();
                        requeWorkData(regionId, "classify");
                    } else if (regionType.equals("PARTYTOTALBRANCH")) {
                        showLoder();
                        requeTotalData(regionId, "classify");
                    } else if (regionType.equals("PARTY")) {
                        showLoder();
                        requeBranchData(regionId, "classify");
                    }
                } else {//问题来源
                    if (regionType.equals("REGION")) {
                        showLoder();
                        requeData(regionId, "source");
                    } else if (regionType.equals("PARTYCOMMITTEE")) {
                        showLoder();
                        requeCommieteData(regionId, "source");
                    } else if (regionType.equals("PARTYWORKCOMMITTEE")) {
                        showLoder();
                        requeWorkData(regionId, "source");
                    } else if (regionType.equals("PARTYTOTALBRANCH")) {
                        showLoder();
                        requeTotalData(regionId, "source");
                    } else if (regionType.equals("PARTY")) {
                        showLoder();
                        requeBranchData(regionId, "source");
                    }
                }
                break;
            case R.id.tv_range:
                Intent intent = new Intent(this, QuestionChoseRegionActivity.class);
                // 51 is the request code that onActivityResult checks, together with a result code
                // of 51.
                startActivityForResult(intent, 51);
                break;
        }
    }


    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is closed before the reply is inspected, so it closes for every reply,
        // whatever its level.
        dismissLoder();
        if (msg.obj instanceof ProblemWallStatisticasBean) {
            ProblemWallStatisticasBean mBean = (ProblemWallStatisticasBean) msg.obj;
            String level = mBean.level;
            // Level A carries totals, D sends the user back to login and E shows the server's
            // message. Any other level is ignored.
            if (level.equals("A")) {
                // Cleared first so that repeated confirms replace the previous counts instead of
                // appending to them.
                mData.clear();
                if (type) {//问题类别
                    mData.add(mBean.OCtotal);
                    mData.add(mBean.ICtotal);
                    mData.add(mBean.PAtotal);
                    mData.add(mBean.PLtotal);
                    mData.add(mBean.DMtotal);
                    mData.add(mBean.PLRtotal);
                    // When all six totals are zero there is nothing to chart, so only a toast is
                    // shown. Otherwise the chart screen gets the list, the mode flag and the scope
                    // name.
                    if (mBean.OCtotal == 0 && mBean.ICtotal == 0 && mBean.PAtotal == 0 && mBean.PLtotal == 0
                            && mBean.DMtotal == 0 && mBean.PLRtotal == 0) {
                        LKToastUtil.showToastShort(this, "暂无统计!");
                    } else {
                        Intent mIntent = new Intent(this, PWStatisticalFigureActivity.class);
                        mIntent.putExtra("QUESTION_WALL_STATISTISC", mData);
                        mIntent.putExtra("QUESTION_WALL_ISTYPE", type);
                        mIntent.putExtra("REGION_STATISCAL", regionName);
                        startActivity(mIntent);
                    }

                } else {//问题来源
                    // Source mode sends four totals in FY, CA, SP, CD order. The chart screen uses
                    // the same flag to know which layout the list has.
                    mData.add(mBean.FYtotal);
                    mData.add(mBean.CAtotal);
                    mData.add(mBean.SPtotal);
                    mData.add(mBean.CDtotal);
                    if (mBean.FYtotal == 0 && mBean.CAtotal == 0 && mBean.SPtotal == 0 && mBean.CDtotal == 0) {
                        LKToastUtil.showToastShort(this, "暂无统计!");
                    } else {
                        Intent mIntent = new Intent(this, PWStatisticalFigureActivity.class);
                        mIntent.putExtra("QUESTION_WALL_STATISTISC", mData);
                        mIntent.putExtra("QUESTION_WALL_ISTYPE", type);
                        mIntent.putExtra("REGION_STATISCAL", regionName);
                        startActivity(mIntent);
                    }
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // The + "" makes a null message print as the text null.
                LKToastUtil.showToastShort(this, mBean.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Also closes the loader that the confirm branch opened before sending.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * Declared here but first filled by initData. regionType selects the request method in
     * onClick.
     */
    private String regionId;//地区ID
    private String regionType;//地区类别

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 51 from the region picker replaces the scope. Any other result
        // keeps the previous one.
        if (requestCode == 51 && resultCode == 51) {
            regionName = data.getStringExtra("QUESTION_WALL_NAME");
            regionId = data.getStringExtra("QUESTION_WALL_ID");
            regionType = data.getStringExtra("QUESTION_WALL_TYPE");
            tv_range.setText(regionName);
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.gv_type)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped item is marked chosen, but type is reassigned at every index, so it ends
        // with the value set for the last index. Tapping position 1 (问题类别) gives true, and tapping
        // position 0 (问题来源) gives false.
        for (int i = 0; i < mDataType.size(); i++) {
            if (i == position) {
                mDataType.get(i).isChose = true;
                type = true;
                mAdapter.notifyDataSetChanged();
            } else {
                type = false;
                mDataType.get(i).isChose = false;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //按地区查询统计
    private void requeData(String id, String type) {
        // All five request methods post to the same endpoint through mHandler, so replies arrive
        // in getData and failures in requestFail.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParmas = new HashMap<>();
        mParmas.put("SESSIONID", sessionId);
        mParmas.put("regionId", id);
        mParmas.put("statisticsType", type);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findProblemWallsStatistics", mParmas, ProblemWallStatisticasBean.class, false);
    }

    //按党支部查询统计
    private void requeBranchData(String id, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParmas = new HashMap<>();
        mParmas.put("SESSIONID", sessionId);
        // This key is used for scopes chosen through confirmButton, which sets regionType to
        // PARTY.
        mParmas.put("partyBranchId", id);
        mParmas.put("statisticsType", type);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findProblemWallsStatistics", mParmas, ProblemWallStatisticasBean.class, false);
    }

    //按党委查询统计
    private void requeCommieteData(String id, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParmas = new HashMap<>();
        mParmas.put("SESSIONID", sessionId);
        mParmas.put("partyCommitteeId", id);
        mParmas.put("statisticsType", type);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findProblemWallsStatistics", mParmas, ProblemWallStatisticasBean.class, false);
    }

    //按党工委查询统计
    private void requeWorkData(String id, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParmas = new HashMap<>();
        mParmas.put("SESSIONID", sessionId);
        mParmas.put("partyWorkCommitId", id);
        mParmas.put("statisticsType", type);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findProblemWallsStatistics", mParmas, ProblemWallStatisticasBean.class, false);
    }

    //按党总支查询统计
    private void requeTotalData(String id, String type) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParmas = new HashMap<>();
        mParmas.put("SESSIONID", sessionId);
        mParmas.put("partyTotalBranchId", id);
        mParmas.put("statisticsType", type);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findProblemWallsStatistics", mParmas, ProblemWallStatisticasBean.class, false);
    }

    @Override
    public void confirmButton(String id, String name) {
        // Called through SearchBranchInterfaces after the registration in initData. Marking the
        // scope PARTY makes the next confirm query by partyBranchId.
        regionName = name;
        regionId = id;
        regionType = "PARTY";
        tv_range.setText(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the setQuestionRegion call made in initData.
        SearchBranchInterfaces.getInstance().setNull();
    }
}
