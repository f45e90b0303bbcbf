/*
 * Searches branches by name, lists the matches, and hands the tapped one to the region callback
 * held by SearchBranchInterfaces. The search button sends the typed name to the server. getData
 * replaces mData with the reply and updates a colored count line through setInviteReward, which
 * starts at "0". Tapping a row passes its id and name to the callback and then calls
 * PartyApplaction exit(2). The soft keyboard is hidden each time the activity pauses.
 */
package com.velneria.yapartywork.ui.activity.threeclass.range;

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
 * 三会一课搜索支部查询
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class TMCSearchBranchActicity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;//展示搜索结果
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;//搜索结果数据ListView
    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;

    private PMSearchAdapter mAdapter;   //搜索查询结果支部适配器
    /**
     * Backs the adapter; getData clears and refills this same instance, and notifyDataSetChanged
     * makes the adapter show the change.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>(); //搜索结果
    private boolean isSupervision; //是否监督管理跳转

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of zero before any search has been run.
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
            BranchDataObj branchDataObj = (BranchDataObj) msg.obj;
            String level = branchDataObj.level;
            if (level.equals("A")) { //请求数据成功
                ArrayList<BranchDataObj.BranchDataList> dataList = branchDataObj.dataList;
                // A non-empty list replaces the old results and shows its size. A null or empty
                // list clears the results, sets the count to "0" and shows a toast.
                if (dataList != null && dataList.size() > 0) {
                    setInviteReward(dataList.size() + "");
                    mData.clear();
                    mData.addAll(dataList);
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
                LKToastUtil.showToastShort(this, branchDataObj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 请求搜索数据
     */
    private void requestData(String name) {
        // The session id is an empty string if none is stored.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("name", name);
        // isAuth is sent as "Y" with every search.
        map.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/searchPartyBranchByName", map, BranchDataObj.class, false);
    }

    /**
     * Builds the count text as the string_search_num prefix, then money, then the
     * string_search_num_result suffix held in resultLength. The span offsets assume the prefix is
     * exactly 4 characters. For money "12", characters 0 to 4 get color_9A9A9A, 4 to 6 get
     * color_EE4E19, and 6 up to 6 plus the suffix length get color_9A9A9A again.
     */
    private void setInviteReward(String money) {
        int money_length = money.length();
        String resultLength = getResources().getString(R.string.string_search_num_result);
        String str = getResources().getString(R.string.string_search_num) + money + getResources().getString(R.string.string_search_num_result);
        SpannableString spanStr = new SpannableString(str);
        //设置颜色
        ForegroundColorSpan span_search_num = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        spanStr.setSpan(span_search_num, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span_search_result_num = new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19));
        spanStr.setSpan(span_search_result_num, 4, 4 + money_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span_search_result = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        spanStr.setSpan(span_search_result, 4 + money_length, 4 + money_length + resultLength.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spanStr);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.lv_search_result})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, so mData must match the rows the adapter shows. The
        // selection is passed to the callback before exit(2) is called.
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
        PartyApplaction.getInstance().exit(2);
    }

    @LKEvent({R.id.rl_back, R.id.tv_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:  //搜索
                String branchName = et_input_dues_branch.getText().toString();
                // An empty field only shows a toast; no request is sent and the previous results
                // stay.
                if(TextUtils.isEmpty(branchName)){
                    LKToastUtil.showToastShort(this,"请输入支部名称");
                }else {
                    showLoder();
                    requestData(branchName);
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 关闭软键盘
         */
        closeSoftWiodow();
    }

    private void closeSoftWiodow() {
        // peekDecorView returns null if the window has no decor view yet, and in that case nothing
        // is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
