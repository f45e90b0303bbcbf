/*
 * Lets the user pick a party branch under a town and hands that choice back to the screen that
 * opened it. initData reads a town id and a member flag from the launching intent, shows a loader
 * and posts a request; the reply reaches getData through mHandler, and a level of "A" fills mData,
 * the list that backs the adapter. Tapping a row returns that row's name and id with result code
 * 15 and closes the screen. The back bar only closes it.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChoseVillageAdapter;
import com.velneria.yapartywork.bean.ChoseBranchObj;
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

@LKContentView(R.layout.activity_chose_village)
public class ChoseVillageActivity extends PartyBaseActivity {
	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	@LKViewInject(R.id.nv_chose_village)
	private ListView nv_chose_village;
	@LKViewInject(R.id.tv_branch_title)
	private TextView tv_branch_title;
	/**
	 * Read from the IS_MEMBER extra. It only changes which activity class the returned intent
	 * names; the extras and the result code are the same either way.
	 */
	private boolean isMember;
	/**
	 * The adapter holds this same list. getData appends to it and row clicks index into it by
	 * position, so the rows shown must stay in mData order.
	 */
	private ArrayList<ChoseBranchObj.DataListObj> mData=new ArrayList<ChoseBranchObj.DataListObj>();
	private ChoseVillageAdapter mAdapter;
	@Override
	protected void initView() {
		super.initView();
		tv_title.setText("支部选择");
		rl_back.setVisibility(View.VISIBLE);
	}
	@Override
	protected void initData() {
		String townId = getIntent().getStringExtra("TOWN_ID");
		isMember = getIntent().getBooleanExtra("IS_MEMBER", false);
		showLoder();
		requestBranchData(townId);
		// getData calls notifyDataSetChanged on mAdapter, so mAdapter must be set before any reply
		// is handled.
		mAdapter = new ChoseVillageAdapter(mData, this);
		nv_chose_village.setAdapter(mAdapter);
	}
	@LKEvent(type=AdapterView.OnItemClickListener.class,value=R.id.nv_chose_village)
	private void onItemcClick(AdapterView<?> parent,View view,int position,long id){
		if(isMember){
			Intent intent=new Intent(this, PartyMemberDataActivity.class);
			 intent.putExtra("VILLIGE_NAME", mData.get(position).name);
			 intent.putExtra("VILLIGE_ID", mData.get(position).id);
			 // The caller gets result code 15 together with VILLIGE_NAME and VILLIGE_ID, whichever
			 // branch of the member check ran.
			 setResult(15, intent);
			 finish();
		}else {
			Intent intent=new Intent(this, PartyOrgDataActivity.class);
			 intent.putExtra("VILLIGE_NAME", mData.get(position).name);
			 intent.putExtra("VILLIGE_ID", mData.get(position).id);
			 setResult(15, intent);
			 finish();
			
		}
	}
	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		dismissLoder();
		// A reply of any other type only dismisses the loader.
		if(msg.obj instanceof ChoseBranchObj){
			ChoseBranchObj branchObj=(ChoseBranchObj)msg.obj;        	
        	String levelCode=branchObj.level;
    		 // A level other than A, D or E changes nothing. For A, an empty or null list shows a
    		 // toast and leaves mData as it was.
    		 if(levelCode.equals("A")){ //level  code 值
    			 ArrayList<ChoseBranchObj.DataListObj> dataList = branchObj.dataList;
    			 if(dataList!=null&&dataList.size()>0){
    				 // The new rows are appended, not swapped in, so each "A" reply that reaches
    				 // this method adds rows.
    				 mData.addAll(dataList);
    				 mAdapter.notifyDataSetChanged();
    			 }else {
    				 LKToastUtil.showToastShort(this, "暂无您要查询的数据!");
    			 }
    			
    		 }else if(levelCode.equals("D")){//session过期
    			 PartyApplaction.getInstance().exitToLogin();
    		 }else if(levelCode.equals("E")){//当前接口请求的返回异常
    			 LKToastUtil.showToastShort(this, ""+branchObj.msgContent);
    		 }
			
		}
	}
	@Override
	protected void requestFail(Message message) {
		dismissLoder();
		LKToastUtil.showToastShort(this, "网络异常");
	}
	/**
	 * 获取支部信息
	 */
	private void requestBranchData(String id) {
		// The session id saved under SESSIONID in preferences. If none is stored, an empty string
		// is sent.
		String sessionId=LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		 	params.put("SESSIONID", sessionId);
			params.put("companyId", id);
			// The reply comes back through mHandler, and getData checks whether it is a
			// ChoseBranchObj.
			LKPostRequest.getData(mHandler, "https://party-portal.example/pmc/mobile/findPartyBranchsByCompany", params, ChoseBranchObj.class, false);

	}
	@LKEvent(R.id.rl_back)
	private void onClick(View v){
		if(v.getId()==R.id.rl_back){
			finish();
		}
	}

}
