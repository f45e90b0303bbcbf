/*
 * Robolectric tests drive the good-voice list screen and its detail screen against the stub
 * server's store, and check the results by reading the store's maps directly. Each test logs in
 * through TestSupport first. It then reaches PartyMienActivity in one of two ways: from the intent
 * that the list screen started, or from a hand-built intent carrying only an id and the share
 * flag. The item map is fetched once and polled later, so the checks depend on the store returning
 * the same map that the server then updates.
 */
package com.velneria.yapartywork.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.ui.activity.yavoice.PartyMienActivity;
import com.velneria.yapartywork.ui.activity.yavoice.YAGoodVoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Started from its own activity, as its tile is disabled: a good-voice item of the first type is commented on and liked. */
@RunWith(RobolectricTestRunner.class)
public class GoodVoiceTest {

    @Test
    public void commentAndLike() {
        TestSupport.loginAs("13900000001");
        YAGoodVoiceActivity voices = Robolectric.setupActivity(YAGoodVoiceActivity.class);
        // Rows load asynchronously, so the test waits until the list exists and its adapter holds
        // three rows before reading the list or clicking it.
        TestSupport.idleUntil(() -> voices.findViewById(R.id.lv_ya) != null
                && ((ListView) voices.findViewById(R.id.lv_ya)).getAdapter().getCount() == 3, 5000);
        ListView rows = voices.findViewById(R.id.lv_ya);
        Map<String, Object> item = StubServer.store().find("goodVoices", "id", "goodvoice-1");
        // The header text must equal the stored title of goodvoice-1, which ties the screen's data
        // to the store entry that the later checks read.
        assertEquals(item.get("title"), ((TextView) voices.findViewById(R.id.tv_desc)).getText().toString());
        // The detail screen is built from the intent that this click started, so it receives its
        // item exactly as the app passes it.
        shadowOf(rows).performItemClick(1);
        PartyMienActivity detail = Robolectric.buildActivity(PartyMienActivity.class,
                shadowOf(voices).getNextStartedActivity()).setup().get();

        // Opening the detail raises degreeCount to 1. Waiting for that means the detail's first
        // request has finished before the comment flow starts.
        TestSupport.idleUntil(() -> "1".equals(String.valueOf(item.get("degreeCount"))), 5000);
        // Tapping the name line opens the comment input, and the send button only counts as shown
        // once the keyboard is up.
        detail.findViewById(R.id.tv_aq_name).performClick();
        TestSupport.openKeyboard(detail);
        assertTrue(detail.findViewById(R.id.tv_content_send).isShown());
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("讲得真好");
        detail.findViewById(R.id.tv_content_send).performClick();
        // The success toast marks the end of the comment request, so the store is checked only
        // after it appears.
        TestSupport.idleUntil(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("讲得真好", StubServer.store().find("goodVoiceComments", "goodVoiceId", "goodvoice-1").get("content"));

        detail.findViewById(R.id.iv_like).performClick();
        TestSupport.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // One like on a fresh item must leave praiseCount at 1. String.valueOf lets a stored
        // number or a stored string match.
        assertEquals("1", String.valueOf(item.get("praiseCount")));
    }

    /** Comments come a page at a time: a page that fails comes on the next scroll, and no page counts a second visit. */
    @Test
    public void commentPagesCountOneVisitAndAFailedPageComesBack() {
        TestSupport.loginAs("13900000001");
        // Comments for goodvoice-1 are seeded before the screens open, so the detail's first page
        // request already finds data.
        TestSupport.seedComments("goodVoiceComments", "goodVoiceId", "goodvoice-1");
        YAGoodVoiceActivity voices = Robolectric.setupActivity(YAGoodVoiceActivity.class);
        TestSupport.idleUntil(() -> voices.findViewById(R.id.lv_ya) != null
                && ((ListView) voices.findViewById(R.id.lv_ya)).getAdapter().getCount() == 3, 5000);
        shadowOf((ListView) voices.findViewById(R.id.lv_ya)).performItemClick(1);
        PartyMienActivity detail = Robolectric.buildActivity(PartyMienActivity.class,
                shadowOf(voices).getNextStartedActivity()).setup().get();
        Map<String, Object> item = StubServer.store().find("goodVoices", "id", "goodvoice-1");
        ListView comments = detail.findViewById(R.id.lv_comments);
        // The shared TestSupport check drives the paging against this list, this screen and the
        // item's stored counts.
        TestSupport.commentPagesCountOneVisit(comments, detail, item);
    }

    /** A chat card opens the detail with no list screen registered for the count refresh. */
    @Test
    public void likeOnDetailOpenedFromChatCard() {
        TestSupport.loginAs("13900000005");
        // Clearing the registered region leaves nothing for the like to refresh, yet the like must
        // still succeed.
        RefreshDataInterface.getInstance().setQuestionRegion(null);
        // A chat card carries only the item id, so the detail must fetch the rest itself; the wait
        // on degreeCount shows that it did.
        GoodVoiceListDataBean card = new GoodVoiceListDataBean();
        card.id = "goodvoice-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyMienActivity.class)
                .putExtra("GOOD_VOIC_DATA", card).putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
        PartyMienActivity detail = Robolectric.buildActivity(PartyMienActivity.class, intent).setup().get();
        Map<String, Object> item = StubServer.store().find("goodVoices", "id", "goodvoice-1");
        TestSupport.idleUntil(() -> "1".equals(String.valueOf(item.get("degreeCount"))), 5000);

        detail.findViewById(R.id.iv_like).performClick();
        TestSupport.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("1", String.valueOf(item.get("praiseCount")));
    }
}
