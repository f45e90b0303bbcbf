/*
 * Sends chat messages through the ECDevice chat manager, covering forwarded text, shared news
 * items, images and voice clips, and keeps a local InviteMessage record of each one in step with
 * the send result. Every send method reads the user's nickname, avatar and phone from LKPrefUtils
 * into a JSON userData string, saves a row with status 1, then calls ECChatManager.sendMessage.
 * The callback rewrites the row's status to 0 when the message status is SUCCESS or to 2 when it
 * is FAILED. The text, image and voice methods post the new row to a Handler as what 31 and the
 * outcome as what 32, while the two share methods only show toasts. Callers reach the code through
 * the lazily created instance from getInstence, and sendVoice keeps its message in instance
 * fields.
 */
package com.velneria.yapartywork.im.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.nostra13.universalimageloader.utils.L;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;

import org.json.JSONObject;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

/**
 * Holds no per-call state apart from the two voice fields, so the same instance serves every
 * conversation.
 */
public class SendMessage {

    /**
     * Set by each sendVoice call and replaced by the next one; the listener reads its result from
     * the callback's own ECMessage argument, not from this field.
     */
    private ECMessage mVoiceECMessage;
    private ECVoiceMessageBody mVoiceMessageBody;

    /**
     * Created on the first getInstence call and kept for the life of the process.
     */
    private static SendMessage mInstence;

    /**
     * Checks for null and creates the instance on first use, so every later call returns the same
     * object.
     */
    public static SendMessage getInstence() {
        if (mInstence == null) {
            mInstence = new SendMessage();
        }
        return mInstence;
    }

    /**
     * Forwards text msg to the target id `to`, tagging the userData with newsType "8". Callers
     * receive what 31 with the saved InviteMessage, then what 32 with the id in obj and the final
     * status (0 or 2) in arg2.
     */
    public void forwardMessage(final Context context, final InviteMessgeDao invite, String object, final String to, final String msg, final Handler mHandler) {


        // May return null, for example before the SDK is ready; the null branch below then marks
        // the message failed instead of sending.
        final ECChatManager manager = ECDevice.getECChatManager();
        String userId = LKPrefUtils.getString("userId", "");
        // String concatenation, not addition: a time of 1234567890123 and userId "42" give
        // "123456789012342". This id is both the SDK message id and the key for every later
        // updateMessage call, and it is built outside the try so the catch block can still use it.
        final String id = System.currentTimeMillis() + userId;
        try {
            final ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
            message.setMsgTime(System.currentTimeMillis());
            message.setTo(to);
            message.setDirection(ECMessage.Direction.SEND);
            ECTextMessageBody messageBody = new ECTextMessageBody(msg);
            message.setBody(messageBody);
            String string = LKPrefUtils.getString("USER_PHONE", "");

            String head = LKPrefUtils.getString("AVATAR", "");
            String name = LKPrefUtils.getString("NICK", "");

            // The "userId" key carries the USER_PHONE preference value, while the InviteMessage
            // row below stores the userId preference; code that reads either side has to keep that
            // difference in mind.
            JSONObject userData = new JSONObject();
            userData.put("userName", name);
            userData.put("userAvatar", head);
            userData.put("userId", string);
            userData.put("newsType", "8");
            message.setUserData(userData.toString());
            message.setMsgId(id);

            // The local row mirrors the outgoing message: from 1 marks it as sent by this user,
            // status 1 means waiting for the SDK result, and type holds the TXT ordinal.
            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.head = head;
            inviteMessage.name = name;
            inviteMessage.id = userId;
            inviteMessage.groupId = to;
            inviteMessage.time = System.currentTimeMillis();
            inviteMessage.from = 1;
            inviteMessage.msgId = id;
            inviteMessage.status = 1;
            inviteMessage.type = ECMessage.Type.TXT.ordinal();
            inviteMessage.content = msg;
            // The row must exist before the send, because both the callback and the failure paths
            // change it by msgId through updateMessage.
            invite.saveMessage(inviteMessage);
            Message msg1 = new Message();
            msg1.obj = inviteMessage;
            msg1.what = 31;
            // what 31 lets the Handler's owner show the pending entry right away, before any
            // network result comes back.
            mHandler.sendMessage(msg1);

            if (manager != null) {
                manager.sendMessage(message, new ECChatManager.OnSendMessageListener() {
                    @Override
                    public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {
                        LKLogUtils.e("testuser" + ecMessage.getType() + "======成功==" + ecMessage.getMsgStatus().ordinal() + "=====" + to + "========================="
                                + ecError.errorCode);
                        // On this error code the user also gets a toast asking them to log in
                        // again; the status handling below still runs afterwards.
                        if (ecError.errorCode == 580008) {

                            LKToastUtil.showToastShort(context, "您还没加入支部群请重新登录");
                        }
                        // A fresh Message is built for each callback; its fields are filled only
                        // when the status string matches SUCCESS or FAILED.
                        Message msg = new Message();
                        // The status is compared by its enum name, so SUCCESS maps to stored
                        // status 0 and FAILED to 2, and both send what 32 with the id as obj.
                        if (ecMessage.getMsgStatus().toString().equals("SUCCESS")) {

                            invite.updateMessage(id, 0);
                            msg.arg2 = 0;
                            msg.obj = id;
                            msg.what = 32;

                        } else if (ecMessage.getMsgStatus().toString().equals("FAILED")) {

                            invite.updateMessage(id, 2);
                            msg.arg2 = 2;
                            msg.obj = id;
                            msg.what = 32;

                        }
                        // Sending through the Handler moves the result onto the Handler's thread,
                        // whatever thread the SDK callback runs on.
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }
                });
            } else {
                // With no chat manager the message is never sent, so the row is set straight to
                // failed (2) and the Handler gets the same what-32 shape that a failed callback
                // would produce.
                if (!TextUtils.isEmpty(id)) {
                    Message msg2 = new Message();

                    invite.updateMessage(id, 2);
                    msg2.arg2 = 2;
                    msg2.obj = id;
                    msg2.what = 32;
                    mHandler.sendMessage(msg2);
                }
            }

        } catch (Exception e) {
            // Any exception while building or saving, for example from JSONObject.put or the DAO,
            // is reported as a failed send using the id made before the try.
            e.printStackTrace();
            if (!TextUtils.isEmpty(id)) {
                Message msg2 = new Message();
                invite.updateMessage(id, 2);
                msg2.arg2 = 2;
                msg2.obj = id;
                msg2.what = 32;
                mHandler.sendMessage(msg2);
            }
        }
    }


    /**
     * 分享活动新闻
     */
    public void sandShareActivityNews(final Context context, final InviteMessgeDao invite, HeadlinesBean.HeadlinesDataBean news, final Handler mHandler, int i) {


        // Shares a news item to the group stored in GROUP_ID. The body text is the news title and
        // the full item goes in userData under "news", with newsType set to i. Results show up
        // only as toasts and DAO updates; the Handler passed in is not used here.
        final ECChatManager manager = ECDevice.getECChatManager();
        String groupId = LKPrefUtils.getString("GROUP_ID", "");
        try {
            final ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
            message.setMsgTime(System.currentTimeMillis());
            message.setTo(groupId);
            message.setDirection(ECMessage.Direction.SEND);
            message.setBody(new ECTextMessageBody(news.title));
            String string = LKPrefUtils.getString("USER_PHONE", "");
            String userId = LKPrefUtils.getString("userId", "");
            String head = LKPrefUtils.getString("AVATAR", "");
            String name = LKPrefUtils.getString("NICK", "");


            // Joins videoPaths with commas, then deletes the trailing comma: ["a.mp4","b.mp4"]
            // becomes "a.mp4,b.mp4," and then "a.mp4,b.mp4". A null or empty list leaves the
            // builder null, and the JSON below gets "" in that case.
            StringBuilder videoPath = null;
            if (news.videoPaths != null && news.videoPaths.size() > 0) {
                videoPath = new StringBuilder();
                for (int i1 = 0; i1 < news.videoPaths.size(); i1++) {
                    videoPath.append(news.videoPaths.get(i1));
                    videoPath.append(",");
                }
                if (videoPath.length() > 0) {
                    videoPath.delete(videoPath.length() - 1, videoPath.length());
                }

            }


            // Same comma joining as the video list, applied to imgPaths; the single imgPath field
            // is stored separately under "imgPath".
            StringBuilder imgPath = null;
            if (news.imgPaths != null && news.imgPaths.size() > 0) {
                imgPath = new StringBuilder();
                for (int i1 = 0; i1 < news.imgPaths.size(); i1++) {
                    imgPath.append(news.imgPaths.get(i1));
                    imgPath.append(",");
                }
                if (imgPath.length() > 0) {
                    imgPath.delete(imgPath.length() - 1, imgPath.length());
                }

            }
            // news1 holds the item fields and news2 wraps it with the sender details, so receivers
            // read userData.news for the content and the top-level keys for the sender.
            JSONObject news1 = new JSONObject();


            JSONObject news2 = new JSONObject();

            news2.put("userName", name);
            news2.put("userAvatar", head);
            news2.put("userId", string);
            news2.put("newsType", i);

            // The news id is written twice, under "activityID" and "id", so readers that use
            // either key find it.
            news1.put("activityID", news.id);

            news1.put("id", news.id);
            news1.put("title", news.title);
            news1.put("typeName", news.typeName);
            news1.put("snippetInfo", news.snippetInfo);
            news1.put("degreeCount", news.degreeCount);
            news1.put("commentCount", news.commentCount);
            news1.put("videoVisitCount", news.videoVisitCount);
            news1.put("praiseCount", news.praiseCount);
            news1.put("forwardCount", news.forwardCount);


            // The JSON key is spelled "mobileHtmlPath" even though it reads the bean field
            // mobilHtmlPath.
            news1.put("mobileHtmlPath", news.mobilHtmlPath);


            news1.put("branchName", news.branchName);
            news1.put("voiceRealName", news.voiceRealName);
            news1.put("voicePath", news.voicePath);
            news1.put("voiceDuration", news.voiceDuration);
            news1.put("label", news.label);
            news1.put("notifyType", news.notifyType);
            if (videoPath != null) {
                news1.put("videoPaths", String.valueOf(videoPath));
            } else {
                news1.put("videoPaths", "");

            }

            if (imgPath != null) {
                news1.put("imgPaths", String.valueOf(imgPath));
            } else {
                news1.put("imgPaths", "");

            }
            news1.put("showCreateTime", news.showCreateTime);
            news1.put("imgPath", news.imgPath);
            news2.put("news", news1);
            message.setUserData(news2.toString());

            // This id is made only after the JSON has been built, so an exception raised earlier
            // leaves no row to update; the catch block at the end only prints the trace.
            final String id = System.currentTimeMillis() + userId;
            message.setMsgId(id);

            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.head = head;
            inviteMessage.name = name;
            inviteMessage.id = userId;
            inviteMessage.groupId = groupId;
            inviteMessage.time = System.currentTimeMillis();
            inviteMessage.from = 1;
            inviteMessage.msgId = id;
            inviteMessage.status = 1;
            inviteMessage.time = System.currentTimeMillis();
            inviteMessage.from = 1;
            // snippeInfo keeps the whole userData JSON, so the local record can rebuild the shared
            // card without the SDK message.
            inviteMessage.snippeInfo = news2.toString();
            inviteMessage.type = i;
            invite.saveMessage(inviteMessage);


            // Without a chat manager the saved row is marked failed (2) and no toast appears.
            if (manager != null) {
                manager.sendMessage(message, new ECChatManager.OnSendMessageListener() {
                    @Override
                    public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {
                        // On this error code the saved row is deleted and a toast asks the user to
                        // log in again; the status checks after it still run against the same id.
                        if (ecError.errorCode == 580008) {
                            invite.deleteSingleMessage(id);
                            LKToastUtil.showToastShort(context, "您还没加入支部群请重新登录!");
                        }

                        // On SUCCESS the row is set to 0 and a forward-success toast appears; on
                        // FAILED the error code is logged and the row is set to 2.
                        if (ecMessage.getMsgStatus().toString().equals("SUCCESS")) {

                            invite.updateMessage(id, 0);
                            LKToastUtil.showToastShort(context, "转发成功");


                        } else if (ecMessage.getMsgStatus().toString().equals("FAILED")) {
                            L.e("" + ecError.errorCode);
                            invite.updateMessage(id, 2);
                        }
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }
                });
            } else {
                invite.updateMessage(id, 2);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the caller learns nothing about a failure here, and
            // a row saved before the exception stays at status 1.
            e.printStackTrace();
        }

    }

    /**
     * 分享缅怀新闻
     */
    public void sandShareRecollectionNews(final Context context, final InviteMessgeDao invite, JSONObject news, final Handler mHandler, int i) {


        // Shares a caller-built JSON item to the GROUP_ID group and nests it unchanged under
        // "news". Apart from the fixed body text and the success toast wording, it follows the
        // same save, send and toast flow as sandShareActivityNews.
        final ECChatManager manager = ECDevice.getECChatManager();
        String groupId = LKPrefUtils.getString("GROUP_ID", "");
        try {
            final ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
            message.setMsgTime(System.currentTimeMillis());
            message.setTo(groupId);
            message.setDirection(ECMessage.Direction.SEND);
            // The text body is a fixed label, not taken from the news object, so the content
            // reaches receivers only through userData.
            message.setBody(new ECTextMessageBody("个人感言"));
            String string = LKPrefUtils.getString("USER_PHONE", "");
            String userId = LKPrefUtils.getString("userId", "");
            String head = LKPrefUtils.getString("AVATAR", "");
            String name = LKPrefUtils.getString("NICK", "");

            JSONObject news2 = new JSONObject();
            news2.put("userName", name);
            news2.put("userAvatar", head);
            news2.put("userId", string);
            news2.put("newsType", i);

            // The caller's JSONObject is embedded as a nested object, so whatever keys it holds
            // pass through to receivers unchanged.
            news2.put("news", news);

            message.setUserData(news2.toString());
            // Built with the same time-plus-userId concatenation as the other methods, after the
            // JSON work, so a JSON exception leaves no row behind.
            final String id = System.currentTimeMillis() + userId;
            message.setMsgId(id);

            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.head = head;
            inviteMessage.name = name;
            inviteMessage.id = userId;
            inviteMessage.groupId = groupId;
            inviteMessage.time = System.currentTimeMillis();
            inviteMessage.from = 1;
            inviteMessage.msgId = id;
            inviteMessage.status = 1;
            inviteMessage.time = System.currentTimeMillis();
            inviteMessage.from = 1;
            inviteMessage.snippeInfo = news2.toString();
            inviteMessage.type = i;
            invite.saveMessage(inviteMessage);


            if (manager != null) {
                manager.sendMessage(message, new ECChatManager.OnSendMessageListener() {
                    @Override
                    public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {
                        // This error code removes the local row and shows the log-in-again toast,
                        // the same as in the activity share.
                        if (ecError.errorCode == 580008) {
                            invite.deleteSingleMessage(id);

                            LKToastUtil.showToastShort(context, "您还没加入支部群请重新登录!");
                        }

                        if (ecMessage.getMsgStatus().toString().equals("SUCCESS")) {

                            invite.updateMessage(id, 0);
                            LKToastUtil.showToastShort(context, "分享成功");


                        } else if (ecMessage.getMsgStatus().toString().equals("FAILED")) {
                            L.e("" + ecError.errorCode);
                            invite.updateMessage(id, 2);
                        }
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }
                });
            } else {
                // The missing-manager case only sets the row to failed; there is no toast or
                // Handler message.
                invite.updateMessage(id, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the image file at path to groupId. The local row records width, height and oriPath so
     * the chat list can lay out the image before the upload ends. The Handler receives what 31
     * with the row and then what 32 with id and status.
     */
    public void sendImage(final Context context, final InviteMessgeDao dao, String toUserName, final String groupId, String path, final String oriPath, final int width, final int height, final Handler handler) {

        final ECChatManager manager = ECDevice.getECChatManager();
        try {
            final ECMessage message = ECMessage.createECMessage(ECMessage.Type.IMAGE);
            message.setMsgTime(System.currentTimeMillis());
            message.setTo(groupId);
            message.setDirection(ECMessage.Direction.SEND);
            ECImageMessageBody messageBody = new ECImageMessageBody();
            // Every image goes out with the fixed file name "party.jpg"; the actual file is read
            // from the local URL set next.
            messageBody.setFileName("party.jpg");
            messageBody.setLocalUrl(path);
            message.setBody(messageBody);
            String string = LKPrefUtils.getString("USER_PHONE", "");
            String messageId = LKPrefUtils.getString("userId", "");
            String head = LKPrefUtils.getString("AVATAR", "");
            String name = LKPrefUtils.getString("NICK", "");
            // Here the id only keys the local row and the what-32 messages, because the ECMessage
            // gets no setMsgId call; the callback finds the row through this captured value.
            final String id = System.currentTimeMillis() + messageId;
            JSONObject userData = new JSONObject();
            userData.put("userName", name);
            userData.put("userAvatar", head);
            userData.put("userId", string);
            // This userData has no newsType or duration key, unlike the text and voice messages.
            message.setUserData(userData.toString());


            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.head = head;
            inviteMessage.name = name;
            inviteMessage.id = messageId;
            inviteMessage.groupId = groupId;
            inviteMessage.time = System.currentTimeMillis();
            inviteMessage.from = 1;
            inviteMessage.msgId = id;
            inviteMessage.status = 1;
            // Width and height come from the caller unchanged, so the row keeps whatever size the
            // caller measured.
            inviteMessage.imageWidth = width;
            inviteMessage.imageHeight = height;
            inviteMessage.type = ECMessage.Type.IMAGE.ordinal();
            // The avatar field of the row stores oriPath, the second path argument, not an avatar
            // image.
            inviteMessage.avatar = oriPath;
            dao.saveMessage(inviteMessage);


            Message msg = new Message();
            msg.obj = inviteMessage;
            msg.what = 31;
            handler.sendMessage(msg);


            // The callback shows toasts for two specific error codes, then maps SUCCESS to 0 and
            // FAILED to 2 both in the DAO and in arg2 of what 32.
            if (manager != null) {
                manager.sendMessage(message, new ECChatManager.OnSendMessageListener() {
                    @Override
                    public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {
                        LKLogUtils.e("testuser" + ecMessage.getType().ordinal() + "======成功==" + ecMessage.getMsgStatus() + "========================="
                                + ecError.errorCode);
                        if (ecError.errorCode == 580008) {

                            LKToastUtil.showToastShort(context, "您还没加入支部群请重新登录");

                        }
                        // This code gets a network-problem toast; the status mapping still runs
                        // after it.
                        if (ecError.errorCode == 171139) {

                            LKToastUtil.showToastShort(context, "网络异常！请检查网络状况");
                        }
                        Message msg = new Message();
                        if (ecMessage.getMsgStatus().toString().equals("SUCCESS")) {

                            dao.updateMessage(id, 0);
                            msg.arg2 = 0;
                            msg.obj = id;
                            msg.what = 32;

                        } else if (ecMessage.getMsgStatus().toString().equals("FAILED")) {

                            dao.updateMessage(id, 2);
                            msg.arg2 = 2;
                            msg.obj = id;
                            msg.what = 32;

                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }
                });
            } else {
                // Without a chat manager the row is marked failed and the Handler gets a what-32
                // message.
                dao.updateMessage(id, 2);
                Message msg2 = new Message();
                msg2.arg2 = 2;
                msg2.obj = id;
                msg2.what = 32;
                handler.sendMessage(msg2);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends the recording at voicePath to groupId, with voiceTime stored in userData as "duration"
     * and in the row as a string. It does nothing beyond a toast when the file is missing;
     * otherwise it follows the same save, what 31, send and what 32 flow as sendImage.
     */
    public void sendVoice(final Context context, final String groupId, int voiceTime, final String voicePath, final InviteMessgeDao imDao, final Handler handler) {
        final ECChatManager manager = ECDevice.getECChatManager();

        try {


            // Stored in an instance field, so two overlapping calls on the shared instance replace
            // each other's reference; each listener still reads the callback's own ECMessage.
            mVoiceECMessage = ECMessage.createECMessage(ECMessage.Type.VOICE);

            String string = LKPrefUtils.getString("USER_PHONE", "");
            String messageId = LKPrefUtils.getString("userId", "");
            String head = LKPrefUtils.getString("AVATAR", "");
            String name = LKPrefUtils.getString("NICK", "");

            JSONObject userData = new JSONObject();
            userData.put("userName", name);
            userData.put("userAvatar", head);
            userData.put("userId", string);
            // duration goes into userData as a number, so receivers can show the clip length
            // without reading the file.
            userData.put("duration", voiceTime);
            mVoiceECMessage.setUserData(userData.toString());
            final String id = System.currentTimeMillis() + messageId;
            mVoiceECMessage.setMsgId(id);


            LKLogUtils.e("接受者====" + groupId);
            mVoiceECMessage.setTo(groupId);
            mVoiceECMessage.setDirection(ECMessage.Direction.SEND);
            // The existence check comes before anything is saved, so a missing recording leaves no
            // row and sends no Handler message.
            File file = new File(voicePath);
            if (file.exists()) {
                LKLogUtils.e("抬起:==" + file.getAbsolutePath());

                // The body wraps the File itself with 0 as its second argument; the length sent
                // separately is the caller's voiceTime.
                mVoiceMessageBody = new ECVoiceMessageBody(file, 0);
                mVoiceECMessage.setBody(mVoiceMessageBody);


                InviteMessage message = new InviteMessage();
                message.head = head;
                message.name = name;
                message.id = messageId;
                message.groupId = groupId;
                message.time = System.currentTimeMillis();
                message.from = 1;
                message.msgId = id;
                message.status = 1;
                // Saved as a string, for example voiceTime 7 becomes "7", while the userData keeps
                // the number.
                message.duration = "" + voiceTime;
                message.type = ECMessage.Type.VOICE.ordinal();
                message.voiceFile = voicePath;
                message.head = head;
                imDao.saveMessage(message);

                Message msg = new Message();
                msg.obj = message;
                msg.what = 31;
                handler.sendMessage(msg);


                // Same pattern as the image send: without a manager the row is marked failed and a
                // what-32 message with arg2 2 is posted.
                if (manager != null) {
                    manager.sendMessage(mVoiceECMessage, new ECChatManager.OnSendMessageListener() {
                        @Override
                        public void onSendMessageComplete(ECError ecError, ECMessage ecMessage) {

                            LKLogUtils.e("testuser" + ecMessage.getType().ordinal() + "======成功==" + ecMessage.getMsgStatus() + "========================="
                                    + ecError.errorCode);
                            LKLogUtils.e("消息==================" + ecMessage.getMsgStatus());
                            ecMessage.getMsgStatus();

                            // Both error-code toasts come before the status check, so a FAILED
                            // status with one of these codes shows the toast and then also sets
                            // the row to 2.
                            if (ecError.errorCode == 580008) {
                                LKToastUtil.showToastShort(context, "您还没加入支部群请重新登录");
                            }
                            if (ecError.errorCode == 171139) {

                                LKToastUtil.showToastShort(context, "网络异常！请检查网络状况");
                            }

                            Message msg = new Message();
                            // The status is matched by enum name, so SUCCESS sets the row to 0 and
                            // FAILED to 2, each sent as what 32 with the id in obj.
                            if (ecMessage.getMsgStatus().toString().equals("SUCCESS")) {

                                imDao.updateMessage(id, 0);
                                msg.arg2 = 0;
                                msg.obj = id;
                                msg.what = 32;


                            } else if (ecMessage.getMsgStatus().toString().equals("FAILED")) {
                                imDao.updateMessage(id, 2);
                                msg.arg2 = 2;
                                msg.obj = id;
                                msg.what = 32;

                            }

                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onProgress(String s, int i, int i1) {

                        }
                    });
                } else {
                    imDao.updateMessage(id, 2);
                    Message msg2 = new Message();
                    msg2.arg2 = 2;
                    msg2.obj = id;
                    msg2.what = 32;
                    handler.sendMessage(msg2);
                }

            } else {
                // The recording file is missing, so the user sees a recording-failed toast and
                // nothing is sent.
                LKToastUtil.showToastShort(context, "录音失败");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
