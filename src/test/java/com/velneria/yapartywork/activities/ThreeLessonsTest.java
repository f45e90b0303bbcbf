/*
 * Walks the branch secretary through recording a meeting under Robolectric against the stub
 * server: from the activities tab to the list, the edit form, and back to the list and detail.
 * Picker screens are started for a result, and their results are handed back by hand with
 * receiveResult. The stored threelessons record is then checked for the chosen absentee and the
 * uploaded video.
 */
package com.velneria.yapartywork.activities;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.threeclass.EditTMCActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCDetialActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCListActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCTypeListActivity;
import com.velneria.yapartywork.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The branch secretary records a 三会一课 meeting (an empty title is refused) with an absentee and a video; it shows in the branch's list and detail. */
@RunWith(RobolectricTestRunner.class)
public class ThreeLessonsTest {

    /**
     * Screens started from the main tab are recorded on this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordMeetingWithAbsenteeAndVideo() throws Exception {
        TestSupport.loginAs("13900000002");
        MainTableActivity main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        main.findViewById(R.id.rb_activits).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.rl_three_class) != null, 5000);
        main.findViewById(R.id.rl_three_class).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TMCListActivity.class.getName(), open.getComponent().getClassName());
        TMCListActivity list = Robolectric.buildActivity(TMCListActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.lv_tmc_List);
        // The list shows 3 rows before the new meeting and 4 after it.
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 3, 5000);

        list.findViewById(R.id.iv_add).performClick();
        EditTMCActivity edit = Robolectric.buildActivity(EditTMCActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // the branch's members, whom 缺席人员 lists, come with the screen: wait, as a user does, until it has loaded
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !loading.isShowing(), 5000);
        int stored = StubServer.store().list("threelessons").size();
        // With no title, the submit stops at a toast shown at once, before any request is sent.
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入会议标题", ShadowToast.getTextOfLatestToast());
        // Runs everything queued on the main looper, so a request sent by the empty submit would
        // have reached the store before the count is compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(stored, StubServer.store().list("threelessons").size());

        ((EditText) edit.findViewById(R.id.et_meet_name)).setText("三月份支部委员会");
        ((EditText) edit.findViewById(R.id.tv_meet_yjoin_num)).setText("5");
        ((EditText) edit.findViewById(R.id.tv_meet_sjoin_num)).setText("4");
        ((EditText) edit.findViewById(R.id.et_meet_address_name)).setText("支部会议室");
        ((EditText) edit.findViewById(R.id.et_meet_content)).setText("学习上级文件精神");
        // Calls the form's date callback directly with the current time instead of opening the
        // picker dialog.
        edit.onDateSet(null, System.currentTimeMillis());

        edit.findViewById(R.id.rl_meet_type).performClick();
        ShadowActivity.IntentForResult typeOpen = shadowOf(edit).getNextStartedActivityForResult();
        TMCTypeListActivity types = Robolectric.buildActivity(TMCTypeListActivity.class, typeOpen.intent).setup().get();
        ListView typeRows = types.findViewById(R.id.lv_tmc_List);
        TestSupport.idleUntil(() -> typeRows.getAdapter().getCount() > 2, 5000);
        // Row 1 of the meeting types is the one the form shows afterwards as its type.
        shadowOf(typeRows).performItemClick(1);
        types.findViewById(R.id.rl_right_btn).performClick();
        shadowOf(edit).receiveResult(typeOpen.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("支部委员会", ((TextView) edit.findViewById(R.id.tv_meet_type)).getText().toString());

        edit.findViewById(R.id.rl_no_join).performClick();
        Dialog absent = ShadowDialog.getLatestDialog();
        ListView members = absent.findViewById(R.id.lv_branch);
        // The absentee dialog's member list may still be filling, so the test waits for a row
        // before picking the first member.
        TestSupport.idleUntil(() -> members.getAdapter().getCount() > 0, 5000);
        shadowOf(members).performItemClick(0);
        absent.findViewById(R.id.tv_btn).performClick();
        // Whatever text the form shows for the absentee is the value expected in the store and on
        // the detail screen.
        String absentee = ((TextView) edit.findViewById(R.id.tv_no_join)).getText().toString();

        // Writes a few bytes to a cache file so that the path handed back below names a real file
        // for the upload.
        File video = new File(app.getCacheDir(), "meeting.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Granting these permissions up front lets the video button go straight to its choice
        // dialog instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.iv_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // The camera choice starts the video screen for a result; the test does not run that
        // screen but hands back a result carrying the file path.
        ShadowActivity.IntentForResult record = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), record.intent.getComponent().getClassName());
        shadowOf(edit).receiveResult(record.intent, 331,
                new Intent().putExtra(LKOtherFinalList.PATH_VIDEO_PATH, video.getAbsolutePath()));
        // The upload runs on its own after the result arrives, so the test waits for its toast
        // before submitting.
        TestSupport.idleUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);

        edit.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(edit::isFinishing, 5000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> meeting = StubServer.store().find("threelessons", "title", "三月份支部委员会");
        assertEquals(absentee, meeting.get("noParticipant"));
        // The single recorded video leaves one path in the stored record.
        assertEquals(1, ((List<?>) meeting.get("videoPaths")).size());

        TMCListActivity again = Robolectric.setupActivity(TMCListActivity.class);
        ListView newRows = again.findViewById(R.id.lv_tmc_List);
        TestSupport.idleUntil(() -> newRows.getAdapter().getCount() == 4, 5000);
        // Row 0 of the reloaded list is the new meeting.
        shadowOf(newRows).performItemClick(0);
        TMCDetialActivity detail = Robolectric.buildActivity(TMCDetialActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> "三月份支部委员会".equals(((TextView) detail.findViewById(R.id.tv_detial_title)).getText().toString()), 5000);
        assertEquals(absentee, ((TextView) detail.findViewById(R.id.tv_nojoin_people)).getText().toString());
    }
}
