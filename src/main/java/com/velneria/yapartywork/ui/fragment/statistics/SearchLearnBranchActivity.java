/*
 * Lets the user search party branches by name and return the chosen one. The search button checks
 * the input, shows the loader and calls requestData; getData then fills the result list and the
 * count line. Tapping a result puts its id and name in an Intent, sets result code 2017 and
 * finishes. The count line is rebuilt by setInviteReward whenever the result count changes, and
 * the soft keyboard is hidden on pause.
 */
package com.velneria.yapartywork.ui.fragment.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.velneria.yapartywork.ui.activity.learn.StudyStatyActivity;
import com.velneria.yapartywork.view.LKEditText;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/***
 * 查找学习统计界面
 *
 */

@LKContentView(R.layout.activity_serach_dues_branch)
public class SearchLearnBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    private PMSearchAdapter mAdapter;
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private boolean isSupervision;//是否督导
    /*固定搜索数量*/
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of 0 before any search has been run.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        mAdapter = new PMSearchAdapter(mData, SearchLearnBranchActivity.this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj bean = (BranchDataObj) msg.obj;
            String level = bean.level;
            // Level "A" carries results; "D" returns to login and "E" shows the server message.
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> data = bean.dataList;
                // An empty result clears the list and count and shows a toast.
                if (data != null && data.size() > 0) {
                            /*显示搜索总数*/
                    setInviteReward("" + data.size());
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(SearchLearnBranchActivity.this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(SearchLearnBranchActivity.this, "" + bean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(SearchLearnBranchActivity.this, "网络异常");
    }

    /**
     * The request carries the session id, the typed name and isAuth "Y".
     */
    private void requestData(String branchName) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("name", branchName);
        params.put("isAuth","Y");
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/searchPartyBranchByName", params, BranchDataObj.class, false);
    }
    //动态改变
    private void setInviteReward(String reward) {
        // The count's character length sets where the highlighted span ends and where the suffix
        // span begins.
        int startRedCount = reward.length();
        int endreward = getResources().getString(R.string.string_search_num_result).length();
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.string_search_num) + reward + getResources().getString(R.string.string_search_num_result));
        // The spans assume the prefix string is four characters long. For the count "12", the text
        // is grey over 0-4, color_EE4E19 over 4-6, and grey from 6 to 6 plus the suffix length.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, 4 + startRedCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4 + startRedCount, 4 + startRedCount + endreward, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spannableString);
    }
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(SearchLearnBranchActivity.this, StudyStatyActivity.class);
        // The position indexes mData, which holds the latest search results.
        intent.putExtra("QUERY_BRANCH_ID", mData.get(position).id);
        intent.putExtra("QUERY_BRANCH_NAME", mData.get(position).name);
        // Result code 2017 carries QUERY_BRANCH_ID and QUERY_BRANCH_NAME back to the screen that
        // opened this activity. The StudyStatyActivity class is set on the Intent, but the Intent
        // is only used as result data.
        setResult(2017, intent);
        finish();
    }
    @LKEvent(value = {R.id.rl_back, R.id.tv_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_search://查询
                String branchName = et_input_dues_branch.getText().toString();
                // An empty name shows a prompt and sends no request.
                if (TextUtils.isEmpty(branchName)) {
                    LKToastUtil.showToastShort(SearchLearnBranchActivity.this, "请输入支部名称");
                    return;
                }
                // The loader shown here is dismissed in both getData and requestFail.
                showLoder();
                requestData(branchName);
                break;
            default:
                break;
        }
    }

    private void closeSoftWiodow() {
        // peekDecorView returns null if the window has no decor view yet, and in that case there
        // is no window token to hide the keyboard from.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeSoftWiodow();
    }
}
