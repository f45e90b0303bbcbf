/*
 * Searches party branches by name and opens the one the user taps. The search button checks that
 * the input is not empty, shows the loader and posts the name with the stored session id. getData
 * replaces the shared result list and updates a three-colour line showing how many branches were
 * found. Tapping a row passes that branch's id and name to CheckResultActivity and closes this
 * screen. The soft keyboard is hidden whenever the screen pauses.
 */
package com.velneria.yapartywork.ui.activity.manager;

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

@LKContentView(R.layout.activity_serach_dues_branch)
public class SearchResultActivity extends PartyBaseActivity {
    // 编辑框
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    // 查询到的支部数据
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    // 查询结果
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    // 结果的数量
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    // 查询结果的适配器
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

    // 点击查询结果的Item点击事件
    @LKEvent(value = R.id.lv_search_result, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CheckResultActivity.class);
        // position indexes mData directly, which is valid because the adapter was built over this
        // same list.
        intent.putExtra("BRANCH_ID", mData.get(position).id);
        intent.putExtra("BRANCH_NAME", mData.get(position).name);
        startActivity(intent);
        // Finishing here means that leaving CheckResultActivity skips this search screen.
        finish();
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj data = (BranchDataObj) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> dataList = data.dataList;
                // A non-empty list replaces the earlier results. For example, 3 branches set the
                // count text to 3 and show three rows.
                if (dataList != null && dataList.size() > 0) {
                    setInviteReward("" + dataList.size());
                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(SearchResultActivity.this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + data.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(SearchResultActivity.this, "网络异常");
    }

    /**
     * 点击事件
     */
    @LKEvent({R.id.rl_back, R.id.tv_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                String inputContent = et_input_dues_branch.getText().toString();
                // Empty input only shows a toast. No loader is shown and no request is sent.
                if (TextUtils.isEmpty(inputContent)) {
                    LKToastUtil.showToastShort(SearchResultActivity.this, "请输入支部名称");
                    return;
                }
                showLoder();
                requestData(inputContent);
                break;
        }
    }

    /**
     * 向后台请求数据
     */
    private void requestData(String name) {
        String sesionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sesionId);
        map.put("name", name);
        // isAuth Y is sent with every search, together with the name and session.
        map.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/searchPartyBranchByName", map, BranchDataObj.class, false);
    }

    /**
     * 对结果设置颜色
     */
    private void setInviteReward(String inviteRewardStr) {
        // The text is built as prefix + count + suffix and coloured in three spans, with the first
        // four characters treated as the prefix. Example: for count "12", num is 2, the count is
        // coloured from 4 to 6, and the suffix from 6 to 6 + numResult.
        int num = inviteRewardStr.length();
        int numResult = getResources().getString(R.string.string_search_num_result).length();
        String inviteReward = getResources().getString(R.string.string_search_num) + inviteRewardStr + getResources().getString(R.string.string_search_num_result);
        SpannableString inviteReardss = new SpannableString(inviteReward);
        inviteReardss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteReardss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, num + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteReardss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), num + 4, num + 4 + numResult, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(inviteReardss);
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // nothing to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when onItemClick starts the next screen, so the keyboard
        // never stays open over it.
        closeSoftWiodow();
    }
}
