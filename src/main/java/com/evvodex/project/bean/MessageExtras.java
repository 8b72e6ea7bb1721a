package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

/**
 * The extras of a push message: which page to open (messageType) and its id (messageId).
 */
public class MessageExtras {
    private String messageType;
    private String messageId;

    /**
     * Never null: text that does not parse gives empty extras.
     */
    public static MessageExtras parse(String json) {
        MessageExtras extras = GsonUtil.fromJson(json, MessageExtras.class);
        return extras == null ? new MessageExtras() : extras;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageId() {
        return messageId;
    }
}
