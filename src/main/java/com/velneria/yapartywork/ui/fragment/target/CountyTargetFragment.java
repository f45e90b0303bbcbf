/*
 * Loads the three listings at level "DIS" for one region ID and shows up to five entries of each,
 * using the same chain order as the city screen: responsibility, then task, then question. The
 * region ID is read from preferences at start and can later be changed through the
 * ChoseQuestionRegion callback. Each change stores the new ID in regionId and restarts the chain
 * at the responsibility request. Each list is cleared on every successful response, so a reload
 * replaces rows instead of adding to them. The more buttons pass regionId on to
 * TargetMoreActivity.
 */
package com.velneria.yapartywork.ui.fragment.target;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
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
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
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

public class CountyTargetFragment extends LKBaseFragment implements ChoseQuestionRegion.QuestionRegion {

    /**
     * Backing list for taskAdapter. It is cleared on each "A" task response before refilling, so
     * it holds at most five entries from the latest reply.
     */
    private ArrayList<TargetDataBean> taskList = new ArrayList<>();
    /**
     * Same role for the responsibility list, refilled from RespionListingBean responses.
     */
    private ArrayList<TargetDataBean> respionList = new ArrayList<>();
    /**
     * Same role for the question list, refilled from QuestionListingBean responses.
     */
    private ArrayList<TargetDataBean> questionList = new ArrayList<>();
    private TargetAdapter taskAdapter;
    private TargetAdapter respionAdapter;
    private TargetAdapter questionAdapter;
    @LKViewInject(R.id.lv_question)
    private NoScrollListView lv_question;
    @LKViewInject(R.id.lv_respons_list)
    private NoScrollListView lv_respons_list;
    @LKViewInject(R.id.lv_task_list)
    private NoScrollListView lv_task_list;

    @LKViewInject(R.id.tv_question_title)
    private TextView tv_question_title;
    @LKViewInject(R.id.tv_respons_title)
    private TextView tv_respons_title;
    @LKViewInject(R.id.tv_task_title)
    private TextView tv_task_title;

    @LKViewInject(R.id.iv_respons_btn)
    private ImageView iv_respons_btn;
    @LKViewInject(R.id.iv_task_btn)
    private ImageView iv_task_btn;
    @LKViewInject(R.id.iv_question_btn)
    private ImageView iv_question_btn;

    @LKViewInject(R.id.ll_respons)
    private LinearLayout ll_respons;
    @LKViewInject(R.id.ll_task)
    private LinearLayout ll_task;
    @LKViewInject(R.id.ll_question)
    private LinearLayout ll_question;
    /**
     * The region sent with every request and every more-button intent. It stays null until it is
     * read from preferences or set by confirmButton, and in that case null is put into the request
     * map.
     */
    private String regionId;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ((PartyBaseActivity)mActivity).showLoder();
        // The fragment is registered as the region listener before the first request, so a region
        // chosen later reaches confirmButton.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
        // The stored CountyRegionID is used only when CountyRegionNAME is non-empty; otherwise
        // regionId keeps its earlier value, null on the first load.
        if (!TextUtils.isEmpty(LKPrefUtils.getString("CountyRegionNAME", ""))) {
            regionId = LKPrefUtils.getString("CountyRegionID", "");
        }
        // Starts the chain. The next two requests are sent from getData with the field regionId,
        // not with this argument.
        requestLIABData(regionId);
        taskAdapter = new TargetAdapter(taskList,mActivity);
        lv_task_list.setAdapter(taskAdapter);

        respionAdapter = new TargetAdapter(respionList,mActivity);
        lv_respons_list.setAdapter(respionAdapter);

        questionAdapter = new TargetAdapter(questionList,mActivity);
        lv_question.setAdapter(questionAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
    }

    /**
     * A failure at any step ends the chain: the loader is hidden and a short network-error toast
     * is shown.
     */
    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }


    /**
     * Same level handling as the city screen: "A" refills the list and moves on, "D" exits to
     * login, and "E" toasts msgContent. Other levels stop the chain. level must be non-null.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        if (msg.obj instanceof RespionListingBean){
            RespionListingBean responsData = (RespionListingBean) msg.obj;
            String level = responsData.level;
            if (level.equals("A")){
                ArrayList<TargetDataBean> dataList = responsData.dataList;
                // The list is cleared before dataList is checked, so a null or empty reply for a
                // new region empties the rows instead of leaving the previous region's entries.
                respionList.clear();
                if (dataList != null && dataList.size()>0){
                    LKLogUtils.e("数据==="+dataList.size());
                    // The more button appears only when entries go beyond the five shown; for
                    // example, 6 entries give 5 rows plus the button.
                    if (dataList.size() > 5) {
                        iv_respons_btn.setVisibility(View.VISIBLE);
                    }
                    // Only indexes 0 to 4 are copied; a 2-entry reply adds 2 rows.
                    for (int i = 0;i<dataList.size();i++){
                        if (i<5){//最多显示5条
                            respionList.add(dataList.get(i));
                        }
                    }
                    tv_respons_title.setVisibility(View.VISIBLE);
                }else {
                    tv_respons_title.setVisibility(View.GONE);
                }

                // The task request reads the field regionId, so it uses the region set by the
                // latest confirmButton or initData call.
                requestTaskData(regionId);
                // The adapter is notified even when nothing was added, so the cleared list shows
                // as zero rows.
                respionAdapter.notifyDataSetChanged();
            }else if (level.equals("D")) {
                ((PartyBaseActivity)mActivity).dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                ((PartyBaseActivity)mActivity).dismissLoder();
                LKToastUtil.showToastShort(mActivity, responsData.msgContent + "");
            }
        }else if (msg.obj instanceof TasklistingBean){
            TasklistingBean taskData = (TasklistingBean) msg.obj;
            String level = taskData.level;
            if (level.equals("A")){
                ArrayList<TargetDataBean> dataList = taskData.dataList;
                // Cleared for the same reason as the responsibility list, before dataList is
                // checked.
                taskList.clear();
                if (dataList != null && dataList.size()>0){
                    if (dataList.size() > 5) {
                        iv_task_btn.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0;i<dataList.size();i++){
                        if (i<5){//最多显示5条
                            taskList.add(dataList.get(i));
                        }
                    }

                    tv_task_title.setVisibility(View.VISIBLE);
                }else {
                    tv_task_title.setVisibility(View.GONE);
                }
                // The adapter is notified outside the data check, so an empty task reply still
                // refreshes to zero rows before the question request is sent.
                taskAdapter.notifyDataSetChanged();
                requestPROBData(regionId);
            }else if (level.equals("D")) {
                ((PartyBaseActivity)mActivity).dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                ((PartyBaseActivity)mActivity).dismissLoder();
                LKToastUtil.showToastShort(mActivity, taskData.msgContent + "");
            }
        }else if (msg.obj instanceof QuestionListingBean){
            ((PartyBaseActivity)mActivity).dismissLoder();
            QuestionListingBean questionData = (QuestionListingBean) msg.obj;
            String level = questionData.level;
            if (level.equals("A")){
                ArrayList<TargetDataBean> dataList = questionData.dataList;
                // Cleared before dataList is checked, as with the other lists.
                questionList.clear();
                if (dataList != null && dataList.size()>0){
                    if (dataList.size() > 5) {
                        iv_question_btn.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0;i<dataList.size();i++){
                        if (i<5){//最多显示5条
                            questionList.add(dataList.get(i));
                        }
                    }
                    tv_question_title.setVisibility(View.VISIBLE);

                }else {
                    tv_question_title.setVisibility(View.GONE);
                    // The empty-data toast needs all three lists to be empty after this chain's
                    // responses.
                    if (respionList.size() == 0 && taskList.size() == 0){
                        LKToastUtil.showToastShort(mActivity,"暂无数据");
                    }
                }
                // Notified after both branches, so an empty question reply also clears the visible
                // rows.
                questionAdapter.notifyDataSetChanged();
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, questionData.msgContent + "");
            }
        }
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_target_center;
    }

    /**
     * Each button opens TargetMoreActivity at level "DIS" with the list's type code and the
     * current regionId, so the full listing covers the same region as the rows shown.
     */
    @LKEvent(value = {R.id.iv_respons_btn,R.id.iv_task_btn,R.id.iv_question_btn})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.iv_task_btn:
                Intent task = new Intent(mActivity, TargetMoreActivity.class);
                task.putExtra("LISTING_LEVEL","DIS");
                task.putExtra("LISTING_TYPE","TAST");
                task.putExtra("LISTING_REGIONID",regionId);
                mActivity.startActivity(task);
                break;
            case R.id.iv_respons_btn:
                Intent respon = new Intent(mActivity, TargetMoreActivity.class);
                respon.putExtra("LISTING_LEVEL","DIS");
                respon.putExtra("LISTING_TYPE","LIAB");
                respon.putExtra("LISTING_REGIONID",regionId);
                mActivity.startActivity(respon);
                break;
            case R.id.iv_question_btn:
                Intent question = new Intent(mActivity, TargetMoreActivity.class);
                question.putExtra("LISTING_LEVEL","DIS");
                question.putExtra("LISTING_TYPE","PROB");
                question.putExtra("LISTING_REGIONID",regionId);
                mActivity.startActivity(question);
        }
    }

    /**
     * The row position indexes respionList directly. The entry's imgPaths and mobilHtmlPath go to
     * TargetTaskWebActivity as extras.
     */
    @LKEvent(value = R.id.lv_respons_list,type = AdapterView.OnItemClickListener.class)
    private void onItemTClick(AdapterView<?> parent, View view, int position, long id){
        Intent detail = new Intent(mActivity, TargetTaskWebActivity.class);
        detail.putStringArrayListExtra("DETIAL_IMAGE_PATHS",respionList.get(position).imgPaths);
        detail.putExtra("MSG_NOTICE_WEB_URL",respionList.get(position).mobilHtmlPath);
        mActivity.startActivity(detail);
    }

    /**
     * Same as the responsibility rows, but the entry comes from taskList.
     */
    @LKEvent(value = R.id.lv_task_list,type = AdapterView.OnItemClickListener.class)
    private void onItemRClick(AdapterView<?> parent, View view, int position, long id){
        Intent detail = new Intent(mActivity, TargetTaskWebActivity.class);
        detail.putStringArrayListExtra("DETIAL_IMAGE_PATHS",taskList.get(position).imgPaths);
        detail.putExtra("MSG_NOTICE_WEB_URL",taskList.get(position).mobilHtmlPath);
        mActivity.startActivity(detail);
    }

    /**
     * Same as the responsibility rows, but the entry comes from questionList.
     */
    @LKEvent(value = R.id.lv_question,type = AdapterView.OnItemClickListener.class)
    private void onItemQClick(AdapterView<?> parent, View view, int position, long id){
        Intent detail = new Intent(mActivity, TargetTaskWebActivity.class);
        detail.putStringArrayListExtra("DETIAL_IMAGE_PATHS",questionList.get(position).imgPaths);
        detail.putExtra("MSG_NOTICE_WEB_URL",questionList.get(position).mobilHtmlPath);
        mActivity.startActivity(detail);
    }

    /**
     * 后台加载任务数据
     */
    private void requestTaskData(String regionId) {
        // The session ID defaults to an empty string. The regionId argument is sent as is, even
        // when null. TasklistingBean.class routes the reply to the task branch of getData.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("SESSIONID", SESSIONID);
        paramMap.put("type","TAST");
        paramMap.put("level","DIS");
        paramMap.put("regionId",regionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findInventorys",
                paramMap, TasklistingBean.class,false);
    }
    /**
     * 后台加载职责数据
     */
    private void requestLIABData(String regionId) {
        // Same request shape with type LIAB. RespionListingBean.class selects the first branch of
        // getData.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("SESSIONID", SESSIONID);
        paramMap.put("type","LIAB");
        paramMap.put("level","DIS");
        paramMap.put("regionId",regionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findInventorys",
                paramMap, RespionListingBean.class,false);
    }

    /**
     * 后台加载问题数据
     */
    private void requestPROBData(String regionId) {
        // Same request shape with type PROB. QuestionListingBean.class selects the branch that
        // hides the loader and ends the chain.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("SESSIONID", SESSIONID);
        paramMap.put("type","PROB");
        paramMap.put("level","DIS");
        paramMap.put("regionId",regionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findInventorys",
                paramMap, QuestionListingBean.class,false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called through ChoseQuestionRegion when a region is confirmed. The ID is stored first
     * because the later chain requests and the more-button intents read the field. The call then
     * shows the loader and restarts the chain at the responsibility request. The earlier rows stay
     * visible until each new "A" response clears its list.
     */
    @Override
    public void confirmButton(String regionId,String regionName) {
        this.regionId = regionId;
        ((PartyBaseActivity)mActivity).showLoder();
        requestLIABData(regionId);
    }
}
