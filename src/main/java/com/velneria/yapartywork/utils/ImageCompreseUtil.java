package com.velneria.yapartywork.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Paths and content URIs of gallery images, and sampled decoding of large images.
 */
public class ImageCompreseUtil {

    private static ImageCompreseUtil mInstance;

    /**
     * Created lazily once; synchronized so every thread gets the same instance.
     */
    public static synchronized ImageCompreseUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCompreseUtil();
        }
        return mInstance;
    }

    /**
     * The file path of an image URI: the file of a file: URI, else the media store's data column.
     */
    public String getFilePathFromContentUri(Context context, String uriString, ContentResolver contentResolver) {
        Uri uri = Uri.parse(uriString);
        // A file: URI, or one with no scheme, already holds the path.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        // The cursor is closed by the try. The method returns null when no row is found.
        try (Cursor cursor = contentResolver.query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    /**
     * The media store URI of an image file, adding the file to the media store when it isn't
     * there yet.
     */
    public Uri getImageContentUri(ContentResolver contentResolver, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the file up in the media store by its path in the DATA column.
        try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        Uri inserted = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // When the insert gives no URI, a file: URI is returned instead.
        return inserted != null ? inserted : Uri.fromFile(imageFile);
    }

    /**
     * Decodes a drawable resource, sampled down by powers of two while it stays at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // For a 2000x1000 image and a 400x300 request, a factor of 2 gives 1000x500, which still
        // fits. A factor of 4 gives a height of 250, which is under 300, so 2 is used.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
