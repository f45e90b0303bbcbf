package com.velneria.yapartywork.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The permission requests of cn.jzvd.LKPermissionUtils, and the one for a new head photo.
 */
public class LKPermissionUtils extends cn.jzvd.LKPermissionUtils {

    private static LKPermissionUtils mInstance;

    public static synchronized LKPermissionUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LKPermissionUtils();
        }
        return mInstance;
    }

    /**
     * Camera and storage: true when all are granted, else asks for them and returns false.
     */
    public boolean requestHeadPermissions(Activity context) {
        // All three are needed. The first one missing requests the whole set again.
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult with EXTERNAL_STORAGE_REQ_CODE.
                // The caller retries from there.
                ActivityCompat.requestPermissions(context, permissions, EXTERNAL_STORAGE_REQ_CODE);
                return false;
            }
        }
        return true;
    }
}
