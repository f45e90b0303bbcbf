package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked media URI.
 */
public class UriUtils {

    /**
     * The path of a file: URI, or the data column of a content: URI; null when there is none.
     */
    public static String getPath(Activity activity, Uri uri) {
        // getScheme is null for a relative URI. It then matches neither branch, and null is
        // returned.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor and skips the close when query returns null.
            try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException without a data column,
                    // which gives null. The column value itself may also be null.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
