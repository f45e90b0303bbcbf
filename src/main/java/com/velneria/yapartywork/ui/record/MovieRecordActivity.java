/*
 * Screen for recording a video by holding a button: pressing down starts recording on the recorder
 * view and lifting stops it. A recording whose time count is above one reveals a panel to delete
 * or send it; a shorter one is deleted and a toast is shown. Sending hands the file's absolute
 * path back to the calling screen with result code 331, but only for files of at most 50 MiB. The
 * recorder view's file is the shared state that each handler null-checks before reading or
 * deleting it.
 */
package com.velneria.yapartywork.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.camera.CameraManager;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.activitis.SendActivitisActivity;
import com.velneria.yapartywork.view.video.VideoRecordView;

import java.io.File;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 功能描述：录制视频
 */
@LKContentView(R.layout.activity_movie_record)
public class MovieRecordActivity extends PartyBaseActivity implements VideoRecordView.OnRecordFinishListener {
    @LKViewInject(R.id.movieRecorderView)
    private VideoRecordView mRecorderView;
    @LKViewInject(R.id.rl_videoOption)
    private RelativeLayout rl_videoOption;
    @LKViewInject(R.id.bt_startRecord)
    private Button bt_startRecord;
    @LKViewInject(R.id.tv_sendVideo)
    private TextView tv_sendVideo;
    private String mImageReqUrl;
    private File mVideoImageFile;


    @Override
    protected void initView() {
        super.initView();
        tv_sendVideo.setClickable(true);
        // The camera manager is set up with the application context, not this activity.
        CameraManager.init(getApplication());
        rl_videoOption.setVisibility(View.INVISIBLE);
        bt_startRecord.setVisibility(View.VISIBLE);
        mRecorderView.stop();
    }

    @Override
    protected void initData() {
        // Returning true consumes the whole gesture, so the later ACTION_UP also reaches this
        // listener; any other action, such as a move, is ignored.
        bt_startRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRecorderView.record(MovieRecordActivity.this);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                   stopRecord();
                }
                return true;
            }
        });
    }

    @Override
    protected void getData(Message msg) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Recording is halted whenever state is saved, as when the activity leaves the foreground.
        mRecorderView.stop();
    }

    @Override
    public void onRecordFinish() {
        // Shows the same delete/send panel as a long-enough manual stop in stopRecord.
        rl_videoOption.setVisibility(View.VISIBLE);
        bt_startRecord.setVisibility(View.GONE);
    }

    private void stopRecord() {
        mRecorderView.stop();
        // The threshold is strict: a time count of 1 counts as too short, while 2 shows the
        // options.
        if (mRecorderView.getTimeCount() > 1) {
            rl_videoOption.setVisibility(View.VISIBLE);
            bt_startRecord.setVisibility(View.GONE);
        } else {
            if (mRecorderView.getmRecordFile() != null) {
                mRecorderView.getmRecordFile().delete();
            }
            LKToastUtil.showToastShort(MovieRecordActivity.this, "视频录制时间太短");
        }
    }


    /**
     * One handler serves the back, delete and send views bound by the annotation.
     */
    @LKEvent({R.id.tv_deleteVideo, R.id.tv_sendVideo, R.id.ll_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                mRecorderView.stop();
                if (mRecorderView.getmRecordFile() != null) {
                    mRecorderView.getmRecordFile().delete();
                }
                finish();
                break;
            case R.id.tv_deleteVideo:
                if (mRecorderView.getmRecordFile() != null) {
                    mRecorderView.getmRecordFile().delete();
                }
                // Restores the layout from initView so the user can record again.
                rl_videoOption.setVisibility(View.INVISIBLE);
                bt_startRecord.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sendVideo:
                if (mRecorderView.getmRecordFile() != null) {
                    // The limit is 52,428,800 bytes, and a file of exactly that size passes; if
                    // there is no file, tapping send does nothing.
                    if (mRecorderView.getmRecordFile().length() > 50 * 1024 * 1024) {
                        LKToastUtil.showToastShort(MovieRecordActivity.this, "视频不得大于50M");
                    } else {
                        LKLogUtils.e("视频地址==sdasdasda" + mRecorderView.getmRecordFile().getAbsolutePath());
                        // The intent is only passed to setResult, so the target class is never
                        // started; the caller reads the path extra from it.
                        Intent intent = new Intent(MovieRecordActivity.this, SendActivitisActivity.class);
                        intent.putExtra(LKOtherFinalList.PATH_VIDEO_PATH, (mRecorderView.getmRecordFile().getAbsolutePath()));
                        // The caller must match result code 331 to pick up the path.
                        setResult(331, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void requestFail(Message message) {
        super.requestFail(message);
        // Re-enables the send view after a failed request.
        tv_sendVideo.setClickable(true);
    }
}
