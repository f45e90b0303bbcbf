/*
 * Drives the login screen through Robolectric against a stub server and checks what each click
 * leaves behind: the latest toast, the values in LKPrefUtils and the next started activity. enter
 * builds one LoginActivity per test on its first call and reuses it afterwards, so later calls see
 * state left by earlier ones, such as the privacy tick. The last two tests log in through
 * TestSupport.loginAs and open a later screen instead, checking the page it loads or how an
 * unknown session sends the app back to login.
 */
package com.velneria.yapartywork.start;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.LoginActivity;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.TadayLearnActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyLearnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in; and a later screen's "session over" reply (level D) goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The application's shadow records every started activity, and getNextStartedActivity takes
     * each one off that record as it reads it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    /**
     * Starts the server and the screen lazily, then fills both fields and clicks login; with tick
     * false the privacy image is left as the earlier calls set it.
     */
    private void enter(String account, String password, boolean tick) {
        if (login == null) {
            TestSupport.startServer();
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        }
        ((EditText) login.findViewById(R.id.username_edt)).setText(account);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        if (tick) {
            login.findViewById(R.id.iv_ys_image).performClick();
        }
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void missingInputToastsAndSendsNothing() {
        // The checks run in this order: with the box unticked, the privacy toast wins even though
        // both fields are filled; the second call ticks it and leaves the account empty; the third
        // call leaves it ticked, so only the empty password is reported.
        enter("13900000001", "123456", false);
        assertEquals("请认真阅读隐私政策", ShadowToast.getTextOfLatestToast());
        enter("", "123456", true);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        enter("13900000001", "", false);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // nothing sent: no loader, no session, still here
        assertNull(ShadowDialog.getLatestDialog());
        // The empty default comes back only because no SESSIONID was ever written.
        assertEquals("", LKPrefUtils.getString("SESSIONID", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneStoresSessionAndOpensMain() {
        enter("13900000001", "654321", true);
        // The refusal comes from the server reply, so the test waits for the toast instead of
        // reading it right after the click.
        TestSupport.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(login.isFinishing());
        assertEquals("", LKPrefUtils.getString("SESSIONID", ""));

        // tick is false because the box is still ticked from the refused attempt.
        enter("13900000001", "123456", false);
        TestSupport.idleUntil(login::isFinishing, 10000);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTableActivity.class.getName(), next.getComponent().getClassName());
        // The stored SESSIONID must resolve in the stub store to the member with this account, so
        // the value came from the server and not from the form.
        Map<String, Object> member = StubServer.store().memberOf(LKPrefUtils.getString("SESSIONID", ""));
        assertEquals("13900000001", member.get("account"));
        assertEquals("RMN", LKPrefUtils.getString("CUROLEDID", ""));
        assertEquals("第一党支部", LKPrefUtils.getString("GROUP_NAME", ""));
        assertTrue(LKPrefUtils.getBoolean("ISFRISTLOGIN", false));
    }

    /** Today's learning page comes from the server setting; 已读 goes on to the main screen. */
    @Test
    public void todaysLearningIsReadThenMain() {
        TestSupport.loginAs("13900000001");
        TadayLearnActivity today = Robolectric.buildActivity(TadayLearnActivity.class).setup().get();
        WebView web = today.findViewById(R.id.taday_webview);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        assertEquals(System.getProperty("yapartywork.server") + "/pmc/html/today-1.html", shadowOf(web).getLastLoadedUrl());
        today.findViewById(R.id.btn_read).performClick();
        assertEquals(MainTableActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionOverReturnsToLogin() {
        TestSupport.loginAs("13900000001");
        LKPrefUtils.putString("SESSIONID", "expired");  // the server no longer knows the session
        // The count is taken before the screen opens, so the wait below counts only the two
        // refusals it causes.
        int toasts = ShadowToast.shownToastCount();
        PartyLearnActivity learn = Robolectric.buildActivity(PartyLearnActivity.class).setup().get();
        // both of its lists are refused; the second reply must not reach the next test
        TestSupport.idleUntil(() -> learn.isFinishing() && ShadowToast.shownToastCount() == toasts + 2, 10000);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The refusal clears both the session and ISFRISTLOGIN, which a successful login set to
        // true.
        assertEquals("", LKPrefUtils.getString("SESSIONID", ""));
        assertFalse(LKPrefUtils.getBoolean("ISFRISTLOGIN", false));
    }
}
