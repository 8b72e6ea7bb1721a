package com.evvodex.project.bean;

/**
 * The OAuth answer of the login-auth token request.
 */
public class LoginToken {
    private String access_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }
}
