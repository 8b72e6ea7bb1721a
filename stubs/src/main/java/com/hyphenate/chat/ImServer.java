package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Easemob (Hyphenate) IM stand-in: the in-memory "IM server" of this process. It keeps every account
 * (name and password), each account's conversations (what the SDK keeps in its local database), the groups, the
 * attachment files (copied into a server folder) and, for accounts that are not logged in, the listener events
 * waiting for their next login. Everything is guarded by LOCK.
 */
final class ImServer {
    static final Object LOCK = new Object();

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private static final Map<String, List<Runnable>> inboxes = new HashMap<>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private static long groupSeq;

    private ImServer() {
    }

    static void reset() {
        synchronized (LOCK) {
            passwords.clear();
            stores.clear();
            inboxes.clear();
            groups.clear();
        }
    }

    static boolean accountExists(String username) {
        return passwords.containsKey(username);
    }

    static void addAccount(String username, String password) {
        passwords.put(username, password);
    }

    static boolean passwordMatches(String username, String password) {
        String stored = passwords.get(username);
        return stored != null && stored.equals(password);
    }

    static String newGroupId() {
        return String.valueOf(100000000000L + (++groupSeq));
    }

    /** The conversations of an account, by conversation id. */
    static Map<String, EMConversation> store(String owner) {
        Map<String, EMConversation> store = stores.get(owner);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(owner, store);
        }
        return store;
    }

    static EMConversation conversation(String owner, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> store = store(owner);
        EMConversation conversation = store.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            store.put(id, conversation);
        }
        return conversation;
    }

    static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    /** Puts a message into its conversation in the owner's store (creating and showing the conversation). */
    static void storeMessage(String owner, EMMessage message) {
        EMConversation conversation = conversation(owner, message.conversationId(), typeOf(message), true);
        conversation.hidden = false;
        conversation.insert(message);
    }

    /**
     * Runs a listener event for an account: at once (on the main looper) when it is the logged-in account, else at
     * its next login.
     */
    static void deliver(String account, Runnable event) {
        if (account.equals(EMClient.getInstance().getCurrentUser())) {
            postToMain(event);
        } else {
            List<Runnable> inbox = inboxes.get(account);
            if (inbox == null) {
                inbox = new ArrayList<>();
                inboxes.put(account, inbox);
            }
            inbox.add(event);
        }
    }

    static List<Runnable> takeInbox(String account) {
        List<Runnable> inbox = inboxes.remove(account);
        return inbox == null ? new ArrayList<Runnable>() : inbox;
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Folder of attachment files: "server" for uploads, or an account name for its downloads. */
    static File folder(String name) {
        Context context = EMClient.getInstance().context;
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(new File(base, "hyphenate"), name);
        dir.mkdirs();
        return dir;
    }

    static boolean copy(String fromPath, File to) {
        if (fromPath == null || !new File(fromPath).isFile()) {
            return false;
        }
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }
}
