/*
 * Lets the user search party branches by name and open dues statistics for one of them. Tapping
 * the search button sends the typed name and the saved session id to the server. The reply comes
 * back through the base class handler into getData, which refills the shared result list and
 * rebuilds the colored count line. Tapping a result starts DuesStatisticalActivity with that
 * branch's id and name. The soft keyboard is hidden whenever the screen pauses.
 */
package com.velneria.yapartywork.ui.activity.dues;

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
public class SearchBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    private PMSearchAdapter mAdapter;

    /**
     * This list is handed to the adapter in initData. Results replace its contents in place with
     * clear and addAll instead of reassigning the field, so the list object given to the adapter
     * stays the one that gets updated.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();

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
        // Replies of any other type are ignored once the loader is dismissed.
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj obj = (BranchDataObj) msg.obj;
            String level = obj.level;
            // On level A the results are shown, on D the user is sent back to login, and on E the
            // server's message is shown. Any other level does nothing.
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> list = obj.dataList;
                // An empty or missing list only shows a toast, so the previous results and count
                // stay on screen.
                if (list != null && list.size() > 0) {
                    setInviteReward(list.size() + "");
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(SearchBranchActivity.this, obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(SearchBranchActivity.this, "网络异常");
    }

    /**
     * Posts the search with the SESSIONID saved in preferences (empty if none), the name and
     * isAuth Y. The parsed BranchDataObj, or a failure, comes back through mHandler to getData or
     * requestFail.
     */
    private void requestData(String dataStr) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("name", dataStr);
        params.put("isAuth", "Y");
        LKPostRequest.getData(mHandler,
                "https://party-dues.example/pmc/mobile/searchPartyBranchByName", params, BranchDataObj.class, false);
    }

    /**
     * Builds the count line as prefix, number and suffix, and colors each part. The prefix and
     * suffix get color_9A9A9A and the number gets color_EE4E19. The offsets assume
     * string_search_num is exactly four characters long. For example, number "12" gives marketLen
     * 2, so the number spans 4 to 6 and the suffix spans 6 to 6 plus the suffix length, which is
     * the end of the string.
     */
    private void setInviteReward(String number) {
        int marketLen = number.length();
        int endTextCount = getResources().getString(R.string.string_search_num_result).length();
        String msg = getResources().getString(R.string.string_search_num) + number +
                getResources().getString(R.string.string_search_num_result);
        SpannableString spannableString = new SpannableString(msg);
        //提示
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)),
                0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //数字
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)),
                4,
                4 + marketLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //结果
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)),
                4 + marketLen, marketLen + endTextCount + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_search_num.setText(spannableString);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> adapter, View view, int position,
                             long id) {
        switch (adapter.getId()) {
            case R.id.lv_search_result:
                Intent intent = new Intent(this, DuesStatisticalActivity.class);
                // Position indexes mData, the list the adapter was built on, so it picks the entry
                // of the tapped row.
                intent.putExtra("PARTY_BRANCH_ID", mData.get(position).id);
                intent.putExtra("PARTY_BRANCH_NAME", mData.get(position).name);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @LKEvent({R.id.rl_back, R.id.tv_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                String content = et_input_dues_branch.getText().toString();
                // An empty field shows a toast and sends no request.
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }
                // The loader is dismissed again in getData or requestFail.
                showLoder();
                requestData(content);
                break;
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null if the window's view has not been created yet, and then
        // nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeSoftWiodow();
    }
}
