/*
 * Searches party branches by name and lists the matches; tapping a match opens the result screen
 * for that branch. A tap on the search view shows the loader and sends the typed name with the
 * stored session ID. The reply, handled in getData, replaces the contents of mData, the list the
 * adapter was built on in initData. onItemClick reads the same list by position to pass the branch
 * ID and name on to the next screen.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.OrganizeQueryAdapter;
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

@LKContentView(R.layout.activity_organize_query)
public class OrganizeQueryActivity extends PartyBaseActivity{
    @LKViewInject(R.id.et_input_org)
    private LKEditText et_input_org;

    @LKViewInject(R.id.lv_search_org)
    private ListView lv_search_org;

    private OrganizeQueryAdapter mAdapter;
    /**
     * Shared with the adapter created in initData, so it is cleared and refilled in place, never
     * reassigned, and notifyDataSetChanged redraws the rows.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData = new ArrayList<>();

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;


    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("组织查询");
    }

    @Override
    protected void initData() {
        mAdapter = new OrganizeQueryAdapter(mData , this);
        lv_search_org.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed for every reply before the type check, so it also closes on
        // replies of another type.
        dismissLoder();
        if (msg.obj instanceof BranchDataObj){
            BranchDataObj mBranchDataObj = (BranchDataObj) msg.obj;
            String level = mBranchDataObj.level;
            // Level "A" shows the results, "D" leaves for the login screen through the application
            // object, and "E" toasts the server message; other levels change nothing.
            if (level.equals("A")){
                // 获取数据
                ArrayList<BranchDataObj.BranchDataList> dataList = mBranchDataObj.dataList;
                // An empty or null result clears the previous results and shows a toast.
                if (dataList != null && dataList.size() > 0){
                    // Old matches are dropped first, so a new search replaces the list rather than
                    // appending to it.
                    mData.clear();
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }else {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(this, "暂无你要查询的数据!");
                }

            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mBranchDataObj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(OrganizeQueryActivity.this, "网络异常");
    }

    @LKEvent({R.id.rl_back,R.id.tv_search})
    private void onClick(View v){
        String queryName;
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                queryName = et_input_org.getText().toString();
                // An empty field toasts and returns before the loader is shown, so no request is
                // sent.
                if (TextUtils.isEmpty(queryName)){
                    LKToastUtil.showToastShort(this, "请输入内容查询");
                    return;
                }
                // 筛选查询
                showLoder();
                requestData(queryName);
                break;
            default:
                break;
        }

    }

    /**
     * 点击组织查询列表的内容
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.lv_search_org)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,QueryResultActivity.class);
        // The position indexes mData directly, which matches the adapter rows because both use the
        // same list.
        intent.putExtra("QUERY_BRANCH_ID", mData.get(position).id);
        intent.putExtra("QUERY_BRANCH_NAME", mData.get(position).name);
        startActivity(intent);
    }

    /**
     * 根据查询信息
     *
     * @param name 查询名字
     */
    private void requestData(String name) {
        // The name is sent exactly as typed, without trimming, alongside the session ID from
        // preferences, which is empty if none is stored; the reply is parsed as BranchDataObj.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("name", name);
        LKPostRequest.getData(mHandler , "https://party.example/pmc/mobile/searchPartyBranchByName" , params , BranchDataObj.class , false);
    }

}
