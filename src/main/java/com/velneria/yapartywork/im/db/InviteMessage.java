/*
 * Holds one chat message row as it moves between InviteMessgeDao and the rest of the app, and can
 * be passed through Android Parcels. The DAO copies most public fields to and from table columns,
 * and some column names differ from the field names. writeToParcel and the Parcel constructor must
 * handle the fields in the same order and with matching types, because a Parcel stores no field
 * names; a new field has to go in at the same position in both. isPlaying and personal travel in
 * Parcels, but the DAO never stores them.
 */
package com.velneria.yapartywork.im.db;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteMessage implements Parcelable {
	public int from;
	public long time;
	public String reason;
	/**
	 * Status is boxed so that it can be null, and it is parcelled with writeValue so that the null
	 * survives a round trip.
	 */
	public Integer status;

	public static final int MessageType_From = 1;
	public static final int MessageType_To = 2;

	public String groupId;

	public String groupName;

	/**
	 * The DAO never saves or loads this field, so it lives only in memory and in Parcels.
	 */
	public String personal;
	/**
	 * The DAO saves this field to the nick column and reads it back from there.
	 */
	public String name;

	public String avatar;
	public String voiceFile;

	public String duration;
	public String head;

	public String content;

	public int type;

	/**
	 * id maps to the userid column and msgId maps to the msgid column. The DAO uses msgid as the
	 * key for status updates and single deletes.
	 */
	public String id;
	public String msgId;

	// 播放状态
	public boolean isPlaying = false;
	/**
	 * Each of these share fields has its own column of the same name in the message table.
	 */
	public String activityID;
	public String title;
	public String snippeInfo;
	public String mobileHtmlPath;
	public String videoPaths;
	public String showCreatTime;
	public String imagePath;
	public String imagePaths;
	public int imageWidth;
	public int imageHeight;



	@Override
	public String toString() {
		return "InviteMessage{" +
				"from=" + from +
				", time=" + time +
				", reason='" + reason + '\'' +
				", status=" + status +
				", groupId='" + groupId + '\'' +
				", groupName='" + groupName + '\'' +
				", personal='" + personal + '\'' +
				", name='" + name + '\'' +
				", avatar='" + avatar + '\'' +
				", voiceFile='" + voiceFile + '\'' +
				", duration='" + duration + '\'' +
				", head='" + head + '\'' +
				", content='" + content + '\'' +
				", type=" + type +
				", id='" + id + '\'' +
				", msgId='" + msgId + '\'' +
				", isPlaying=" + isPlaying +
				", activityID='" + activityID + '\'' +
				", title='" + title + '\'' +
				", snippeInfo='" + snippeInfo + '\'' +
				", mobileHtmlPath='" + mobileHtmlPath + '\'' +
				", videoPaths='" + videoPaths + '\'' +
				", showCreatTime='" + showCreatTime + '\'' +
				", imagePath='" + imagePath + '\'' +
				", imagePaths='" + imagePaths + '\'' +
				", imageWidth=" + imageWidth +
				", imageHeight=" + imageHeight +
				'}';
	}

	public InviteMessage() {
	}


	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.from);
		dest.writeLong(this.time);
		dest.writeString(this.reason);
		// writeValue writes a type tag before the value, so null comes back as null and any other
		// value comes back as an Integer; writeInt could not carry null.
		dest.writeValue(this.status);
		dest.writeString(this.groupId);
		dest.writeString(this.groupName);
		dest.writeString(this.personal);
		dest.writeString(this.name);
		dest.writeString(this.avatar);
		dest.writeString(this.voiceFile);
		dest.writeString(this.duration);
		dest.writeString(this.head);
		dest.writeString(this.content);
		dest.writeInt(this.type);
		dest.writeString(this.id);
		dest.writeString(this.msgId);
		// The boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
		// true.
		dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
		dest.writeString(this.activityID);
		dest.writeString(this.title);
		dest.writeString(this.snippeInfo);
		dest.writeString(this.mobileHtmlPath);
		dest.writeString(this.videoPaths);
		dest.writeString(this.showCreatTime);
		dest.writeString(this.imagePath);
		dest.writeString(this.imagePaths);
		dest.writeInt(this.imageWidth);
		dest.writeInt(this.imageHeight);
	}

	/**
	 * Reads must happen in exactly the order writeToParcel wrote them; a single mismatch shifts
	 * every later field and gives wrong values or types.
	 */
	protected InviteMessage(Parcel in) {
		this.from = in.readInt();
		this.time = in.readLong();
		this.reason = in.readString();
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.groupId = in.readString();
		this.groupName = in.readString();
		this.personal = in.readString();
		this.name = in.readString();
		this.avatar = in.readString();
		this.voiceFile = in.readString();
		this.duration = in.readString();
		this.head = in.readString();
		this.content = in.readString();
		this.type = in.readInt();
		this.id = in.readString();
		this.msgId = in.readString();
		this.isPlaying = in.readByte() != 0;
		this.activityID = in.readString();
		this.title = in.readString();
		this.snippeInfo = in.readString();
		this.mobileHtmlPath = in.readString();
		this.videoPaths = in.readString();
		this.showCreatTime = in.readString();
		this.imagePath = in.readString();
		this.imagePaths = in.readString();
		this.imageWidth = in.readInt();
		this.imageHeight = in.readInt();
	}

	/**
	 * Android uses this static field to rebuild messages from a Parcel, for example when an
	 * InviteMessage is read back out of Intent extras.
	 */
	public static final Creator<InviteMessage> CREATOR = new Creator<InviteMessage>() {
		@Override
		public InviteMessage createFromParcel(Parcel source) {
			return new InviteMessage(source);
		}

		@Override
		public InviteMessage[] newArray(int size) {
			return new InviteMessage[size];
		}
	};
}
