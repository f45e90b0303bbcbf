/*
 * Checks the learning rank screen's total tab and its like buttons, and the reflection editor and
 * list, against the StubServer store. setUp logs in as the same member before each test. total()
 * searches the fragment manager every time it is called, because the fragment and its view appear
 * only after the tab click. Tests therefore query it again on each step instead of keeping a
 * reference. The rank test runs on a 360x640 dp screen, so reach() can bring a list row's like
 * button into view.
 */
package com.velneria.yapartywork.learning;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.TipsActivity;
import com.velneria.yapartywork.ui.activity.TipsEditActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnRankAllActivity;
import com.velneria.yapartywork.ui.fragment.rank.TotalRankFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Learning rank and likes; learning reflections (with an empty content refused). */
@RunWith(RobolectricTestRunner.class)
public class RankAndTipsTest {

    @Before
    public void setUp() {
        TestSupport.loginAs("13900000001");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void totalRankComesFromLearningTimeAndLikesAreStored() {
        LearnRankAllActivity rank = Robolectric.buildActivity(LearnRankAllActivity.class).setup().get();
        // Switching to the total tab is what adds the TotalRankFragment.
        rank.findViewById(R.id.tv_alr_right).performClick();
        // The fragment, its view and the first-place name can each be missing early, so all three
        // are checked inside one poll.
        TestSupport.idleUntil(() -> total(rank) != null && total(rank).getView() != null
                && "李华".equals(((TextView) total(rank).getView().findViewById(R.id.tv_ranking_frist_name)).getText().toString()), 10000);
        assertEquals("张明", ((TextView) total(rank).getView().findViewById(R.id.tv_ranking_second_name)).getText().toString());

        total(rank).getView().findViewById(R.id.iv_frist_rank).performClick();
        TestSupport.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The podium like is stored against member-2 with type T.
        Map<String, Object> like = StubServer.store().find("memberPraises", "partyMemberId", "member-2");
        assertEquals("T", like.get("type"));
        // After the reply, the shown like count goes from 0 to 1.
        assertEquals("1", ((TextView) total(rank).getView().findViewById(R.id.ranking_frist_zan)).getText().toString());

        // once a member a day: a second like is refused; a list row (rank 4 on, sent without type) counts
        total(rank).getView().findViewById(R.id.iv_frist_rank).performClick();
        TestSupport.idleUntil(() -> "今天已经点过赞了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The refused like leaves the count at 1.
        assertEquals("1", ((TextView) total(rank).getView().findViewById(R.id.ranking_frist_zan)).getText().toString());
        // rank 4's like lies below the podium and the branch list, on a 360x640 dp screen
        ListView rows = total(rank).getView().findViewById(R.id.lv_all_ranking);
        // The click must land on a view attached to the list, so child 0 is used. The count below
        // is read from a newly built row, which reflects the adapter data.
        View rowLike = rows.getChildAt(0).findViewById(R.id.iv_ranking_emblem);
        TestSupport.reach(rowLike);
        rowLike.performClick();
        TestSupport.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * Returns null until the fragment has been added, and callers test for that.
     */
    private static Fragment total(LearnRankAllActivity rank) {
        for (Fragment fragment : rank.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TotalRankFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void reflectionNeedsContentThenIsListed() {
        // The count is taken first, so it can show that the refused reflection stored nothing.
        int before = StubServer.store().list("experiences").size();
        TipsEditActivity edit = Robolectric.buildActivity(TipsEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_tips_title)).setText("学习新党章的体会");
        edit.findViewById(R.id.tv_send).performClick();
        // Read without waiting: the missing content is caught before any request is sent.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.store().list("experiences").size());

        ((EditText) edit.findViewById(R.id.et_tips_content)).setText("要把学习成果落实到工作中。");
        edit.findViewById(R.id.tv_send).performClick();
        // The editor finishes only after a successful reply, so waiting on isFinishing covers the
        // round trip.
        TestSupport.idleUntil(edit::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("要把学习成果落实到工作中。", StubServer.store().find("experiences", "title", "学习新党章的体会").get("content"));

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        ListView list = tips.findViewById(R.id.lv_tipsList);
        // Waits for more than one row, so the stored reflections and the new one have loaded.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
        // The new reflection is listed first, at position 0.
        assertEquals("学习新党章的体会", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_tips_title)).getText().toString());
        assertTrue(list.getAdapter().getCount() >= 2);
    }
}
