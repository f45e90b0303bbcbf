/*
 * Runs one app screen under Robolectric and reports what it shows. start gets the activity class
 * from an intent and builds the activity up to resumed. It then pumps the main looper for a fixed
 * time so that posted work lands before anything is read. Next it collects the visible view trees
 * of the activity and of any showing dialog, plus the name of any activity started next. Finally
 * it draws the screen, with the dialog centred on top, into a PNG.
 */
package com.velneria.yapartywork;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire runs it only when named):
 * {@code mvn -q test -Dtest=StartApp [-Dactivity=fully.qualified.Activity] [-Daccount=13900000001]}.
 * Starts the stub server, logs the account in first when one is named (TestSupport.loginAs), starts the manifest's launcher activity (or the named one) as an
 * Android host would, lets the looper, the server and the image loader answer for 5 s, prints the view tree
 * with its texts and writes a PNG of the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        if (!System.getProperty("account", "").isEmpty()) {
            // Logging in happens before the activity starts, so the screen opens as that account
            // sees it.
            TestSupport.loginAs(System.getProperty("account"));
        }
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no name given, the manifest's launcher activity is used, and a named class is set
        // against the app's package.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idling runs every message due on the main looper, and the 50 ms sleep lets work on
            // other threads post its results in between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        StringBuilder out = new StringBuilder("== " + type.getName() + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        View decor = activity.getWindow().getDecorView();
        tree(decor, "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is reported and drawn.
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            out.append("== dialog ").append(dialog.getClass().getName()).append('\n');
            tree(dialogDecor, "", out);
        }
        // peek reads the intent without removing it from Robolectric's list of started activities.
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            out.append("== started next: ").append(next.getComponent().getClassName()).append('\n');
        }
        System.out.println(out);

        // Width and height are at least 1, because a decor that has not been laid out has size 0
        // and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialogDecor != null && dialogDecor.getWidth() > 0) {
            // Washes the activity picture with this colour before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog, so a 300 by 200 dialog on a 360 by 640 bitmap is placed at (30,
            // 220).
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        // Two parents up from the robolectric.properties resource, so for
        // target/test-classes/robolectric.properties the PNG goes into target.
        File png = new File(new File(ClassLoader.getSystemResource("robolectric.properties").toURI()).getParentFile().getParentFile(), "start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }

    private static void tree(View view, String indent, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText shows its hint instead, so forms read as they appear.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                out.append(" hint=\"").append(((EditText) view).getHint()).append('"');
            } else if (text.length() > 0) {
                String shown = text.toString().replace("\n", "\\n");
                // Newlines are escaped so that each view stays on one line, and text longer than
                // 120 characters is cut and ends with an ellipsis.
                out.append(" \"").append(shown.length() > 120 ? shown.substring(0, 120) + "…" : shown).append('"');
            }
        }
        if (view.isSelected()) {
            out.append(" [selected]");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of the tree adds two spaces of indent.
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
