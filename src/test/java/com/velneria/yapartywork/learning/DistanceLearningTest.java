/*
 * Checks three education screens, each built on its own against the stub server: the notice list
 * and its web page, today's timetable, and the learning hours with a branch's learning situation.
 * Lists are read by asking the adapter for row views and reading their text through text(). Server
 * data is added to the store, or a preference is set, before a screen is built, because each
 * screen sends its request during setup.
 */
package com.velneria.yapartywork.learning;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.education.NoticeAnnouncementActivity;
import com.velneria.yapartywork.ui.activity.education.NoticeAnnouncementDetialActivity;
import com.velneria.yapartywork.ui.activity.education.RemoteScheduleActivity;
import com.velneria.yapartywork.ui.activity.education.statistics.ChoseRemoteLearnBranchActivity;
import com.velneria.yapartywork.ui.activity.education.statistics.PartyLearnSituationActivity;
import com.velneria.yapartywork.ui.activity.education.statistics.RemoteLearnStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notice announcements, timetable and distance-learning hours: each from its own activity. */
@RunWith(RobolectricTestRunner.class)
public class DistanceLearningTest {

    /**
     * Its shadow records the screens started by clicks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.loginAs("13900000001");
    }

    /**
     * Reads the text of one TextView inside a row view.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticeListOpensItsPage() {
        NoticeAnnouncementActivity notices = Robolectric.buildActivity(NoticeAnnouncementActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.lv_notice_announcement);
        // Waits for more than one row, so a list that is still filling isn't read.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
        assertEquals("关于开展远程教育集中学习的通知", text(list.getAdapter().getView(0, null, list), R.id.tv_title));

        // Clicking row 0 starts the detail screen, which is then built from that intent.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        NoticeAnnouncementDetialActivity detail = Robolectric.buildActivity(NoticeAnnouncementDetialActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.wvWeb);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        // The page is loaded by URL, which must end with the notice's HTML path.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html/dn-1.html"));
    }

    @Test
    public void timetableShowsTodaysPrograms() {
        // The current date, so the added program falls on today.
        Calendar now = Calendar.getInstance();
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("id", "sc-today");
        program.put("yearMarker", "" + now.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added: MONTH 0 is stored as "1".
        program.put("monthMarker", "" + (now.get(Calendar.MONTH) + 1));
        program.put("dayMarker", "" + now.get(Calendar.DATE));
        program.put("programName", "基层党建工作实务");
        program.put("broadcastTime", "20:00");
        // Added before the screen is built, because it asks for the timetable during setup.
        StubServer.store().list("schedules").add(program);

        RemoteScheduleActivity schedule = Robolectric.buildActivity(RemoteScheduleActivity.class).setup().get();
        ListView list = schedule.findViewById(R.id.ll_class_schedule);
        // The adapter counts footer views too, so rows are compared against getFooterViewsCount.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount()
                && "基层党建工作实务".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_program_name)), 10000);
        // Only today's program is expected: one row once the footers are taken away.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void hoursAndBranchSituationComeFromStoredTime() {
        // the home tab stores the member's learning total (findPartyMember) that caps the shown hours
        tech.galvirix.lkclasslib.common.util.LKPrefUtils.putLong("TOTAL_TIME", 5400L);
        RemoteLearnStatisticsActivity mine = Robolectric.buildActivity(RemoteLearnStatisticsActivity.class).setup().get();
        TextView total = mine.findViewById(R.id.tv_total_learn_time);
        TestSupport.idleUntil(() -> total.getText().length() > 0, 10000); // the name shows from login at once: wait for the answer
        assertEquals("张明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第一党支部", ((TextView) mine.findViewById(R.id.tv_branch)).getText().toString());
        // 5400 seconds is 1 hour (3600) and 30 minutes (1800 / 60).
        assertEquals("1小时30分钟", total.getText().toString());

        // The button only starts the branch chooser; the situation screen is built directly, with
        // a branch id and name as extras.
        mine.findViewById(R.id.tv_look_learn_btn).performClick();
        assertEquals(ChoseRemoteLearnBranchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent intent = new Intent(app, PartyLearnSituationActivity.class)
                .putExtra("PARTY_BRANCH_ID", "branch-1").putExtra("PARTY_BRANCH_NAME", "第一党支部");
        PartyLearnSituationActivity situation = Robolectric.buildActivity(PartyLearnSituationActivity.class, intent).setup().get();
        ListView list = situation.findViewById(R.id.lv_situation);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
        assertEquals("张明", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        // The count comes from the store, not from the list: the seed's branch-1 must hold five
        // members.
        assertEquals(5, StubServer.store().list("members").stream()
                .filter(m -> "branch-1".equals(((Map<?, ?>) m.get("partyBranch")).get("id"))).count());
    }
}
