/*
 * Lets the user find a party branch by name and hand the choice back to the screen that opened it.
 * On start it loads with an empty name. After that it queries again whenever the trimmed input
 * reaches two or more characters. Every reply lands in getData, which replaces mData, refreshes
 * the shared adapter and rewrites the count line. Tapping a row returns that branch's id and name
 * under result code 41 and closes the screen. The reply's level picks the path: "A" shows data,
 * "D" sends the user to login and "E" shows the server message.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
public class SupeSearchBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter keeps
     * the same reference.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();
    private PMSearchAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();

        // Shows a zero count before any reply has arrived.
        setInviteReward("0");
        et_input_dues_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String dataStr = s.toString().trim();
                // Input of one character or none sends nothing, so deleting the text leaves the
                // last results on screen.
                if(dataStr.length() > 1){
                    requestData(dataStr);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoder();
        // The first load sends an empty name.
        requestData("");
        mAdapter = new PMSearchAdapter(mData,this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if(msg.obj instanceof BranchDataObj){
            BranchDataObj dataObj = (BranchDataObj) msg.obj;
            String level = dataObj.level;
            if(level.equals("A")){//正确返回数据
                ArrayList<BranchDataObj.BranchDataList> dataList = dataObj.dataList;
                // Both branches clear mData and update the count, so the list and the count line
                // always agree; a non-empty reply replaces the rows rather than appending to them.
                if(dataList != null && dataList.size() > 0){
                    setInviteReward(dataList.size()+"");
                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }else {
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this,"暂无你要查询的数据!");
                }
            }else if(level.equals("D")){//退出重新登陆
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){//系统异常
                LKToastUtil.showToastShort(this,"" + dataObj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }


    private void requestData(String dataStr){
        // Uses the session id stored under "SESSIONID", and sends an empty string if none is
        // stored.
        String mSessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("SESSIONID", mSessionId);
        mHashMap.put("name",dataStr);

        // The reply is parsed as BranchDataObj and delivered through mHandler.
        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/searchPartyBranchByName", mHashMap, BranchDataObj.class, false);
    }

    // Colors the 4-char prefix and suffix grey and the count in between highlighted
    private void setInviteReward(String invite){

        // The span ranges are fixed at offset 4, so they line up only while string_search_num is
        // four characters long; for example, invite "12" gives the count span [4,6), and the
        // suffix span starts at 6 and runs resultLen3 characters.
        int resultLen2 = invite.length();
        int resultLen3 = getResources().getString(R.string.string_search_num_result).length();
        String str = getResources().getString(R.string.string_search_num)+invite+getResources().getString(R.string.string_search_num_result);
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        ss.setSpan(mForegroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan mForegroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19));
        ss.setSpan(mForegroundColorSpan2, 4, 4+resultLen2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan mForegroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A));
        ss.setSpan(mForegroundColorSpan3, 4+resultLen2, 4+resultLen2+resultLen3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(ss);
    }

    @LKEvent(value = R.id.tv_search)
    private void onClick(View mView) {
        switch (mView.getId()){
            case R.id.tv_search:
                // The search button only shows a toast; the text watcher drives the actual
                // searching.
                LKToastUtil.showToastShort(this,"暂无数据");
                break;
        }
    }


    @LKEvent(value = R.id.lv_search_result, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, SupervisionActivity.class);
        // The clicked row's id and name are the extras the caller reads; code 41 is what
        // SuperVisionChoseBranchActivity checks before forwarding them.
        mIntent.putExtra("QUERY_BRANCH_ID",mData.get(position).id);
        mIntent.putExtra("QUERY_BRANCH_NAME",mData.get(position).name);
        setResult(41,mIntent);
        finish();
    }
}
