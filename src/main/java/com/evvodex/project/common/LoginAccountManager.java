/*
 * Keeps login state in three places: rows in the LoginAccount content provider table, an "isLogin"
 * preference flag, and in-memory session data such as tokens, the HTTP Authorization header and
 * user fields on KtpApp. saveLoginAccount writes a new row as one batch. logoutAction signs out of
 * the chat model and the IM client, and only once the IM logout succeeds does it clear tokens, the
 * login row, cookies and the flag, unbind the push alias and route to a login or input screen. The
 * singleton instance serves only the flag accessors; the rest is static.
 */
package com.evvodex.project.common;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.logic.database.Content;
import com.evvodex.project.logic.database.DBProvider;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.util.config.IConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录信息管理类
 */
public class LoginAccountManager {

    private static final String TAG = "LoginAccountManager";

    private static LoginAccountManager sInstance = null;

    private boolean isLogin;

    private LoginAccountManager() {
    }

    /**
     * Creation is synchronized on the class, so concurrent first calls share one instance.
     */
    public static LoginAccountManager getInstance() {
        synchronized (LoginAccountManager.class) {
            if (sInstance == null) {
                sInstance = new LoginAccountManager();
            }
            return sInstance;
        }
    }

    /**
     * Returns true only when the batch reports one result per operation and
     * DBProvider.isContentProviderResultsSucceed accepts them. Any exception is logged and gives
     * false.
     */
    public static boolean saveLoginAccount(Context context, String userId, String accountName, int loginType) {
        boolean result = false;
        final long start = SystemClock.uptimeMillis();
        final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        buildDBTransactionForLoginAccount(context, operationList, userId, accountName, loginType);
        try {
            final ContentResolver resolver = context.getContentResolver();
            final ContentProviderResult[] results = resolver.applyBatch("com.evvodex.project", operationList);
            // 判断结果是否成功

            if (results.length != operationList.size() || !DBProvider.isContentProviderResultsSucceed(results)) {
                LogUtil.w(TAG, "saveLoginAccount failed.");
                return result;
            }
            result = true;
            long cost = SystemClock.uptimeMillis() - start;
            LogUtil.d(TAG, "saveLoginAccount cost " + cost + "ms.");
        } catch (Exception e) {
            LogUtil.e(TAG, "saveLoginAccount error.\n" + e);
        } finally {
            operationList.clear();
        }
        return result;
    }

    private static boolean clearLoginInfo(Context context) {
        boolean result = false;
        try {

            if (context != null) {
                // Only the row of the user that Data.LoginAccount reports as logged in changes,
                // back to autoLogin 1 and loginType 0; the result is true when at least one row
                // matched.
                String userId = Data.LoginAccount.getLoginUserId(context);
                final ContentValues values = new ContentValues();
                values.put("autoLogin", 1);
                values.put("loginType", 0);
                int row = context.getContentResolver().update(Content.LoginAccount.CONTENT_URI,
                        values, "userId=?", new String[]{userId});
                result = row > 0;
                LogUtil.d("clearLoginInfo " + (result ? "success" : "fail") + ".");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "clearLoginInfo error.\n" + e);
            return false;
        }
        return result;
    }


    private static void buildDBTransactionForLoginAccount(Context context, ArrayList<ContentProviderOperation> operationList,
                                                          String userId, String accountName, int loginType) {
        // With an empty userId nothing is queued, and saveLoginAccount applies an empty batch.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        ContentValues values = new ContentValues();

        // Removing any old row for this user first leaves exactly one row per userId after the
        // insert.
        operationList.add(ContentProviderOperation.newDelete(Content.LoginAccount.CONTENT_URI)
                .withSelection("userId=?", new String[]{userId}).build());


        values.clear();
        //先把所有账号的自动登录状态重置，新插入的账号再设为自动登录
        values.put("autoLogin", 1);
        // This update has no selection, so it touches every row.
        operationList.add(ContentProviderOperation.newUpdate(Content.LoginAccount.CONTENT_URI).withValues(values).build());


        Data.LoginAccount loginAccount = new Data.LoginAccount();
        loginAccount.setAccountName(TextUtils.isEmpty(accountName) ? "" : accountName);
        // 2 marks the new row as the auto-login account, against the 1 just written to all rows.
        loginAccount.setAutoLogin(2);
        loginAccount.setLastLoginTime(System.currentTimeMillis());
        loginAccount.setUserId(userId);
        loginAccount.setLoginType(loginType);

        values.clear();
        loginAccount.fillContentValues(values);
        operationList.add(ContentProviderOperation.newInsert(Content.LoginAccount.CONTENT_URI).withValues(values).build());
    }

    public static void logoutAction(final boolean KickOut, final Context context) {
        // The chat-model logout is started with a null callback, so its outcome is not observed
        // here.
        new ChatBaseModel<>(new BasePresenter<>()).logout(null);
        ImClient.getInstance().logout(KickOut, new ImClient.ImLogoutCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("\u9000\u51faIM\u6210\u529f");
                // All local cleanup runs only in this success callback; if IM logout fails,
                // onError only logs and the user stays logged in locally.
                LoginAccountManager.logout(context);
                LoginAccountManager.getInstance().setLogin(false);
                SharedPrefenencesUtils.getInstance(context).saveData("intent_ccb_code", "");
                try {
                    JPushAliasManager.unBindAlias(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                EventBus.getDefault().post(false);
                // The "com.evvodex.project.LOGIN" flag, true by default, chooses between
                // LoginActivity and the SimpleBackPage.IDCARDINPUT page.
                boolean isGoSecond = (boolean) SharedPrefenencesUtils.getInstance(context)
                        .getData("com.evvodex.project.LOGIN", true);
                if (isGoSecond) {
                    LoginActivity.launch(context, true);
                } else {
                    ViewUtil.showSimpleBack(context, SimpleBackPage.IDCARDINPUT);
                }
                // Every tracked activity is finished after the next screen is launched, and the
                // passed context is finished too when it is an Activity.
                AppManager.getAppManager().finishAllActivity();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
                LogUtil.d("\u9000\u51faIM\u5931\u8d25");
            }
        });
    }

    private static void logout(Context context) {
        try {
            clearInfo(context);
            // CookieSyncManager.getInstance throws unless createInstance ran first. With a null
            // context and no earlier instance, it throws after the cookies are already removed,
            // and the catch swallows it.
            if (context != null)
                CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearInfo(Context context) {
        IConfig config = KtpApp.getInstance().getPreferenceConfig();
        config.setString("access_token", "");
        config.setString("token_type", "");
        OkHttpUtil.getInstance().removeHeader("Authorization");
        // clearLoginInfo catches its own errors, so a failed database update doesn't stop the user
        // fields below from being reset.
        clearLoginInfo(context);


        UserInfoManager.getInstance().setUserId("");
        KtpApp.sProjectInfo = null;
        KtpApp.getInstance().setUser(null);
        KtpApp.sPositionType = "";
    }

    /**
     * Reads the stored preference rather than the isLogin field, and gives false when it was never
     * set.
     */
    public boolean isLogin() {
        return (boolean) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).getData("isLogin", false);
    }

    public void setLogin(boolean login) {
        SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("isLogin", login);
    }
}
