package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMConversation: one account's messages with a user or group,
 * oldest first. Like the SDK, only the newest messages are "loaded" (getAllMessages) after
 * EMChatManager.loadAllConversations; loadMoreMsgFromDB loads older ones. Counts cover every stored message.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    /** Messages before this index are stored but not loaded. */
    private int loadedFrom;
    private String extField = "";
    /** Set by EMChatManager.deleteConversation(id, false): the messages stay but the conversation is not listed. */
    boolean hidden;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getLatestMessageFromOthers() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }

    /**
     * Loads up to pageSize messages older than startMsgId (the newest ones when it is null or empty) and returns
     * them oldest first; an unknown id gives an empty list.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end;
        if (startMsgId == null || startMsgId.isEmpty()) {
            end = messages.size();
        } else {
            end = indexOf(startMsgId);
            if (end < 0) {
                return new ArrayList<>();
            }
        }
        int start = Math.max(0, end - Math.max(pageSize, 0));
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            messages.remove(index);
            if (index < loadedFrom) {
                loadedFrom--;
            }
        }
    }

    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String ext) {
        extField = ext == null ? "" : ext;
    }

    /** Stores a message by time (a message already stored under its id is kept as it is). */
    synchronized void insert(EMMessage message) {
        if (indexOf(message.getMsgId()) >= 0) {
            return;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        if (index < loadedFrom) {
            loadedFrom++;
        }
    }

    /** Leaves only the newest message loaded, as the SDK does when it loads conversations from its database. */
    synchronized void unloadAllButLast() {
        loadedFrom = Math.max(0, messages.size() - 1);
    }

    synchronized boolean isEmpty() {
        return messages.isEmpty();
    }

    synchronized EMMessage find(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : messages.get(index);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
