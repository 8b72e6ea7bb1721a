/*
 * Decodes a token response whose content object carries user_token, which is read through
 * getUserToken and then getUrserToken.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.util.GsonUtil;

public class UserTokenBean extends BaseBean {

    @SerializedName("content")
    private UserToken userToken;

    public UserToken getUserToken() {
        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }

    /**
     * Returns an empty bean instead of null when GsonUtil.fromJson returns null, so getUserToken
     * can still return null and must be checked.
     */
    public static UserTokenBean parse(String jsonData) {
        UserTokenBean bean = GsonUtil.fromJson(jsonData, UserTokenBean.class);
        if (bean == null) {
            bean = new UserTokenBean();
        }
        return bean;
    }

    public static class UserToken {

        @SerializedName("user_token")
        private String urserToken;

        public String getUrserToken() {
            return urserToken;
        }

        public void setUrserToken(String urserToken) {
            this.urserToken = urserToken;
        }
    }
}
