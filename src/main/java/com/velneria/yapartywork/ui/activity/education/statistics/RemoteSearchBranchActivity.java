/*
 * Searches branches by name on the server and lists the matches under a coloured result count.
 * Tapping search reads the input field, shows the loader and posts the keyword with the stored
 * session id. The reply comes back through mHandler to getData, or to requestFail on error. Level
 * "A" replaces the contents of mData, which the adapter was built on, and updates the count. "D"
 * sends the user back to login and "E" toasts the server's message. Tapping a row opens
 * PartyLearnSituationActivity with that row's branch name and id.
 */
package com.velneria.yapartywork.ui.activity.education.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * Purpose : 支部搜索
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class RemoteSearchBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;

    private PMSearchAdapter mAdapter;

    /**
     * Filled in place by getData and followed by notifyDataSetChanged, so the list handed to
     * PMSearchAdapter is the one that changes.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // Shows a zero count before any search has run.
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
        // The loader was shown in onClick before the request, so it is dismissed on every reply,
        // whatever its level.
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj data = (BranchDataObj) msg.obj;
            String level = data.level;
            // Only levels "A", "D" and "E" are handled; a reply with any other level is ignored
            // without feedback.
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> dataBranchList = data.dataList;
                if (dataBranchList != null && dataBranchList.size() > 0) {
                    setInviteReward(dataBranchList.size() + "");
                    // Clearing before addAll makes a new search replace the previous results
                    // instead of appending to them.
                    mData.clear();
                    mData.addAll(dataBranchList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A missing or empty list sets the count to 0 and clears old matches, so
                    // results from an earlier search don't stay on screen.
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {//被挤下线
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, data.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search://查询
                String input_text = et_input_dues_branch.getText().toString();
                // Only an empty string is rejected here, with a toast and no request; input made
                // only of spaces is still sent.
                if (TextUtils.isEmpty(input_text)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }
                showLoder();
                requestData(input_text);
                break;
        }
    }

    private void requestData(String keyName) {
        // Session id saved in preferences, or "" when none is stored.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("name", keyName);
        // Sends isAuth as "Y", which the inline note marks as the authenticated-branch flag.
        params.put("isAuth", "Y");//是否认证支部
        // The reply is parsed into BranchDataObj and delivered through mHandler.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/searchPartyBranchByName", params, BranchDataObj.class, false);
    }

    /**
     * 设置搜索结果数量提示
     */
    private void setInviteReward(String money) {
        // The spans line up only when R.string.string_search_num is exactly four characters. For
        // example, money "12" gives grey over 0–4, orange over 4–6 and grey from 6 to 6 plus the
        // suffix length.
        int begin = 4;//开始下标
        int money_length = money.length();
        int result_length = getResources().getString(R.string.string_search_num_result).length();
        String title = getResources().getString(R.string.string_search_num) + money + getResources().getString(R.string.string_search_num_result);
        SpannableString sp = new SpannableString(title);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, begin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), begin, begin + money_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), begin + money_length, begin + money_length + result_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(sp);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PartyLearnSituationActivity.class);
        // position is used directly as an index into mData.
        intent.putExtra("PARTY_BRANCH_NAME", mData.get(position).name);
        intent.putExtra("PARTY_BRANCH_ID", mData.get(position).id);
        startActivity(intent);
    }

    /**
     * 关闭软件盘显示
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null while the window has no decor view, and then nothing is
        // hidden.
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        closeSoftWiodow();
    }
}
