/*
 * Checks the party-activities tab of the main screen and the headline screens it opens, under
 * Robolectric against the stub server. Screens are started from the application context, so their
 * intents are read from the application's shadow and built into activities by hand. List sizes and
 * titles are compared with the store's branchActivitys and speechs records.
 */
package com.velneria.yapartywork.activities;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.ui.activity.headlines.SpeechHeadinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The party-activities tab (tab 2) shows its banner, opens the activity headlines, a vote counts once a day; a county member's county headlines. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    /**
     * Started activities are recorded on this application's shadow, which is where each
     * getNextStartedActivity below reads them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void activityHeadlinesListAndVote() {
        TestSupport.loginAs("13900000001");
        MainTableActivity main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        main.findViewById(R.id.rb_activits).performClick();
        // The tab's views may not exist right after the click, so the wait first checks that the
        // banner text view is there at all.
        TestSupport.idleUntil(() -> main.findViewById(R.id.tv_new_text) != null
                && "支部活动风采".equals(((TextView) main.findViewById(R.id.tv_new_text)).getText().toString()), 5000);
        // This user's county section is hidden, while the county member in the second test sees
        // it.
        assertEquals(View.GONE, main.findViewById(R.id.ll_country_headline_content).getVisibility());
        main.findViewById(R.id.rl_bw_mind).performClick();
        // This tile is disabled and only answers with a toast.
        assertEquals("升级中，敬请期待", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.ll_activity_headline).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitisHeadlinesActivity.class.getName(), intent.getComponent().getClassName());
        ActivitisHeadlinesActivity headlines = Robolectric.buildActivity(ActivitisHeadlinesActivity.class, intent).setup().get();
        ListView list = headlines.findViewById(R.id.lv_ct_headline);
        // Counts the stored activities of region-1. The list shows two rows beyond these, and its
        // row n holds stored record n-1.
        long rows = StubServer.store().list("branchActivitys").stream().filter(a -> "region-1".equals(a.get("regionId"))).count();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == rows + 2, 5000);
        View row = list.getAdapter().getView(1, null, list);
        String title = ((TextView) row.findViewById(R.id.tv_news_titel)).getText().toString();
        // Row 1 therefore shows the title of the first stored record.
        assertEquals(StubServer.store().list("branchActivitys").get(0).get("title"), title);

        row.findViewById(R.id.iv_news_vote).performClick();
        TestSupport.idleUntil(() -> "投票成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After one vote, the record's totalPraiseCount reads 1.
        assertEquals("1", String.valueOf(StubServer.store().find("branchActivitys", "title", title).get("totalPraiseCount")));
        // the vote is remembered for today
        ActivitisHeadlinesActivity again = Robolectric.buildActivity(ActivitisHeadlinesActivity.class, intent).setup().get();
        ListView relisted = again.findViewById(R.id.lv_ct_headline);
        TestSupport.idleUntil(() -> relisted.getAdapter().getCount() == rows + 2, 5000);
        // The rebuilt list labels the voted row as already voted instead of offering the vote
        // button.
        assertEquals("已投票", ((TextView) relisted.getAdapter().getView(1, null, relisted).findViewById(R.id.iv_news_vote)).getText().toString());

        // the detail screen's vote button, on the next headline
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ActivitisHeadlinesDetailActivity detail = Robolectric.buildActivity(ActivitisHeadlinesDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView vote = detail.findViewById(R.id.tv_news_vote);
        assertEquals("投票", vote.getText().toString());
        vote.performClick();
        // The detail's button text changes only once the server accepts the vote.
        TestSupport.idleUntil(() -> "已投票".equals(vote.getText().toString()), 5000);
        assertEquals("1", String.valueOf(StubServer.store().list("branchActivitys").get(1).get("totalPraiseCount")));
    }

    @Test
    public void countyHeadlinesOfAMemberOfACounty() {
        // Logs in a member of county-1, for whom the county headline section is shown.
        TestSupport.loginAs("13900000007");
        MainTableActivity main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        main.findViewById(R.id.rb_activits).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.ll_country_headline_content) != null, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_country_headline_content).getVisibility());
        main.findViewById(R.id.ll_speech_country).performClick();
        SpeechHeadinesActivity speeches = Robolectric.buildActivity(SpeechHeadinesActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = speeches.findViewById(R.id.lv_ct_headline);
        // The county speeches list has three rows, and row 1 holds the stored speech.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3, 5000);
        // The row title only has to end with the stored title, so any text the row puts before it
        // is allowed.
        assertTrue(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_news_titel)).getText().toString()
                .endsWith(String.valueOf(StubServer.store().find("speechs", "regionId", "county-1").get("title"))));

        main.findViewById(R.id.ll_activity_country).performClick();
        ActivitisHeadlinesActivity activities = Robolectric.buildActivity(ActivitisHeadlinesActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView county = activities.findViewById(R.id.lv_ct_headline);
        // The county activity list is read the same way, with row 1 showing the county-1 activity
        // title.
        TestSupport.idleUntil(() -> county.getAdapter().getCount() == 3, 5000);
        assertEquals(StubServer.store().find("branchActivitys", "regionId", "county-1").get("title"),
                ((TextView) county.getAdapter().getView(1, null, county).findViewById(R.id.tv_news_titel)).getText().toString());
    }
}
