/*
 * Covers reading a notice, which marks it read for the logged-in member. It also covers publishing
 * a notice from a city-level account to one member picked in the organisation tree, then opening
 * its receipts. row() finds a list row by its shown text and keeps the row's position in a tag,
 * and click() reads that tag back, so click() only takes rows that row() returned. more() and
 * node() return null or -1 while their data is not loaded, and the polling conditions rely on
 * that. Pick screens return their results by hand through receiveResult.
 */
package com.velneria.yapartywork.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.Store;
import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.notice.AddNoticeActivity;
import com.velneria.yapartywork.ui.activity.notice.CheckReceiptActivity;
import com.velneria.yapartywork.ui.activity.notice.MsgNoticeActivity;
import com.velneria.yapartywork.ui.activity.notice.MsgNoticeWebActivity;
import com.velneria.yapartywork.ui.activity.notice.NoticeChoseOrgActivity;
import com.velneria.yapartywork.ui.activity.notice.NoticeReleaseRecordActivity;
import com.velneria.yapartywork.ui.fragment.notice.MoreNoticeFragment;
import com.velneria.yapartywork.view.tree.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a party-affairs notice; publishing a notice to chosen members and checking its receipts. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Builds a new view for every position and returns the first row whose text view shows exactly
     * text, or null, e.g. before the list has loaded.
     */
    private static View row(ListView list, String text, int textId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView shown = row.findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) {
                // R.id.tv_title serves only as a tag key here, to carry the position over to
                // click().
                row.setTag(R.id.tv_title, i);
                return row;
            }
        }
        return null;
    }

    private static void click(ListView list, View row) {
        // Unboxing the tag throws a NullPointerException for a row that row() did not tag.
        int position = (Integer) row.getTag(R.id.tv_title);
        // The position is passed as the id as well. The row view is detached, which is fine
        // because the listener is given the position.
        list.performItemClick(row, position, position);
    }

    @Test
    public void readNoticeMarksItRead() {
        TestSupport.loginAs("13900000001");
        MsgNoticeActivity notices = Robolectric.buildActivity(MsgNoticeActivity.class).setup().get();
        notices.findViewById(R.id.ll_more_notice).performClick();
        // The more-notices fragment appears only after the click, so the fragment and the row are
        // both looked up inside the poll.
        TestSupport.idleUntil(() -> more(notices) != null && row(more(notices), "关于开展主题党日活动的通知", R.id.tv_notice_title) != null, 10000);
        ListView list = more(notices);
        click(list, row(list, "关于开展主题党日活动的通知", R.id.tv_notice_title));

        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertEquals(MsgNoticeWebActivity.class.getName(), opened.getComponent().getClassName());
        MsgNoticeWebActivity page = Robolectric.buildActivity(MsgNoticeWebActivity.class, opened).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl().endsWith("/html/notice-2.html"));
        Map<String, Object> notice = StubServer.store().find("msgNotifys", "id", "notice-2");
        // The read mark arrives by a request after the page loads, so the test polls the stored
        // readIds list.
        TestSupport.idleUntil(() -> ((List<?>) notice.get("readIds")).contains("member-1"), 10000);
    }

    private static ListView more(MsgNoticeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so null means "not ready yet".
            if (fragment instanceof MoreNoticeFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.lv_notice);
            }
        }
        return null;
    }

    @Test
    public void publishNoticeToChosenMemberAndSeeItsReceipt() {
        TestSupport.loginAs("13900000008"); // the city role RCME: the publish part shows
        Store store = StubServer.store();
        MsgNoticeActivity notices = Robolectric.setupActivity(MsgNoticeActivity.class);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.rl_release).getVisibility());
        notices.findViewById(R.id.ll_release).performClick();
        AddNoticeActivity add = Robolectric.buildActivity(AddNoticeActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.rl_org).performClick(); // from the whole-city scope to the organisation
        // The count is taken before the submit with no title, so the refusal can show that nothing
        // was stored.
        int before = store.list("msgNotifys").size();
        ((EditText) add.findViewById(R.id.et_notice_content)).setText("周五下午学习党章");
        add.findViewById(R.id.tv_submit).performClick();
        // Checked without waiting: the missing title is caught before any request is sent.
        assertEquals("请填标题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.list("msgNotifys").size());

        // choose 刘洋 in the organisation tree: 城区 > 城区党委 > 第一党支部 > 刘洋
        add.findViewById(R.id.tv_send_range).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        NoticeChoseOrgActivity chose = Robolectric.buildActivity(NoticeChoseOrgActivity.class, pick).setup().get();
        ListView tree = chose.findViewById(R.id.lv_task_org_list);
        // Each click expands one level of the tree, so every name is awaited before it is clicked.
        // node() is called twice and returns the same position both times.
        for (String name : new String[]{"城区", "城区党委", "第一党支部", "刘洋"}) {
            TestSupport.idleUntil(() -> node(tree, name) >= 0, 10000);
            tree.performItemClick(null, node(tree, name), node(tree, name));
        }
        chose.findViewById(R.id.rl_right_btn).performClick();
        // The chooser returns code 13, and the same code is passed on to the editor.
        assertEquals(13, shadowOf(chose).getResultCode());
        shadowOf(add).receiveResult(pick, 13, shadowOf(chose).getResultIntent());
        assertEquals("刘洋", ((TextView) add.findViewById(R.id.tv_send_range)).getText().toString());

        ((EditText) add.findViewById(R.id.et_notice_title)).setText("学习通知");
        add.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(add::isFinishing, 10000);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> notice = store.find("msgNotifys", "title", "学习通知");
        // The chosen member's id is stored as a plain string, not as a list.
        assertEquals("member-5", notice.get("receivePartyMemberIds"));

        notices.findViewById(R.id.ll_release_record).performClick();
        NoticeReleaseRecordActivity records = Robolectric.buildActivity(NoticeReleaseRecordActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        ListView lv = records.findViewById(R.id.lv_notice_record);
        TestSupport.idleUntil(() -> row(lv, "学习通知", R.id.tv_check_receipt_title) != null, 10000);
        row(lv, "学习通知", R.id.tv_check_receipt_title).findViewById(R.id.tv_check_receipt_btn).performClick();
        Intent receipt = shadowOf(records).getNextStartedActivity();
        Activity receipts = Robolectric.buildActivity(CheckReceiptActivity.class, receipt).setup().get();
        ListView people = receipts.findViewById(R.id.lv_receipt);
        // Waits for more than one receipt row, then requires exactly two.
        TestSupport.idleUntil(() -> people.getAdapter().getCount() > 1, 10000);
        assertEquals(2, people.getAdapter().getCount());
        // For the chosen member, the not-checked marker shows, because they have not opened the
        // notice.
        assertEquals(View.VISIBLE, row(people, "刘洋", R.id.tv_receipt_name).findViewById(R.id.ll_receipt_nocheck).getVisibility());
    }

    /**
     * Each adapter item is cast to a tree Node and matched by its bean's name. The method returns
     * -1 until that node is visible.
     */
    private static int node(ListView tree, String name) {
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if (name.equals(((Node) tree.getAdapter().getItem(i)).ztreeNodesBean.name)) {
                return i;
            }
        }
        return -1;
    }
}
