/*
 * Names the local peer table and its columns, and wraps each contact operation by forwarding it to
 * the IMDBManager singleton. The constructor ignores its context. Each call fetches the manager
 * afresh, so an instance stays usable after IMDBManager.closeDB, since the next call gets a newly
 * built manager.
 */
package com.evvodex.project.sdk.im.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ImUserDao {

    /**
     * IMDBManager uses these names in its queries and ContentValues, so changing one changes which
     * table or column is read and written.
     */
    public static final String TABLE_NAME = "imusers";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_SEX = "sex";
    /**
     * The column names keep the same spelling as the EaseUser flag fields.
     */
    public static final String COLUMN_NAME_IGNORE_BY_USER = "isIgnoreByOhter";
    public static final String COLUMN_NAME_IGNORE_USER = "isIgnoreUserMsg";

    public ImUserDao(Context context) {
    }

    /**
     * save contact list
     *
     */
    public void clearAndSaveContactList(List<EaseUser> contactList) {
        IMDBManager.getInstance().clearAndSaveContactList(contactList);
    }

    public void addAndSaveContactList(List<EaseUser> addContactList,List<EaseUser> updateContactList) {
        IMDBManager.getInstance().addAndSaveContactList(addContactList,updateContactList);
    }

    /**
     * get contact list
     */
    public Map<String, EaseUser> getContactList(){
        return IMDBManager.getInstance().getContactList();
    }

    /**
     * delete a contact
     */
    public void deleteContact(String username){
        IMDBManager.getInstance().deleteContact(username);
    }

    /**
     * save a contact
     */
    public void saveContact(EaseUser user){
        IMDBManager.getInstance().saveContact(user);
    }

}
