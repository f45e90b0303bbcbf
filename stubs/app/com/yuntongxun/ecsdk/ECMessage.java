// Stand-in for the IM SDK: one chat message, parcelled into intents as the SDK's push does.
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMessage implements Parcelable {
    // ordinals are the type codes the app stores (1 text, 2 voice, 4 image)
    public enum Type {NONE, TXT, VOICE, VIDEO, IMAGE}

    /**
     * Only SEND exists in this stub, so every message, incoming ones included, parcels as sent;
     * the SDK also has a receive direction.
     */
    public enum Direction {SEND}

    /**
     * There is no failed status here: a message stays SENDING until ECChatManager.sendMessage
     * marks it SUCCESS, where the SDK can also mark a send as failed.
     */
    public enum MessageStatus {SENDING, SUCCESS}

    private Type type;
    private Direction direction = Direction.SEND;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private String msgId;
    private String form;
    private String to;
    private String userData;
    private long msgTime;
    private ECMessageBody body;

    public static ECMessage createECMessage(Type type) {
        ECMessage message = new ECMessage();
        message.type = type;
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeInt(direction.ordinal());
        dest.writeInt(msgStatus.ordinal());
        dest.writeString(msgId);
        dest.writeString(form);
        dest.writeString(to);
        dest.writeString(userData);
        dest.writeLong(msgTime);
        dest.writeSerializable(body);
    }

    public static final Creator<ECMessage> CREATOR = new Creator<ECMessage>() {
        @Override
        public ECMessage createFromParcel(Parcel in) {
            ECMessage message = createECMessage(Type.values()[in.readInt()]);
            message.direction = Direction.values()[in.readInt()];
            message.msgStatus = MessageStatus.values()[in.readInt()];
            message.msgId = in.readString();
            message.form = in.readString();
            message.to = in.readString();
            message.userData = in.readString();
            message.msgTime = in.readLong();
            message.body = (ECMessageBody) in.readSerializable();
            return message;
        }

        @Override
        public ECMessage[] newArray(int size) {
            return new ECMessage[size];
        }
    };
}
