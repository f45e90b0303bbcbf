// Stand-in for the IM SDK: sends a message through the cloud in this process. The sender gets
// SUCCESS back, and the message is delivered as the group's other members get it, to the
// OnChatReceiveListener set on ECDevice. A file sent is kept where it lies; its remote URL is
// that file's URI.
package com.yuntongxun.ecsdk;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ECChatManager {
    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int total, int progress);
    }

    public interface OnDownloadMessageListener {
        void onDownloadMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int total, int progress);
    }

    public void sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        message.setForm(ECDevice.userid);
        if (message.getBody() instanceof ECFileMessageBody) {
            ECFileMessageBody body = (ECFileMessageBody) message.getBody();
            body.setRemoteUrl(Uri.fromFile(new File(body.getLocalUrl())).toString());
            if (body instanceof ECImageMessageBody) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(body.getLocalUrl(), opts);
                ((ECImageMessageBody) body).setSize(opts.outWidth, opts.outHeight);
            }
        }
        message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageComplete(new ECError(200), message);
                if (ECDevice.chatReceiveListener != null) {
                    ECDevice.chatReceiveListener.OnReceivedMessage(message);
                }
            }
        });
    }

    /** Copies the file at the body's remote URL to its local path. */
    public void downloadMediaMessage(final ECMessage message, final OnDownloadMessageListener listener) {
        ECFileMessageBody body = (ECFileMessageBody) message.getBody();
        int code = 200;
        try {
            File target = new File(body.getLocalUrl());
            target.getParentFile().mkdirs();
            Files.copy(new File(Uri.parse(body.getRemoteUrl()).getPath()).toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            code = 171002;
        }
        final ECError error = new ECError(code);
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadMessageComplete(error, message);
            }
        });
    }
}
