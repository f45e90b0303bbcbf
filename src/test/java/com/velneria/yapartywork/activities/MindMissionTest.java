/*
 * Robolectric tests cover the topic-study list (MindMissionActivity) and its detail screen:
 * posting a comment, liking, and paging through comments. They check what reached the stub server
 * by reading its store. The item under test is always the first stored remainAspirations entry,
 * reached by clicking list position 1. The detail is built from the intent the list screen
 * started.
 */
package com.velneria.yapartywork.activities;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.activitis.MindMissionActivity;
import com.velneria.yapartywork.ui.activity.activitis.MindMissionDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Started from its own activity, as its tile is disabled: a topic-study item is commented on and liked. */
@RunWith(RobolectricTestRunner.class)
public class MindMissionTest {

    @Test
    public void commentAndLike() {
        TestSupport.loginAs("13900000001");
        MindMissionActivity list = Robolectric.setupActivity(MindMissionActivity.class);
        ListView rows = list.findViewById(R.id.lv_amm_sm);
        int stored = StubServer.store().list("remainAspirations").size();
        // The list shows two rows more than the store holds. Counting from the store keeps the
        // wait correct if the seed data changes.
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == stored + 2, 5000);
        shadowOf(rows).performItemClick(1);
        MindMissionDetialActivity detail = Robolectric.buildActivity(MindMissionDetialActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The first stored entry is the item behind position 1. Its id keys the comment lookup and
        // its map holds praiseCount.
        Map<String, Object> item = StubServer.store().list("remainAspirations").get(0);

        detail.findViewById(R.id.tv_aq_ammd_name).performClick();
        TestSupport.openKeyboard(detail);
        assertTrue(detail.findViewById(R.id.tv_content_ammd_send).isShown());
        ((EditText) detail.findViewById(R.id.et_send_ammd_content)).setText("深受教育");
        detail.findViewById(R.id.tv_content_ammd_send).performClick();
        TestSupport.idleUntil(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Comments are stored under aspirationComments and matched by aspirationId, not by the
        // item's own key.
        assertEquals("深受教育", StubServer.store().find("aspirationComments", "aspirationId", item.get("id")).get("content"));

        detail.findViewById(R.id.iv_ammd_like).performClick();
        TestSupport.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A single like must bring praiseCount to exactly 1, read through String.valueOf whatever
        // type the store holds.
        assertEquals("1", String.valueOf(item.get("praiseCount")));
    }

    /** Comments come a page at a time: a page that fails comes on the next scroll, and no page counts a second visit. */
    @Test
    public void commentPagesCountOneVisitAndAFailedPageComesBack() {
        TestSupport.loginAs("13900000001");
        Map<String, Object> item = StubServer.store().list("remainAspirations").get(0);
        // Comments are seeded before the list loads, so the detail's first page request finds
        // them.
        TestSupport.seedComments("aspirationComments", "aspirationId", item.get("id"));
        // A count of 12, set before any screen opens, is larger than one page, so the badge must
        // show the item's own figure.
        item.put("successCommentCount", 12);
        MindMissionActivity list = Robolectric.setupActivity(MindMissionActivity.class);
        ListView rows = list.findViewById(R.id.lv_amm_sm);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() > 2, 5000);
        shadowOf(rows).performItemClick(1);
        MindMissionDetialActivity detail = Robolectric.buildActivity(MindMissionDetialActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView comments = detail.findViewById(R.id.lv_ammd_comments);
        TextView badge = detail.findViewById(R.id.tv_comments_ammd_num);
        TestSupport.idleUntil(() -> "12".equals(badge.getText().toString()), 5000); // the item's count, not the ten loaded
        // With the badge confirmed, the shared paging check runs on the comment list of this
        // detail screen.
        TestSupport.commentPagesCountOneVisit(comments, detail, item);
    }
}
