package com.hyphenate.chat;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMCmdMessageBody: the action string of a command (transparent) message. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
