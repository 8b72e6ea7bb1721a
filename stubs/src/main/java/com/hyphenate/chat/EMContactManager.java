package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMContactManager. The app only registers its contact listener
 * (friend requests go through the app's own server), so this keeps it and nothing more.
 */
public class EMContactManager {
    private EMContactListener contactListener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }
}
