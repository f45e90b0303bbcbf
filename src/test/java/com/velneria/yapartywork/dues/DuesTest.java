/*
 * Robolectric tests that drive the dues screens end to end against a stub server, logging in as a
 * phone number through the shared test support first. The first test reads the member's own month,
 * then captures the signed form the web screen posts and checks its encryption and signature. The
 * second has a secretary record an offline payment with a receipt image, then follows the result
 * through the branch's by-date, by-member, statistics and payment-list screens. The third pads the
 * branch with members so the unpaid list needs paging. The helpers below find rows and tab lists,
 * returning null until views exist so polling can retry.
 */
package com.velneria.yapartywork.dues;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.image.LocalAlbum;
import com.velneria.yapartywork.ui.activity.dues.DuesPayActivity;
import com.velneria.yapartywork.ui.activity.dues.DuesPayWebActivity;
import com.velneria.yapartywork.ui.activity.dues.DuesSituationActivity;
import com.velneria.yapartywork.ui.activity.dues.DuesStatisticalActivity;
import com.velneria.yapartywork.ui.activity.dues.OfflinePayActivity;
import com.velneria.yapartywork.ui.activity.dues.PartyMemberPayActivity;
import com.velneria.yapartywork.ui.fragment.dues.DateDuesFragment;
import com.velneria.yapartywork.ui.fragment.dues.PartyMemberDuesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying my dues (this month's state, the online payment request); paying for a member and overseeing the branch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DuesTest.PostingWebView.class)
public class DuesTest {

    /** Keeps what the screen posts to the outside payment page (it is not loaded here). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static so the test can read them after the activity posts; they hold only the latest
         * call and are shared by every test in the class.
         */
        static String url;
        static byte[] body;

        /**
         * Replacing postUrl keeps the web view from making any request while still recording
         * exactly what was sent.
         */
        @Implementation
        protected void postUrl(String postUrl, byte[] postData) {
            url = postUrl;
            body = postData;
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * missing.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate a fresh row each time,
            // so rows can be read even when they are not on screen.
            View row = adapter.getView(i, null, list);
            TextView shown = row.findViewById(R.id.tv_name);
            // Rows without a name view, such as a list footer, are skipped rather than failing.
            if (shown != null && name.equals(shown.getText().toString())) {
                return row;
            }
        }
        // Null means not found yet, which the polling conditions treat as a reason to wait.
        return null;
    }

    @Test
    public void myMonthUnpaidAndOnlinePaymentRequestIsSigned() throws Exception {
        TestSupport.loginAs("13900000001");
        PartyMemberPayActivity pay = Robolectric.buildActivity(PartyMemberPayActivity.class).setup().get();
        // The status text only reads unpaid once the month's data has loaded, so this wait also
        // covers the amount checked next.
        TestSupport.idleUntil(() -> text(pay.getWindow().getDecorView(), R.id.tv_pay_state).equals("未缴费"), 10000);
        assertEquals("20.00", text(pay.getWindow().getDecorView(), R.id.tv_money));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_online_pay).getVisibility());

        String idCard = "3301001919850315001X";
        // Must be stored before the click, because the online pay flow reads it to build the
        // encrypted identity field.
        LKPrefUtils.putString("ID_CARD", idCard); // saved by the home tab from findPartyMember
        pay.findViewById(R.id.tv_online_pay).performClick();
        Intent online = shadowOf(pay).getNextStartedActivity();
        assertEquals(DuesPayWebActivity.class.getName(), online.getComponent().getClassName());
        // Setting up the web activity is what triggers postUrl, filling the shadow's fields.
        Robolectric.buildActivity(DuesPayWebActivity.class, online).setup();

        assertEquals("https://www.cmpay.com/service/h5_pat_jump.xhtml", PostingWebView.url);
        TreeMap<String, String> form = new TreeMap<>();
        // Each pair is split at its first '=' so any '=' inside a value, such as Base64 padding,
        // stays in the value.
        for (String pair : new String(PostingWebView.body, StandardCharsets.UTF_8).split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals("5", form.get("SYS_FLG"));
        assertTrue(form.get("REQ_JRN_NO").startsWith("PW"));
        // The identity field must be Base64 of AES/ECB/PKCS5 ciphertext under the fixed key,
        // decrypting back to the stored card number.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("yapartywork2024A".getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals(idCard, new String(aes.doFinal(Base64.decode(form.get("ID_NO"), Base64.DEFAULT)), StandardCharsets.UTF_8));
        // SIGN is removed first because the signature covers every other field but itself.
        String sign = form.remove("SIGN");
        StringBuilder signed = new StringBuilder();
        // The TreeMap yields keys in sorted order, so for fields B=2 and A=1 the signed text
        // becomes "A=1&B=2&" followed by the key pair.
        form.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((signed + "key=yapartyworksignkey").getBytes(StandardCharsets.UTF_8))) {
            // Each digest byte becomes two uppercase hex digits, so a 16-byte MD5 gives 32
            // characters to compare with SIGN.
            md5.append(String.format("%02X", b));
        }
        assertEquals(md5.toString(), sign);
    }

    @Test
    public void secretaryPaysOfflineForMemberAndBranchCountsIt() throws Exception {
        TestSupport.loginAs("13900000002");
        // The current month, formatted as four-digit year, dash, two-digit month, is both the
        // month paid and the value later shown as the member's last paid month.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // the receipt photo on the device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestSupport.deviceImage("receipt.png");

        // opened as the branch's by-date list opens it for 刘洋's unpaid month
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfflinePayActivity.class)
                .putExtra("PATY_MONEY", "20").putExtra("PATY_MEMBER_NAME", "刘洋").putExtra("PARTY_MEMBER_ID", "member-5")
                .putExtra("PAYEE_PAYMENTMONTH", month).putExtra("PAYEE_NAME", "李华").putExtra("PAYEE_ID", "member-2");
        OfflinePayActivity offline = Robolectric.buildActivity(OfflinePayActivity.class, open).setup().get();
        GridView grid = offline.findViewById(R.id.gv_up_image);
        // The upload grid starts with a single cell, and clicking position 0 launches the album
        // for a result.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(offline).getNextStartedActivityForResult().intent;
        LocalAlbum album = Robolectric.buildActivity(LocalAlbum.class, pick).setup().get();
        TestSupport.idleUntil(() -> ((GridView) album.findViewById(R.id.gv_album)).getAdapter().getCount() == 1, 10000);
        GridView albumGrid = album.findViewById(R.id.gv_album);
        // Ticking the check box of the one image found selects it before finishing.
        albumGrid.getAdapter().getView(0, null, albumGrid).findViewById(R.id.cb_album_check).performClick();
        album.findViewById(R.id.tv_album_finish).performClick();
        // Robolectric does not pass results between activities on its own, so the album's result
        // is handed back under the same request intent.
        shadowOf(offline).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Two cells means the picked image plus the add cell.
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 2, 10000);

        // The listener is called directly with today's time instead of operating a picker dialog.
        offline.onDateSet(null, System.currentTimeMillis()); // the date picker's answer
        offline.findViewById(R.id.tv_submit).performClick();
        // The activity finishing is the sign that the stub server accepted the submission.
        TestSupport.idleUntil(offline::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The stored record proves the payment was saved as offline mode with exactly one uploaded
        // image path.
        Map<String, Object> paid = StubServer.store().find("paymentRecords", "paymentMemberId", "member-5");
        assertEquals("DOWN", paid.get("mode"));
        assertEquals(1, ((List<?>) paid.get("imgPaths")).size());

        // the branch's dues situation, through the right button of the dues screen
        PartyMemberPayActivity pay = Robolectric.buildActivity(PartyMemberPayActivity.class).setup().get();
        pay.findViewById(R.id.rl_right_btn).performClick();
        DuesSituationActivity situation = Robolectric.buildActivity(DuesSituationActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // The by-date tab's view may not exist yet, so both the list and the row are polled
        // together.
        TestSupport.idleUntil(() -> byDate(situation) != null && row(byDate(situation), "刘洋") != null, 10000);
        assertEquals("已缴费", text(row(byDate(situation), "刘洋"), R.id.tv_dues_state));
        assertEquals("线下", text(row(byDate(situation), "刘洋"), R.id.tv_dues_type));
        assertEquals("未缴费", text(row(byDate(situation), "张明"), R.id.tv_dues_state));
        // by member: the last month each member has paid
        TestSupport.idleUntil(() -> byMember(situation) != null && row(byMember(situation), "刘洋") != null, 10000);
        // The by-member tab shows the latest paid month, which must now be the month just paid
        // offline.
        assertEquals(month, text(row(byMember(situation), "刘洋"), R.id.tv_dues_abort_date));

        DuesStatisticalActivity statistics = Robolectric.buildActivity(DuesStatisticalActivity.class, new Intent()
                .putExtra("PARTY_BRANCH_ID", "branch-1").putExtra("PARTY_BRANCH_NAME", "第一党支部")).setup().get();
        TestSupport.idleUntil(() -> !text(statistics.getWindow().getDecorView(), R.id.tv_dues_offline).isEmpty(), 10000);
        // Five payments in total, one offline: 1 of 5 is 20%, and the other four online give 80%.
        assertEquals("1(20%)", text(statistics.getWindow().getDecorView(), R.id.tv_dues_offline));
        assertEquals("4(80%)", text(statistics.getWindow().getDecorView(), R.id.tv_dues_onpay));
        // Clicking the offline row opens the payment list, which must include the member just
        // paid.
        statistics.findViewById(R.id.rl_pay_offline).performClick();
        Intent list = shadowOf(statistics).getNextStartedActivity();
        DuesPayActivity payments = Robolectric.buildActivity(DuesPayActivity.class, list).setup().get();
        ListView lv = payments.findViewById(R.id.lv_dues);
        TestSupport.idleUntil(() -> row(lv, "刘洋") != null, 10000);
        assertNotNull(row(lv, "刘洋"));
    }

    /** A later page of the unpaid list that fails to load comes on the next scroll. */
    @Test
    public void unpaidPageThatFailedLoadsOnTheNextScroll() {
        TestSupport.loginAs("13900000002");
        Map<String, Object> member = StubServer.store().find("members", "id", "member-5");
        // Ten copies of an existing member with new ids give the branch more unpaid members than
        // one page holds.
        for (int i = 0; i < 10; i++) {
            // Copying into a new HashMap keeps the original member entry unchanged when the id is
            // replaced.
            Map<String, Object> more = new HashMap<>(member);
            more.put("id", "member-new" + i);
            StubServer.store().list("members").add(more);
        }
        Calendar now = Calendar.getInstance();
        DuesPayActivity payments = Robolectric.buildActivity(DuesPayActivity.class, new Intent()
                .putExtra("PARTY_BRANCH_ID", "branch-1").putExtra("PARTY_BRANCH_NAME", "第一党支部")
                .putExtra("PAY_YEAR", "" + now.get(Calendar.YEAR))
                .putExtra("PAY_MONTH", "" + (now.get(Calendar.MONTH) + 1))).setup().get();
        ListView lv = payments.findViewById(R.id.lv_dues);
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 11, 10000); // a page and the footer
        TestSupport.failedPageComesOnNextScroll(lv, payments);
    }

    private static ListView byDate(DuesSituationActivity activity) {
        return tab(activity, DateDuesFragment.class, R.id.lv_date_dues);
    }

    private static ListView byMember(DuesSituationActivity activity) {
        return tab(activity, PartyMemberDuesFragment.class, R.id.lv_with_member);
    }

    /**
     * Returns the list of the first fragment of the given type that has a view, or null while none
     * has one yet.
     */
    private static ListView tab(DuesSituationActivity activity, Class<?> type, int listId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(listId);
            }
        }
        return null;
    }
}
