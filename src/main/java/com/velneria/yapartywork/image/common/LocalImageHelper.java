/*
 * Holds the shared state of a local image picker: one lazily created instance lists every image in
 * the device media store as content URIs, keeps the list of picked items, and keeps a flag telling
 * the calling page whether picking ended with a result. getImages reads only the _ID column,
 * newest first, and wraps each id in a LocalFile. The checked list and the flag live on the
 * singleton, so whatever the album page puts there stays visible to the caller until someone
 * changes it. LocalFile is Parcelable so it can travel in an Intent or Bundle.
 */
package com.velneria.yapartywork.image.common;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片：从系统媒体库读出设备上的图片，记下相册里勾选的图片，相册点完成后由调用页取走。
 */
public class LocalImageHelper {

    /**
     * Created on the first getInstance call; it is read outside the lock, so the null check is
     * repeated inside it before creating.
     */
    private static LocalImageHelper instance;

    /**
     * getCheckedItems returns this very list, so callers edit the shared selection directly.
     */
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;

    public static LocalImageHelper getInstance() {
        if (instance == null) {
            synchronized (LocalImageHelper.class) {
                if (instance == null) {
                    instance = new LocalImageHelper();
                }
            }
        }
        return instance;
    }

    private LocalImageHelper() {
    }

    /**
     * 读取媒体库里的全部图片，最新的在前
     */
    public List<LocalFile> getImages(ContentResolver resolver) {
        List<LocalFile> files = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null, for example when the provider is unavailable; an empty list is
        // returned then instead of failing.
        if (cursor == null) {
            return files;
        }
        try {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                LocalFile file = new LocalFile();
                file.setOriginalUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idIndex)).toString());
                files.add(file);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return files;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public static class LocalFile implements Parcelable {
        private String originalUri;//图片的content地址

        public LocalFile() {
        }

        protected LocalFile(Parcel in) {
            // Must read exactly what writeToParcel writes, in the same order: one string.
            originalUri = in.readString();
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(originalUri);
        }

        public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
            @Override
            public LocalFile createFromParcel(Parcel in) {
                return new LocalFile(in);
            }

            @Override
            public LocalFile[] newArray(int size) {
                return new LocalFile[size];
            }
        };
    }
}
