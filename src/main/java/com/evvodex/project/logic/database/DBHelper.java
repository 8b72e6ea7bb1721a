/*
 * Creates and upgrades the SQLite database Main.db, with table and column names taken from
 * Content. get returns one shared instance built on first call. closeDB closes that instance's
 * database and forgets it. onCreate builds five tables, while onUpgrade only rebuilds ContactsInfo
 * and leaves the other tables and their rows as they are.
 */
package com.evvodex.project.logic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";// 日志标签

	protected static final String DATABASE_NAME = "Main.db";// 数据库名

	// 数据库版本号
	protected static final int DATABASE_VERSION = 3;

	private static DBHelper sInstance = null;

	/**
	 * 创建索引
	 * */
	private static final String CREATE_INDEX_FORMAT = "CREATE INDEX IF NOT EXISTS %1$s_%2$s ON %1$s(%2$s)";

	private Context mContext = null;

	/**
	 * 构造函数
	 * */
	public DBHelper(Context context, String databaseName,
			CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		mContext = context;
	}

	/**
	 * Double-checked: the unlocked test skips locking once the instance exists, and the inner test
	 * stops two racing threads from both constructing it. The first caller's context is kept;
	 * later contexts are ignored.
	 */
	public static DBHelper get(Context context) {
		if (sInstance == null) {
			synchronized (DBHelper.class) {
				if (sInstance == null) {
					sInstance = new DBHelper(context, DATABASE_NAME,
							null, DATABASE_VERSION);
				}
			}
		}
		return sInstance;
	}

	private static void createIndex(SQLiteDatabase db, String table,
			String column) {
		// The table fills %1$s and the column fills %2$s, e.g. (Message, messageId) gives CREATE
		// INDEX IF NOT EXISTS Message_messageId ON Message(messageId).
		db.execSQL(String.format(CREATE_INDEX_FORMAT, table, column));
	}

	/**
	 * SQLite picks affinity from the declared type name. INTENT_TEXT contains INT, so those
	 * columns get INTEGER affinity, unlike the plain TEXT columns of ContactsInfo.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * TABLE LoginAccount <br>
		 * Description: 登录后用户账号信息 <br>
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS LoginAccount" + "("
				+ Content.LoginAccount.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Content.LoginAccount.USER_ID + " INTENT_TEXT,"
				+ Content.LoginAccount.ACCOUNT_NAME + " INTENT_TEXT NOT NULL,"
				+ Content.LoginAccount.AUTO_LOGIN + " INTEGER,"
				+ Content.LoginAccount.LAST_LOGIN_TIME + " INTEGER,"
				+ Content.LoginAccount.LOGIN_TYPE + " INTEGER" + ")");

		/**
		 * TABLE UserInfo <br>
		 * Description: 登录用户信息 <br>
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo" + "("
				+ Content.UserInfo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Content.UserInfo.USER_ID + " INTENT_TEXT,"
				+ Content.UserInfo.USER_NAME + " INTENT_TEXT,"
				+ Content.UserInfo.USER_IDENTITY + " INTENT_TEXT,"
				+ Content.UserInfo.USER_FACE + " INTENT_TEXT,"
				+ Content.UserInfo.MOBILE + " INTENT_TEXT,"
				+ Content.UserInfo.SEX + " INTENT_TEXT,"
				+ Content.UserInfo.CERT + " INTEGER" + ")");

		/**
		 * TABLE DownloadInfo <br>
		 * Description: 下载信息 <br>
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS DownloadInfo" + "("
				+ Content.DownloadInfo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Content.DownloadInfo.TASK_ID + " INTENT_TEXT,"
				+ Content.DownloadInfo.CURRENTLENGTH + " INTEGER,"
				+ Content.DownloadInfo.SIZE + " INTEGER,"
				+ Content.DownloadInfo.STATE + " INTEGER,"
				+ Content.DownloadInfo.DOWNLOADURL + " INTENT_TEXT,"
				+ Content.DownloadInfo.PATH + " INTENT_TEXT" + ")");

		/**
		 * TABLE Message <br>
		 * Description: 消息列表 <br>
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS Message" + "("
				+ Content.Message.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Content.Message.MESSAGE_ID + " INTENT_TEXT,"
				+ Content.Message.MESSAGE_TYPE + " INTENT_TEXT,"
				+ Content.Message.TITLE + " INTENT_TEXT,"
				+ Content.Message.CONTENT + " INTENT_TEXT,"
				+ Content.Message.PAGE_TYPE + " INTENT_TEXT,"
				+ Content.Message.UNREAD + " INTEGER,"
				+ Content.Message.MESSAGE_TIME + " INTEGER" + ")");
		
		/**
		 * TABLE ContactsInfo <br>
		 * Description: 通讯录信息 <br>
		 */
		createContactTable(db);
	}
	
	/**
	 * Shared by onCreate and the upgrade path, so fresh and upgraded databases get the same
	 * ContactsInfo schema.
	 */
	private void createContactTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactsInfo" + "("
				+ Content.ContactsInfo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Content.ContactsInfo.USER_ID + " TEXT,"
				+ Content.ContactsInfo.CONTAC_ID + " TEXT,"
				+ Content.ContactsInfo.CONTACT_NAME + " TEXT,"
				+ Content.ContactsInfo.PHONE + " TEXT,"
				+ Content.ContactsInfo.DEPARTMENT + " TEXT,"
				+ Content.ContactsInfo.DEPARTMENT_NAME + " TEXT,"
				+ Content.ContactsInfo.USER_TYPE_ID + " TEXT,"
				+ Content.ContactsInfo.USER_TYPE_NAME + " TEXT,"
				+ Content.ContactsInfo.PRO_ID + " TEXT,"
				+ Content.ContactsInfo.PRO_NAME + " TEXT,"
				+ Content.ContactsInfo.POSITION + " TEXT,"
				+ Content.ContactsInfo.DESCRIPTION + " TEXT,"
				+ Content.ContactsInfo.LOGIN_USER_ID + " TEXT,"
				+ Content.ContactsInfo.USER_IMAGE + " TEXT,"
				+ Content.ContactsInfo.USER_IDCARDS + " TEXT,"
				+ Content.ContactsInfo.PO_STATE + " TEXT,"
				+ Content.ContactsInfo.SEX + " TEXT" + ")");
	}

	/**
	 * SQLiteOpenHelper calls this when the stored version is below DATABASE_VERSION, e.g. a
	 * version 2 database arrives as (2, 3). ContactsInfo is rebuilt whatever the versions are, and
	 * its rows are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		updateContactTable(db, oldVersion, newVersion);
	}
	
	private void updateContactTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Dropping first is what lets the following CREATE IF NOT EXISTS apply the current
			// columns instead of keeping the old table.
			db.execSQL("DROP TABLE IF EXISTS ContactsInfo");
			createContactTable(db);
		} catch (Exception e) {
			// Errors are only printed, not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * Acts on the shared instance, not necessarily this object. getWritableDatabase opens the
	 * database if it is not already open before closing it. Clearing sInstance makes the next get
	 * build a new helper.
	 */
	public void closeDB() {
		if (sInstance != null) {
			try {
				sInstance.getWritableDatabase().close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			sInstance = null;
		}
	}
}
