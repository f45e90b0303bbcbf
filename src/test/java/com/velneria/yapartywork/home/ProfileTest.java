/*
 * Walks the profile screens opened from the home head: viewing the member, editing avatar, phone
 * and motto, and changing the password. Screens started by clicks go through opened(), which takes
 * the recorded intent and builds the next screen from it. Sub-screens started for a result are
 * built by hand, and their result is handed back with receiveResult, since separately built
 * activities pass no results on their own. Saves are confirmed by reading the member map from
 * loginAs afterwards.
 */
package com.velneria.yapartywork.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.myinfo.ModifyMotoActivity;
import com.velneria.yapartywork.ui.activity.myinfo.ModifyMyInfoActivity;
import com.velneria.yapartywork.ui.activity.myinfo.ModifyPasswordActivity;
import com.velneria.yapartywork.ui.activity.myinfo.ModifyPhoneActivity;
import com.velneria.yapartywork.ui.activity.myinfo.MyInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing and editing my profile, changing the password (from MyInfoActivity, the home head's screen). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Its shadow holds the intents of screens started through the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Member record from the login, read after saves to check what the server stored.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() {
        me = TestSupport.loginAs("13900000001");
    }

    /** Starts the screen that the last click opened, checking its class. */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void editAvatarPhoneAndMotto() throws Exception {
        MainTableActivity main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        // Waits until the home has stored the member's id and phone, before the head opens the
        // profile that shows them.
        TestSupport.idleUntil(() -> "member-1".equals(LKPrefUtils.getString("userId", ""))
                && "13900000001".equals(LKPrefUtils.getString("PHONE", "")), 10000);
        main.findViewById(R.id.iv_party_head).performClick();
        MyInfoActivity info = opened(MyInfoActivity.class);
        assertEquals("张明", ((TextView) info.findViewById(R.id.tv_my_name)).getText().toString());
        assertEquals("13900000001", ((TextView) info.findViewById(R.id.tv_my_phone)).getText().toString());
        // The right-hand button opens the edit screen.
        info.findViewById(R.id.rl_right_btn).performClick();
        ModifyMyInfoActivity modify = opened(ModifyMyInfoActivity.class);
        // Shadow of the edit screen; every sub-screen it starts for a result is read from here,
        // not from the application.
        ShadowActivity shadow = shadowOf(modify);

        // avatar: explanation dialog, then the gallery picks a picture
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first dialog explains the request, and its positive button leads to the picker.
        modify.findViewById(R.id.tv_uphead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_gallery).performClick();
        // Choosing the gallery must start an ACTION_PICK request.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = TestSupport.deviceImage("picked.png");
        // Returns a device picture as the pick result; idling lets the screen handle it before the
        // next step.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        modify.findViewById(R.id.rl_modify_phone).performClick();
        ShadowActivity.IntentForResult phoneOpen = shadow.getNextStartedActivityForResult();
        // Built from the captured intent; after confirm, its result code and intent are handed
        // back to the edit screen.
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class, phoneOpen.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_modify_phone)).setText("13911112222");
        phone.findViewById(R.id.tv_confirm_modify).performClick();
        shadow.receiveResult(phoneOpen.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        modify.findViewById(R.id.rl_modify_moto).performClick();
        ShadowActivity.IntentForResult mottoOpen = shadow.getNextStartedActivityForResult();
        ModifyMotoActivity motto = Robolectric.buildActivity(ModifyMotoActivity.class, mottoOpen.intent).setup().get();
        ((EditText) motto.findViewById(R.id.et_change_motto)).setText("为人民服务");
        motto.findViewById(R.id.tv_confirm_modify).performClick();
        shadow.receiveResult(mottoOpen.intent, shadowOf(motto).getResultCode(), shadowOf(motto).getResultIntent());
        // The motto shows on the edit screen from the returned result, before anything is saved.
        assertEquals("为人民服务", ((TextView) modify.findViewById(R.id.tv_my_moto)).getText().toString());

        // One confirm sends avatar, phone and motto together.
        modify.findViewById(R.id.tv_confirm_modify).performClick();
        TestSupport.idleUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("13911112222", me.get("phone"));
        assertEquals("为人民服务", me.get("motto"));
        String head = String.valueOf(me.get("photoPath"));
        // A new upload path other than the seeded avatar shows that the picked picture was
        // uploaded, and the store must hold that file.
        assertTrue(head.startsWith("/upload/") && !head.equals("/upload/avatar.png"));
        assertNotNull(StubServer.store().file(head));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndWorksAtNextLogin() {
        // setupActivity builds and resumes in one call; the password screen is reached straight
        // from MyInfoActivity.
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        info.findViewById(R.id.tv_change_pasw).performClick();
        ModifyPasswordActivity screen = opened(ModifyPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("654321");
        // With the old password left empty, the screen must refuse with a toast.
        screen.findViewById(R.id.tv_confirm_modify).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Idling after the refusal gives any request time to run, so the unchanged password shows
        // that none was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("123456", me.get("password"));

        ((EditText) screen.findViewById(R.id.et_set_password)).setText("123456");
        screen.findViewById(R.id.tv_confirm_modify).performClick();
        // Finishing the screen marks the success path; the toast and the stored password are
        // checked after it.
        TestSupport.idleUntil(screen::isFinishing, 10000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", me.get("password"));

        // Logging in with the new password checks that it works at the next login.
        TestSupport.loginAs("13900000001", "654321");
    }
}
