/*
 * Everything runs against ImServer inside this process under ImServer.LOCK rather than over a
 * network with a local database, so sends and downloads finish on the caller's thread before their
 * callbacks are posted through ImServer.postToMain; the SDK instead works in the background and
 * calls back off the main thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMChatManager: the logged-in account's conversations, and sending
 * through the in-memory server. A sent message is stored in the sender's conversation and a copy is delivered,
 * unread, into each receiver's conversation (the other user, or every other member of the group); receivers'
 * EMMessageListeners hear of it on the main looper when they are logged in, else at their next login. Command
 * messages are only delivered, not stored. Attachments are copied to the server on sending and copied to the
 * receiver on download (voice files and image thumbnails at once).
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /** The conversation with this id, or null. */
    public EMConversation getConversation(String id) {
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me == null || id == null) {
                return null;
            }
            EMConversation conversation = ImServer.conversation(me, id, null, false);
            return conversation == null || conversation.hidden ? null : conversation;
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me == null || id == null) {
                return null;
            }
            EMConversation conversation = ImServer.conversation(me, id,
                    type == null ? EMConversation.EMConversationType.Chat : type, createIfNotExists);
            if (conversation != null && conversation.hidden) {
                if (!createIfNotExists) {
                    return null;
                }
                conversation.hidden = false;
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me != null) {
                for (EMConversation conversation : ImServer.store(me).values()) {
                    if (!conversation.hidden) {
                        result.put(conversation.conversationId(), conversation);
                    }
                }
            }
        }
        return result;
    }

    /** Loads the conversations "from the database": each shows only its newest message until more are loaded. */
    public void loadAllConversations() {
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me != null) {
                for (EMConversation conversation : ImServer.store(me).values()) {
                    if (conversation.hidden && !conversation.isEmpty()) {
                        conversation.hidden = false;
                    }
                    conversation.unloadAllButLast();
                }
            }
        }
    }

    /**
     * Removes the conversation; with deleteMessages false its messages are kept and it comes back when it is
     * asked for with createIfNotExists, gets a message, or conversations are loaded again.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me == null || id == null || ImServer.conversation(me, id, null, false) == null) {
                return false;
            }
            if (deleteMessages) {
                ImServer.store(me).remove(id);
            } else {
                ImServer.store(me).get(id).hidden = true;
            }
            return true;
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** A stored message of the logged-in account by id, or null. */
    EMMessage findMessage(String msgId) {
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me != null && msgId != null) {
                for (EMConversation conversation : ImServer.store(me).values()) {
                    EMMessage message = conversation.find(msgId);
                    if (message != null) {
                        return message;
                    }
                }
            }
            return null;
        }
    }

    /** Stores messages in the logged-in account's conversations without sending them. */
    public void importMessages(List<EMMessage> messages) {
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me != null) {
                for (EMMessage message : messages) {
                    ImServer.storeMessage(me, message);
                }
            }
        }
    }

    public void saveMessage(EMMessage message) {
        importMessages(Collections.singletonList(message));
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /**
     * Unlike the SDK, which returns at once and sends in the background, this stores, checks,
     * uploads and delivers before it returns, and only the status callback is deferred.
     */
    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        int error = EMError.EM_NO_ERROR;
        String description = null;
        synchronized (ImServer.LOCK) {
            String me = client.getCurrentUser();
            if (me == null) {
                error = EMError.USER_NOT_LOGIN;
                description = "User is not logged in";
            } else {
                if (message.getFrom() == null) {
                    message.setFrom(me);
                }
                if (message.getType() != EMMessage.Type.CMD) {
                    ImServer.storeMessage(me, message);
                }
                List<String> receivers = new ArrayList<>();
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    if (message.getTo() != null && !message.getTo().equals(me)) {
                        receivers.add(message.getTo());
                    }
                } else {
                    EMGroup group = ImServer.groups.get(message.getTo());
                    if (group == null) {
                        error = EMError.GROUP_INVALID_ID;
                        description = "Group doesn't exist";
                    } else if (!group.hasMember(me)) {
                        error = EMError.GROUP_NOT_JOINED;
                        description = "User is not in the group";
                    } else {
                        for (String member : group.allMembers()) {
                            if (!member.equals(me) && !group.blockedBy.contains(member)) {
                                receivers.add(member);
                            }
                        }
                    }
                }
                if (error == EMError.EM_NO_ERROR && !upload(message)) {
                    error = EMError.FILE_NOT_FOUND;
                    description = "Attachment file not found";
                }
                if (error == EMError.EM_NO_ERROR) {
                    for (String receiver : receivers) {
                        deliverCopy(me, receiver, message);
                    }
                }
            }
        }
        final int code = error;
        final String text = description;
        // onProgress is never called while sending, even for attachments, where the SDK reports
        // upload progress; here progress is just set to 100 on success.
        ImServer.postToMain(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            if (code == EMError.EM_NO_ERROR) {
                message.setProgress(100);
                message.setStatus(EMMessage.Status.SUCCESS);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(code, text);
                }
            }
        });
    }

    /** Copies the sender's attachment to the server (an already uploaded one is kept); false when there is no file. */
    private static boolean upload(EMMessage message) {
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            return true;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        if (body.localUrl != null && new File(body.localUrl).isFile()) {
            File stored = new File(ImServer.folder("server"), message.getMsgId() + "_" + body.fileName);
            if (ImServer.copy(body.localUrl, stored)) {
                body.remoteUrl = stored.getAbsolutePath();
                return true;
            }
        }
        return body.remoteUrl != null && new File(body.remoteUrl).isFile();
    }

    /** Server side (ImServerApi): delivers a message sent by the app server as sender. Caller holds ImServer.LOCK. */
    void deliverFromServer(String sender, String receiver, EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        deliverCopy(sender, receiver, message);
    }

    private void deliverCopy(String sender, String receiver, EMMessage message) {
        final EMMessage copy = message.copyForReceiver(sender);
        copy.setMsgTime(System.currentTimeMillis());
        if (copy.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) copy.getBody();
            File dir = ImServer.folder(receiver);
            body.localUrl = new File(dir, copy.getMsgId() + "_" + body.fileName).getAbsolutePath();
            if (body instanceof EMVoiceMessageBody) {
                body.downloadStatus = ImServer.copy(body.remoteUrl, new File(body.localUrl))
                        ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED;
            } else if (body instanceof EMImageMessageBody) {
                File thumb = new File(dir, "thumb_" + copy.getMsgId() + "_" + body.fileName);
                if (ImServer.copy(body.remoteUrl, thumb)) {
                    ((EMImageMessageBody) body).thumbnailLocalPath = thumb.getAbsolutePath();
                }
            }
        }
        final List<EMMessage> list = Collections.singletonList(copy);
        if (copy.getType() == EMMessage.Type.CMD) {
            ImServer.deliver(receiver, () -> {
                for (EMMessageListener listener : messageListeners) {
                    listener.onCmdMessageReceived(list);
                }
            });
        } else {
            ImServer.storeMessage(receiver, copy);
            ImServer.deliver(receiver, () -> {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(list);
                }
            });
        }
    }

    /** Copies a received attachment from the server to its local path; the message's status callback hears the result. */
    public void downloadAttachment(final EMMessage message) {
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        body.downloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        if (body.localUrl == null) {
            String owner = client.getCurrentUser() != null ? client.getCurrentUser() : "local";
            body.localUrl = new File(ImServer.folder(owner), message.getMsgId() + "_" + body.fileName).getAbsolutePath();
        }
        // The copy happens synchronously on the calling thread, so DOWNLOADING is visible only
        // until this returns, and the callback gets a single onProgress(100) rather than the SDK's
        // stepwise progress.
        final boolean ok = ImServer.copy(body.remoteUrl, new File(body.localUrl));
        body.downloadStatus = ok ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED;
        ImServer.postToMain(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onProgress(100, null);
                callback.onSuccess();
            } else {
                callback.onError(EMError.FILE_DOWNLOAD_FAILED, "Attachment download failed");
            }
        });
    }
}
