/*
 * Lists the floating party members in a grid and shows the details of the selected one. initData
 * requests the list. When the list arrives, getData appends it, marks the first entry checked and
 * requests that entry's details, and each grid tap requests the details of the tapped entry. Both
 * responses come back through getData and are told apart by their bean type. mPosition, set on a
 * tap, tells the detail branch which entry to mark as checked.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.FloatPartyAdapter;
import com.velneria.yapartywork.bean.FloatPartyBean;
import com.velneria.yapartywork.bean.FloatingInfoBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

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
 * @description: 党务管理-流动党员
 */

@LKContentView(R.layout.activity_float_party)
public class FloatPartyActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.gv_float_party)
    private NoScrollGridView gv_float_party;
    @LKViewInject(R.id.tv_where)
    private TextView tv_where;
    @LKViewInject(R.id.tv_float_time)
    private TextView tv_float_time;
    @LKViewInject(R.id.tv_address)
    private TextView tv_address;
    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;
    @LKViewInject(R.id.tv_contact)
    private TextView tv_contact;

    /**
     * Filled only by the list response, which is appended without clearing.
     */
    private ArrayList<FloatPartyBean.PartyDataBean> mData = new ArrayList<>();
    private FloatPartyAdapter mAdapter;

    /**
     * Index of the entry whose details were last requested. It starts at 0, which matches the
     * first entry selected automatically after the list loads.
     */
    private int mPosition;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("流动党员");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        showLoder();
        requeData();
        mAdapter = new FloatPartyAdapter(mData, this);
        gv_float_party.setAdapter(mAdapter);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.gv_float_party)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every other entry is unchecked at once, but the tapped entry is marked checked only when
        // its detail response arrives. By then mPosition points at it.
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mPosition = i;
                showLoder();
                LKLogUtils.e("数据==========id===" + mData.get(i).id);
                requeDataInfo(mData.get(i).id);
            } else {
                mData.get(i).isCheck = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof FloatPartyBean) {
            FloatPartyBean bean = (FloatPartyBean) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                ArrayList<FloatPartyBean.PartyDataBean> data = bean.dataList;
                if (data != null && data.size() > 0) {
                    mData.addAll(data);
                    // The first entry is preselected and its details are fetched, so the detail
                    // fields fill without a tap. mPosition is still 0 at this point, so the detail
                    // branch marks this same entry.
                    mData.get(0).isCheck = true;
                    mAdapter.notifyDataSetChanged();
                    requeDataInfo(mData.get(0).id);
                }
            } else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof FloatingInfoBean) {
            dismissLoder();
            FloatingInfoBean bean = (FloatingInfoBean) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                FloatingInfoBean.FloatInfoData data = bean.flowInfo;
                if (data != null) {
                    FloatingInfoBean.FloatInfoData.PartyMemberInfoBean b = data.partyMember;
                    tv_where.setText(data.position);
                    tv_float_time.setText(data.showCreateTime);
                    tv_address.setText(data.province);
                    if (b != null) {
                        tv_party_name.setText(b.name);
                        // Masks the middle four digits of an eleven-digit run, so 13812345678
                        // becomes 138****5678. A phone without such a run is shown unchanged.
                        tv_contact.setText(b.phone == null ? "" : b.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    }
                    // Marking the entry here confirms the tap's selection. A response without
                    // flowInfo unchecks the entry instead, so the highlight stays only on entries
                    // whose details were found.
                    mData.get(mPosition).isCheck = true;
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                    mData.get(mPosition).isCheck = false;
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        }
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    //请求流动党员list数据
    private void requeData() {
        String url = "https://server.example/pmc/mobile/getFlowPartyMembers";
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionId);
        LKPostRequest.getData(this.mHandler, url, param, FloatPartyBean.class, false);
    }

    //请求流动党员详情数据
    private void requeDataInfo(String idCheck) {
        String url = "https://server.example/pmc/mobile/getFlowInfoById";
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionId);
        param.put("id", idCheck);
        // Parsing into FloatingInfoBean routes this response to the detail branch of getData
        // rather than the list branch.
        LKPostRequest.getData(this.mHandler, url, param, FloatingInfoBean.class, false);
    }

}
