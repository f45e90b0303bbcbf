/*
 * Runs each screen under Robolectric against the stub server, logged in through
 * TestSupport.loginAs, which also resets the server's store for each test. No screen opens the
 * next one by itself: each following activity is built from the intent the earlier screen started,
 * and results from activities opened for a result are handed back with receiveResult. Stored
 * records are read directly from StubServer.store() to check what each submit sent. Because
 * network replies arrive asynchronously, each check waits with TestSupport.idleUntil.
 */
package com.velneria.yapartywork.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.activitis.BranchActivitisActivity;
import com.velneria.yapartywork.ui.activity.activitis.BranchActivitisDetialActivity;
import com.velneria.yapartywork.ui.activity.activitis.BranchActivitisTypeActivity;
import com.velneria.yapartywork.ui.activity.activitis.SendActivitisActivity;
import com.velneria.yapartywork.ui.activity.activitis.TMCAndActivitisActivity;
import com.velneria.yapartywork.ui.activity.threeclass.SuperVisionResultActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCDetialActivity;
import com.velneria.yapartywork.ui.fragment.tmcandactivitis.BranchActivitisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Started from its own activity, as its tile is disabled: a secretary publishes a branch activity, then comments on and likes it; supervises one. */
@RunWith(RobolectricTestRunner.class)
public class BranchActivitiesTest {

    @Test
    public void publishCommentAndLike() {
        // Each test logs in again, since loginAs is also what resets the store for the new
        // Application.
        TestSupport.loginAs("13900000002");
        BranchActivitisActivity list = Robolectric.setupActivity(BranchActivitisActivity.class);
        list.findViewById(R.id.iv_add).performClick();
        SendActivitisActivity send = Robolectric.buildActivity(SendActivitisActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.et_meet_name)).setText("四月主题党日");
        ((EditText) send.findViewById(R.id.tv_meet_yjoin_num)).setText("5");
        ((EditText) send.findViewById(R.id.tv_meet_sjoin_num)).setText("5");
        ((EditText) send.findViewById(R.id.et_meet_address_name)).setText("支部活动室");
        ((EditText) send.findViewById(R.id.et_meet_content)).setText("重温入党誓词");

        // The time row opens a dialog. The test waits until one exists and confirms it, so the
        // picker's default time is the one submitted.
        send.findViewById(R.id.rl_meet_time).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        click(ShadowDialog.getLatestDialog(), "确定");
        send.findViewById(R.id.rl_activitis_range).performClick();
        // The range list sits in the latest popup window, and its last entry is chosen; the
        // assertion below expects this choice to be stored as region-1.
        ListView ranges = shadowOf(send.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_baranch_list);
        shadowOf(ranges).performItemClick(ranges.getAdapter().getCount() - 1);

        send.findViewById(R.id.rl_meet_type).performClick();
        // The type screen is opened for a result, so its intent is kept here and passed back with
        // the result once a type is chosen.
        Intent typeIntent = shadowOf(send).getNextStartedActivityForResult().intent;
        BranchActivitisTypeActivity types = Robolectric.buildActivity(BranchActivitisTypeActivity.class, typeIntent).setup().get();
        ListView typeRows = types.findViewById(R.id.lv_tmc_List);
        // Waits until more than one row is listed before picking the first one.
        TestSupport.idleUntil(() -> typeRows.getAdapter().getCount() > 1, 5000);
        shadowOf(typeRows).performItemClick(0);
        types.findViewById(R.id.rl_right_btn).performClick();
        // Robolectric does not pass results between activities built on their own, so the type
        // screen's code and intent are delivered to the send screen by hand.
        shadowOf(send).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        send.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(send::isFinishing, 5000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // This map is polled again further down, where the server's later count updates show up in
        // it.
        Map<String, Object> stored = StubServer.store().find("branchActivities", "title", "四月主题党日");
        assertEquals("主题党日", ((Map<?, ?>) stored.get("activitieType")).get("type"));
        assertEquals("region-1", stored.get("visibleRangeId"));

        // A new list screen reloads from the server, and the new activity is expected as its first
        // row.
        BranchActivitisActivity again = Robolectric.setupActivity(BranchActivitisActivity.class);
        ListView rows = again.findViewById(R.id.lv_branch_acivits);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() > 1, 5000);
        assertEquals("四月主题党日", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_activits_title)).getText().toString());
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(again).getNextStartedActivity();
        BranchActivitisDetialActivity detail = Robolectric.buildActivity(BranchActivitisDetialActivity.class, open).setup().get();
        TestSupport.idleUntil(() -> "四月主题党日".equals(((TextView) detail.findViewById(R.id.tv_detial_title)).getText().toString()), 5000);
        // The view count still reads 0 on the first load, and the wait below then sees the server
        // record the visit.
        assertEquals("浏览:0", ((TextView) detail.findViewById(R.id.tv_reading_num)).getText().toString());

        TestSupport.idleUntil(() -> "1".equals(String.valueOf(stored.get("degreeCount"))), 5000);
        detail.findViewById(R.id.tv_aq_name).performClick();
        // Shrinks the content root as the keyboard would, so the screen's keyboard check shows the
        // send button.
        TestSupport.openKeyboard(detail);
        assertTrue(detail.findViewById(R.id.tv_content_send).isShown());
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("很有意义");
        detail.findViewById(R.id.tv_content_send).performClick();
        TestSupport.idleUntil(() -> "提交成功,请等待审核!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The comment is stored against the activity's id, and the toast says it awaits review.
        assertEquals("很有意义", StubServer.store().find("branchActivitieComments", "activitieId", stored.get("id")).get("content"));
        detail.findViewById(R.id.iv_like).performClick();
        TestSupport.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("1", String.valueOf(stored.get("praiseCount")));
        // opened again, the count beside 评论 shows the one listed comment
        BranchActivitisDetialActivity reopened = Robolectric.buildActivity(BranchActivitisDetialActivity.class, open).setup().get();
        TestSupport.idleUntil(() -> "1".equals(((TextView) reopened.findViewById(R.id.tv_comments_num)).getText().toString()), 5000);
        // and shows the like (its last reply, so none is left to reach the next test)
        ImageView like = reopened.findViewById(R.id.iv_like);
        TestSupport.idleUntil(() -> like.getDrawable() != null && shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.icon_like_red, 5000);
    }

    @Test
    public void commentPagesCountOneVisitAndAFailedPageComesBack() {
        TestSupport.loginAs("13900000002");
        BranchActivitisActivity list = Robolectric.setupActivity(BranchActivitisActivity.class);
        ListView rows = list.findViewById(R.id.lv_branch_acivits);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() > 1, 5000);
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The detail screen gets the activity id in the TMC_DETIAL_ID extra; the comments are
        // seeded under it before the screen is built, so its first load already sees all twelve.
        String id = open.getStringExtra("TMC_DETIAL_ID");
        TestSupport.seedComments("branchActivitieComments", "activitieId", id);
        BranchActivitisDetialActivity detail = Robolectric.buildActivity(BranchActivitisDetialActivity.class, open).setup().get();
        Map<String, Object> stored = StubServer.store().find("branchActivities", "id", id);
        ListView comments = detail.findViewById(R.id.lv_comments);
        // The detail activity itself is passed as the list's scroll listener, which the paging
        // helper calls after each scroll.
        TestSupport.commentPagesCountOneVisit(comments, detail, stored);
    }

    @Test
    public void supervisionOfABranchActivityIsStoredAsOne() {
        TestSupport.loginAs("13900000002");
        TMCAndActivitisActivity both = Robolectric.setupActivity(TMCAndActivitisActivity.class);
        // The activities page is found by its fragment type among those the support fragment
        // manager holds; get() throws if none is there.
        Fragment activities = both.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BranchActivitisFragment).findFirst().get();
        ListView rows = activities.getView().findViewById(R.id.lv_mtc_activits);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() > 1, 5000);
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(both).getNextStartedActivity();
        String id = open.getStringExtra("TMC_DETIAL_ID");
        TMCDetialActivity detail = Robolectric.buildActivity(TMCDetialActivity.class, open).setup().get();
        TextView count = detail.findViewById(R.id.tv_supervision_num);
        // The supervision count starts at zero for this activity.
        TestSupport.idleUntil(() -> "共0条记录".equals(count.getText().toString()), 5000);

        detail.findViewById(R.id.iv_supersion_btn).performClick();
        Intent form = shadowOf(detail).getNextStartedActivityForResult().intent;
        SuperVisionResultActivity result = Robolectric.buildActivity(SuperVisionResultActivity.class, form).setup().get();
        ((EditText) result.findViewById(R.id.et_content)).setText("活动记录完整");
        result.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(result::isFinishing, 5000);
        // The supervision is stored with the activity's id as inspectionId and the branch-activity
        // source tag.
        assertEquals("BRANCHACTIVITE", StubServer.store().find("supervises", "inspectionId", id).get("source"));
        shadowOf(detail).receiveResult(form, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // After the form's result is handed back, the detail screen reloads and counts the one new
        // record.
        TestSupport.idleUntil(() -> "共1条记录".equals(count.getText().toString()), 5000);
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
     * text, ignoring case, across the dialog's whole window; the first match is clicked, and an
     * empty result throws.
     */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
