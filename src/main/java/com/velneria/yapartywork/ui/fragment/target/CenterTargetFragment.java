/*
 * Shows three short lists of center-level targets, fetched one after another from the same
 * endpoint with type LIAB, then TAST, then PROB. getData tells the replies apart by bean class,
 * keeps at most the first five items of each and shows that list's more button when the server
 * returned more. A successful LIAB or TAST reply starts the next request in the chain. The loader
 * opened in initData closes on the PROB reply, on a D or E reply at an earlier step, or in
 * requestFail. Item taps open the web detail screen for that entry, and the more buttons open the
 * full list of one type.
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

public class CenterTargetFragment extends LKBaseFragment {

    @LKViewInject(R.id.ll_respons)
    private LinearLayout ll_respons;
    @LKViewInject(R.id.tv_respons_title)
    private TextView tv_respons_title;
    @LKViewInject(R.id.iv_respons_btn)
    private ImageView iv_respons_btn;
    @LKViewInject(R.id.lv_respons_list)
    private NoScrollListView lv_respons_list;

    @LKViewInject(R.id.ll_question)
    private LinearLayout ll_question;
    @LKViewInject(R.id.tv_question_title)
    private TextView tv_question_title;
    @LKViewInject(R.id.iv_question_btn)
    private ImageView iv_question_btn;
    @LKViewInject(R.id.lv_question)
    private NoScrollListView lv_question;

    @LKViewInject(R.id.ll_task)
    private LinearLayout ll_task;
    @LKViewInject(R.id.tv_task_title)
    private TextView tv_task_title;
    @LKViewInject(R.id.iv_task_btn)
    private ImageView iv_task_btn;
    @LKViewInject(R.id.lv_task_list)
    private NoScrollListView lv_task_list;

    /**
     * Each adapter is bound in initData to one of the lists below; getData fills those lists and
     * the item-click handlers index them by position.
     */
    private TargetAdapter taskAdapter;
    private TargetAdapter respionAdapter;
    private TargetAdapter questionAdapter;
    private ArrayList<TargetDataBean> taskList = new ArrayList<>();
    private ArrayList<TargetDataBean> respionList = new ArrayList<>();
    private ArrayList<TargetDataBean> questionList = new ArrayList<>();

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        // Starts the chain with the LIAB request; the TAST and PROB requests are sent only from
        // getData after the previous reply succeeds.
        requestLIABData();
        taskAdapter = new TargetAdapter(taskList,mActivity);
        lv_task_list.setAdapter(taskAdapter);
        respionAdapter = new TargetAdapter(respionList,mActivity);
        lv_respons_list.setAdapter(respionAdapter);
        questionAdapter = new TargetAdapter(questionList,mActivity);
        lv_question.setAdapter(questionAdapter);
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_target_center;
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);

    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // All three requests share mHandler, so the reply class is what tells them apart.
        if (msg.obj instanceof RespionListingBean) {
            RespionListingBean obj = (RespionListingBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<TargetDataBean> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    LKLogUtils.e("数据==="+dataList.size());
                    // The more button is shown only when more than five entries came back.
                    if (dataList.size()>5){
                        iv_respons_btn.setVisibility(View.VISIBLE);
                    }
                    // Only the first five entries are kept; e.g. eight entries add indices 0 to 4,
                    // and the rest are reachable through the more button.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i<5) {
                            respionList.add(dataList.get(i));
                        }
                    }
                    tv_respons_title.setVisibility(View.VISIBLE);
                    respionAdapter.notifyDataSetChanged();
                } else {
                    tv_respons_title.setVisibility(View.GONE);
                }
               // The next request is sent only on success, so a D or E reply ends the chain and
               // closes the loader in its own branch.
               requestTaskData();
            } else if (level.equals("D")) {
                ((PartyBaseActivity) mActivity).dismissLoder();
                //token失效 退出登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                ((PartyBaseActivity) mActivity).dismissLoder();
                LKToastUtil.showToastShort(mActivity, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof TasklistingBean) {
            TasklistingBean obj = (TasklistingBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<TargetDataBean> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    if (dataList.size()>5){
                        iv_task_btn.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i<5) {
                            taskList.add(dataList.get(i));
                        }
                    }
                    tv_task_title.setVisibility(View.VISIBLE);
                    taskAdapter.notifyDataSetChanged();
                } else {
                    tv_task_title.setVisibility(View.GONE);
                }
                // The PROB request is the last step of the chain.
                requestPROBData();
            } else if (level.equals("D")) {
                ((PartyBaseActivity) mActivity).dismissLoder();
                //token失效 退出登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                ((PartyBaseActivity) mActivity).dismissLoder();
                LKToastUtil.showToastShort(mActivity, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof QuestionListingBean) {
            ((PartyBaseActivity) mActivity).dismissLoder();
            QuestionListingBean obj = (QuestionListingBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                ArrayList<TargetDataBean> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    if (dataList.size()>5){
                        iv_question_btn.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i<5) {
                            questionList.add(dataList.get(i));
                        }
                    }
                    tv_question_title.setVisibility(View.VISIBLE);
                    questionAdapter.notifyDataSetChanged();
                } else {
                    tv_question_title.setVisibility(View.GONE);
                    // The no-data toast appears only when all three lists are empty, since the
                    // earlier replies stay silent when they are empty.
                    if (respionList.size()==0&&taskList.size()==0){
                        LKToastUtil.showToastShort(mActivity, "暂无数据");
                    }
                }
            } else if (level.equals("D")) {
                //token失效 退出登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + obj.msgContent);
            }
        }
    }

    @LKEvent(value = R.id.lv_respons_list, type = AdapterView.OnItemClickListener.class)
    private void onItemTClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, TargetTaskWebActivity.class);
        // The list has no header rows in this code, so position indexes respionList directly.
        intent.putStringArrayListExtra("DETIAL_IMAGE_PATHS", respionList.get(position).imgPaths);
        intent.putExtra("MSG_NOTICE_WEB_URL", respionList.get(position).mobilHtmlPath);
        mActivity.startActivity(intent);
    }

    @LKEvent(value = R.id.lv_task_list, type = AdapterView.OnItemClickListener.class)
    private void onItemRClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, TargetTaskWebActivity.class);
        // Same detail launch as the responsibility list, reading from taskList.
        intent.putStringArrayListExtra("DETIAL_IMAGE_PATHS", taskList.get(position).imgPaths);
        intent.putExtra("MSG_NOTICE_WEB_URL", taskList.get(position).mobilHtmlPath);
        mActivity.startActivity(intent);
    }

    @LKEvent(value = R.id.lv_question, type = AdapterView.OnItemClickListener.class)
    private void onItemQClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, TargetTaskWebActivity.class);
        // Same detail launch, reading from questionList.
        intent.putStringArrayListExtra("DETIAL_IMAGE_PATHS", questionList.get(position).imgPaths);
        intent.putExtra("MSG_NOTICE_WEB_URL", questionList.get(position).mobilHtmlPath);
        mActivity.startActivity(intent);
    }

    /**
     * Each more button opens the full list at CENTER level with the same type code as its request.
     */
    @LKEvent({R.id.iv_respons_btn, R.id.iv_task_btn, R.id.iv_question_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_respons_btn:
                Intent intent2 = new Intent(mActivity, TargetMoreActivity.class);
                intent2.putExtra("LISTING_LEVEL", "CENTER");
                intent2.putExtra("LISTING_TYPE", "LIAB");
                mActivity.startActivity(intent2);
                break;
            case R.id.iv_task_btn:
                Intent intent = new Intent(mActivity, TargetMoreActivity.class);
                intent.putExtra("LISTING_LEVEL", "CENTER");
                intent.putExtra("LISTING_TYPE", "TAST");
                mActivity.startActivity(intent);
                break;
            case R.id.iv_question_btn:
                Intent intent1 = new Intent(mActivity, TargetMoreActivity.class);
                intent1.putExtra("LISTING_LEVEL", "CENTER");
                intent1.putExtra("LISTING_TYPE", "PROB");
                mActivity.startActivity(intent1);
                break;
        }
    }

    /**
     * 请求接口查询任务列表目标
     */
    private void requestTaskData() {
        // Sent from getData after a successful LIAB reply; its reply arrives as a TasklistingBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("type", "TAST");
        params.put("level", "CENTER");
        LKPostRequest.getData(mHandler, "https://service.example/pmc/mobile/findInventorys", params, TasklistingBean.class, false);
    }

    /**
     * 请求接口查询职责列表目标
     */
    private void requestLIABData() {
        // First request of the chain; its reply arrives as a RespionListingBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("type", "LIAB");
        params.put("level", "CENTER");
        LKPostRequest.getData(mHandler, "https://service.example/pmc/mobile/findInventorys", params, RespionListingBean.class, false);
    }

    /**
     * 请求接口 问题清单列表目标
     */
    private void requestPROBData() {
        // Sent after a successful TAST reply; its reply arrives as a QuestionListingBean and ends
        // the chain.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("type", "PROB");
        params.put("level", "CENTER");
        LKPostRequest.getData(mHandler, "https://service.example/pmc/mobile/findInventorys", params, QuestionListingBean.class, false);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
