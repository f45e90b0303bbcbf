/*
 * Lets the user search party branches by name and pick one from the results. The search button
 * posts the typed name. getData replaces the result list and updates the colored count line. A row
 * tap hands the chosen id and name to the SearchBranchInterfaces singleton before calling
 * PartyApplaction.exit(2).
 */
package com.velneria.yapartywork.ui.activity.manager;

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
 * 发展党员模块搜索支部
 */
@LKContentView(R.layout.activity_serach_dues_branch)
public class PartyDevelopSearchBranchActivity extends PartyBaseActivity {

    @LKViewInject(R.id.et_input_dues_branch)
    private LKEditText et_input_dues_branch;
    @LKViewInject(R.id.tv_search_num)
    private TextView tv_search_num;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;

    private PMSearchAdapter mAdapter;
    /**
     * The adapter's list; it is cleared and refilled in place rather than replaced, and
     * onItemClick indexes into it by row position.
     */
    private ArrayList<BranchDataObj.BranchDataList> mData=new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // Shows a zero count before any search has run.
        setInviteReward("0");
    }

    @Override
    protected void initData() {
        mAdapter=new PMSearchAdapter(mData,PartyDevelopSearchBranchActivity.this);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        dismissLoder();

        if(msg.obj instanceof BranchDataObj){
            BranchDataObj bean=(BranchDataObj)msg.obj;
            String level=bean.level;
            if(level.equals("A")){

                ArrayList<BranchDataObj.BranchDataList> beanList=bean.dataList;
                // A non-empty list replaces the previous results and its size becomes the count;
                // an empty or missing list clears the results, shows 0 and tells the user nothing
                // was found.
                if(beanList!=null&&beanList.size()>0){
                    setInviteReward(""+beanList.size());
                    mData.clear();
                    mData.addAll(beanList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    setInviteReward("0");
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    LKToastUtil.showToastShort(PartyDevelopSearchBranchActivity.this,"暂无你要查询的数据!");
                }

            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(PartyDevelopSearchBranchActivity.this,""+bean.msgContent);
            }
        }

    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(PartyDevelopSearchBranchActivity.this,"网络异常");
    }

    /**
     * Posts SESSIONID from preferences ("" when absent) together with the name; the reply is
     * parsed as BranchDataObj and handled in getData.
     */
    private void requestData(String branchName){
        String sessionId= LKPrefUtils.getString("SESSIONID","");
        HashMap<String, Object> map=new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("name",branchName);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/searchPartyBranchByName",
                map,BranchDataObj.class,false);
    }

    @LKEvent(value = {R.id.tv_search,R.id.rl_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                String name=et_input_dues_branch.getText().toString();
                // An empty field sends no request; text made only of spaces is not empty and is
                // sent as typed.
                if(TextUtils.isEmpty(name)){
                    LKToastUtil.showToastShort(PartyDevelopSearchBranchActivity.this,"请输入支部名称");
                }else{
                    showLoder();
                    requestData(name);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 搜索结果支部点击
     */
    @LKEvent(
            type = AdapterView.OnItemClickListener.class,
            value = R.id.lv_search_result
    )
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The row position indexes mData directly, so it relies on the list not having changed
        // since the adapter last drew its rows.
        SearchBranchInterfaces.getInstance().getRegion().confirmButton(mData.get(position).id,mData.get(position).name);
        PartyApplaction.getInstance().exit(2);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever this screen pauses.
        closeSoftWiodow();
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWiodow() {
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置搜索结果及颜色
     * @param num
     */
    private void setInviteReward(String num) {
        // The text is prefix + num + suffix, colored by fixed offsets that assume the prefix is
        // exactly 4 characters. For num "12", characters 0 to 4 are grey, 4 to 6 orange, and 6 to
        // 6 plus the suffix length grey again.
        int numLength=num.length();
        int resultLength=getResources().getString(R.string.string_search_num_result).length();
        String string=getResources().getString(R.string.string_search_num)+num+getResources().getString(R.string.string_search_num_result);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE4E19)), 4,  4+numLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4+ numLength, 4 + numLength +resultLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search_num.setText(spannableString);
    }
}
