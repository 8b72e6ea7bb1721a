/*
 * A singleton over DbOpenHelper that reads and writes the imusers table. Every database method is
 * synchronized on the instance, so calls from different threads run one at a time. Rows are
 * written with SQLite replace, so saving a row that conflicts on a unique key overwrites it
 * instead of failing. closeDB closes the helper and drops the singleton, so the next getInstance
 * builds a new manager over a new helper.
 */
package com.evvodex.project.sdk.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.evvodex.project.KtpApp;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class IMDBManager {
    /**
     * Created eagerly. getInstance rebuilds it after closeDB has set it to null.
     */
    private static IMDBManager dbMgr = new IMDBManager();
    private DbOpenHelper dbHelper;
    private IMDBManager(){
        // Uses the application context so the helper never holds an activity.
        dbHelper = DbOpenHelper.getInstance(KtpApp.getInstance().getApplicationContext());
    }

    public synchronized static IMDBManager getInstance(){
        if(dbMgr==null){
            dbMgr = new IMDBManager();
        }
        return dbMgr;
    }

    /**
     * save contact list
     *
     */
    synchronized public void clearAndSaveContactList(List<EaseUser> contactList){
        // Deletes every row, then writes the given list. Exceptions are printed and swallowed, so
        // the caller cannot tell whether the table was rewritten.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                //删除表里全部数据
                db.delete(ImUserDao.TABLE_NAME, null, null);
                //插入数据
                for (EaseUser user : contactList) {
                    ContentValues values = getContentValues(user);
                    db.replace(ImUserDao.TABLE_NAME, null, values);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * get contact list
     */
    synchronized public Map<String, EaseUser> getContactList(){
        // Exceptions from the query are not caught here; ImUserLoader.init catches them. If the
        // database is not open, an empty map is returned.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Map<String, EaseUser> users = new Hashtable<String, EaseUser>();

        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + ImUserDao.TABLE_NAME, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex(ImUserDao.COLUMN_NAME_ID));
                String nick = cursor.getString(cursor.getColumnIndex(ImUserDao.COLUMN_NAME_NICK));
                String avatar = cursor.getString(cursor.getColumnIndex(ImUserDao.COLUMN_NAME_AVATAR));
                String sex = cursor.getString(cursor.getColumnIndex(ImUserDao.COLUMN_NAME_SEX));
                // Flags are stored as integers, and any non-zero value reads as true.
                boolean isIgnoreByOhter = cursor.getInt(cursor.getColumnIndex(ImUserDao.COLUMN_NAME_IGNORE_BY_USER)) != 0;
                boolean isIgnoreUserMsg = cursor.getInt(cursor.getColumnIndex(ImUserDao.COLUMN_NAME_IGNORE_USER)) != 0;

                EaseUser user = new EaseUser(username);
                user.setNickname(nick);
                user.setAvatar(avatar);
                user.setSex(sex);
                user.setIgnoreByOhter(isIgnoreByOhter);
                user.setIgnoreUserMsg(isIgnoreUserMsg);

                // The key is the column value as read, while the user's own username has gone
                // through the EaseUser constructor.
                users.put(username, user);
            }
            cursor.close();
        }
        return users;
    }

    /**
     * delete a contact
     */
    synchronized public void deleteContact(String username){
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(ImUserDao.TABLE_NAME, ImUserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * save a contact
     */
    synchronized public void saveContact(EaseUser user){
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = getContentValues(user);
            if (db.isOpen()) {
                db.replace(ImUserDao.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All rows are written in one transaction. If any replace throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch; the error is only printed.
     */
    synchronized public void addAndSaveContactList(List<EaseUser> addContactList,List<EaseUser> updateContactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                // ！！！批量插入
                db.beginTransaction();
                ContentValues values;
                if (addContactList != null && addContactList.size() > 0) {
                    for (EaseUser user : addContactList) {
                        values = getContentValues(user);
                        db.replace(ImUserDao.TABLE_NAME, null, values);
                    }

                }
                if (updateContactList != null && updateContactList.size() > 0) {
                    for (EaseUser user : updateContactList) {
                        values = getContentValues(user);
                        db.replace(ImUserDao.TABLE_NAME, null, values);
                    }

                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    @NonNull
    public ContentValues getContentValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(ImUserDao.COLUMN_NAME_ID, user.getUsername());
        if(user.getNick() != null)
            values.put(ImUserDao.COLUMN_NAME_NICK, user.getNick());
        if (user.getAvatar() != null) {
            values.put(ImUserDao.COLUMN_NAME_AVATAR, user.getAvatar());
        }
        if (user.getSex() != null) {
            values.put(ImUserDao.COLUMN_NAME_SEX, user.getSex());
        }
        values.put(ImUserDao.COLUMN_NAME_IGNORE_BY_USER, user.isIgnoreByOhter());
        values.put(ImUserDao.COLUMN_NAME_IGNORE_USER, user.isIgnoreUserMsg());
        return values;
    }


    /**
     * close db
     */
    synchronized public void closeDB(){
        try {
            if(dbHelper!=null){
                dbHelper.closeDB();
            }
            dbMgr = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
