/*
 * Shows the province-level assessment center as three short lists: responsibilities, tasks and
 * problems. All three come from the same endpoint with level PROV and type LIAB, TAST or PROB,
 * fetched one after another. initData starts only the LIAB request. getData tells the replies
 * apart by bean class, fills the matching list and, only on level "A", fires the next request, so
 * the problem list arrives last. Tapping a row opens TargetTaskWebActivity with that row's image
 * paths and page path. Each "more" button opens TargetMoreActivity with the same level and type
 * its list was requested with.
 */
package com.velneria.yapartywork.ui.fragment.target;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TargetAdapter;
import com.velneria.yapartywork.bean.QuestionListingBean;
import com.velneria.yapartywork.bean.RespionListingBean;
import com.velneria.yapartywork.bean.TargetDataBean;
import com.velneria.yapartywork.bean.TasklistingBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.daily.TargetMoreActivity;
import com.velneria.yapartywork.ui.activity.daily.TargetTaskWebActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 全省考核中心的Fragnent
 */

public class ProvinceTragetFragment extends LKBaseFragment {

	/**
	 * Each of these lists backs one adapter and keeps at most the first five items of a reply; the
	 * rest are reached only through the matching "more" button.
	 */
	private ArrayList<TargetDataBean> taskList=new ArrayList<>();//任务的数据（学习任务清单）
	private ArrayList<TargetDataBean> respionList=new ArrayList<>();//职责清单
	private ArrayList<TargetDataBean> questionList=new ArrayList<>();//问题清单
	@LKViewInject(R.id.lv_task_list)
	private NoScrollListView lv_task_list;
	@LKViewInject(R.id.lv_respons_list)
	private NoScrollListView lv_respons_list;
	@LKViewInject(R.id.lv_question)
	private NoScrollListView lv_question;
	@LKViewInject(R.id.iv_task_btn)
	private ImageView iv_task_btn;
	@LKViewInject(R.id.iv_respons_btn)
	private ImageView iv_respons_btn;
	@LKViewInject(R.id.iv_question_btn)
	private ImageView iv_question_btn;
	@LKViewInject(R.id.ll_question)
	private LinearLayout ll_question;
	@LKViewInject(R.id.ll_respons)
	private LinearLayout ll_respons;
	@LKViewInject(R.id.ll_task)
	private LinearLayout ll_task;
	@LKViewInject(R.id.tv_task_title)
	private TextView tv_task_title;
	@LKViewInject(R.id.tv_respons_title)
	private TextView tv_respons_title;
	@LKViewInject(R.id.tv_question_title)
	private TextView tv_question_title;
	/**
	 * Each adapter wraps its list by reference, so rows appear by adding to the list and then
	 * calling notifyDataSetChanged.
	 */
	private TargetAdapter taskAdapter;
	private TargetAdapter respionAdapter;
	private TargetAdapter questionAdapter;
	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		((PartyBaseActivity)mActivity).showLoder();
		// Only the first request of the chain is sent here; getData sends the other two.
		requestLIABData();//请求职责数据

		// getData calls notifyDataSetChanged on these adapters, so they must exist before the
		// first reply is handled.
		taskAdapter = new TargetAdapter(taskList,mActivity);//任务清单Adpter
		lv_task_list.setAdapter(taskAdapter);
		respionAdapter=new TargetAdapter(respionList,mActivity);//职责清单Adapter
		lv_respons_list.setAdapter(respionAdapter);
		questionAdapter=new TargetAdapter(questionList,mActivity);//问题清单Adpter
		lv_question.setAdapter(questionAdapter);
	}
	@Override
	protected void dataUpdating(Message msg) {
		super.dataUpdating(msg);

	}

	@Override
	protected void requestFail(Message message) {
		((PartyBaseActivity)mActivity).dismissLoder();
		LKToastUtil.showToastShort(mActivity,"网络异常");
	}
	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		// The three replies share one endpoint and one handler, so the bean class passed to
		// LKPostRequest.getData is what tells them apart.
		if(msg.obj instanceof RespionListingBean){//职责清单
			RespionListingBean bean= (RespionListingBean) msg.obj;
			String level = bean.level;
			// Only "A" fills the list and moves the chain on; "D" sends the user back to login and
			// "E" shows the server's msgContent as a toast.
			if(level.equals("A")){
				ArrayList<TargetDataBean> dataList = bean.dataList;
				if(dataList!=null&&dataList.size()>0){
					LKLogUtils.e("数据==="+dataList.size());
					// Example: 8 items show the "more" button and the loop below adds indices 0 to
					// 4; 3 items leave the button hidden and all 3 are added.
					if(dataList.size()>5){
						iv_respons_btn.setVisibility(View.VISIBLE);
					}
					// The loop walks the whole reply, but the i<5 check keeps only the first five.
					for (int i=0;i<dataList.size();i++){
						if(i<5){
							respionList.add(dataList.get(i));
						}
					}
					tv_respons_title.setVisibility(View.VISIBLE);
					respionAdapter.notifyDataSetChanged();
				}else{
					// When the list is empty or null its title is hidden, but the chain still goes
					// on to the task request below.
					tv_respons_title.setVisibility(View.GONE);
				}
				requestTaskData();
			}else if(level.equals("D")){
				((PartyBaseActivity)mActivity).dismissLoder();
				PartyApplaction.getInstance().exitToLogin();
			}else if(level.equals("E")){
				((PartyBaseActivity)mActivity).dismissLoder();
				LKToastUtil.showToastShort(mActivity,bean.msgContent+"");
			}
		}else if(msg.obj instanceof TasklistingBean){//任务清单
			TasklistingBean bean= (TasklistingBean) msg.obj;
			String level = bean.level;
			if(level.equals("A")){
				 ArrayList<TargetDataBean> dataList = bean.dataList;
				if(dataList!=null&&dataList.size()>0){
					if(dataList.size()>5){
						iv_task_btn.setVisibility(View.VISIBLE);
					}
					for (int i=0;i<dataList.size();i++){
						if(i<5){
							taskList.add(dataList.get(i));
						}
					}
					tv_task_title.setVisibility(View.VISIBLE);
					taskAdapter.notifyDataSetChanged();
				}else{
					tv_task_title.setVisibility(View.GONE);
				}
				LKLogUtils.e("全省==========");
				// The last request of the chain; its reply dismisses the loader.
				requestPROBData();
			}else if(level.equals("D")){
				((PartyBaseActivity)mActivity).dismissLoder();
				PartyApplaction.getInstance().exitToLogin();
			}else if(level.equals("E")){
				((PartyBaseActivity)mActivity).dismissLoder();
				LKToastUtil.showToastShort(mActivity,bean.msgContent+"");
			}
		}else if(msg.obj instanceof QuestionListingBean){//问题清单
			((PartyBaseActivity)mActivity).dismissLoder();
			QuestionListingBean bean= (QuestionListingBean) msg.obj;
			String level = bean.level;
			if(level.equals("A")){
				ArrayList<TargetDataBean> dataList = bean.dataList;
				if(dataList!=null&&dataList.size()>0){
					if(dataList.size()>5){
						iv_question_btn.setVisibility(View.VISIBLE);
					}
					for (int i=0;i<dataList.size();i++){
						if(i<5){
							questionList.add(dataList.get(i));
						}
					}
					tv_question_title.setVisibility(View.VISIBLE);
					questionAdapter.notifyDataSetChanged();
				}else{
					tv_question_title.setVisibility(View.GONE);
					// Example: responsibility and task lists both empty and this reply empty gives
					// "暂无数据". If either earlier list has rows, nothing is shown, because this is
					// the only point where all three results are known.
					if(respionList.size()==0&&taskList.size()==0){
						LKToastUtil.showToastShort(mActivity,"暂无数据");
					}

				}
			}else if(level.equals("D")){
				PartyApplaction.getInstance().exitToLogin();
			}else if(level.equals("E")){
				LKToastUtil.showToastShort(mActivity,bean.msgContent+"");
			}
		}


	}
	@LKEvent(type=AdapterView.OnItemClickListener.class,value= R.id.lv_respons_list)
	//省 职责清单
	private void onItemTClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, TargetTaskWebActivity.class);
		// position indexes the backing list, which holds only the rows shown.
		intent.putStringArrayListExtra("DETIAL_IMAGE_PATHS",respionList.get(position).imgPaths);
		intent.putExtra("MSG_NOTICE_WEB_URL",respionList.get(position).mobilHtmlPath);
		mActivity.startActivity(intent);
	}
	@LKEvent(type=AdapterView.OnItemClickListener.class,value= R.id.lv_task_list)
	//省 任务清单
	private void onItemRClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, TargetTaskWebActivity.class);
		intent.putStringArrayListExtra("DETIAL_IMAGE_PATHS",taskList.get(position).imgPaths);
		intent.putExtra("MSG_NOTICE_WEB_URL",taskList.get(position).mobilHtmlPath);
		mActivity.startActivity(intent);
	}
	@LKEvent(type=AdapterView.OnItemClickListener.class,value= R.id.lv_question)
	//省 问题清单
	private void onItemQClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, TargetTaskWebActivity.class);
		intent.putStringArrayListExtra("DETIAL_IMAGE_PATHS",questionList.get(position).imgPaths);
		intent.putExtra("MSG_NOTICE_WEB_URL",questionList.get(position).mobilHtmlPath);
		mActivity.startActivity(intent);
	}

	/**
	 * Each button's LISTING_TYPE is the same type string its list was requested with, and
	 * LISTING_LEVEL is always PROV.
	 */
	@LKEvent({R.id.iv_task_btn,R.id.iv_respons_btn,R.id.iv_question_btn})
	private void onClick(View v){
		switch (v.getId()){
			case R.id.iv_question_btn://问题清单点击更多
				Intent intent2 = new Intent(mActivity, TargetMoreActivity.class);
				intent2.putExtra("LISTING_LEVEL","PROV");
				intent2.putExtra("LISTING_TYPE","PROB");
				mActivity.startActivity(intent2);
				break;
			case R.id.iv_respons_btn://职责清单点击更多
				Intent intent5 = new Intent(mActivity, TargetMoreActivity.class);
				intent5.putExtra("LISTING_LEVEL","PROV");
				intent5.putExtra("LISTING_TYPE","LIAB");
				mActivity.startActivity(intent5);
				break;
			case R.id.iv_task_btn://任务清单点击更多
				Intent intent = new Intent(mActivity, TargetMoreActivity.class);
				intent.putExtra("LISTING_LEVEL","PROV");
				intent.putExtra("LISTING_TYPE","TAST");
				mActivity.startActivity(intent);
				break;
		}
	}
	@Override
	protected int initFragmentView() {
		return R.layout.fragment_target_center;
	}
	/**
	 * The three request methods differ only in the type string and the bean class. SESSIONID is
	 * read from preferences on every call, with an empty default.
	 */
	private void requestTaskData() {
		String id = LKPrefUtils.getString("SESSIONID", "");//session
		HashMap<String,Object> map = new HashMap<>();
		map.put("SESSIONID",id);
		map.put("type","TAST");
		map.put("level","PROV");
		// The reply reaches mHandler, which routes it to getData on success or requestFail on
		// error.
		LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findInventorys", map, TasklistingBean.class, false);
	}
	private void requestLIABData() {
		String id = LKPrefUtils.getString("SESSIONID", "");//session
		HashMap<String,Object> map = new HashMap<>();
		map.put("SESSIONID",id);
		map.put("type","LIAB");
		map.put("level","PROV");
		LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findInventorys", map, RespionListingBean.class, false);
	}
	private void requestPROBData() {
		String id = LKPrefUtils.getString("SESSIONID", "");//session
		HashMap<String,Object> map = new HashMap<>();
		map.put("SESSIONID",id);
		map.put("type","PROB");
		map.put("level","PROV");
		LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findInventorys", map, QuestionListingBean.class, false);
	}



	@Override
	public void onPause() {
		super.onPause();
	}
}
