/*
 * Downloads a file from a server-relative path into an APK file at the external storage root,
 * updating a ProgressDialog as bytes arrive, and then posts the result through a Handler. The
 * message carries the caller's what code and the File, or null when external storage is not
 * mounted. An exception thrown during the download propagates, and no message is sent.
 */
package com.velneria.yapartywork.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import tech.galvirix.lkclasslib.lkbase.LK;

/**
 * 从服务器下载安装包
 */
public class Update {

    Context context;

    public Update(Context context) {
        this.context = context;
    }



    public static void getFileFromServer(String path, ProgressDialog pd,Handler handler,int what) throws Exception{
        File file = new File(Environment.getExternalStorageDirectory(),"yapartyWork.apk");
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(LK.serverUrl(path));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // 获取到文件的大小
            int contentLength = conn.getContentLength();
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len ;
            int total=0;
            while((len =bis.read(buffer))!=-1){
                fos.write(buffer, 0, len);
                total+= len;
                //获取当前下载量
                int pro = (int)(
                        new BigDecimal((float) total / contentLength)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
                // The percent is the downloaded fraction rounded half-up to two decimals, times
                // 100: 512 of 2048 bytes gives 0.25, so 25.
                pd.setProgress(pro);
            }
            fos.close();
            bis.close();
            is.close();
        }else{
            file = null;
        }
        // The message is sent in both branches, so a null obj tells the receiver that storage was
        // unavailable.
        Message message = new Message();
        message.what = what;
        message.obj = file;
        handler.sendMessage(message);
    }



}
