/*
 * Shows a grid of subjects fetched from the server, and tapping one opens PublicClassListActivity
 * with that subject's id and name. It also tracks browsing time. Each touch on the grid while no
 * audio is playing passes the time since startLearnTime to RecordTimesUtils, capped at three
 * minutes, then restarts the clock. onResume also restarts the clock. onPause reads the
 * accumulated preference value and, once it reaches a minute, submits it in seconds through
 * recordTime. The subject list and the time submission both come back through getData on mHandler,
 * which tells them apart by the response object's type.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PublicClassAdapter;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @类名描述：科普基地
 */
@LKContentView(R.layout.activity_public_class)
public class PublicClassActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.gv_public_class)
    private GridView gv_public_class;
    /**
     * Holds the same list instance that the adapter is built on, so getData only has to append to
     * it and notify the adapter.
     */
    private ArrayList<PublicClassBean.PublicClassDataBean> mData = new ArrayList<>();
    private PublicClassAdapter mAdapter;
    private long touchTime;
    /**
     * The start of the current timing interval; it is reset on resume and after each recorded
     * touch.
     */
    private long startLearnTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("科普延安");
        rl_back.setVisibility(View.VISIBLE);
        gv_public_class.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!AudioPlayer.get().isPlaying()) {
                    touchTime = System.currentTimeMillis();
                    // Integer division means the cap applies only at four whole minutes or more.
                    // For example, a gap of 239000 ms gives 3, which is not greater than 3, so the
                    // full 239000 is recorded; a gap of 240000 ms gives 4, so only 180000 is
                    // recorded.
                    if ((touchTime - startLearnTime) / 60000 > 3) {
                        //大于三分钟记 3分钟
                        RecordTimesUtils.operatingMicroEncyclopediaTime(180000);
                        startLearnTime = System.currentTimeMillis();
                    } else {
                        // This skips a gap of zero or less, so nothing is recorded when the clock
                        // has not moved forward since the last interval started.
                        if (touchTime - startLearnTime > 0) {
                            RecordTimesUtils.operatingMicroEncyclopediaTime(touchTime - startLearnTime);
                            startLearnTime = System.currentTimeMillis();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the grid still scrolls and
                // delivers item clicks.
                return false;
            }
        });
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: {
                finish();
            }
            break;
        }
    }

    @LKEvent(value = R.id.gv_public_class, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PublicClassListActivity.class);
        // The position indexes mData directly because the grid has no header views; the id and
        // name become the extras that the list screen reads.
        intent.putExtra("PUBLIC_CLASS_ID", mData.get(position).id);
        intent.putExtra("PUBLIC_CLASS_TITLE", mData.get(position).name);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // The loader stays up until getData or requestFail dismisses it.
        showLoder();
        requestData();
        mAdapter = new PublicClassAdapter(mData, this);
        gv_public_class.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof PublicClassBean) {
            PublicClassBean bean = (PublicClassBean) msg.obj;
            String level = bean.level;
            // A level of "A" means the list is shown, "D" sends the user back to login, and "E"
            // shows the server's message text.
            if (level.equals("A")) {
                ArrayList<PublicClassBean.PublicClassDataBean> dataList = bean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                //强制退至登陆
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj obj = null;
            try {
                obj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
            if (obj != null) {
                String level = obj.level;
                if (level.equals("A")) {
                    // After a successful submission, the stored counter is zeroed so the same time
                    // is not sent again on the next pause; the broadcast then asks listeners to
                    // refresh the header.
                    LKPrefUtils.putLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, 0);
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));

                } else if (level.equals("D")) {
                    //强制退至登陆
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {
                }
            }
        }
    }

    /*
      请求列表数据
     */
    private void requestData() {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        String url = "https://learn-platform.example/pmc/mobile/findOpenClassSubjects";
        // The response is delivered to mHandler as a PublicClassBean and lands in getData.
        LKPostRequest.getData(mHandler, url, params, PublicClassBean.class, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No time is submitted while audio is playing.
        if (!AudioPlayer.get().isPlaying()) {
            //累计浏览时长满一分钟则上报
            long time = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, 0l);
            // The threshold is 60000 ms. For example, 150000 ms accumulated passes the check and
            // is sent as 150 seconds.
            if (time / 60000 >= 1) {
                recordTime("EE", time / 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the clock here means time spent away from the screen is not counted on the
        // first touch after returning.
        startLearnTime = System.currentTimeMillis();
    }

    /**
     * 记录时间 调接口
     */
    private void recordTime(String learningTypeStr, long time) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put("app", "Android");
        params.put("learningType", learningTypeStr);
        params.put("diff", time);//学习时长，单位秒
        params.put("version", SystemUtil.checkVersionCode() + "");
        params.put("device", SystemUtil.getSystemModel());//设备型号
        String url = "https://learn-platform.example/pmc/mobile/submitLearningStatistics";
        LKPostRequest.getData(mHandler, url, params, SubmitSingleTimeResponseObj.class, false);
    }
}
