/*
 * The caller starts a pick with camera() or imageLibs() and must forward its own onActivityResult
 * here along with the head view, because the result arrives at the activity. The camera writes to
 * the fixed cameraFile, which is read back by path; a gallery pick is read from its content URI.
 * Both pictures pass through decode, which crops the centre square and scales it down to 480 when
 * it is larger. The result is saved as a new timestamped JPEG in the same folder as cameraFile.
 */
package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.velneria.yapartywork.global.LKOtherFinalList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a new head photo from the camera or the gallery: the picture is scaled down into a JPEG
 * file, shown in the head view and announced with BROADCAST_IMAGE_UPSUCCESS and its PHOTO_PATH.
 */
public class ChooserHeadImg {

    public static final int REQUEST_CAMERA = 601;
    public static final int REQUEST_GALLERY = 602;
    private static final int HEAD_SIZE = 480;

    private final Activity mActivity;
    /**
     * One fixed file in the external cache, or in the internal cache when the external one is
     * unavailable; each camera shot overwrites it.
     */
    private final File cameraFile;

    public ChooserHeadImg(Activity activity) {
        this.mActivity = activity;
        this.cameraFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
                : activity.getCacheDir(), "head_camera.jpg");
    }

    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        try {
            // This needs a FileProvider with the authority package name + ".fileprovider" that
            // covers this folder; with no match, getUriForFile throws IllegalArgumentException and
            // a file: URI is used instead.
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", cameraFile);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void imageLibs() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent, ImageView headView) {
        // A cancelled or failed pick leaves the head view and the files unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                bitmap = decode(BitmapFactory.decodeFile(cameraFile.getAbsolutePath()));
            } else if (requestCode == REQUEST_GALLERY && intent != null && intent.getData() != null) {
                try (InputStream in = mActivity.getContentResolver().openInputStream(intent.getData())) {
                    bitmap = decode(BitmapFactory.decodeStream(in));
                }
            }
            // bitmap is null when decoding failed, the request code is not one of the two, or the
            // gallery reply had no data URI.
            if (bitmap == null) {
                return;
            }
            // The timestamp gives each saved head its own file, unlike cameraFile, which is
            // reused.
            File headFile = new File(cameraFile.getParentFile(), "head_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(headFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            headView.setImageBitmap(bitmap);
            Intent broadcast = new Intent(LKOtherFinalList.BROADCAST_IMAGE_UPSUCCESS);
            broadcast.putExtra(LKOtherFinalList.PHOTO_PATH, headFile.getAbsolutePath());
            mActivity.sendBroadcast(broadcast);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap decode(Bitmap source) {
        if (source == null) {
            return null;
        }
        // A 3000x4000 photo gives side 3000 and a crop starting at (0, 500), which is then scaled
        // to 480x480; a 400x300 picture gives a 300x300 square that is not scaled.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        return side > HEAD_SIZE ? Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true) : square;
    }
}
