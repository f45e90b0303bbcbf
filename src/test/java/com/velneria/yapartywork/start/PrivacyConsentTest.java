/*
 * Checks the privacy agreement dialog shown by SplashScreenFirstActivity. Agreeing starts
 * SScreenActivity and stores PrivacyAccepted in the PlayerPrefs preferences, so a second start
 * skips the dialog and finishes at once. Refusing finishes the activity, starts nothing and stores
 * nothing.
 */
package com.velneria.yapartywork.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.ui.activity.SScreenActivity;
import com.velneria.yapartywork.ui.activity.SplashScreenFirstActivity;
import com.velneria.yapartywork.view.ShowAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy consent on first run. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * The application shadow shows which activity each click started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreeGoesOnToSplashAndIsRemembered() {
        Activity first = Robolectric.buildActivity(SplashScreenFirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must already be showing once setup returns, with no clicks.
        assertTrue(dialog instanceof ShowAgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.agreeBtn).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SScreenActivity.class.getName(), next.getComponent().getClassName());
        // Preferences are read straight from the "PlayerPrefs" file in private mode (0), the same
        // file the second start below relies on.
        assertTrue(app.getSharedPreferences("PlayerPrefs", 0).getBoolean("PrivacyAccepted", false));

        // a second start asks no more and goes straight on
        ShadowDialog.reset();
        // ShadowDialog is reset first, so a null latest dialog proves that the second start showed
        // none, and not that the first dialog had closed.
        Activity again = Robolectric.buildActivity(SplashScreenFirstActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refuseCloses() {
        Activity first = Robolectric.buildActivity(SplashScreenFirstActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.notAgreeBtn).performClick();

        assertTrue(first.isFinishing());
        // A null here means refusing started nothing at all, not even the splash screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Robolectric gives each test a fresh application, so the flag can only be true here if
        // the refusal wrote it.
        assertTrue(!app.getSharedPreferences("PlayerPrefs", 0).getBoolean("PrivacyAccepted", false));
    }
}
