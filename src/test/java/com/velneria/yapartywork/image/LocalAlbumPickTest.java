package com.velneria.yapartywork.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.utils.ImageCompreseUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking two device images in the album hands both back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumPickTest {

    /** The caller takes the picked images and clears them, as the app's screens do in onActivityResult. */
    @After
    public void callerTakesThePick() {
        LocalImageHelper.getInstance().setResultOk(false);
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }

    @Test
    public void pickTwoImagesHandsBothPathsBack() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ContentResolver resolver = app.getContentResolver();
        // two images on the device, as the media store lists them and resolves each to its file
        File a = image(app.getCacheDir(), "a.png");
        File b = image(app.getCacheDir(), "b.png");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data(a));
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data(b));

        // the caller opens the album as the send screens do
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, LocalAlbum.class);
        intent.putExtra("image_num", 8);
        caller.startActivityForResult(intent, 2);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        LocalAlbum album = Robolectric.buildActivity(LocalAlbum.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = album.findViewById(R.id.gv_album);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            item.findViewById(R.id.cb_album_check).performClick();
        }
        album.findViewById(R.id.tv_album_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(LocalImageHelper.getInstance().isResultOk());
        List<String> paths = new ArrayList<>();
        for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
            paths.add(ImageCompreseUtil.getInstance().getFilePathFromContentUri(app, file.getOriginalUri(), resolver));
        }
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), paths);
    }

    private static ContentValues data(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return values;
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

    private static File image(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
