/*
 * Shows the items of one appraisal plate for self-scoring and hands the entered scores back to the
 * calling screen. initData reads the plate id from the intent, starts the items request and binds
 * mData to an adapter that is also given mHandler. getData appends the items when the response
 * level is "A", sends the user to login on "D" and toasts the server message on "E". A
 * right-button press clears the running totals; dataUpdating then folds in each message with what
 * 70, and on the one whose arg1 is the last index either finishes with result 61 or shows a toast.
 * mContent, mTotalScore, isAbove and the adapter's complete count are the state shared by the
 * click handler and that message handler.
 */
package com.velneria.yapartywork.ui.activity.appraisal;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.CounstructionDetialADapter;
import com.velneria.yapartywork.bean.AchievementsItemsBean;
import com.velneria.yapartywork.bean.AchievementsItemsBean.AchievementsItemsDataBean;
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
 * 考核详情页
 */
@LKContentView(R.layout.activity_counstruction_detial)
public class ConstructionDetialActivity extends PartyBaseActivity implements View.OnLayoutChangeListener {


    /**
     * Backing list handed to the adapter in initData; items are appended to it in place, so the
     * adapter shows them after notifyDataSetChanged without being rebuilt.
     */
    private ArrayList<AchievementsItemsDataBean> mData = new ArrayList<>();
    private CounstructionDetialADapter mAdapter;
    /**
     * Collects "selfScore-id," pairs, one per folded item, e.g. selfScore 8 for item id 12 gives
     * "8-12,"; it is created in initData, so nothing may append before that runs.
     */
    private StringBuffer mContent;
    /**
     * Sum of selfScore over the items folded in since the last reset, e.g. 8 and 5 give 13; it is
     * returned to the caller as the self-assessment total.
     */
    private int mTotalScore;
    private String id;
    private ArrayList<AchievementsItemsDataBean> mSaveData = new ArrayList<>();
    private int score;
    /**
     * Set when any folded item has a selfScore above its score; it then stays set until the next
     * right-button press and blocks returning a result.
     */
    private boolean isAbove;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;

    @LKViewInject(R.id.ll_parent_view)
    private LinearLayout ll_parent_view;

    @LKViewInject(R.id.lv_counstruction)
    private ListView lv_counstruction;

    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        tv_right_dsc.setText("确定");
        // Both containers report their layout changes to onLayoutChange, which logs the old and
        // new bottom edges.
        ll_parent_view.addOnLayoutChangeListener(this);
        ll_rootView.addOnLayoutChangeListener(this);
        // With transcript mode disabled the list does not scroll to the bottom by itself when the
        // adapter data changes.
        lv_counstruction.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Only messages with what 70 are handled here; obj carries one item and arg1 its position,
        // and that position decides when a pass is over.
        if (msg.what == 70) {
            if (msg.obj instanceof AchievementsItemsDataBean) {
                AchievementsItemsDataBean mDataBean = (AchievementsItemsDataBean) msg.obj;
                mTotalScore += mDataBean.selfScore;
                mContent.append(mDataBean.selfScore + "-" + (mDataBean.id)).append(",");
                mSaveData.add(mDataBean);
                // 自评分大于基础分 不让提交
                if (mDataBean.score < mDataBean.selfScore) {
                    isAbove = true;
                }
            }
            // The completion check runs only on the message for the last index, e.g. arg1 4 when
            // there are 5 items; earlier positions only accumulate.
            if (msg.arg1 == (mData.size() - 1)) {
                // Needs the adapter's complete count to equal the item count and at least one pair
                // in mContent; with 5 items and a complete count of 4 the toast asking to finish
                // all options appears, but only once a right-button press has set isClick.
                if (mAdapter.getComplete() == mData.size() && mContent.length() > 0) {
                    if (!isAbove) {
                        Intent intent = new Intent(this, SubmitAppraisalActivity.class);
                        intent.putExtra("SELF_SELF_ASSESSMENT_SCORE", mTotalScore);
                        intent.putExtra("SELF_ASSESSMENT_SCORE_SUB", mContent.toString());
                        intent.putExtra("SELF_PLATE_ASSESSMENT_ID", id);
                        if (mAdapter.getComplete() == mData.size()) {
                            intent.putExtra("IS_COMPLETE_ASSESSMENT_SCORE", true);
                        } else {
                            intent.putExtra("IS_COMPLETE_ASSESSMENT_SCORE", false);
                        }
                        // Hands back the total, the pair string, the plate id and the completion
                        // flag with result code 61, then closes this screen.
                        setResult(61, intent);
                        LKLogUtils.e("数据分数======" + mContent.toString());
                        finish();
                    } else {
                        LKToastUtil.showToastShort(this, "自评分不得大于基础分数");
                    }
                } else if (isClick) {
                    LKToastUtil.showToastShort(this, "请完成所有评分选项");
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The plate id is kept in a field because it is both the request parameter and an extra in
        // the returned result.
        id = getIntent().getStringExtra("SELF_PLATE_ASSESSMENT_ID");
        score = getIntent().getIntExtra("SELF_PLATE_ASSESSMENT_SCORE", 0);
        showLoder();
        requestData(id);
        mAdapter = new CounstructionDetialADapter(mData, this, mHandler);
        lv_counstruction.setAdapter(mAdapter);
        // Created here rather than at the field, so the append and length calls in dataUpdating
        // and onClick rely on initData having run first.
        mContent = new StringBuffer();
    }

    /**
     * Set by the first right-button press and stays true afterwards, so the incomplete-scores
     * toast only appears once the user has tried to confirm.
     */
    private boolean isClick;

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof AchievementsItemsBean) {
            AchievementsItemsBean mBean = (AchievementsItemsBean) msg.obj;
            String level = mBean.level;
            // Level "A" carries the items, "D" sends the user back to login through exitToLogin
            // and "E" shows msgContent; any other level is ignored.
            if (level.equals("A")) {
                ArrayList<AchievementsItemsDataBean> mDdata = mBean.achievementsItems;
                if (mDdata != null && mDdata.size() > 0) {
                    // Items are appended, not replaced, so a second response would add its items
                    // after the first.
                    mData.addAll(mDdata);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, mBean.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Each press starts a new pass: the flags are reset, and if an earlier pass left
                // pairs in mContent, the string, the total and the adapter's score and complete
                // counters are zeroed and the list is redrawn.
                isAbove = false;
                isClick = true;
                if (mContent.length() > 0) {
                    mContent.delete(0, mContent.length());
                    mAdapter.setAllScore(0);
                    mAdapter.setComplete(0);
                    mTotalScore = 0;
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open soft keyboard whenever the screen is paused.
        optionSoftKeyboard();
    }

    private void optionSoftKeyboard() {
        // peekDecorView returns null while the window has no decor yet, in which case there is no
        // window token and nothing is hidden.
        View view = getWindow().peekDecorView();
        // 获取输入法管理器
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 请求考核详情数据
     */
    private void requestData(String id) {
        // The session id comes from preferences and defaults to an empty string when none is
        // stored; the response is parsed as an AchievementsItemsBean and handled in getData.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("plateId", id);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findMySelfAchievementsItemsByPlateId", map, AchievementsItemsBean.class, false);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LKLogUtils.e("屏幕1/3" + "old==" + oldBottom + "bottom==" + bottom);
        int screenH4 = LKCommonUtils.getScreenHeight(this) / 4;
        if (oldBottom != 0 && bottom != 0) {
            int heightDiff = oldBottom - bottom;
        }
    }

    /**
     * 设置ll_rootView的高度
     *
     * @param softKeyHeight
     */
    public void initMoreViewHeight(int softKeyHeight) {
        if (ll_rootView != null) {
            ViewGroup.LayoutParams layoutParams = ll_rootView.getLayoutParams();
            // Writes the height only when it differs, which avoids a setLayoutParams call and the
            // relayout it requests.
            if (softKeyHeight != layoutParams.height) {
                layoutParams.height = softKeyHeight;
                ll_rootView.setLayoutParams(layoutParams);
            }
        }
    }
}
