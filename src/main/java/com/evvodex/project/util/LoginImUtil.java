/*
 * Logs a user id into the Hyphenate-based IM client and, once logged in, updates the app's login
 * state and closes any open login screens. loginIM is the entry point. Its ImClient callbacks
 * branch into loginImSuccess, loginImFail or register, and register calls loginIM again, so a
 * first-time user goes login, register, login. The success path sets the LoginAccountManager flag
 * and the UserInfoManager user id before notifying anyone, then loads the IM user list and
 * schedules finishLoginActivities. One shared instance comes from getInstance.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.IdentityCardFragment;
import com.evvodex.project.fragment.IdentityCardPasswordFragment;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImUserLoader;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives IM login for a user id, registering the id first when login reports USER_NOT_FOUND.
 * Reports the outcome through the callback and through a sticky IMLoginEvent.
 */
public class LoginImUtil {
    public static LoginImUtil mInstance = null;

    private LoginImUtil() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test, under the class
     * lock, stops a thread that waited on the lock from building a second instance.
     */
    public static LoginImUtil getInstance() {
        if (mInstance == null) {
            synchronized (LoginImUtil.class) {
                if (mInstance == null) {
                    mInstance = new LoginImUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null or empty userid fails at once through the callback only, with no IMLoginEvent posted.
     * Every other outcome arrives later from the ImClient callbacks below.
     */
    public void loginIM(final String userid, final LoginImCallback callback) {
        if (TextUtils.isEmpty(userid)) {
            if (callback != null) {
                callback.onLoginIMCallback(false, "用户id为空");
            }
            return;
        }
        ImClient.getInstance().login(userid, new ImClient.ImLoginCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("IM登录成功！！！");
                loginImSuccess(userid, callback);
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.e("IM登录失败！！！ code=" + code + "  error" + error);
                // code must be decimal text. USER_NOT_FOUND leads to register and then a fresh
                // login, USER_ALREADY_LOGIN is handled as success, and anything else fails.
                if (EMError.USER_NOT_FOUND == Integer.parseInt(code)) {
                    // The same callback travels through register and the repeated login, so the
                    // caller hears only the outcome of the last step, not this failed attempt.
                    LoginImUtil.this.register(userid, callback);
                } else if (EMError.USER_ALREADY_LOGIN == Integer.parseInt(code)) {
                    loginImSuccess(userid, callback);
                } else {
                    loginImFail(callback, error);
                }
            }
        });
    }

    /**
     * The event is sticky, so a subscriber that registers after this still receives the latest
     * login state. The callback gets the SDK's error text.
     */
    private void loginImFail(LoginImCallback callback, String error) {
        if (callback != null) {
            callback.onLoginIMCallback(false, error);
        }
        EventBus.getDefault().postSticky(new ChatEventBean.IMLoginEvent(false));
    }

    /**
     * State is written first so that code reacting to the callback or the events already sees the
     * account as logged in under this user id. The callback gets an empty error string on success.
     */
    private void loginImSuccess(String userid, LoginImCallback callback) {
        LoginAccountManager.getInstance().setLogin(true);
        UserInfoManager.getInstance().setUserId(userid);
        ImUserLoader.getInstance().initImUserList();
        if (callback != null) {
            callback.onLoginIMCallback(true, "");
        }
        // This is a plain Boolean event for subscribers of that type, separate from the sticky
        // IMLoginEvent that follows.
        EventBus.getDefault().post(true);
        EventBus.getDefault().postSticky(new ChatEventBean.IMLoginEvent(true));
        //关闭登录页面
        finishLoginActivities();
    }

    /**
     * 关闭登录页
     */
    public void finishLoginActivities() {
        // Candidates are collected into close_activity first and finished only later, so no
        // activity is finished while the stack is being walked.
        final Stack<Activity> activityStack = AppManager.getAppManager().getActivityStack();

        if (activityStack != null && activityStack.size() > 0) {
            final List<Activity> close_activity = new ArrayList<>();

            for (Activity activity : activityStack) {
                System.out.println(activity);
                if (activity instanceof LoginActivity) {
                    close_activity.add(activity);
                } else if (activity instanceof SimpleBackActivity) {
                    final Intent intent = activity.getIntent();
                    if (null == intent) continue;
                    // The hosted page comes from the BUNDLE_KEY_PAGE extra, which is 0 when
                    // absent. Only identity-card pages are closed; other SimpleBackActivity pages
                    // stay open.
                    final Class<?> clz = SimpleBackPage.getPageByValue(intent.getIntExtra("BUNDLE_KEY_PAGE", 0)).getClz();
                    if (clz.equals(IdentityCardFragment.class) || clz.equals(IdentityCardPasswordFragment.class)) {
                        close_activity.add(activity);
                    }
                }
            }

            if (close_activity.size() > 0) {
                // A main-looper Handler makes finish() run on the UI thread, whatever thread
                // called this. After a 500 ms delay each activity is finished in its own try, so
                // one failure does not stop the rest.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (Activity activity : close_activity) {
                            try {
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Both paths back to loginIM reuse userid and callback unchanged. A registration failure posts
     * the same failure event as a login failure.
     */
    private void register(final String userid, final LoginImCallback callback) {
        ImClient.getInstance().register(userid, new ImClient.ImRegisterCallBack() {

            @Override
            public void onSuccess() {
                LoginImUtil.this.loginIM(userid, callback);
            }

            @Override
            public void onError(String code, String error) {
                // USER_ALREADY_EXIST also leads back to login, the same as a successful
                // registration; other codes end in failure.
                if (EMError.USER_ALREADY_EXIST == StringUtil.parseToInt(code)) {
                    LoginImUtil.this.loginIM(userid, callback);
                } else {
                    LogUtil.e("注册IM失败！！！ code=" + code + "  error" + error);
                    loginImFail(callback, error);
                }
            }
        });
    }

    public interface LoginImCallback {
        void onLoginIMCallback(boolean success, String error);
    }
}
