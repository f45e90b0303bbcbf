/*
 * Receives group chat messages from the IM SDK, keeps only those sent by others to the group id
 * saved under GROUP_ID, and turns each text, image or voice message into an InviteMessage that is
 * saved through InviteMessgeDao and broadcast. OnReceivedMessage is the single entry point;
 * onReceiveOfflineMessage feeds it each offline message after setting the static isOffline flag.
 * That flag suppresses the per-message notifications until onReceiveOfflineMessageCompletion
 * clears it and posts one summary notification. Sender name, avatar and id are parsed from the
 * message's user data JSON into instance fields that the handler and its notifyMSG calls share.
 * Voice messages are stored only after their media download succeeds.
 */
package com.velneria.yapartywork.im.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ChatUserDataBean;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.ui.im.ChatActivity;
import com.velneria.yapartywork.utils.PathUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECChatManager.OnDownloadMessageListener;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import tech.galvirix.lkclasslib.common.util.LKJsonUtil;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * Implements both SDK listener interfaces; the download callbacks at the end only log, because the
 * voice download in OnReceivedMessage passes its own listener.
 */
public class IMChattingReceive implements OnChatReceiveListener, ECChatManager.OnDownloadMessageListener {

    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static IMChattingReceive sInstance;
    /**
     * Group id of the currently open chat, reread from preferences for every message; sendGroupId
     * is the target of the latest message received, and the offline completion compares the two.
     */
    private String mGroupId;
    private String sendGroupId;
    private ECChatManager mChatManager;


    /**
     * Message DAO, static and replaced by a new one on every getInstance call; OnReceivedMessage
     * needs it, so the instance should come from getInstance rather than the public constructor.
     */
    private static InviteMessgeDao invite;
    private final String EXTENSION = ".amr";

    public IMChattingReceive() {

    }

    /**
     * True while offline messages are being replayed; while it is set, each handler skips its own
     * notification.
     */
    private static boolean isOffline;
    private InviteMessage message;

    /**
     * Running count of received messages for the open group, mirrored in preferences under
     * FinalList.CHAT_COUNT.
     */
    private static int num;

    public static IMChattingReceive getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingReceive();
        }
        invite = new InviteMessgeDao((PartyApplaction.getContext()));
        return sInstance;
    }

    @Override
    public void OnReceivedMessage(final ECMessage msg) {
        // 自己发的消息已由 SendMessage 存入本地
        if (msg == null || LKPrefUtils.getString("userId", "").equals(msg.getForm())) {
            // Null messages and messages whose sender equals the stored userId stop here, before
            // any counter or field changes.
            return;
        }
        //拿到当前聊天记录的条数
        num = LKPrefUtils.getInt(FinalList.CHAT_COUNT, 0);
        mGroupId = LKPrefUtils.getString("GROUP_ID", "");
        // Recorded before the group filter below, so after an offline replay it holds the target
        // of the last replayed message, whatever group that was.
        sendGroupId = msg.getTo();
        //不是当前群组消息的话直接return处理
        if (!mGroupId.equals(msg.getTo())) {
            return;
        }
        // Fetched for each message; only the voice branch uses it, to start the media download.
        mChatManager = ECDevice.getECChatManager();
        // The count is read before the group check but incremented and written back only after it,
        // so messages for other groups leave it unchanged; for example a stored 4 becomes 5 after
        // one message to the open group.
        num++;
        LKPrefUtils.putInt(FinalList.CHAT_COUNT, num);

        // info, nick, photo and userID are instance fields. They are overwritten on every message,
        // so the voice download callback reads copies taken when its download starts.
        info = msg.getUserData();
        LKLogUtils.e("消息类别" + msg.getType().ordinal());
        ChatUserDataBean dataBean;
        // Only TXT, IMAGE and VOICE are handled; any other type leaves the switch with nothing
        // saved, although the count has already been incremented.
        switch (msg.getType()) {
            // 文本消息
            case TXT:
                //解析自定义的msg
                dataBean = LKJsonUtil.parseJsonToBean(info, ChatUserDataBean.class);
                // Each branch requires the user data JSON to parse into a ChatUserDataBean;
                // without it the message is dropped.
                if (dataBean == null) return;
                nick = dataBean.userName;
                photo = dataBean.userAvatar;
                userID = dataBean.userId;
                // newsType becomes the stored type only for share messages; plain text stores the
                // SDK type ordinal instead.
                int type = dataBean.newsType;
                ECTextMessageBody txtBody = (ECTextMessageBody) msg.getBody();
                InviteMessage inviteMessage = new InviteMessage();
                inviteMessage.head = photo;
                inviteMessage.name = nick;
                // from is 0 on every record this class stores.
                inviteMessage.from = 0;
                inviteMessage.id = userID;
                inviteMessage.groupId = mGroupId;
                inviteMessage.msgId = msg.getMsgId();
                inviteMessage.content = txtBody.getMessage();
                inviteMessage.time = System.currentTimeMillis();
                //分享消息
                if (dataBean.news != null) {
                    // Share messages keep the raw user data JSON in snippeInfo, together with the
                    // newsType.
                    inviteMessage.snippeInfo = info;
                    inviteMessage.type = type;
                    if (!isOffline) {
                        //通知栏
                        notifyMSG(nick, "你有一条分享消息");
                    }
                } else {
                    inviteMessage.type = msg.getType().ordinal();
                    LKLogUtils.e("消息====类别==" + msg.getType().ordinal());
                    if (!isOffline) {
                        notifyMSG(nick, txtBody.getMessage());
                    }
                }
                //获取当前群组所有消息
                List<InviteMessage> list = invite.getMessages(mGroupId);
                //检查消息数据库里是否已经存在相同的发送者头像
                String headInfo = null;
                String imbody = null;
                // Takes the name and avatar from the first stored message by this sender in the
                // group; both stay null when none is stored.
                for (InviteMessage message : list) {
                    if (message.id.equals(userID)) {
                        imbody = message.name;
                        headInfo = message.head;
                        break;
                    }
                }

                // Stored sender details are refreshed only when the sender was found. A changed
                // avatar triggers updateUserPhoto, and the nickname is compared only when the
                // avatar matched, so if both changed only the avatar is rewritten for this
                // message.
                if (headInfo != null && imbody != null) {
                    if (!photo.equals(headInfo)) {
                        //更新头像
                        invite.updateUserPhoto(userID, photo);
                    } else {
                        if (!nick.equals(imbody)) {
                            //更新昵称
                            invite.updateUserNICk(userID, nick);
                        }
                    }
                }

                // The new record is saved after the refresh and already carries the current name
                // and avatar.
                invite.saveMessage(inviteMessage);
                LKLogUtils.e("文字类型====" + inviteMessage.type);
                //接收到消息发送广播通知
                Intent intent = new Intent(FinalList.CHAT_RECEIVE_MESSAGE);
                intent.putExtra("RECEIVE_MSG", inviteMessage);
                PartyApplaction.getContext().sendBroadcast(intent);
                //发送消息到消息页面
                if (dataBean.news != null) {
                    //表示是分享消息
                    Intent intent3 = new Intent("MSG_CONTENT_TITLE");
                    intent3.putExtra("MSG_CONTENT", "[分享消息]");
                    PartyApplaction.getContext().sendBroadcast(intent3);
                    LKPrefUtils.putString(LKOtherFinalList.MSG_CONTENT_CURRENT, "[分享消息]");
                } else {
                    Intent intent3 = new Intent("MSG_CONTENT_TITLE");
                    intent3.putExtra("MSG_CONTENT", txtBody.getMessage());
                    PartyApplaction.getContext().sendBroadcast(intent3);
                    LKPrefUtils.putString(LKOtherFinalList.MSG_CONTENT_CURRENT, txtBody.getMessage());
                }
                break;
            case IMAGE:
                dataBean = LKJsonUtil.parseJsonToBean(info, ChatUserDataBean.class);
                if (dataBean == null) return;
                nick = dataBean.userName;
                photo = dataBean.userAvatar;
                userID = dataBean.userId;
                ECImageMessageBody iMsgBody = (ECImageMessageBody) msg.getBody();
                //实例化数据库保存
                InviteMessage inviteMImge = new InviteMessage();
                inviteMImge.head = photo;
                inviteMImge.name = nick;
                inviteMImge.from = 0;
                inviteMImge.id = userID;
                inviteMImge.groupId = mGroupId;
                inviteMImge.msgId = msg.getMsgId();
                // Image records keep the sent width and height and put the remote URL in avatar;
                // the image itself is not downloaded here.
                inviteMImge.imageWidth = iMsgBody.getWidth();
                inviteMImge.imageHeight = iMsgBody.getHeight();
                inviteMImge.type = msg.getType().ordinal();
                inviteMImge.time = System.currentTimeMillis();
                inviteMImge.avatar = iMsgBody.getRemoteUrl();
                LKLogUtils.e("图片地址================"  +iMsgBody.getRemoteUrl());
                //比较数据库保存的发送者头像和昵称
                List<InviteMessage> list1 = invite.getMessages(mGroupId);
                // Unlike the text branch, the image branch posts its notification before saving
                // the record.
                if (!isOffline) {
                    notifyMSG(nick, "你有一条图片消息");
                }
                String body1 = null;
                String imbody1 = null;
                for (InviteMessage message : list1) {
                    if (message.id.equals(userID)) {
                        imbody1 = message.name;
                        body1 = message.head;
                        break;
                    }
                }
                // This branch has no found-sender check: when no message from this sender is
                // stored, body1 is null, photo differs from it, and updateUserPhoto runs.
                if (!photo.equals(body1)) {
                    //更新头像
                    invite.updateUserPhoto(userID, photo);
                } else {
                    if (!nick.equals(imbody1)) {
                        //更新昵称
                        invite.updateUserNICk(userID, nick);
                    }
                }
                invite.saveMessage(inviteMImge);
                //发送广播
                Intent intentimsg = new Intent(FinalList.CHAT_RECEIVE_MESSAGE);
                intentimsg.putExtra("RECEIVE_MSG", inviteMImge);
                PartyApplaction.getContext().sendBroadcast(intentimsg);

                //发送消息到消息页面
                Intent intent4 = new Intent("MSG_CONTENT_TITLE");
                intent4.putExtra("MSG_CONTENT", "[图片消息]");
                PartyApplaction.getContext().sendBroadcast(intent4);
                LKPrefUtils.putString(LKOtherFinalList.MSG_CONTENT_CURRENT, "[图片消息]");
                break;
            case VOICE:
                dataBean = LKJsonUtil.parseJsonToBean(info, ChatUserDataBean.class);
                if (dataBean == null) return;
                nick = dataBean.userName;
                photo = dataBean.userAvatar;
                userID = dataBean.userId;
                // The duration is taken from the user data JSON, not from the voice body.
                String duration = dataBean.duration;
                ECFileMessageBody iVoiceBody = (ECFileMessageBody) msg.getBody();
                LKLogUtils.e("语音发布=========");
                // The file name comes from getVoiceFileName with a random part, so two voice
                // messages that arrive within the same second get different paths.
                String fileName = getVoiceFileName("ya" + UUID.randomUUID().toString());
                // Full local path: the voice directory from PathUtil, a slash, then the generated
                // name.
                String path = PathUtil.getInstance().getVoicePath() + "/" + fileName;
                File file = new File(path);
                // The local URL is set before the download starts; the callback reads the same
                // path back through getLocalUrl and stores it as voiceFile.
                iVoiceBody.setLocalUrl(file.getAbsolutePath());
                final String vPhoto = photo;
                final String vNick = nick;
                final String vUserID = userID;
                final String vGroupId = mGroupId;

                mChatManager.downloadMediaMessage(msg, new OnDownloadMessageListener() {
                    @Override
                    public void onDownloadMessageComplete(ECError error, ECMessage message) {
                        // Only code 200 saves, notifies and broadcasts; with any other code the
                        // voice message is not stored at all.
                        if (error.errorCode == 200) {
                            //保存在本地数据库
                            InviteMessage voiceMessage = new InviteMessage();
                            // This callback runs after the download finishes. By then another
                            // message may have replaced the photo, nick, userID and mGroupId
                            // fields, so the copies taken before the download are used.
                            voiceMessage.head = vPhoto;
                            voiceMessage.name = vNick;
                            voiceMessage.from = 0;
                            voiceMessage.id = vUserID;
                            voiceMessage.groupId = vGroupId;
                            voiceMessage.msgId = message.getMsgId();
                            voiceMessage.type = message.getType().ordinal();
                            voiceMessage.time = System.currentTimeMillis();
                            //语音路径
                            voiceMessage.voiceFile = iVoiceBody.getLocalUrl();
                            //语音时长
                            voiceMessage.duration = "" + duration;
                            //比较数据库保存的发送者头像和昵称
                            List<InviteMessage> list2 = invite.getMessages(vGroupId);
                            String body2 = null;
                            String imbody2 = null;
                            for (InviteMessage message1 : list2) {
                                if (message1.id.equals(vUserID)) {
                                    imbody2 = message1.name;
                                    body2 = message1.head;
                                    break;
                                }
                            }


                            if (!vPhoto.equals(body2)) {
                                //更新头像
                                invite.updateUserPhoto(vUserID, vPhoto);
                            } else {
                                if (!vNick.equals(imbody2)) {
                                    //更新昵称
                                    invite.updateUserNICk(vUserID, vNick);
                                }
                            }

                            // isOffline is read when the download finishes, not when the message
                            // arrived, so a download that completes after the offline replay has
                            // ended posts its own notification.
                            if (!isOffline) {
                                //通知栏
                                notifyMSG(vNick, "你有一条语音消息");
                            }

                            invite.saveMessage(voiceMessage);
                            LKLogUtils.e("语音消息=====");
                            //接收到消息发送广播通知
                            Intent intent = new Intent(FinalList.CHAT_RECEIVE_MESSAGE);
                            intent.putExtra("RECEIVE_MSG", voiceMessage);
                            PartyApplaction.getContext().sendBroadcast(intent);
                            //发送消息到消息页面
                            Intent intent7 = new Intent("MSG_CONTENT_TITLE");
                            intent7.putExtra("MSG_CONTENT", "[语音消息]");
                            PartyApplaction.getContext().sendBroadcast(intent7);
                            LKPrefUtils.putString(LKOtherFinalList.MSG_CONTENT_CURRENT, "[语音消息]");
                        }
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {
                    }
                });
                //语音远端下载地址
                String iUrl = iVoiceBody.getRemoteUrl();
                break;
        }
    }


    private void notifyMSG(String title, String info) {
        // MESSAGE_STATE defaults to true; MessageSilence.getStatis writes it from the group's
        // notice setting, so a silenced group posts no notifications.
        boolean Sound = LKPrefUtils.getBoolean("MESSAGE_STATE", true);
        if (Sound) {
            NotificationManager manager = (NotificationManager) PartyApplaction.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(PartyApplaction.getContext());
            builder.setDefaults(Notification.DEFAULT_SOUND);//添加通知声音

            builder.setSmallIcon(R.mipmap.logo);//小图标
            builder.setContentTitle(title);//设置标题
            builder.setContentText(info);//设置内容
            builder.setWhen(System.currentTimeMillis());//设置时间
            builder.setAutoCancel(true);//点击后自动消失
            Intent forItent = new Intent(PartyApplaction.getContext(), ChatActivity.class);
            forItent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 and the same ChatActivity intent give every notification the same
            // PendingIntent, which opens the chat in a new task and clears the activities above
            // it.
            PendingIntent pi = PendingIntent.getActivity(PartyApplaction.getContext(), 0, forItent, 0);
            builder.setContentIntent(pi);//点击跳转
            Notification notify = builder.build();
            // The id is always 1, so each new notification replaces the one before it instead of
            // stacking.
            manager.notify(1, notify);
        }

    }

    private String getVoiceFileName(String accid) {
        Time time = new Time();
        time.setToNow();
        // Builds the name as the given prefix, then the first 15 characters of Time.toString()
        // (the local date and time to the second), then ".amr".
        return accid + time.toString().substring(0, 15) + ".amr";
    }

    @Override
    public void onReceiveMessageNotify(ECMessageNotify ecMessageNotify) {
        Log.e("ronglianyun", "收到消息拉2==onReceiveMessageNotify====" + ecMessageNotify.getNotifyType() + "===");

    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage ecGroupNoticeMessage) {
        Log.e("ronglianyun", "收到消息拉2==onReceiveMessageNotify====" + ecGroupNoticeMessage.describeContents() + "===");
    }

    private int allNum;

    @Override
    public int onGetOfflineMessage() {
        return -1;
    }

    @Override
    public void onOfflineMessageCount(int i) {
        Log.e("ronglianyun", "离线" + i);
    }

    private String info;
    //用户数据
    private String photo;
    private String nick;
    private String userID;


    @Override
    public void onReceiveOfflineMessage(List<ECMessage> list) {
        allNum = allNum + list.size();
        Log.e("ronglianyun", "离线消息拉取==" + list.size());

        // Set before the replay and kept across batches until completion, so each replayed message
        // skips its own notification.
        isOffline = true;

        // Offline messages go through the same filters as live ones, so those sent by the user or
        // sent to other groups are dropped.
        if (list.size() != 0) {
            for (ECMessage msg : list) {
                OnReceivedMessage(msg);
            }
        }
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
        boolean foreground = PartyApplaction.getInstance().isAppOnForeground();
        // After a replay, one summary notification is posted only if the app is in the foreground
        // and the last replayed message targeted the open group; its title is the nick from the
        // last message that was parsed.
        if (isOffline) {
            isOffline = false;
            //在前台
            if (foreground) {
                //判断离线消息是否属于当前群组
                if (!TextUtils.isEmpty(sendGroupId) && sendGroupId.equals(mGroupId)) {
                    notifyMSG(nick, "你有离线消息");
                }
            }
        }

    }

    @Override
    public void onServicePersonVersion(int i) {
        Log.e("ronglianyun", "用户版本===" + i);
    }

    @Override
    public void onReceiveDeskMessage(ECMessage ecMessage) {
        Log.e("ronglianyun", "收到消息拉8");
    }

    @Override
    public void onSoftVersion(String s, int i) {
        Log.e("ronglianyun", "收到消息拉9");
    }

    @Override
    public void onDownloadMessageComplete(ECError ecError, ECMessage ecMessage) {
        Log.e("ronglianyun", "收到消息拉10");
    }

    @Override
    public void onProgress(String s, int i, int i1) {
        Log.e("ronglianyun", "收到消息拉11");
    }

}
