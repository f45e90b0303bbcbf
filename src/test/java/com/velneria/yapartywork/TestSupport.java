package com.velneria.yapartywork;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.velneria.yapartywork.ui.activity.LoginActivity;

import com.velneria.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stub server once per JVM and points the app at it (system property
 * yapartywork.server), and idles Robolectric's main looper until the screen shows an answer.
 */
public class TestSupport {

    private static StubServer server;
    private static Application resetFor;

    /**
     * Starts the stub server on 127.0.0.1 (any free port) once and sets yapartywork.server; on the
     * first call of each test (Robolectric's new Application) puts its state back to the seed, so
     * that no test sees what an earlier one stored.
     */
    public static synchronized StubServer startServer() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            } else if (resetFor != RuntimeEnvironment.getApplication()) {
                server.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        resetFor = RuntimeEnvironment.getApplication();
        System.setProperty("yapartywork.server", server.url());
        return server;
    }

    /** Idles the main looper until the condition holds; fails the test after timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /**
     * Logs the member in as the app does: LoginActivity with the account and the seed password
     * 123456, the privacy box ticked, 登录 clicked; waits until the login has stored the session
     * (LoginActivity finishes), then closes it and forgets the started MainTableActivity.
     */
    public static void loginAs(String account) {
        startServer();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(account);
        ((EditText) login.findViewById(R.id.password_edt)).setText("123456");
        login.findViewById(R.id.iv_ys_image).performClick();
        login.findViewById(R.id.login).performClick();
        idleUntil(login::isFinishing, 10000);
        controller.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
