/*
 * Builds HTTP Authorization header values of the form "<token_type> <access_token>".
 * getAuthorization parses a token response and saves both parts in preferences under
 * "access_token" and "token_type". getAuthorizationFromLocal and getAuth read those keys back, so
 * they see a token only after getAuthorization has run.
 */
package com.evvodex.project.util;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.LoginToken;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.util.config.IConfig;

public class LoginTokenUtil {
    /**
     * For example, token_type "Bearer" and access_token "abc" give "Bearer abc". If parsing yields
     * null, nothing is saved and "" is returned.
     */
    public static String getAuthorization(String response) {
        String authorization;
        LoginToken loginToken = GsonUtil.fromJson(response, LoginToken.class);
        if (loginToken != null) {
            String access_token = loginToken.getAccess_token();
            String token_type = loginToken.getToken_type();
            IConfig mPreferenceConfig = KtpApp.getInstance().getPreferenceConfig();
            mPreferenceConfig.setString("access_token", access_token);
            mPreferenceConfig.setString("token_type", token_type);
            authorization = String.format("%s %s", token_type, access_token);
        } else {
            authorization = "";
        }
        return authorization;
    }

    public static String getAuthorizationFromLocal() {
        String authorization;
        // When logged in with nothing saved, both reads give "" and the result is a single space.
        // When not logged in, fixed Basic client credentials are sent instead.
        if (LoginAccountManager.getInstance().isLogin()) {
            IConfig mPreferenceConfig = KtpApp.getInstance().getPreferenceConfig();
            String access_token = mPreferenceConfig.getString("access_token", "");
            String token_type = mPreferenceConfig.getString("token_type", "");
            authorization = String.format("%s %s", token_type, access_token);
        } else {
            authorization = String.format("%s %s", "Basic", "YOUR_BASIC_CLIENT_CREDENTIALS");
        }
        return authorization;
    }

    /**
     * Returns only the raw token, without its type, or "" when none is saved.
     */
    public static String getAuth() {
        return KtpApp.getInstance().getPreferenceConfig().getString("access_token", "");
    }
}
