/*
 * Searches organizations by name and hands the chosen one back through a shared callback. A tap on
 * the search button sends the typed text to the server, and getData replaces `mData` with the
 * results and shows their count in a two-colored line. Tapping a result passes its id and name to
 * the region callback held by SearchBranchInterfaces and then calls exit(2). The keyboard is
 * hidden whenever the screen pauses.
 */
package com.velneria.yapartywork.ui.activity.activitis.range;

import android.content.Context;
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

/**
 * 搜索组织
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class SearchActivitisBranchListActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    /**
     * Current results; cleared on every search reply, so an empty result leaves no rows.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private PMSearchAdapter mAdapter;
    /**
     * Read from the intent in initData; both branches of onItemClick do the same thing whatever
     * its value.
     */
    private boolean isSupervision;

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of 0 before any search has run.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        isSupervision = getIntent().getBooleanExtra("IS_SUPERVISION_JUMP", false);
        mAdapter = new PMSearchAdapter(mData, this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj branchData = (BranchDataObj) msg.obj;
            String level = branchData.level;
            if (level.equals("A")) {//请求成功
                ArrayList<BranchDataObj.BranchDataList> mList = branchData.dataList;
                // A non-empty reply sets the count to its size and replaces the previous rows.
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
                LKToastUtil.showToastShort(this,
                        "" + branchData.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requestData(String orgName) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionId);
        map.put("name", orgName);
        // The "N" value is sent with every search.
        map.put("isAuth", "N");
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/searchPartyBranchByName", map,
                BranchDataObj.class,false);
    }

    /**
     * Builds the count line as prefix plus `string` plus suffix and colors three ranges, with
     * offsets that assume a four-character prefix. For count "12" with a three-character suffix,
     * the spans cover 0–4 and 6–9 in the grey color and 4–6 in the other color.
     */
    private void setInviteReward(String string) {
        int length = string.length();
        int resultLength = getResources().getString(R.string.string_search_num_result).length();
        String all = getResources().getString(R.string.string_search_num) + string +
                getResources().getString(R.string.string_search_num_result);
        SpannableString spString = new SpannableString(all);// 创建个样式Span
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)),
                0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)),
                4, length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)),
                4 + length, resultLength + length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spString);
    }

    @LKEvent(value = {R.id.tv_search, R.id.rl_back},type = View.OnClickListener.class)
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                String orgName = et_input_dues_branch.getText().toString();
                // Empty input shows a toast and sends no request, so the loader is never shown for
                // it.
                if (TextUtils.isEmpty(orgName)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }
                showLoder();
                requestData(orgName);
                break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if(isSupervision){
            // Position indexes `mData` directly, which matches the rows because the adapter was
            // built on that same list.
            SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
            PartyApplaction.getInstance().exit(2);
        } else {
            SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
            PartyApplaction.getInstance().exit(2);
        }
    }

    /**
     * 输入法关闭
     */
    private void closeSoftWiodow() {

        // peekDecorView gives null when the window's decor view does not exist yet, and in that
        // case nothing is hidden.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including before exit(2)
        // closes it.
        closeSoftWiodow();
    }
}
