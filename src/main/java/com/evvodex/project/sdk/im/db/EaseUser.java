/*
 * A chat peer record that extends the SDK contact with avatar, sex and two ignore flags. Identity
 * is the username alone: equals and hashCode compare only that, so list checks and map lookups
 * treat users with the same username as one. Every username passes through IMUtil.getTestUserId
 * first.
 */
package com.evvodex.project.sdk.im.db;

import android.text.TextUtils;

import com.hyphenate.chat.EMContact;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.IMUtil;

public class EaseUser extends EMContact {
    protected String avatar;
    private boolean isIgnoreByOhter;//是否忽略接收我的消息
    private boolean isIgnoreUserMsg;//是否忽略对方的消息
    protected String sex;

    public EaseUser(String username) {
        this.username = IMUtil.getTestUserId(username);
    }

    /**
     * Example: a stored "/img/a.png" is returned as the server host followed by "/img/a.png",
     * while values starting with "http" pass through unchanged. IMDBManager saves via this getter,
     * so the table stores the resolved form.
     */
    public String getAvatar() {
        String newAvatar;
        // relative paths are resolved against the server host
        if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
            newAvatar = KtpApi.getServerHost() + avatar;
        } else {
            newAvatar = avatar;
        }
        return newAvatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isIgnoreByOhter() {
        return isIgnoreByOhter;
    }

    public void setIgnoreByOhter(boolean ignoreByOhter) {
        isIgnoreByOhter = ignoreByOhter;
    }

    public boolean isIgnoreUserMsg() {
        return isIgnoreUserMsg;
    }

    public void setIgnoreUserMsg(boolean ignoreUserMsg) {
        isIgnoreUserMsg = ignoreUserMsg;
    }

    @Override
    public int hashCode() {
        // Uses only the username, which keeps it consistent with equals for hashed collections.
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is already false for null; both checks return false for any non-EaseUser.
        if (o == null || !(o instanceof EaseUser)) {
            return false;
        }
        return getUsername().equals(((EaseUser) o).getUsername());
    }

    @Override
    public String toString() {
        return "EaseUser{username='" + username + "'" +
                "nick='" + nick + "'" +
                "avatar='" + avatar + "', " +
                "sex='" + sex + "'" +
                ", isIgnoreByOhter=" + isIgnoreByOhter +
                ", isIgnoreUserMsg=" + isIgnoreUserMsg +
                '}'+" ";
    }
}
