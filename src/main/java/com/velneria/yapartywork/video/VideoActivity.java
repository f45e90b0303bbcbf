/*
 * Hosts a camera view for taking a photo or recording a video, and hands a recorded video's path
 * back to the caller. initData sets the folder for recordings and installs a listener whose
 * callbacks can end the activity. onResume and onPause pass the activity's lifecycle on to the
 * camera view.
 */
package com.velneria.yapartywork.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.video.lisenter.JCameraLisenter;
import com.velneria.yapartywork.video.view.JCameraView;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_video)
public class VideoActivity  extends PartyBaseActivity {
    /**
     * Filled in from the layout by the injection annotation; initData uses it without a null
     * check, so injection must already have happened.
     */
    @LKViewInject(R.id.jv_video)
    private JCameraView jv_video;


    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void initData() {

        // Recordings go into a "video/" folder under PATH_ROOT, so PATH_ROOT must end with a
        // separator for this to form a folder path.
        jv_video.setSaveVideoPath(LKOtherFinalList.PATH_ROOT+"video/");

        jv_video.setJCameraLisenter(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // A captured photo is only logged; the activity stays open and returns nothing.
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
            }

            @Override
            public void recordSuccess(String url) {
                Intent intent = new Intent();
                // A null or empty url sets no result and leaves the activity open.
                if(!TextUtils.isEmpty(url)){
                    intent.putExtra(LKOtherFinalList.PATH_VIDEO_PATH, url);
                    // The caller receives result code 331 with the path under the PATH_VIDEO_PATH
                    // extra.
                    setResult(331, intent);
                    finish();
                }
            }

            @Override
            public void quit() {
                // Finishes without setResult, so the caller gets the default canceled result.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        jv_video.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jv_video.onPause();
    }
}
