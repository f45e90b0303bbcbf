/*
 * Shows one plate's assessment items as a scorable list and hands the scored result back to the
 * caller. initData reads the base score and plate id from the intent and posts a request. getData
 * fills mData from the response and refreshes the adapter. Rows report their scores as messages to
 * dataUpdating, which sums finalScore and builds a "score-id," string. When the last row reports,
 * it checks that every row is complete and that no final score exceeds its item score, then
 * finishes with the result. The confirm button clears those totals and sets isClick so the next
 * pass can warn or submit.
 */
package com.velneria.yapartywork.ui.activity.appraisal.finalp;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.FinalContructionDetialAdapter;
import com.velneria.yapartywork.bean.AchievementsItemsBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 描述：考核详情页面
 */
@LKContentView(R.layout.activity_counstruction_detial)
public class FinalContructionDetialActivity extends PartyBaseActivity implements View.OnLayoutChangeListener{

    //标题内容、右侧功能按钮
    @LKViewInject(R.id.tv_title) private TextView tv_title;
    @LKViewInject(R.id.tv_right_dsc) private TextView tv_right_dsc;
    @LKViewInject(R.id.rl_back) private RelativeLayout rl_back;

    //监听布局变化的容器
    @LKViewInject(R.id.ll_parent_view) private LinearLayout ll_parent_view;
    @LKViewInject(R.id.ll_rootView) private LinearLayout ll_rootView;

    //考核列表
    @LKViewInject(R.id.lv_counstruction) private ListView lv_counstruction;
    /**
     * Created in initData over mData; getData appends to mData and then calls notifyDataSetChanged
     * on it.
     */
    private FinalContructionDetialAdapter mAdapter;

    //当前界面数据，已完成考核数据
    private ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> mData = new ArrayList<AchievementsItemsBean.AchievementsItemsDataBean>();
    /**
     * Collects every bean reported through dataUpdating, in arrival order.
     */
    private ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> mSaveData = new ArrayList<AchievementsItemsBean.AchievementsItemsDataBean>();

    /**
     * Holds one "finalScore-id," entry per reported row, trailing comma included. For example,
     * scores 3 for id a and 5 for id b give "3-a,5-b,".
     */
    private StringBuffer mContent;//拼接选中的分数与子项ID完成的String
    /**
     * isClick stays false until the confirm button is pressed, so earlier passes never show the
     * incomplete warning. isAbove becomes true once any row's finalScore exceeds its score, and
     * only the confirm button resets it.
     */
    private boolean isClick,isAbove;
    /**
     * Sent to the caller as SELF_SELF_ASSESSMENT_SCORE; for the example above it is 8.
     */
    private int mTotalScore;//选中分数总和

    @Override protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");

        // Both containers notify this activity, so onLayoutChange runs for either one.
        ll_parent_view.addOnLayoutChangeListener(this);
        ll_rootView.addOnLayoutChangeListener(this);

        // No transcript scrolling: a refreshed list rebinds from the top, so the last row reports last.
        lv_counstruction.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
    }

    @Override protected void initData() {
        mContent = new StringBuffer();
        // Defaults to 0 when the extra is absent. It reaches the adapter as text, so 80 becomes
        // "80".
        int basicScoreNumber = getIntent().getIntExtra("FINAL_BASE_ASSESSMENT_SCORE",0);
        String plateId = getIntent().getStringExtra("FINAL_PLATE_ASSESSMENT_ID");

        showLoder();
        requestData(plateId);

        mAdapter = new FinalContructionDetialAdapter(mData,this,mHandler,basicScoreNumber+"");
        lv_counstruction.setAdapter(mAdapter);
    }

    //处理适配器回传的评分数据
    @Override protected void dataUpdating(Message message) {
        super.dataUpdating(message);
        // Only messages with this what value are handled here; all others get only the base class
        // handling.
        if (message.what == 0x0048){
            if (message.obj instanceof  AchievementsItemsBean.AchievementsItemsDataBean){
                AchievementsItemsBean.AchievementsItemsDataBean scoreSelectBean = (AchievementsItemsBean.AchievementsItemsDataBean) message.obj;
                mTotalScore += scoreSelectBean.finalScore;
                mContent.append(scoreSelectBean.finalScore +"-" +scoreSelectBean.id).append(",");
                mSaveData.add(scoreSelectBean);

                // The limit is the row's own score field. A row with score 10 and finalScore 12
                // sets isAbove and blocks submission.
                if (scoreSelectBean.score<scoreSelectBean.finalScore){
                    isAbove = true;
                }
            }

            // arg1 is compared with the last row index, so with 5 rows only arg1 == 4 triggers
            // validation. With no rows the index is -1.
            if (message.arg1 == mData.size() -1){
                // Submission needs the adapter's complete count to match the row count and at
                // least one entry in mContent.
                if (mAdapter.getComplete() != mData.size()  || mContent.length() <=0){
                    // Without a prior confirm press, an incomplete pass stays silent.
                    if (isClick){
                        LKToastUtil.showToastShort(this,"请完成所有评分选项");
                    }
                }else {
                    if (!isAbove){
                        Intent intent = new Intent(this,FinalSubmitAssessmentActivity.class);
                        intent.putExtra("SELF_SELF_ASSESSMENT_SCORE",mTotalScore);

                        if (mAdapter.getComplete() == mData.size()){
                            intent.putExtra("IS_COMPLETE_ASSESSMENT_SCORE",true);
                        }else {
                            intent.putExtra("IS_COMPLETE_ASSESSMENT_SCORE",false);
                        }

                        intent.putExtra("SELF_ASSESSMENT_SCORE_SUB",mContent.toString());
                        // The caller receives the total, the completion flag and the "score-id,"
                        // string with result code 0x003e.
                        setResult(0x003e,intent);
                        finish();
                    }else {
                        LKToastUtil.showToastShort(this,"终评分不得大于基础分数");
                    }
                }
            }
        }
    }

    @Override protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof AchievementsItemsBean){
            AchievementsItemsBean bean = (AchievementsItemsBean) msg.obj;
            String flag = bean.level;
            // level selects the outcome: A loads items, D returns to login, E shows the server
            // message. Any other value only dismisses the loader.
            if (flag.equals("A")) {
               ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> tableBean= bean.achievementsItems;
               if (tableBean !=null && tableBean.size()>0){
                   mData.addAll(tableBean);
                   mAdapter.notifyDataSetChanged();
               }else {
                   LKToastUtil.showToastShort(this, "暂无数据");
               }
            } else if (flag.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (flag.equals("E")) {
                LKToastUtil.showToastShort(this, "" + bean.msgContent);
            }
        }
    }

    /**
     * Clears the loader so a failed request does not leave it showing.
     */
    @Override protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    @Override protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        optionSoftKeyboard();
    }

    @LKEvent(value = {R.id.rl_back,R.id.rl_right_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Each confirm press starts a new check, so a previous over-limit result does not
                // carry over.
                isAbove = false;
                isClick =true;
                // Totals are reset only when something has been accumulated. Clearing them before
                // the list refresh keeps the next pass from counting rows on top of old sums.
                if (mContent.length() >0){
                    mTotalScore = 0;
                    mContent.delete(0,mContent.length());
                    mAdapter.setAllScore(0);
                    mAdapter.setComplete(0);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /** 关闭软键盘*/
    private void optionSoftKeyboard(){
        // peekDecorView returns null before the window's decor view exists; in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null){
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 获取考核详情*/
    private void requestData(String id) {
        // An empty session id is sent when none has been stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put("plateId", id);

        // mHandler receives the outcome of the request.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findMySelfAchievementsItemsByPlateId", params, AchievementsItemsBean.class, false);
    }

    /**
     * Logs the previous and new bottom edge of whichever registered container changed.
     */
    @Override public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LKLogUtils.e("屏幕1/3old==" + oldBottom+"bottom=="+bottom);
        int mTopSize = LKCommonUtils.getScreenHeight(this) /4;

        if (oldBottom != 0 && bottom!=0){
            int def = oldBottom -bottom;
        }

    }
}
