package com.velneria.yapartywork.utils;

import android.content.Context;

import com.velneria.yapartywork.global.PartyApplaction;

import java.io.File;

/**
 * Folders of the app's downloaded chat files.
 */
public class PathUtil {

    private static PathUtil mInstance;

    public static synchronized PathUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PathUtil();
        }
        return mInstance;
    }

    /**
     * The folder that received voice messages are stored in; made when missing.
     */
    public File getVoicePath() {
        Context context = PartyApplaction.getContext();
        // getExternalFilesDir returns null while shared storage is unavailable, so voice files
        // then go under the app's internal files folder.
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(base, "voice");
        // mkdirs also returns false when the folder already exists, so its result is not used.
        dir.mkdirs();
        return dir;
    }
}
