/*
 * Opens the per-user SQLite file that holds the single message table, building that table from the
 * column name constants declared in InviteMessgeDao. The file name comes from the stored user id,
 * read when the helper is constructed, so each helper is tied to one user's file. onCreate runs
 * the one CREATE statement for a new file, and onUpgrade drops that table and builds it again.
 */
package com.velneria.yapartywork.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade deletes
	 * every stored row.
	 */
	private static final int DATABASE_VERSION = 1;

	private DbOpenHelper instance;

	/**
	 * The DAO looks columns up by name through getColumnIndex, so their order here does not
	 * matter. onCreate only runs for a new file, so an added column reaches existing files only if
	 * DATABASE_VERSION is raised.
	 */
	private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
			+ InviteMessgeDao.TABLE_NAME + " ("
			+ InviteMessgeDao.COLUMN_NAME_ID + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_FROM + " INTEGER, "
			+ InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_GROUP_Name + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
			+ InviteMessgeDao.COLUMN_NAME_ISINVITEFROMME + " INTEGER, "
			+ InviteMessgeDao.COLUMN_NAME_NICK + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_AVATAR + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_VOICEFILE + " TEXT, "
			+ InviteMessgeDao.COLUMN_NAME_DURATION + " TEXT, "
			+ InviteMessgeDao.COLUMN_HEAD + " TEXT, "
			+ InviteMessgeDao.CONTENT_BODY + " TEXT, "
			+ InviteMessgeDao.CONTENT_TYPE + " INTEGER, "
			+ InviteMessgeDao.MESSAGE_ID + " TEXT, "
			+ InviteMessgeDao.IMAGE_WIDTH + " INTEGER,"
			+ InviteMessgeDao.IMAGE_HEIGHT + " INTEGER,"
			+ InviteMessgeDao.SHARE_ID + " TEXT,"
			+ InviteMessgeDao.SHARE_TITLE + " TEXT,"
			+ InviteMessgeDao.SHARE_SNIPPEINFO + " TEXT,"
			+ InviteMessgeDao.SHARE_HTMLPATH + " TEXT,"
			+ InviteMessgeDao.SHARE_VIDEOPATHS + " TEXT,"
			+ InviteMessgeDao.SHARE_SHOWTIME + " TEXT,"
			+ InviteMessgeDao.SHARE_IMAGEPATH + " TEXT,"
			+ InviteMessgeDao.SHARE_IMAGEPATHS + " TEXT,"
			+ InviteMessgeDao.COLUMN_NAME_TIME + " TEXT); ";

	public DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(context), null, DATABASE_VERSION);
	}

	/**
	 * 获取当前用户的数据库名
	 */
	private static String getUserDatabaseName(Context context) {
		// The user id is read each time a helper is built, so with user id u the file is
		// u_partywork.db and different users get separate files.
		return  LKPrefUtils.getString("userId", "")+ "_partywork.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped, not migrated, so every saved message is lost before onCreate
		// builds the empty table again.
		db.execSQL("DROP TABLE IF EXISTS " + InviteMessgeDao.TABLE_NAME);
		Log.e("chao", "数据库更新行");
		onCreate(db);
	}

	public void closeDB() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			instance = null;
		}
	}
}
