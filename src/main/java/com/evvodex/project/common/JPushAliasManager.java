/*
 * Binds or removes the JPush alias for the current user, built as "KTP_", then 1 or 2 by
 * KtpApi.OFFICIAL, then "_A_" and the user id.
 */
package com.evvodex.project.common;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushAliasManager {

    public static void bindAlias(Context context) {
        JPushInterface.setAlias(context, 1, getAlias());
    }

    public static void unBindAlias(Context context) {
        JPushInterface.deleteAlias(context, 1);
    }

    private static String getAlias() {
        return "KTP_" + (KtpApi.OFFICIAL ? 1 : 2) + "_A_" + UserInfoManager.getInstance().getUserId();
    }
}
