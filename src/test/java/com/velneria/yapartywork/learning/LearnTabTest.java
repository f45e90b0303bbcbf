/*
 * Robolectric tests that log in, open the main screen, switch to its learn tab and follow the
 * tab's entries: the study website and the video classroom with a lesson's detail page. The checks
 * compare against the stub server's store. `setUp` runs before each test and waits for the tab's
 * video lesson to arrive. `next()` takes intents from the queue of activities the application has
 * started, so each call consumes one start. The tests read the store, and one test changes it.
 */
package com.velneria.yapartywork.learning;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.StudyTwentyActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyMemberLearnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Study websites and video classroom, from the education tab (tab 1 of the main screen). */
@RunWith(RobolectricTestRunner.class)
public class LearnTabTest {

    /**
     * The Robolectric application; its shadow records every activity the screens start, which
     * `next()` reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainTableActivity main;

    @Before
    public void setUp() {
        TestSupport.loginAs("13900000001");
        main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        // Switches to the learn tab, then runs the main looper's queued work so the tab's click
        // handling and requests get going before the wait below.
        main.findViewById(R.id.rb_learn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // wait for the tab's video lesson, so its reply can't reach the next test after that test's login
        cn.jzvd.JZVideoPlayerStandard player = main.findViewById(R.id.videoplayer);
        // Polls for up to 10000 ms until the player's title has text, which only happens once the
        // lesson reply has been applied.
        TestSupport.idleUntil(() -> player.titleTextView.getText().length() > 0, 10000);
    }

    /**
     * `getNextStartedActivity` removes the intent it returns, so two calls give two different
     * starts; with nothing started it returns null and the callers' `getComponent()` would throw.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void studySiteLoadsItsPage() {
        main.findViewById(R.id.iv_cxll).performClick();
        Intent intent = next();
        assertEquals(StudyTwentyActivity.class.getName(), intent.getComponent().getClassName());
        StudyTwentyActivity site = Robolectric.buildActivity(StudyTwentyActivity.class, intent).setup().get();
        // The web view has no id here and is read as the first child of `rl_web`, so any other
        // view placed first in that layout breaks this cast.
        WebView web = (WebView) ((RelativeLayout) site.findViewById(R.id.rl_web)).getChildAt(0);
        assertEquals("https://www.12371.cn/special/cidian/cxll/", shadowOf(web).getLastLoadedUrl());
    }

    /** Lessons with no video leave the tab's player empty, and the tab stays up. */
    @Test
    public void lessonsWithoutVideoLeaveThePlayerEmpty() {
        // Empties `videoPaths` on every stored lesson before a fresh main screen is built, so the
        // tab's lesson request replies with lessons that have no video.
        StubServer.store().list("partyMemberLearns").forEach(lesson -> lesson.put("videoPaths", new ArrayList<>()));
        MainTableActivity again = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        again.findViewById(R.id.rb_learn).performClick();
        // There is no view change to wait for, so the test lets 1500 ms of wall-clock time pass
        // (capped at 5000) for the reply to land before checking that the title is still empty.
        long settle = System.currentTimeMillis() + 1500; // the tab's lesson reply
        TestSupport.idleUntil(() -> System.currentTimeMillis() > settle, 5000);
        assertEquals(0, ((cn.jzvd.JZVideoPlayerStandard) again.findViewById(R.id.videoplayer)).titleTextView.getText().length());
    }

    @Test
    public void videoClassroomListsLessonsAndCountsViews() {
        main.findViewById(R.id.ll_learn_nineteen_meet).performClick();
        Intent intent = next();
        assertEquals(PartyMemberLearnActivity.class.getName(), intent.getComponent().getClassName());
        PartyMemberLearnActivity learn = Robolectric.buildActivity(PartyMemberLearnActivity.class, intent).setup().get();
        ListView list = learn.findViewById(R.id.lv_problem_wall);
        // Waits for more than one row, so the lessons of both levels have time to arrive before
        // they are inspected.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
        assertEquals(StubServer.store().list("partyMemberLearns").get(0).get("title"),
                ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_title)).getText().toString());
        // the screen asks for both levels, lr and le: compulsory and elective lessons are listed
        Set<Object> levels = new HashSet<>();
        // `getView` is called with no recycled view, so each row is built fresh from the adapter's
        // data; rows without a `tv_item_title` are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_item_title);
            if (title != null) {
                // Each shown title is looked up in the store to read its level; with duplicate
                // titles the lookup takes the first match.
                levels.add(StubServer.store().find("partyMemberLearns", "title", ((TextView) title).getText().toString()).get("level"));
            }
        }
        // Set equality: the list must hold both levels and no other.
        assertEquals(new HashSet<>(Arrays.asList("lr", "le")), levels);

        shadowOf(list).performItemClick(0);
        Intent detail = next();
        assertEquals(ActivitisHeadlinesDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id = detail.getStringExtra("PARTY_LEARN_LIST_ID");
        // The count is read before the detail page is built, because building it sends the
        // view-count request.
        Object before = StubServer.store().find("partyMemberLearns", "id", id).get("degreeCount");
        ActivitisHeadlinesDetailActivity page = Robolectric.buildActivity(ActivitisHeadlinesDetailActivity.class, detail).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl().endsWith(detail.getStringExtra("URL_WEBVIEW")));
        // Compares as strings, so a missing count ("null") changing to a number also counts as a
        // change; this poll is the test's only check that the view was counted.
        TestSupport.idleUntil(() -> !String.valueOf(before).equals(String.valueOf(
                StubServer.store().find("partyMemberLearns", "id", id).get("degreeCount"))), 10000);
    }
}
