/*
 * Picker screen that returns either a district or a party branch to the activity that started it.
 * The IS_COUNTRY extra, read once in initData, selects the mode: district mode loads all
 * districts, branch mode loads the branches of the unit passed as CITY_UNIT_ID. getData tells the
 * two responses apart by their bean type and fills the matching list and adapter. Tapping a row
 * returns its name and id under mode-specific keys with result code 31 for a district or 34 for a
 * branch, then closes.
 */
package com.velneria.yapartywork.ui.activity.onlineStatical;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseBranchUnitAdapter;
import com.velneria.yapartywork.adapter.ChoseCountryAdapter;
import com.velneria.yapartywork.bean.ChoseBranchObj;
import com.velneria.yapartywork.bean.ChoseCountryObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 选择支部
 */
@LKContentView(R.layout.activity_chose_branch)
public class OnLineChoseCountryActivity extends PartyBaseActivity{
    @LKViewInject(R.id.nv_chose_branch)
    private ListView nv_chose_branch;
    
    @LKViewInject(R.id.tv_branch_title)
    private TextView tv_branch_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    
    /**
     * Branch rows; filled only in branch mode, and only mBranchAdapter shows them.
     */
    private ArrayList<ChoseBranchObj.DataListObj> mData=new ArrayList<ChoseBranchObj.DataListObj>();
    /**
     * District rows; filled only in district mode, and only mCountryAdapter shows them.
     */
    private ArrayList<ChoseCountryObj.DisRegionsObj> mCountryData=new ArrayList<ChoseCountryObj.DisRegionsObj>();
    private ChoseBranchUnitAdapter mBranchAdapter;
    private ChoseCountryAdapter mCountryAdapter;
    /**
     * Read once in initData; onItemClick relies on it to pick both the list to index and the
     * result code.
     */
    private boolean isCountry;
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部选择");
        rl_back.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void initData() {
        showLoder();
        // Without the extra the screen defaults to branch mode.
        isCountry=getIntent().getBooleanExtra("IS_COUNTRY", false);
        if(isCountry){//是支部还是县区
            tv_branch_title.setText("县区");
            requestCountryData();
            mCountryAdapter=new ChoseCountryAdapter(mCountryData, this);
            nv_chose_branch.setAdapter(mCountryAdapter);
        }else {
            tv_branch_title.setText("支部");
            // The unit id chosen earlier is sent to the server as companyId.
            String cityUnitId=getIntent().getStringExtra("CITY_UNIT_ID");
            requestBranchData(cityUnitId);
            mBranchAdapter=new ChoseBranchUnitAdapter(mData, this);
            nv_chose_branch.setAdapter(mBranchAdapter);
        } 
    }
    
    @Override
    protected void getData(Message msg) {
    super.getData(msg);
    dismissLoder();
    // Each mode sends one request, so only the response type matching the adapter created in
    // initData arrives here.
    if(msg.obj instanceof ChoseBranchObj){
         ChoseBranchObj responseObj=(ChoseBranchObj) msg.obj;
         String level=responseObj.level;
         if(level.equals("A")){
             ArrayList<ChoseBranchObj.DataListObj> dataList=responseObj.dataList;
             if(dataList!=null&&dataList.size()>0){
                 // Rows are appended without clearing, as each screen makes only one request.
                 mData.addAll(dataList);
                 mBranchAdapter.notifyDataSetChanged();
             }else {
                 LKToastUtil.showToastShort(this, "暂无您要查询的数据!");
             }
         }else if(level.equals("D")) {
             PartyApplaction.getInstance().exitToLogin();
         }else if (level.equals("E")) {
            LKToastUtil.showToastShort(this, ""+responseObj.msgContent);
        }
    }else if(msg.obj instanceof ChoseCountryObj){
        ChoseCountryObj responseObj=(ChoseCountryObj) msg.obj;
        String level=responseObj.level;
        // Same handling as the branch response, but the rows come from distRegions.
        if(level.equals("A")){
            ArrayList<ChoseCountryObj.DisRegionsObj> disRegions=responseObj.distRegions;
            if(disRegions!=null&&disRegions.size()>0){
                mCountryData.addAll(disRegions);
                mCountryAdapter.notifyDataSetChanged();
            }else {
                LKToastUtil.showToastShort(this, "暂无您要查询的数据!");
            }
        }else if(level.equals("D")) {
            PartyApplaction.getInstance().exitToLogin();
        }else if (level.equals("E")) {
           LKToastUtil.showToastShort(this, ""+responseObj.msgContent);
       }
    }
    }
    @LKEvent(type=AdapterView.OnItemClickListener.class,value=R.id.nv_chose_branch)
    private void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if(isCountry){//回传县区
            // setResult returns this Intent to whichever activity started this one for a result;
            // the OnlineRangeActivity component is only carried along and nothing is launched.
            Intent i=new Intent(this,OnlineRangeActivity.class);
            i.putExtra("COUNTRY_NAME", mCountryData.get(position).name);
            i.putExtra("COUNTRY_ID", mCountryData.get(position).id);
            // Code 31 with COUNTRY_NAME and COUNTRY_ID marks a district pick, unlike 34 with
            // BRANCH_NAME and BRANCH_ID for a branch, so the caller can tell them apart.
            setResult(31, i);finish();
        }else{
            Intent i=new Intent(this,OnlineRangeActivity.class);
            i.putExtra("BRANCH_NAME", mData.get(position).name);
            i.putExtra("BRANCH_ID", mData.get(position).id);
            setResult(34, i);finish();
        }
        
    }
    
    @LKEvent(value={R.id.rl_back})
    private void onClick(View v){
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;

        default:
            break;
        }
    }
    @Override
    protected void requestFail(Message message) {
        // No retry is made; the list stays empty and the user can go back.
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");   
    }
/**
 * 请求支部数据
 * @param cityUnitId 单位id
 */
    private void requestBranchData(String cityUnitId) {
        // Uses the stored session id, empty if none is saved; the result arrives in getData as a
        // ChoseBranchObj.
        String sessionID=  LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params=new HashMap<String, Object>();
        params.put("SESSIONID", sessionID);
        params.put("companyId", cityUnitId);
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/findPartyBranchsByCompany", params, ChoseBranchObj.class, false);
    }
    
    /**
     * 请求县区数据
     */
   private void requestCountryData() {
        String sessionID=  LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params=new HashMap<String, Object>();
        params.put("SESSIONID", sessionID);
        // Sends only the session id, so the district list is not filtered by any earlier choice;
        // the result arrives as a ChoseCountryObj.
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/getDistRegions", params, ChoseCountryObj.class, false);
    }
   
}
