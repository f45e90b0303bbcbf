/*
 * Searches party branches by name and lets the user pick one. Tapping search checks the input,
 * shows a loader and posts the name with the stored session id. The reply arrives in getData,
 * which refills the shared list mData behind the adapter and updates the count line, while
 * requestFail covers a failed request. Choosing a row passes that branch's id and name to the
 * SearchBranchInterfaces region callback and then calls exit(2).
 */
package com.velneria.yapartywork.ui.activity.appraisal.statistical;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PMSearchAdapter;
import com.velneria.yapartywork.bean.BranchDataObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.view.LKEditText;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/***********************************************************************************
 * 功能 : 搜索支部
 ***********************************************************************************/
@LKContentView(R.layout.activity_serach_dues_branch)
public class KHSearchBranchActivity extends PartyBaseActivity {

    /**
     * 输入框
     **/
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;

    /**
     * 显示搜索结果的个数
     **/
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;

    /**
     * 搜索结果列表
     **/
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;

    /**
     * 数据源
     **/
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();

    /**
     * Built in initData over mData itself, so results must be changed inside mData and followed by
     * notifyDataSetChanged rather than assigning a new list.
     */
    private PMSearchAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of "0" before any search has run, so the count line is filled from the
        // start.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        mAdapter = new PMSearchAdapter(mData, this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed before the type check, so every reply that reaches here ends it,
        // whatever its content.
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj obj = (BranchDataObj) msg.obj;
            String level = obj.level;
            // Level "A" carries results, "D" leaves through exitToLogin, and "E" shows the
            // server's msgContent; any other level changes nothing.
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> mList = obj.dataList;
                // A null or empty list also clears the old rows, so results from an earlier search
                // do not stay on screen under a count of 0.
                if (mList != null && mList.size() > 0) {
                    setInviteReward(mList.size() + "");
                    mData.clear();
                    mData.addAll(mList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Pairs with showLoder in onClick, so a failed request also removes the loader.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requestData(String searchName) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("SESSIONID", SESSIONID);
        mMap.put("name", searchName);
        mMap.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/searchPartyBranchByName", mMap, BranchDataObj.class, false);
    }

    /**
     * 设置搜索结果个数的提示文字及其颜色
     **/
    private void setInviteReward(String num) {
        // The spans colour the first four characters grey, the number orange and the suffix grey.
        // For num "12", length is 2, so 0–4 is grey, 4–6 orange and 6 to 6+mid grey. The fixed
        // offset 4 requires the string_search_num text to be exactly four characters.
        int length = num.length();
        int mid = getResources().getString(R.string.string_search_num_result).length();
        String str = getResources().getString(R.string.string_search_num) + num + getResources().getString(R.string.string_search_num_result);
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), length + 4, length + mid + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(msp);
    }

    /**
     * 列表的点击监听
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view,
                             int position, long id) {
        // Position indexes mData directly, which matches the rows because the adapter was built
        // over this same list.
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
        PartyApplaction.getInstance().exit(2);
    }

    /**
     * 点击监听
     */
    @LKEvent({R.id.tv_search, R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;

            case R.id.tv_search:
                String searchName = et_input_dues_branch.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text, so input made only of
                // spaces is still sent as a search.
                if (TextUtils.isEmpty(searchName)) {
                    LKToastUtil.showToastShort(KHSearchBranchActivity.this, "请输入支部名称");
                    return;
                }
                // The loader shown here is closed in getData on a reply or in requestFail on a
                // failure.
                showLoder();
                requestData(searchName);
                break;
        }
    }
}
