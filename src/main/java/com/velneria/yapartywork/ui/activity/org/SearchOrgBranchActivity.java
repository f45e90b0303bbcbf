/*
 * Lets the user search party branches by name and hand the chosen branch back to the calling
 * screen. Tapping search checks the input, shows the loader and posts the name with isAuth "N".
 * getData then replaces mData with the results and updates the count line through setInviteReward.
 * Tapping a result puts its id and name into an intent, sets result code 41 and closes the screen.
 * The soft keyboard is hidden whenever the screen pauses.
 */
package com.velneria.yapartywork.ui.activity.org;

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
 * 查找组织支部
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class SearchOrgBranchActivity extends PartyBaseActivity {
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;//输入支部名称
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num; //查找结果数目
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private PMSearchAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // The count line shows zero before any search has run.
        setInviteReward("0");
    }


    @Override
    protected void initData() {
        // The adapter wraps mData itself, so changing that list and calling notifyDataSetChanged
        // refreshes the results.
        mAdapter = new PMSearchAdapter(mData, this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message message) {
        super.getData(message);
        dismissLoder();
        if (message.obj instanceof BranchDataObj) {
            BranchDataObj obj = (BranchDataObj) message.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> branchList = obj.dataList;
                if (branchList != null && branchList.size() > 0) {
                    // The list size becomes the highlighted count, for example "12" for twelve
                    // branches.
                    setInviteReward("" + branchList.size());
                    // Clearing before addAll replaces the old results, so repeated searches don't
                    // pile up.
                    mData.clear();
                    mData.addAll(branchList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setInviteReward("0");
                    // An empty result also clears the list, so results from an earlier search
                    // don't stay on screen under a zero count.
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }
            } else if (level.equals("D")) {
                //session过期
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 请求数据
     */
    private void requestData(String name) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("name", name);
        map.put("isAuth", "N");
        LKPostRequest.getData(mHandler, "https://api.party-platform.example/pmc/mobile/searchPartyBranchByName", map, BranchDataObj.class, false);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @LKEvent({R.id.rl_back, R.id.tv_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                //查询
                String name = et_input_dues_branch.getText().toString();
                // Only an empty field is rejected; a name made of spaces is still sent.
                if (TextUtils.isEmpty(name)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }
                showLoder();
                requestData(name);
                break;
            default:
                break;
        }
    }

    /**
     * 返回成功数目
     *
     * @param name
     */
    private void setInviteReward(String name) {
        // The count text goes between a fixed prefix and a suffix. The spans start at a hard-coded
        // offset of 4, so string_search_num must be exactly four characters. Otherwise the colours
        // land on the wrong text, or setSpan throws when an end runs past the text length. With
        // count "12", num is 2, giving spans [0,4) grey, [4,6) color_EE4E19, then [6, 6+suffix
        // length) grey.
        int num = name.length();
        int length1 = getResources().getString(R.string.string_search_num_result).length();
        String string = getResources().getString(R.string.string_search_num)
                + name + getResources().getString(R.string.string_search_num_result);
        SpannableString spanStr = new SpannableString(string);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, num + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), num + 4, length1 + num + 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spanStr);
    }

    /**
     * 搜索结果条目点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, QueryResultActivity.class);
        // position indexes mData, the same list the adapter draws, so the clicked row and the
        // returned id match.
        intent.putExtra("QUERY_BRANCH_ID", mData.get(position).id);
        intent.putExtra("QUERY_BRANCH_NAME", mData.get(position).name);
        // The caller gets this intent and code 41 in its activity result; the intent's target
        // class does not start anything, because it is only passed as result data.
        setResult(41, intent);
        finish();
    }


    private void closeSoftWiodow() {
        // peekDecorView returns null if the window's decor has not been created yet, hence the
        // check before asking for its token.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open after the screen is left, for
        // example after a result is chosen and finish is called.
        closeSoftWiodow();
    }
}
