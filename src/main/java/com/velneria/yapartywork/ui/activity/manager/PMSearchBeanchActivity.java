/*
 * Searches party branches by name and lets the user pick one result. The search button checks the
 * input, shows a loader and posts the name with the stored session id. getData then handles the
 * BranchDataObj reply by its level: "A" refills the list and the count label, "D" sends the user
 * to login, and "E" shows the server's message. Tapping a row hands that branch's id and name to
 * the region callback in SearchBranchInterfaces, then calls PartyApplaction's exit(2).
 * setInviteReward rebuilds the count label in three colored spans.
 */
package com.velneria.yapartywork.ui.activity.manager;

import android.content.Context;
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
import com.velneria.yapartywork.bean.BranchDataObj.BranchDataList;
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

@LKContentView(R.layout.activity_serach_dues_branch)
public class PMSearchBeanchActivity extends PartyBaseActivity {


    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;//输入

    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;

    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    private PMSearchAdapter mAdapter;
    /**
     * The adapter is built around this list, and getData clears and refills it in place before
     * notifying. New rows therefore show without a new adapter, and onItemClick can index it by
     * row position.
     */
    private ArrayList<BranchDataList> mData = new ArrayList<BranchDataList>();

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of "0" before any search, so the label is not empty.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        mAdapter = new PMSearchAdapter(mData,this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed before the type check, so any reply clears it.
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj obj = (BranchDataObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<BranchDataList> dataList = obj.dataList;
                // An empty result clears the list and count and shows a toast.
                if (dataList != null && dataList.size() > 0) {
                    // The count label gets the number of rows as text; for example, 12 branches
                    // gives "12".
                    String text = "" + dataList.size();
                    setInviteReward(text);
                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(PMSearchBeanchActivity.this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                // Level "D" leaves this screen for login and does not touch the list.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(PMSearchBeanchActivity.this, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Failure hides the loader started in the search click and leaves the last results on
        // screen.
        dismissLoder();
        LKToastUtil.showToastShort(PMSearchBeanchActivity.this, "网络异常");
    }

    private void requestData(String name) {
        // The session id comes from preferences and falls back to an empty string. isAuth is
        // always sent as "Y".
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", SESSIONID);
        param.put("name", name);
        param.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://party-portal.example/pmc/mobile/searchPartyBranchByName", param,
                BranchDataObj.class, false);
    }

    @LKEvent(value = R.id.tv_search)
    private void onClick_Btn_search(View view) {
        String str = et_input_dues_branch.getText().toString();
        // Empty or null input stops here with a prompt, so no loader is shown unless a request is
        // sent.
        if (TextUtils.isEmpty(str)) {
            LKToastUtil.showToastShort(PMSearchBeanchActivity.this, "请输入支部名称");
            return;
        }
        showLoder();
        requestData(str);
    }

    @LKEvent(value = R.id.rl_back)
    private void onClick_rl_back(View view) {
        finish();
    }

    /**
     * Builds the text as prefix + price + suffix. The spans assume the prefix is exactly 4
     * characters long: 0–4 gray, the count highlighted, then the suffix gray. For example, price
     * "12" gives len1 = 2, so the count spans 4–6 and the suffix spans 6 to 6+len2.
     */
    private void setInviteReward(String price) {
        int len1 = price.length();
        int len2 = getResources().getString(R.string.string_search_num_result).length();
        String text = getResources().getString(R.string.string_search_num)
                + price
                + getResources().getString(R.string.string_search_num_result);
        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19));
        str.setSpan(colorSpan, 4, 4 + len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        str.setSpan(colorSpan2, 4 + len1, 4 + len1 + len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(str);
    }

    @LKEvent(value = R.id.lv_search_result ,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Reads id and name from mData at the tapped position, so the row order must match mData.
        // After the callback, control passes to PartyApplaction.exit(2).
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id,mData.get(position).name);
        PartyApplaction.getInstance().exit(2);
    }
    /**
     * 关闭软键盘
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null when the window has no decor view yet; the check skips hiding
        // the keyboard in that case.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus, for example when the user picks
        // a result or goes back.
        closeSoftWiodow();
    }

}
