package com.velneria.yapartywork;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.yapartywork.ui.activity.LoginActivity;

import com.velneria.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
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
                // the last test's requests still on their way, and those that their late replies send,
                // are answered and handled before its sessions go
                ThreadPoolExecutor http = ((PriorityExecutor) ReflectionHelpers.getStaticField(HttpTask.class, "HTTP_EXECUTOR"))
                        .getThreadPoolExecutor();
                for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    if (http.getActiveCount() == 0 && http.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) {
                        break;
                    }
                }
                server.reset();
            }
        } catch (IOException | InterruptedException e) {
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

    /** Does action with the network down, waits until the screen says so (网络异常), then brings it back. */
    public static void offline(Runnable action) {
        String server = System.getProperty("yapartywork.server");
        System.setProperty("yapartywork.server", "http://127.0.0.1:1");
        try {
            action.run();
            idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            System.setProperty("yapartywork.server", server);
        }
    }

    /** Scrolls list as a finger would until its last row shows, the footer below it, and tells the screen, its scroll listener. */
    private static void scrollToEnd(ListView list, AbsListView.OnScrollListener screen) {
        list.setSelection(list.getCount() - 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A later page of list that fails to load (the network down) comes when the user scrolls to the end again. */
    public static void failedPageComesOnNextScroll(ListView list, AbsListView.OnScrollListener screen) {
        int before = list.getAdapter().getCount();
        offline(() -> scrollToEnd(list, screen));
        scrollToEnd(list, screen);
        idleUntil(() -> list.getAdapter().getCount() > before, 10000);
    }

    /** Adds twelve comments (more than one page) on the record id, in the collection under the given key. */
    public static void seedComments(String collection, String key, Object id) {
        for (int i = 0; i < 12; i++) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("id", "comment-" + i);
            comment.put(key, id);
            comment.put("content", "评论" + i);
            comment.put("partyMember", new HashMap<>(Map.of("id", "member-2", "name", "李华")));
            comment.put("partyBranch", new HashMap<>(Map.of("id", "branch-1", "name", "第一党支部")));
            StubServer.store().list(collection).add(comment);
        }
    }

    /**
     * With seedComments' twelve comments: the first page of ten comes and counts one visit of item; a second page
     * that fails comes on the next scroll and counts no more.
     */
    public static void commentPagesCountOneVisit(ListView comments, AbsListView.OnScrollListener screen, Map<String, Object> item) {
        int firstPage = comments.getHeaderViewsCount() + 10 + comments.getFooterViewsCount();
        idleUntil(() -> comments.getAdapter().getCount() == firstPage && "1".equals(String.valueOf(item.get("degreeCount"))), 5000);
        failedPageComesOnNextScroll(comments, screen);
        assertEquals(firstPage + 2, comments.getAdapter().getCount());
        long settle = System.currentTimeMillis() + 1500; // the replies that the second page sets off
        idleUntil(() -> System.currentTimeMillis() > settle, 5000);
        assertEquals("1", String.valueOf(item.get("degreeCount")));
    }

    /**
     * Brings v in as a finger would (each scrolling parent scrolls it into view) and fails unless it
     * then has a size and lies within the screen's height.
     */
    public static void reach(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getHeight() == 0 || at[1] < 0 || at[1] + v.getHeight() > v.getRootView().getHeight()) {
            fail("can't be reached: " + v.getHeight() + " high at y=" + at[1]);
        }
    }

    /**
     * Logs the member in as the app does: LoginActivity with the account and the seed password
     * 123456, the privacy box ticked, 登录 clicked; waits until the login has stored the session
     * (LoginActivity finishes), then closes it and forgets the started MainTableActivity. Answers the
 * member as the server stores it.
     */
    public static Map<String, Object> loginAs(String account) {
        return loginAs(account, "123456");
    }

    /** Logs in as loginAs(account) does, with the given password. */
    public static Map<String, Object> loginAs(String account, String password) {
        startServer();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(account);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        login.findViewById(R.id.iv_ys_image).performClick();
        login.findViewById(R.id.login).performClick();
        idleUntil(login::isFinishing, 10000);
        controller.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return StubServer.store().find("members", "account", account);
    }

    /**
     * The soft keyboard opening over a full-screen screen, as the window does it there: the
     * content's root loses the keyboard's height (what AndroidAdjustResizeBugFix sets) and the
     * screen lays out again, so the screen's own keyboard check sees it.
     */
    public static void openKeyboard(Activity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getLayoutParams().height = root.getHeight() * 3 / 5;
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tree row named name (loading its children) or ticks it when it can be chosen. */
    public static void treeRow(ListView tree, String name, boolean tick) {
        idleUntil(() -> row(tree, name) >= 0, 10000);
        int position = row(tree, name);
        if (tick) {
            tree.getAdapter().getView(position, null, tree).findViewById(R.id.iv_click).performClick();
        } else {
            tree.performItemClick(null, position, 0);
        }
    }

    private static int row(ListView tree, String name) {
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            TextView label = tree.getAdapter().getView(i, null, tree).findViewById(R.id.tv_treenode_label);
            if (name.equals(label.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Writes a small PNG to the app's cache and lists it in the device's media store, as LocalAlbum reads it. */
    public static File deviceImage(String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The device's media store: images with an id and a file path. */
    public static class MediaProvider extends ContentProvider {
        private final List<String> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean one = uri.getPathSegments().size() > 3;
            for (int i = 0; i < rows.size(); i++) {
                if (one && ContentUris.parseId(uri) != i + 1) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? (Object) (long) (i + 1) : rows.get(i);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
