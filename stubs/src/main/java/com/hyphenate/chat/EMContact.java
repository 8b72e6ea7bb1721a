package com.hyphenate.chat;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMContact: a user name with a nickname. */
public class EMContact {
    protected String username;
    protected String nick;

    public EMContact() {
    }

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getNickname() {
        return nick;
    }

    public void setNickname(String nick) {
        this.nick = nick;
    }
}
