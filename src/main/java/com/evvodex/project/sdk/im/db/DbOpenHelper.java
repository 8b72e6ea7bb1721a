/*
 * Keeps one process-wide SQLiteOpenHelper whose file name is fixed from the IM user who is current
 * when it is built, and creates the user table on first open. getInstance builds it lazily and
 * closeDB closes it and empties the slot, both holding the class lock, so a switch of user needs
 * closeDB before the next getInstance.
 */
package com.evvodex.project.sdk.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * Opens the IM users database of the logged-in IM user (one file per user). closeDB drops the
 * instance, so the next getInstance opens the database of whoever is logged in then.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
            + ImUserDao.TABLE_NAME + " ("
            + ImUserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
            + ImUserDao.COLUMN_NAME_NICK + " TEXT, "
            + ImUserDao.COLUMN_NAME_AVATAR + " TEXT, "
            + ImUserDao.COLUMN_NAME_SEX + " TEXT, "
            + ImUserDao.COLUMN_NAME_IGNORE_BY_USER + " INTEGER DEFAULT 0, "
            + ImUserDao.COLUMN_NAME_IGNORE_USER + " INTEGER DEFAULT 0);";

    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        // The name is read once here, so logging in as another user later does not change the file
        // this instance opens.
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        String user = EMClient.getInstance().getCurrentUser();
        return (user == null ? "" : user) + "_imusers.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USERNAME_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void closeDB() {
        synchronized (DbOpenHelper.class) {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the helper still held in the slot clears it, so closing an older instance
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
