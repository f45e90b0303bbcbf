/*
 * Lets the user search party branches by name and pick one as the statistics range. Tapping search
 * checks that the input is not empty, shows the loader and posts the name with isAuth "Y". getData
 * replaces the shared mData list with the result and updates the adapter and the colored result
 * count. Tapping a row passes that row's id and name to the region callback held by
 * SearchBranchInterfaces, then calls exit(2) on the application. Because the adapter and the click
 * handler share mData, row positions always index the latest result.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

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
 * description:选择统计范围
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class SearchDataAnalyseRangeActicity extends PartyBaseActivity {
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private PMSearchAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // The count label reads zero until a search has returned.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        // The adapter wraps mData itself, so later updates must change this list in place and call
        // notifyDataSetChanged rather than assign a new list.
        mAdapter = new PMSearchAdapter(mData, this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj obj = (BranchDataObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList list = obj.dataList;
                if (list != null && list.size() > 0) {
                    setInviteReward(list.size() + "");
                    // Clearing first makes each search replace the previous rows instead of
                    // appending to them.
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty result also clears the old rows, so stale branches cannot be tapped
                    // after a search that found nothing.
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
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    //发送网络请求
    private void requestData(String searchName) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("name", searchName);
        map.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://party-platform.example/pmc/mobile/searchPartyBranchByName", map, BranchDataObj.class, false);
    }

    /**
     * 设置搜索结果数量的提示文字
     *
     * @param reward 搜索到的数量
     */
    private void setInviteReward(String reward) {
        // Span offsets assume the prefix from string_search_num is four characters. For reward
        // "12": grey 0–4, orange 4–6, then grey for the suffix length from 6 onward.
        int arrayLength = reward.length();

        int resultLength = getResources().getString(R.string.string_search_num_result).length();
        String searchNum = getResources().getString(R.string.string_search_num) + reward + getResources().getString(R.string.string_search_num_result);

        SpannableString sp = new SpannableString(searchNum);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, 4 + arrayLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4 + arrayLength, 4 + arrayLength + resultLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(sp);
    }

    @LKEvent(value = R.id.lv_search_result, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes straight from the ListView, which is backed by mData, so it indexes
        // the same element the user saw.
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
        PartyApplaction.getInstance().exit(2);
    }

    @LKEvent({R.id.tv_search, R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                String searchName = et_input_dues_branch.getText().toString();
                // Only a truly empty string is rejected; whitespace-only input is still sent as a
                // search.
                if (TextUtils.isEmpty(searchName)) {
                    LKToastUtil.showToastShort(this, "请输入支部名称");
                    return;
                }
                showLoder();
                requestData(searchName);
                break;
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null before the window's decor exists, so the keyboard is hidden
        // only when there is a window token to use.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open after leaving the screen.
        closeSoftWiodow();
    }
}
