/*
 * Drives the tab-0 home screen against the stub server as the member logged in by setUp, then
 * checks what it shows, what it posts and which screens it opens. Each test builds a fresh
 * MainTableActivity through home() and waits with TestSupport.idleUntil until an asynchronous
 * answer has landed in a view, a preference or the server store; only then does it assert. The map
 * me returned by loginAs is edited before the home loads, to shape the member's record, and read
 * afterwards to see what the app wrote back. learnedSeconds sums the stored learning records, so
 * the time assertions follow the seed data rather than fixed numbers.
 */
package com.velneria.yapartywork.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.StudyTwentyActivity;
import com.velneria.yapartywork.ui.activity.TipsActivity;
import com.velneria.yapartywork.ui.activity.appraisal.oneself.OneselfAppraisalActivity;
import com.velneria.yapartywork.ui.activity.dues.PartyMemberPayActivity;
import com.velneria.yapartywork.ui.activity.exam.OnlineExamActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnRankAllActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyMemberLearnActivity;
import com.velneria.yapartywork.ui.activity.myinfo.MyInfoActivity;
import com.velneria.yapartywork.ui.activity.notice.MsgNoticeActivity;
import com.velneria.yapartywork.ui.activity.question.MyPartyEchoWallActivity;
import com.velneria.yapartywork.ui.activity.question.MyQuestionWallActivity;
import com.velneria.yapartywork.ui.activity.recommende.RecommendeActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member home, a floating member's location, joining the branch group, app update (tab 0). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The test application; its shadow records started activities and granted permissions for
     * every test here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Member record of the setUp login. Tests change it before home() so the home loads the
     * changed record, and read it later to see the server's updates.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() {
        // Every test starts logged in as this account, whose member id the assertions expect to be
        // member-1.
        me = TestSupport.loginAs("13900000001");
    }

    /**
     * setup() runs create, start and resume, so the home starts its requests at once, and callers
     * must idle before they read results.
     */
    private MainTableActivity home() {
        return Robolectric.buildActivity(MainTableActivity.class).setup().get();
    }

    /**
     * Sums the diff field of every learningStatistics record whose partyMember id, turned into a
     * string, equals memberId, and returns 0 when there are none; records of 300 and 5100 seconds
     * give 5400.
     */
    private long learnedSeconds(Object memberId) {
        long sum = 0;
        for (Map<String, Object> record : StubServer.store().list("learningStatistics")) {
            if (memberId.equals(String.valueOf(((Map<?, ?>) record.get("partyMember")).get("id")))) {
                sum += Long.parseLong(String.valueOf(record.get("diff")));
            }
        }
        return sum;
    }

    @Test
    public void homeShowsMemberAndPostsLearningTime() {
        // A pending stay of 5 minutes in milliseconds (300000), which the home must post as 300
        // seconds.
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 5 * 60 * 1000L);
        // Counted before the home loads, so the wait below can tell a new record from the seeded
        // ones.
        int before = StubServer.store().list("learningStatistics").size();
        MainTableActivity main = home();
        // Waits for both the new record and the preference being reset to 0; the default of 1
        // keeps a missing key from passing as 0.
        TestSupport.idleUntil(() -> StubServer.store().list("learningStatistics").size() > before
                && LKPrefUtils.getLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 1L) == 0L, 10000);
        // Index 0 is read as the record just posted, so learningType must be PC and 300000 ms must
        // arrive as "300".
        Map<String, Object> posted = StubServer.store().list("learningStatistics").get(0);
        assertEquals("PC", posted.get("learningType"));
        assertEquals("300", String.valueOf(posted.get("diff")));
        // Summed after the post, so the total already includes the new 300 seconds; a total of
        // 5400 must show as hour 1 and minutes 30.
        long total = learnedSeconds("member-1");
        TextView minutes = main.findViewById(R.id.tv_learn_minutes);
        // The minutes view is awaited because it fills only once the member's totals come back;
        // the hour view is then checked against the same total.
        TestSupport.idleUntil(() -> String.valueOf(total % 3600 / 60).equals(minutes.getText().toString()), 10000);
        assertEquals(String.valueOf(total / 3600), ((TextView) main.findViewById(R.id.tv_learn_hour)).getText().toString());
        assertEquals("张明", ((TextView) main.findViewById(R.id.tv_party_name)).getText().toString());
        assertEquals(5, ((LinearLayout) main.findViewById(R.id.ll_star_level)).getChildCount());
        assertFalse(((TextView) main.findViewById(R.id.tv_rank_num)).getText().toString().isEmpty());
        // the login's count of unread notices: both seeded notices reach 张明 unread
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_msg_notice_num)).getText().toString());
    }

    /** 小石碑: the member's seconds on that platform; 一炮台: the total less those, for two members. */
    @Test
    public void homeShowsStudyTimeOfEachPlatform() {
        // Each pass logs in again, so the home built in that pass loads that account's member and
        // times.
        for (String account : new String[]{"13900000001", "13900000004"}) {
            Map<String, Object> member = TestSupport.loginAs(account);
            long smallBag = ((Number) StubServer.store().find("smallBagLearnTimes", "partyMember.id", member.get("id")).get("seconds")).longValue();
            // The other platform's time is derived as all learned seconds less the small-bag part;
            // 7200 in all with 1800 small-bag leaves 5400, shown as 1 and 30.
            long rest = learnedSeconds(member.get("id")) - smallBag;
            MainTableActivity main = home();
            TextView xsb = main.findViewById(R.id.tv_fhp_xsb_learn_minutes);
            TestSupport.idleUntil(() -> String.valueOf(smallBag % 3600 / 60).equals(xsb.getText().toString()), 10000);
            assertEquals(String.valueOf(smallBag / 3600), ((TextView) main.findViewById(R.id.tv_fhp_xsb_learn_hour)).getText().toString());
            assertEquals(String.valueOf(rest / 3600), ((TextView) main.findViewById(R.id.tv_fhp_ypt_learn_hour)).getText().toString());
            assertEquals(String.valueOf(rest % 3600 / 60), ((TextView) main.findViewById(R.id.tv_fhp_ypt_learn_minutes)).getText().toString());
        }
    }

    /** A member whose record names no branch: the home still loads (the 小石碑 time asked after the member is saved). */
    @Test
    public void homeLoadsForAMemberWithoutBranch() {
        // Removed before home() so the home loads a member without a branch.
        me.remove("partyBranch");
        long smallBag = ((Number) StubServer.store().find("smallBagLearnTimes", "partyMember.id", "member-1").get("seconds")).longValue();
        MainTableActivity main = home();
        TextView xsb = main.findViewById(R.id.tv_fhp_xsb_learn_minutes);
        // The small-bag minutes filling in shows that the request made after the member is saved
        // still ran.
        TestSupport.idleUntil(() -> String.valueOf(smallBag % 3600 / 60).equals(xsb.getText().toString()), 10000);
        assertEquals("张明", ((TextView) main.findViewById(R.id.tv_party_name)).getText().toString());
        // Checked only after that wait, once the member save and the later request have both run.
        assertEquals("member-1", LKPrefUtils.getString("userId", ""));
        assertEquals(3, LKPrefUtils.getInt("starCount", 0));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // One home serves all entries; each click records one started intent, which the loop takes
        // back right away.
        MainTableActivity main = home();
        // Pairs of view id and expected screen. Ids 0 to 3 are the ids of the task rows inside
        // travel_linear_title; the others are resource ids.
        List<Object[]> entries = Arrays.asList(
                new Object[]{R.id.iv_party_head, MyInfoActivity.class},
                new Object[]{R.id.ll_dues_pay, PartyMemberPayActivity.class},
                new Object[]{R.id.ll_msg_notify, MsgNoticeActivity.class},
                new Object[]{R.id.ll_recommendation, RecommendeActivity.class},
                new Object[]{R.id.ll_onlearn, PartyMemberLearnActivity.class},
                new Object[]{R.id.ll_assess, OneselfAppraisalActivity.class},
                new Object[]{R.id.rl_learn_home, LearnRankAllActivity.class},
                new Object[]{R.id.ll_examine, OnlineExamActivity.class},
                new Object[]{R.id.iv_mybranch, StudyTwentyActivity.class},
                new Object[]{0, TMCListActivity.class},
                new Object[]{1, TipsActivity.class},
                new Object[]{2, MyQuestionWallActivity.class},
                new Object[]{3, MyPartyEchoWallActivity.class});
        LinearLayout tasks = main.findViewById(R.id.travel_linear_title);
        for (Object[] entry : entries) {
            // Resource ids are far above 3, so id < 4 alone decides that the view is looked up in
            // the task list.
            int id = (Integer) entry[0];
            (id < 4 ? tasks.findViewById(id) : main.findViewById(id)).performClick();
            // getNextStartedActivity removes the next recorded start, so each click must start
            // exactly one screen or later pairs would compare the wrong intent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            // Built with the captured intent so the screen gets the same extras; it must not
            // finish during setup.
            Activity screen = Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(Activity.class), intent).setup().get();
            assertFalse(entry[1] + " closed at once", screen.isFinishing());
        }
        // These two entries switch tabs instead of starting a screen, so the check is which bottom
        // radio button becomes checked.
        main.findViewById(R.id.ll_daily_of).performClick();
        TestSupport.idleUntil(() -> ((RadioButton) main.findViewById(R.id.rb_learn)).isChecked(), 10000);
        // Returns to the home tab before the next home entry is clicked.
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.ll_news_head).performClick();
        TestSupport.idleUntil(() -> ((RadioButton) main.findViewById(R.id.rb_activits)).isChecked(), 10000);
    }

    @Test
    public void floatingMemberReportsLocation() {
        // Marks the member as floating, so the home reports a location.
        me.put("isFlow", "Y");
        // The property gives latitude, longitude, province, city and street; the stored position
        // is the city and street joined, hence the key searched below.
        System.setProperty("yapartywork.location", "30.25,120.16,浙江省,杭州市,延安路");
        // Both location permissions are granted first, so no permission prompt stops the report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            home();
            TestSupport.idleUntil(() -> StubServer.store().find("flowInfos", "position", "杭州市延安路") != null, 10000);
            Map<String, Object> flow = StubServer.store().find("flowInfos", "position", "杭州市延安路");
            assertEquals("浙江省", flow.get("province"));
            assertEquals("member-1", ((Map<?, ?>) flow.get("partyMember")).get("id"));
        } finally {
            // Cleared in finally so a failure can't leak the fixed location into later tests.
            System.clearProperty("yapartywork.location");
        }
    }

    @Test
    public void joinGroupBroadcastJoinsTheBranchGroup() {
        // Set to N on the server record before the home loads it.
        me.put("isJoinGroup", "N");
        home();
        // the home has loaded the member (login already stored userId and the seed's ISJOINGROUPS Y)
        TestSupport.idleUntil(() -> "N".equals(LKPrefUtils.getString("ISJOINGROUPS", "")), 10000);
        // Sent only after the wait, so the home has already loaded the N flag when it reacts.
        app.sendBroadcast(new Intent(LKOtherFinalList.JOIN_GROUP));
        // Success means the server record flips to Y.
        TestSupport.idleUntil(() -> "Y".equals(me.get("isJoinGroup")), 10000);
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        // A version record put at the front of versions with verNum 2, which must count as newer
        // than the installed build; imgPath points at a seeded file, so the download gets real
        // bytes.
        Map<String, Object> version = new java.util.LinkedHashMap<>();
        version.put("id", "version-test");
        version.put("verNum", "2");
        version.put("content", "修复问题;提升速度");
        version.put("imgPath", "/upload/avatar.png");
        StubServer.store().list("versions").add(0, version);
        // Mounted storage and the storage permissions let the download be written to external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home();
        // Waits for a showing dialog that has the submit button, so an earlier dialog isn't taken
        // for the update one.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_submit) != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复问题;提升速度", ((TextView) dialog.findViewById(R.id.tv_update_desc)).getText().toString());
        // The content holds two ';'-separated items, and the dialog must list two rows.
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.content_update_liner)).getChildCount());
        dialog.findViewById(R.id.update_submit).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "yapartyWork.apk");
        // the download is no copy signed as this app, so the app refuses to install it
        TestSupport.idleUntil(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The downloaded file must match the seeded file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/seed/files/upload/avatar.png").toPath()),
                Files.readAllBytes(apk.toPath()));
        // No installer screen is started after the failure.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
