package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Meituan Walle's WalleChannelReader. There is no signed APK to read the channel
 * from: the channel is the system property {@code stub.channel}, else the given default.
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        String channel = System.getProperty("stub.channel");
        return channel == null || channel.isEmpty() ? defaultChannel : channel;
    }
}
