/*
 * Drives the album screen end to end under Robolectric: two small PNGs are written to the cache
 * and listed in a fake media store, a plain activity starts LocalAlbum for a result, both grid
 * cells are ticked and the finish button is pressed. The pick comes back through the shared
 * LocalImageHelper instance, so the test reads the checked items from it and resolves each item's
 * original uri back to a file path. The after-hook empties that shared state so the next test
 * starts with nothing picked.
 */
package com.velneria.yapartywork.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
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
        // The album is given the image-read permission from the start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ContentResolver resolver = app.getContentResolver();
        // two images on the device, as the media store lists them and resolves each to its file
        File a = image(app.getCacheDir(), "a.png");
        File b = image(app.getCacheDir(), "b.png");
        // TestSupport.MediaProvider numbers rows from 1 in insert order, so a gets id 1 and b gets
        // id 2, and a query on an item uri answers with just that row.
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, MediaStore.AUTHORITY);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data(a));
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data(b));

        // the caller opens the album as the send screens do
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, LocalAlbum.class);
        intent.putExtra("image_num", 8);
        caller.startActivityForResult(intent, 2);
        // Robolectric does not launch the started activity itself; its intent is taken from the
        // caller's shadow and the album is built from it, so it gets the same extras.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        LocalAlbum album = Robolectric.buildActivity(LocalAlbum.class, started).setup().get();
        // Runs whatever the album posted to the main looper before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = album.findViewById(R.id.gv_album);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each cell is built fresh from the adapter, and clicking its check box ticks position
            // i, so a is ticked before b.
            View item = grid.getAdapter().getView(i, null, grid);
            item.findViewById(R.id.cb_album_check).performClick();
        }
        album.findViewById(R.id.tv_album_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(album.isFinishing());
        // The result code is read on the album's shadow, because the plain caller activity is
        // never handed the result.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(LocalImageHelper.getInstance().isResultOk());
        List<String> paths = new ArrayList<>();
        for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
            // Each original uri is an item uri of the fake store, for example the external images
            // uri with id 1 appended, which the store's query answers with a's path.
            paths.add(ImageCompreseUtil.getInstance().getFilePathFromContentUri(app, file.getOriginalUri(), resolver));
        }
        // The paths come back in the order the images were ticked.
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), paths);
    }

    private static ContentValues data(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return values;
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
