/*
 * Lets the user search branches by name and hands the chosen branch back through a shared
 * callback. Tapping the search button posts the typed keyword with the stored session id. The
 * response arrives in getData, which refills mData, refreshes the adapter and rewrites the result
 * count line through setInviteReward. Picking a row passes its id and name to the region listener
 * held by SearchBranchInterfaces, then calls exit(2) on the application.
 */
package com.velneria.yapartywork.ui.activity.daily.task;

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
 * 搜索支部
 *
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class TaskAssigenSearchBranchActivity extends PartyBaseActivity{

    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;

    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;

    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;

    /**
     * The list the adapter shows. It is cleared and refilled in place, so the adapter created in
     * initData keeps pointing at the same list.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<BranchDataObj.BranchDataList>();
    private PMSearchAdapter mAdapter;
    
    private boolean isSupervision;

    @Override
    protected void initView() {
        super.initView();
        // Shows a count of zero before any search has run.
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
        dismissLoder();
        // Only BranchDataObj responses are handled. Level "A" refreshes the list, "D" sends the
        // user back to login, "E" shows the server message, and any other level is ignored.
        if (msg.obj instanceof BranchDataObj) {
            BranchDataObj obj = (BranchDataObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<BranchDataObj.BranchDataList> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    setInviteReward(dataList.size()+"");
                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }else {
                    // An empty or missing list also clears earlier rows, so old results never stay
                    // visible under a zero count.
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this,"暂无你要查询的数据!");
                }
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    private void requestData(String branchName) {
        // The session id comes from preferences and defaults to empty when none was stored. isAuth
        // is always sent as "Y".
        String sessiod = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String,Object> params = new HashMap<>();
        params.put("SESSIONID", sessiod);
        params.put("name", branchName);
        params.put("isAuth", "Y");
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/searchPartyBranchByName", params, BranchDataObj.class, false);
    }

    @LKEvent({R.id.rl_back, R.id.tv_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: {
                 finish();
            } break;
            case R.id.tv_search: {
                // The keyword is not trimmed, so an entry of only spaces passes the empty check
                // and is sent as it is.
                String keyWord= et_input_dues_branch.getText().toString();
                if (TextUtils.isEmpty(keyWord)){
                    LKToastUtil.showToastShort(this,"请输入支部名称");
                    return;
                }
                // The loader shown here is dismissed in getData or requestFail.
                showLoder();
                requestData(keyWord);
            } break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, which matches the list rows because the adapter was
        // built on the same list.
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id, mData.get(position).name);
        PartyApplaction.getInstance().exit(2);
    }

    //****   显示搜索结果数量    */
    private void setInviteReward(String friendsNum) {
        // Builds prefix + count + suffix and colors three ranges: 0 to 4 gray, the count orange,
        // the suffix gray. For "12", rn is 2, so orange covers 4 to 6 and gray covers 6 to 6 +
        // suffix length. The fixed offset 4 is taken as the end of the prefix.
        int rn = friendsNum.length();
        int length = getResources().getString(R.string.string_search_num_result).length();
        String allStr = getResources().getString(R.string.string_search_num) + friendsNum + getResources().getString(R.string.string_search_num_result);
        SpannableString sString = new SpannableString(allStr);
        sString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4, 4 + rn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4 + rn, 4 + rn + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(sString);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open after the screen is left.
        closeSoftWiodow();
    }

    //   关闭系统默认键盘
    private void closeSoftWiodow() {
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
