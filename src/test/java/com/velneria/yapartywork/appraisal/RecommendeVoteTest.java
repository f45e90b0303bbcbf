/*
 * Logs in as a member, waits for the recommendation list to load three rows from the stub server,
 * and opens the first row's detail screen from the intent the list starts. It votes for the second
 * option, then checks both the redrawn count and the record the stub server stores. A second
 * detail screen, built from the same intent, tries another vote and expects the already-voted
 * toast with the totals unchanged. The stub store is shared state, and the test reads it directly.
 */
package com.velneria.yapartywork.appraisal;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.recommende.RecommendeActivity;
import com.velneria.yapartywork.ui.activity.recommende.RecommendeDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Vote in a recommendation; a second vote of the same member is refused. */
@RunWith(RobolectricTestRunner.class)
public class RecommendeVoteTest {

    /**
     * Builds a fresh row through the adapter with no convertView, so it reads what that position
     * would show without laying out the list.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void votesOncePerMember() {
        TestSupport.loginAs("13900000004");
        RecommendeActivity votes = Robolectric.setupActivity(RecommendeActivity.class);
        ListView list = votes.findViewById(R.id.lv_recommende);
        // Rows arrive asynchronously, so the test polls until there are three, up to the 10000
        // limit.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3, 10000);
        assertEquals("2024年度优秀共产党员推荐", rowText(list, 0, R.id.tv_recommende_title));
        assertEquals("投票数:9", rowText(list, 0, R.id.tv_vote_num));

        // The click listener only needs the position, so no row view is passed.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(votes).getNextStartedActivity();
        assertEquals(RecommendeDetialActivity.class.getName(), open.getComponent().getClassName());
        // Building from the captured intent keeps whatever extras the list put on it.
        RecommendeDetialActivity detail = Robolectric.buildActivity(RecommendeDetialActivity.class, open).setup().get();
        GridView options = detail.findViewById(R.id.gv_commende);
        TestSupport.idleUntil(() -> options.getAdapter().getCount() == 3, 10000);
        assertEquals("2024年度优秀共产党员推荐", ((TextView) detail.findViewById(R.id.tv_activits_name)).getText().toString());

        View second = options.getAdapter().getView(1, null, options);
        second.findViewById(R.id.tv_votes_btn).performClick();
        // The assertions below read this same map after the vote, so they rely on it seeing the
        // stored update.
        Map<String, Object> vote = StubServer.store().find("votes", "id", "vote-1");
        // The grid is not laid out, so each poll renders row 1 again to see its label move to four
        // votes.
        TestSupport.idleUntil(() -> "4票".equals(((TextView) options.getAdapter().getView(1, null, options)
                .findViewById(R.id.tv_votes_num)).getText().toString()), 10000);
        // The list showed 9 before; one vote makes 10.
        assertEquals(10L, ((Number) vote.get("totalVoteCount")).longValue());
        assertEquals(4L, ((Number) ((List<Map<String, Object>>) vote.get("voteOption")).get(1).get("voteCount")).longValue());

        // the same member again, on a fresh screen: told so, nothing counted
        RecommendeDetialActivity again = Robolectric.buildActivity(RecommendeDetialActivity.class, open).setup().get();
        // A fresh screen means the refusal cannot come from button state left on the first screen.
        GridView options2 = again.findViewById(R.id.gv_commende);
        TestSupport.idleUntil(() -> options2.getAdapter().getCount() == 3, 10000);
        // Voting for a different option (index 0) shows the refusal is per member, not per option.
        options2.getAdapter().getView(0, null, options2).findViewById(R.id.tv_votes_btn).performClick();
        TestSupport.idleUntil(() -> "您已投过票了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(10L, ((Number) vote.get("totalVoteCount")).longValue());
        // One record in total means the refused vote stored nothing.
        assertEquals(1, StubServer.store().list("voteRecords").size());
    }
}
