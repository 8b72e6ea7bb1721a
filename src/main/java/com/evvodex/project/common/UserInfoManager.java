/*
 * Process-wide holder for the logged-in user's id and that user's cached profile row. The id is
 * loaded lazily from the stored login account, and the profile is loaded lazily by that id. After
 * a successful login, saveUserInfoWhenLogin writes the server user into the user-info table as a
 * single insert or update batch. It then reloads the cached profile so that getUserInfo and
 * getMobile see the new data.
 */
package com.evvodex.project.common;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.User;
import com.evvodex.project.logic.database.Content;
import com.evvodex.project.logic.database.DBProvider;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.util.LogUtil;

import java.util.ArrayList;

public class UserInfoManager {

    private static final String TAG = "UserInfoManager";
    private static UserInfoManager sInstance = null;

    private String mUserId;
    private Data.UserInfo mUserInfo;

    private UserInfoManager() {
    }

    /**
     * The instance is created lazily on the first call, and the null check is repeated inside the
     * class lock.
     */
    public static UserInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the cached profile with a fresh load for the current user id. The save path calls
     * this after a successful write.
     */
    public void initUserInfo(Context context) {
        mUserInfo = Data.UserInfo.restoreUserWithUserId(context, getUserId());
    }

    /**
     * Loads the profile only when none is cached. Once loaded it is not refreshed until
     * initUserInfo runs again.
     */
    public Data.UserInfo getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = Data.UserInfo.restoreUserWithUserId(KtpApp.getInstance(), getUserId());
        }
        return mUserInfo;
    }

    /**
     * An empty or null cached id triggers a lookup on every call. If the lookup yields null, the
     * caller gets "" but the field stays null, so the next call queries again.
     */
    public String getUserId() {
        if (!TextUtils.isEmpty(mUserId)) {
            return mUserId;
        }
        mUserId = Data.LoginAccount.getLoginUserId(KtpApp.getInstance());
        return mUserId == null ? "" : mUserId;
    }

    /**
     * Setting null or "" makes the next getUserId fall back to the stored login account.
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Reads only the already cached profile and never triggers a load, so this returns "" until
     * getUserInfo or initUserInfo has filled it.
     */
    public String getMobile() {
        return mUserInfo != null ? mUserInfo.getMobile() : "";
    }

    /**
     * 是否未验证
     */
    public boolean isUnAuthorized() {
        // getCert is called twice, once for the log line and once for the result. Any cert value
        // other than "2", including null, counts as unauthorized.
        Log.i("isUnAuthorized", "" + Data.UserInfo.getCert(KtpApp.getInstance(), getUserId()));
        return !"2".equals(Data.UserInfo.getCert(KtpApp.getInstance(), getUserId()));//个人已经审核通过则为false
    }

    /**
     * Save the user info when login success.
     */
    public static boolean saveUserInfoWhenLogin(Context context, User user) {
        boolean success = false;
        // A missing user or empty id returns false without touching the database.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return success;
        }
        long start = SystemClock.uptimeMillis();
        ArrayList<ContentProviderOperation> dbOperations = new ArrayList<ContentProviderOperation>();
        buildDBTransactionWhenLogin(context, dbOperations, user);
        try {
            ContentResolver resolver = context.getContentResolver();
            // The batch is applied under the "com.evvodex.project" authority, so the operations
            // hit the provider registered under that name.
            ContentProviderResult[] results = resolver.applyBatch("com.evvodex.project", dbOperations);
            // The save counts only if the provider returned one result per operation, which is one
            // here, and every result is reported as succeeded.
            if (results.length != dbOperations.size() ||
                    !DBProvider.isContentProviderResultsSucceed(results)) {
                LogUtil.w(TAG, "saveUserInfo failed.");
                return success;
            }
            // Refreshes the singleton's cached profile so later readers see the row just written.
            getInstance().initUserInfo(context);
            success = true;
            LogUtil.d(TAG, "saveUserInfo cost " + (SystemClock.uptimeMillis() - start) + "ms.");
        } catch (Exception e) {
            LogUtil.e(TAG, "saveUserInfo error.\n" + e);
        } finally {
            dbOperations.clear();
        }
        return success;
    }

    private static void buildDBTransactionWhenLogin(Context context, ArrayList<ContentProviderOperation> ops, User user) {
        String userId = user.getUserId();

        ContentValues cv = new ContentValues();
        Data.UserInfo userInfo = new Data.UserInfo();
        transferForLogin(userInfo, user);
        cv.clear();
        userInfo.fillContentValues(cv);
        // Chooses an update matched on userId when a row for this user already exists and an
        // insert otherwise, so each login produces exactly one operation.
        if (Data.UserInfo.checkExisted(context, userId)) {
            ops.add(ContentProviderOperation.newUpdate(Content.UserInfo.CONTENT_URI)
                    .withSelection("userId=?", new String[] { userId })
                    .withValues(cv)
                    .build());
        } else {
            ops.add(ContentProviderOperation.newInsert(Content.UserInfo.CONTENT_URI)
                    .withValues(cv)
                    .build());
        }
    }

    /**
     * Copies the seven profile fields from the login response. The source's identity becomes the
     * stored user identity.
     */
    private static void transferForLogin(Data.UserInfo target, User source) {
        target.setUserId(source.getUserId());
        target.setUserName(source.getUserName());
        target.setUserIdentity(source.getIdentity());
        target.setUserFace(source.getUserFace());
        target.setMobile(source.getMobile());
        target.setSex(source.getSex());
        target.setCert(source.getCert());
    }
}
