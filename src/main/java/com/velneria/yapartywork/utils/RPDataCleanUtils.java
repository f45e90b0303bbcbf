package com.velneria.yapartywork.utils;

import android.content.Context;

import java.io.File;

/**
 * Removes recorded videos once they are sent.
 */
public class RPDataCleanUtils {

    /**
     * Deletes the files in the "video" folders of the app's caches.
     */
    public static void cleanVideoCacheDir(Context context) {
        deleteFiles(new File(context.getCacheDir(), "video"));
        // getExternalCacheDir returns null while shared storage is unavailable.
        if (context.getExternalCacheDir() != null) {
            deleteFiles(new File(context.getExternalCacheDir(), "video"));
        }
    }

    /**
     * Empties the folder recursively but keeps the folder itself. A missing folder lists as null,
     * and then nothing happens.
     */
    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The subfolder is emptied first because File.delete fails on a non-empty
                // directory.
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
