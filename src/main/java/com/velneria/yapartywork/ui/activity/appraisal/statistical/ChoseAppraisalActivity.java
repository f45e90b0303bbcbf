/*
 * Lists the assessment titles available for a statistics query and returns the picked one to
 * AppraisalStatisticalActivity. initData reads range type, range id, organization type and cycle
 * from the launching intent, posts one request shaped by the range type, and binds an adapter over
 * mData. getData appends the returned titles to that list. Tapping an item sends its name and id
 * back with result code 67 and closes the screen.
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.KHChoseAdapter;
import com.velneria.yapartywork.bean.KHNameBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/*
 * 考核统计时选择考核标题
 */
@LKContentView(R.layout.activity_chose_appraisal)
public class ChoseAppraisalActivity extends PartyBaseActivity {

    @LKViewInject(R.id.lv_chose_kh)
    private ListView lv_chose_kh;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    /**
     * Backing list shared with KHChoseAdapter. It is filled in place, so the adapter shows new
     * rows after notifyDataSetChanged.
     */
    private ArrayList<KHNameBean.KHNameDataBean> mData = new ArrayList<>();
    private KHChoseAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择考核");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        String statictalRangeType = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_TYPE");
        String statictalRangeID = getIntent().getStringExtra("ASSESSMENT_STATISAL_RANGE_ID");
        String statictalBranchType = getIntent().getStringExtra("ASSESSMENT_STATISAL_BRANCH_TYPE");
        String kHZQID = getIntent().getStringExtra("ASSESSMENT_STATISAL_KHZQ");
        // Uses the same mapping as the caller: the range id goes to partyCommitteeId,
        // partyBranchId, regionId (with organization type) or partyWorkCommitteeId, depending on
        // range type. The cycle is sent in every case. An unknown type sends no request and leaves
        // the list empty.
        if (statictalRangeType.equals("PARTYCOMMITTEE")) {
            showLoder();
            requestData("", statictalRangeID, "", "", "", "", kHZQID);
        } else if (statictalRangeType.equals("PARTY")) {
            showLoder();
            requestData("", "", "", "", statictalRangeID, "", kHZQID);
        } else if (statictalRangeType.equals("REGION")) {
            showLoder();
            requestData(statictalRangeID, "", "", "", "", statictalBranchType, kHZQID);
        } else if (statictalRangeType.equals("PARTYWORKCOMMITTEE")) {
            showLoder();
            requestData("", "", statictalRangeID, "", "", "", kHZQID);
        }

        mAdapter = new KHChoseAdapter(mData, this);
        lv_chose_kh.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof KHNameBean) {
            KHNameBean bean = (KHNameBean) msg.obj;
            String level = bean.level;
            // Under "A", a null or empty list shows a toast instead of rows. "D" returns to login
            // and "E" shows the server message.
            if (level.equals("A")) {
                ArrayList<KHNameBean.KHNameDataBean> data = bean.dataList;
                if (data!=null&& data.size()>0) {
                    // addAll appends, so rows accumulate if more than one "A" reply arrives.
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();
                } else LKToastUtil.showToastShort(this,"暂无数据");
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E"))
                LKToastUtil.showToastShort(ChoseAppraisalActivity.this, bean.msgContent + "");
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(ChoseAppraisalActivity.this, "网络异常");
    }

    @LKEvent(value = R.id.lv_chose_kh, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Result code 67 matches the caller's request code; its onActivityResult checks that code
        // before reading KH_NAME and KH_NAME_ID.
        Intent intent = new Intent(this, AppraisalStatisticalActivity.class);
        intent.putExtra("KH_NAME", mData.get(position).name);
        intent.putExtra("KH_NAME_ID", mData.get(position).id);
        setResult(67, intent);
        finish();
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
     * Posts the filters with the stored session id, and the reply is parsed as KHNameBean, the
     * type getData tests for.
     */
    private void requestData(String regionId, String partyCommitteeId, String partyWorkCommitId, String partyTotalBranchId,
                             String partyBranchId, String partyBranchType, String classType) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("regionId", regionId);
        map.put("partyCommitteeId", partyCommitteeId);
        map.put("partyWorkCommitteeId", partyWorkCommitId);
        map.put("partyBranchId", partyBranchId);
        map.put("partyBranchType", partyBranchType);
        map.put("classType", classType);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findStatisticsAchievementsForms", map, KHNameBean.class,
                false);
    }
}
