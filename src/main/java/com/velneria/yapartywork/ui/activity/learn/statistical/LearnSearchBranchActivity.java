/*
 * Searches party branches by name and opens the learning statistics list for the tapped result. A
 * tap on the search button sends the typed keyword. The reply replaces the whole result list and
 * refreshes the coloured count line. Tapping an item passes that row's name and id to
 * PartyStaticalListActivity and then closes this screen. The result list mData is owned here and
 * shared with PMSearchAdapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.velneria.yapartywork.ui.activity.learn.statistical;

import android.content.Intent;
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
import com.velneria.yapartywork.view.LKEditText;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 统计范围搜索支部
 */

@LKContentView(R.layout.activity_serach_dues_branch)
public class LearnSearchBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;

    /**
     * Rows of the latest search only. Each successful reply clears it first, so results never
     * build up across searches.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private PMSearchAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of 0 before any search has run.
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
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj branchListObj = (BranchDataObj) msg.obj;
            String level = branchListObj.level;
            // Level A carries results, D sends the user back to login, and E shows the server's
            // message. Other levels change nothing.
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> dataList = branchListObj.dataList;

                if (dataList != null && dataList.size() > 0) {
                    // The count line shows this result's size; an empty search resets it to 0.
                    setInviteReward(dataList.size() + "");

                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty result also clears the old rows, so no stale matches stay on screen
                    // or tappable.
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, branchListObj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 根据关键字请求数据
     */
    private void requestData(String key) {
        // Sends the stored session id and the keyword as typed, with isAuth fixed to Y.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionid);
        param.put("name", key);
        param.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/searchPartyBranchByName", param,
                BranchDataObj.class, false);
    }

    /**
     * 设置搜索结果数量文字
     *
     * @param str
     */
    private void setInviteReward(String str) {
        // The count text is prefix, number, suffix, coloured grey, orange, grey, and the spans
        // assume the prefix is four characters long. For "12": numLength is 2, grey covers 0 to 4,
        // orange covers 4 to 6, and grey covers 6 to 6 plus the suffix length.
        int numLength = str.length();
        int descLength = getResources().getString(R.string.string_search_num_result).length();
        String inviteStr = getResources().getString(R.string.string_search_num) + str + getResources().getString(R.string.string_search_num_result);
        SpannableString spanReward = new SpannableString(inviteStr);
        ForegroundColorSpan _color = new ForegroundColorSpan(this.getResources().getColor(R.color.color_9A9A9A));
        spanReward.setSpan(_color, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan _color1 = new ForegroundColorSpan(this.getResources().getColor(R.color.color_EE4E19));
        spanReward.setSpan(_color1, 4, 4 + numLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan _color2 = new ForegroundColorSpan(this.getResources().getColor(R.color.color_9A9A9A));
        spanReward.setSpan(_color2, 4 + numLength, 4 + numLength + descLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spanReward);
    }

    @LKEvent(value = R.id.lv_search_result,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PartyStaticalListActivity.class);
        // Uses the same extra keys as the tree screen's confirm button, so the statistics list
        // reads either source the same way.
        intent.putExtra("PARTY_BRANCH_NAME", mData.get(position).name);
        intent.putExtra("PARTY_BRANCH_ID", mData.get(position).id);
        startActivity(intent);
        // Closing here means going back from the statistics list skips the search screen.
        finish();
    }

    @LKEvent({R.id.tv_search,R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                String key = et_input_dues_branch.getText().toString();
                // An empty keyword only shows a toast. No loader or request starts.
                if (TextUtils.isEmpty(key)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }

                showLoder();
                requestData(key);
                break;
        }
    }
}
