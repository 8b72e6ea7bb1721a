package com.hyphenate;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMConnectionListener: login connection state. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
