/*
 * Stores and fetches chat messages in the groupmsg table of the current user's database file. Each
 * InviteMessage field maps to a column through the name constants declared here, and DbOpenHelper
 * uses the same constants to create the table. Writers insert whole messages, update status by
 * msgid or avatar and nickname by userid, and delete by msgid, by group or everything. Readers
 * return all messages of a group, or one LIMIT window of them. Every method goes through one
 * DbOpenHelper; the three update methods and deleteALLMessage close the database afterwards, and
 * the next getWritableDatabase or getReadableDatabase call reopens it.
 */
package com.velneria.yapartywork.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {

	/**
	 * The helper is created once in the constructor and shared by every method. Its file name is
	 * fixed at that moment, so a DAO kept across a change of user keeps using the earlier user's
	 * file.
	 */
	private DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		// In a new instance dbHelper is always null at this point, so every constructor call
		// creates its own helper.
		if (dbHelper == null) {
			dbHelper = new DbOpenHelper(context);
		}

		Log.e("数据库存入", dbHelper.getDatabaseName() + "");
	}

	public static final String TABLE_NAME = "groupmsg";

	/**
	 * Some column names differ from the InviteMessage field names: id goes to userid, from goes to
	 * username, name goes to nick, type goes to type and msgId goes to msgid.
	 */
	public static final String COLUMN_NAME_ID = "userid";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";
	/**
	 * No method here writes or reads this column, so saved rows leave it NULL.
	 */
	public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
	public static final String COLUMN_NAME_NICK = "nick";
	/** 头像 */
	public static final String COLUMN_NAME_AVATAR = "avatar";

	public static final String COLUMN_NAME_VOICEFILE = "voiceFile";
	public static final String COLUMN_NAME_DURATION = "duration";
	public static final String COLUMN_HEAD = "head";

	public static final String CONTENT_BODY = "content";
	public static final String CONTENT_TYPE = "type";

	public static final String MESSAGE_ID = "msgid";
	public static final String IMAGE_WIDTH = "width";
	public static final String IMAGE_HEIGHT = "height";

	/**
	 * The share columns carry the same names as the matching share fields in InviteMessage.
	 */
	public static final String SHARE_ID = "activityID";
	public static final String SHARE_TITLE = "title";
	public static final String SHARE_SNIPPEINFO = "snippeInfo";
	public static final String SHARE_HTMLPATH = "mobileHtmlPath";
	public static final String SHARE_VIDEOPATHS = "videoPaths";
	public static final String SHARE_SHOWTIME= "showCreatTime";
	public static final String SHARE_IMAGEPATH = "imagePath";
	public static final String SHARE_IMAGEPATHS = "imagePaths";



	/**
	 * The column is declared TEXT, but saveMessage stores the long time and both readers get it
	 * back with getLong.
	 */
	public static final String COLUMN_NAME_TIME = "time";

	/**
	 * 保存消息
	 * 
	 * @param message
	 * @return 返回这条message在表里的id
	 */
	public synchronized long saveMessage(InviteMessage message) {
		// The database is opened before the null check, so a missing file is created even when
		// message is null.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(message == null){
			return 0;
		}
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			// A null status or a null string field is stored as NULL; int fields are always stored
			// as numbers.
			values.put(COLUMN_NAME_FROM, message.from);
			values.put(COLUMN_NAME_ID, message.id);
			values.put(COLUMN_NAME_GROUP_ID, message.groupId);
			values.put(COLUMN_NAME_GROUP_Name, message.groupName);
			values.put(COLUMN_NAME_REASON, message.reason);
			values.put(COLUMN_NAME_TIME, message.time);
			values.put(COLUMN_NAME_NICK, message.name);
			values.put(COLUMN_NAME_AVATAR, message.avatar);

			values.put(COLUMN_NAME_VOICEFILE, message.voiceFile);
			values.put(COLUMN_NAME_DURATION, message.duration);
			values.put(COLUMN_HEAD, message.head);

			values.put(CONTENT_BODY, message.content);
			values.put(CONTENT_TYPE, message.type);

			values.put(MESSAGE_ID, message.msgId);
			values.put(COLUMN_NAME_STATUS,message.status);
			values.put(IMAGE_WIDTH,message.imageWidth);
			values.put(IMAGE_HEIGHT,message.imageHeight);

			values.put(SHARE_ID,message.activityID);
			values.put(SHARE_TITLE,message.title);
			values.put(SHARE_IMAGEPATHS,message.imagePaths);
			values.put(SHARE_SNIPPEINFO,message.snippeInfo);
			values.put(SHARE_HTMLPATH,message.mobileHtmlPath);
			values.put(SHARE_VIDEOPATHS,message.videoPaths);
			values.put(SHARE_SHOWTIME,message.showCreatTime);
			values.put(SHARE_IMAGEPATH,message.imagePath);

			return db.insert(TABLE_NAME, null, values);
		}
		return 0;
	}

	/**
	 * Sets status on every row whose msgid equals id, and matching no rows is not an error. The
	 * database is closed afterwards.
	 */
	public void updateMessage(String id, int sta) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_STATUS, sta);
			// String.valueOf turns a null id into the text "null", so the query then matches that
			// literal text.
			String[] name = { String.valueOf(id) };
			db.update(TABLE_NAME, values, "msgid = ?", name);
			db.close();
		}
	}

	/**
	 * Replaces head on every row whose userid equals userID, so older rows pick up the new picture
	 * as well. The database is closed afterwards.
	 */
	public void updateUserPhoto(String userID,String icon){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_HEAD, icon);
			String[] name = { String.valueOf(userID) };
			db.update(TABLE_NAME, values, "userid = ?", name);
			db.close();
		}
	}


	/**
	 * Works the same way as updateUserPhoto but writes the nick column, again on every row with
	 * that userid, and then closes the database.
	 */
	public void updateUserNICk(String userID,String nICk){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_NICK, nICk);
			String[] name = { String.valueOf(userID) };
			db.update(TABLE_NAME, values, "userid = ?", name);
			db.close();
		}
	}




	/**
	 * 分页获取message
	 */
	public List<InviteMessage> getMessagesList(String groupID,int currentPage,int page) {
		// currentPage is passed as the LIMIT offset and page as the row count, so currentPage 20
		// and page 10 return rows 21 to 30. No ORDER BY is given, so row order is whatever SQLite
		// returns. The list is empty when nothing matches or the database is closed.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			Cursor cursor = db.query(TABLE_NAME, null, "groupid = ?", new String[]{String.valueOf(groupID)},null, null, null,
					currentPage+ ","+page);
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();

				String id = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_ID));
				int from = cursor.getInt(cursor
						.getColumnIndex(COLUMN_NAME_FROM));
				cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_GROUP_ID));
				String groupname = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_GROUP_Name));
				String reason = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_REASON));
				long time = cursor.getLong(cursor
						.getColumnIndex(COLUMN_NAME_TIME));
				String persnkicname = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_NICK));
				String avatar = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_AVATAR));

				String voiceFile = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_VOICEFILE));
				String duration = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_DURATION));
				String head = cursor.getString(cursor.getColumnIndex(COLUMN_HEAD));

				String text = cursor.getString(cursor.getColumnIndex(CONTENT_BODY));
				String msgid = cursor.getString(cursor.getColumnIndex(MESSAGE_ID));
				int msgtype = cursor.getInt(cursor.getColumnIndex(CONTENT_TYPE));

				int sta = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS));
				int width = cursor.getInt(cursor.getColumnIndex(IMAGE_WIDTH));
				int height = cursor.getInt(cursor.getColumnIndex(IMAGE_HEIGHT));

				String activityID = cursor.getString(cursor.getColumnIndex(SHARE_ID));
				String title = cursor.getString(cursor.getColumnIndex(SHARE_TITLE));
				String snippeInfo = cursor.getString(cursor.getColumnIndex(SHARE_SNIPPEINFO));

				String htmlPath = cursor.getString(cursor.getColumnIndex(SHARE_HTMLPATH));
				String videoPath = cursor.getString(cursor.getColumnIndex(SHARE_VIDEOPATHS));
				String showCssCreatTime = cursor.getString(cursor.getColumnIndex(SHARE_SHOWTIME));
				String showcImagePath = cursor.getString(cursor.getColumnIndex(SHARE_IMAGEPATH));
				String showcImagePaths = cursor.getString(cursor.getColumnIndex(SHARE_IMAGEPATHS));


				msg.msgId = msgid;
				msg.imageWidth = width;
				msg.imageHeight = height;
				msg.id = id;
				msg.from = from;
				// groupId is taken from the argument, which the where clause guarantees equals the
				// stored groupid of this row.
				msg.groupId = groupID;
				msg.groupName = groupname;
				msg.reason = reason;
				msg.time =time;
				msg.name = persnkicname;
				msg.avatar = avatar;
				msg.voiceFile = voiceFile;
				msg.duration = duration;
				msg.head = head;
				msg.content = text;
				msg.type = msgtype;
				msg.status = sta;

				msg.activityID = activityID;
				msg.title = title;
				msg.snippeInfo = snippeInfo;
				msg.mobileHtmlPath = htmlPath;
				msg.videoPaths = videoPath;
				msg.showCreatTime= showCssCreatTime;
				msg.imagePath=showcImagePath;
				msg.imagePaths=showcImagePaths;


				msgs.add(msg);
			}
			// Only the cursor is closed; the database stays open for later calls.
			cursor.close();
		}
		return msgs;
	}

	/**
	 * 获取message
	 */
	public List<InviteMessage> getMessages(String groupID) {
		// Loads every row of the group in one pass with the same column mapping as
		// getMessagesList, so memory use grows with the group's whole history.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			Cursor cursor = db.query(TABLE_NAME, null, "groupid = ?", new String[]{String.valueOf(groupID)},null, null, null);
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();

				String id = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_ID));
				int from = cursor.getInt(cursor
						.getColumnIndex(COLUMN_NAME_FROM));
				cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_GROUP_ID));
				String groupname = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_GROUP_Name));
				String reason = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_REASON));
				long time = cursor.getLong(cursor
						.getColumnIndex(COLUMN_NAME_TIME));
				String persnkicname = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_NICK));
				String avatar = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_AVATAR));

				String voiceFile = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_VOICEFILE));
				String duration = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_DURATION));
				String head = cursor.getString(cursor.getColumnIndex(COLUMN_HEAD));

				String text = cursor.getString(cursor.getColumnIndex(CONTENT_BODY));
				String msgid = cursor.getString(cursor.getColumnIndex(MESSAGE_ID));
				int msgtype = cursor.getInt(cursor.getColumnIndex(CONTENT_TYPE));

				int sta = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS));
				int width = cursor.getInt(cursor.getColumnIndex(IMAGE_WIDTH));
				int height = cursor.getInt(cursor.getColumnIndex(IMAGE_HEIGHT));
				String activityID = cursor.getString(cursor.getColumnIndex(SHARE_ID));
				String title = cursor.getString(cursor.getColumnIndex(SHARE_TITLE));
				String snippeInfo = cursor.getString(cursor.getColumnIndex(SHARE_SNIPPEINFO));

				String htmlPath = cursor.getString(cursor.getColumnIndex(SHARE_HTMLPATH));
				String videoPath = cursor.getString(cursor.getColumnIndex(SHARE_VIDEOPATHS));
				String showCssCreatTime = cursor.getString(cursor.getColumnIndex(SHARE_SHOWTIME));
				String showcImagePath = cursor.getString(cursor.getColumnIndex(SHARE_IMAGEPATH));
				String showcImagePaths = cursor.getString(cursor.getColumnIndex(SHARE_IMAGEPATHS));

				msg.msgId = msgid;
				msg.imageWidth = width;
				msg.imageHeight = height;
				msg.id = id;
				msg.from = from;
				msg.groupId = groupID;
				msg.groupName = groupname;
				msg.reason = reason;
				msg.time =time;
				msg.name = persnkicname;
				msg.avatar = avatar;
				msg.voiceFile = voiceFile;
				msg.duration = duration;
				msg.head = head;
				msg.content = text;
				msg.type = msgtype;
				msg.status = sta;
				msg.activityID = activityID;
				msg.title = title;
				msg.snippeInfo = snippeInfo;
				msg.mobileHtmlPath = htmlPath;
				msg.videoPaths = videoPath;
				msg.showCreatTime= showCssCreatTime;
				msg.imagePath=showcImagePath;
				msg.imagePaths=showcImagePaths;

				msgs.add(msg);
			}
			cursor.close();
		}
		return msgs;
	}

	/**
	 * Deletes every row whose msgid matches. Unlike the update methods, it leaves the database
	 * open.
	 */
	public void deleteSingleMessage(String msgid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			db.delete(TABLE_NAME, MESSAGE_ID + " = ?", new String[]{msgid});
		}
	}

	/**
	 * Removes all stored messages of one group and leaves the database open.
	 */
	public void deleteMessage(String groupId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_NAME_GROUP_ID + " = ?", new String[]{groupId});
		}
	}


	/**
	 * Runs DELETE without a where clause, so every row goes but the table definition stays. The
	 * database is then closed, and the next DAO call reopens it.
	 */
	public void deleteALLMessage() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("DELETE FROM " + TABLE_NAME);
		}
		if (db != null) db.close();
	}
}
