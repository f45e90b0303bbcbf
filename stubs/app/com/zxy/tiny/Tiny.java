// Stand-in for the image compression library: scales the image down to at most 1280 px on its
// longer side and writes it as a JPEG to a new temporary file, off the main thread; the callback
// comes on the main thread with the new file's path. Callers keep isKeepSampling false.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Tiny {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();

    public static class FileCompressOptions {
        public boolean isKeepSampling;
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(String path) {
        return new Source(path);
    }

    public static class Source {
        private final String path;

        Source(String path) {
            this.path = path;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(path);
        }
    }

    public static class FileCompressEngine {
        private final String path;

        FileCompressEngine(String path) {
            this.path = path;
        }

        /**
         * The options are ignored in this stub and the same engine is returned unchanged, while
         * the library applies the options it is given.
         */
        public FileCompressEngine withOptions(FileCompressOptions options) {
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String outfile = compressFile();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(outfile != null, outfile);
                        }
                    });
                }
            }).start();
        }

        private String compressFile() {
            if (path == null) {
                return null;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, decode);
            decode.inJustDecodeBounds = false;
            decode.inSampleSize = 1;
            while (Math.max(decode.outWidth, decode.outHeight) / (decode.inSampleSize * 2) >= MAX_SIDE) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            try {
                File out = File.createTempFile("tiny", ".jpg");
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
                }
                return out.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
