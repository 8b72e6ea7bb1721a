package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMClient: the IM client of this process, talking to an in-memory
 * IM server (ImServer) that holds every account, conversation and group. Accounts are made with createAccount and
 * logged in with login; events meant for an account that is not logged in wait for its next login. Callbacks run
 * on the main looper.
 */
public class EMClient {
    private static EMClient instance;

    Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<>();
    private boolean debugMode;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Test hook: empties the in-memory IM server (accounts, conversations, groups, waiting events) and logs out.
     * Registered listeners stay, as they belong to the app's process. Not for app code.
     */
    public static void resetStub() {
        synchronized (ImServer.LOCK) {
            ImServer.reset();
            getInstance().currentUser = null;
        }
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options != null) {
            this.options = options;
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            if (TextUtils.isEmpty(username)) {
                throw new HyphenateException(EMError.INVALID_USER_NAME, "Username is invalid");
            }
            if (TextUtils.isEmpty(password)) {
                throw new HyphenateException(EMError.INVALID_PASSWORD, "Password is invalid");
            }
            if (ImServer.accountExists(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "User already exist");
            }
            ImServer.addAccount(username, password);
        }
    }

    public void login(String username, String password, final EMCallBack callback) {
        int error = EMError.EM_NO_ERROR;
        String description = null;
        List<Runnable> waiting = null;
        synchronized (ImServer.LOCK) {
            if (TextUtils.isEmpty(username)) {
                error = EMError.INVALID_USER_NAME;
                description = "Username is invalid";
            } else if (currentUser != null) {
                error = EMError.USER_ALREADY_LOGIN;
                description = "User is already login";
            } else if (!ImServer.accountExists(username)) {
                error = EMError.USER_NOT_FOUND;
                description = "User dosn't exist";
            } else if (!ImServer.passwordMatches(username, password)) {
                error = EMError.USER_AUTHENTICATION_FAILED;
                description = "Username or password is wrong";
            } else {
                currentUser = username;
                waiting = ImServer.takeInbox(username);
            }
        }
        if (error != EMError.EM_NO_ERROR) {
            final int code = error;
            final String message = description;
            ImServer.postToMain(() -> {
                if (callback != null) {
                    callback.onError(code, message);
                }
            });
            return;
        }
        ImServer.postToMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
        });
        // Events that arrived while the account was logged out (offline messages, group changes).
        for (Runnable event : waiting) {
            ImServer.postToMain(event);
        }
    }

    /** @return EMError.EM_NO_ERROR */
    public int logout(boolean unbindToken) {
        synchronized (ImServer.LOCK) {
            currentUser = null;
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        ImServer.postToMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        if (listener != null && !multiDeviceListeners.contains(listener)) {
            multiDeviceListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
