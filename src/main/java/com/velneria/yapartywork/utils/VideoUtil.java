/*
 * Wraps the system intents for playing a video and for picking one, and turns the picker's result
 * into a local file path. ChoseVideo starts the picker with a request code. The host Activity
 * receives the answer in onActivityResult and passes its result code and Intent to
 * handleVideoResult, which returns an absolute path or null.
 */
package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

/**
 * @类名 : VideoUtil
 * @package : com.velneria.yapartywork.utils
 * @描述 : 视频工具类
 */
public class VideoUtil {
    /**
     * 播放视频 调用系统app 播放视频
     * @param path
     */



    public static void playerVideo(Activity context, String path) {
        // open in system player
        Intent i = new Intent(Intent.ACTION_VIEW);
        // With no app able to handle a video type, startActivity throws ActivityNotFoundException.
        i.setDataAndType(Uri.parse(path), "video/*");
        context.startActivity(i);
    }

    /**
     * 选择视频
     * @param entity
     */
    public static void ChoseVideo(Activity entity, int requestCode){
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        entity.startActivityForResult(intent, requestCode);
    }



    public static String handleVideoResult(Activity entity, int resultCode, Intent data,
                                         ContentResolver cr) {
        LKLogUtils.e("视频地址========resultCode"+resultCode);
        try {
            if (resultCode == Activity.RESULT_OK) {
                LKLogUtils.e("视频地址========1111111");
                if (data == null) {
                    return null;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return null;
                }

                try {
                    // The URI's own path is the fallback when UriUtils.getPath yields nothing;
                    // either result must name an existing file, or null is returned.
                    String path = UriUtils.getPath(entity, uri);
                    LKLogUtils.e("视频地址========uri===="+path);
                    if (TextUtils.isEmpty(path)) {
                        path = uri.getPath();
                    }
                    if (TextUtils.isEmpty(path)) {
                        return null;
                    }

                    File file = new File(path);
                    if (!file.exists()) {
                        return null;
                    }
                    LKLogUtils.e("视频地址========2131231");
                    path = file.getAbsolutePath();

                    long fileSize = 0;
                    try {
                        fileSize = file.length();
                        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes: a file of exactly that
                        // size is accepted, while one byte more shows a toast and returns null.
                        if (fileSize > 50 * 1024 * 1024) {
                            LKToastUtil.showToastShort(entity, "视频不得大于50M");
                            return null;
                        }
                    } catch (Exception ex) {
                    } catch (OutOfMemoryError e) {
                    }


                    return path;
                } catch (Exception ex) {
                } catch (OutOfMemoryError e) {
                }
            }

        } catch (Exception ex) {
        } catch (OutOfMemoryError e) {
        }
        // Reached for a cancelled or failed pick and after any swallowed Exception or
        // OutOfMemoryError, so callers cannot tell these cases apart.
        return null;
    }


}
