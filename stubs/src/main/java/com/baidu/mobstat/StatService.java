package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu Mobstat SDK's StatService. Nothing is sent anywhere: every call is
 * recorded in memory, in order, for a test to read with {@link #getStubEvents()} (not an SDK
 * member).
 */
public class StatService {
    private static final List<StubEvent> sEvents = new ArrayList<>();

    /** One recorded call: its kind ("event", "pageStart", ...), a name and a label. */
    public static final class StubEvent {
        public final String type;
        public final String name;
        public final String label;

        StubEvent(String type, String name, String label) {
            this.type = type;
            this.name = name;
            this.label = label;
        }

        @Override
        public String toString() {
            return type + ":" + name + (label == null ? "" : ":" + label);
        }
    }

    private static void record(String type, String name, String label) {
        synchronized (sEvents) {
            sEvents.add(new StubEvent(type, name, label));
        }
    }

    public static List<StubEvent> getStubEvents() {
        synchronized (sEvents) {
            return Collections.unmodifiableList(new ArrayList<>(sEvents));
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event", eventId, label);
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart", pageName, null);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd", pageName, null);
    }

    public static void onResume(Fragment fragment) {
        record("resume", fragment.getClass().getName(), null);
    }

    public static void onPause(Fragment fragment) {
        record("pause", fragment.getClass().getName(), null);
    }

    public static void recordException(Context context, Throwable throwable) {
        record("exception", throwable.getClass().getName(), throwable.getMessage());
    }

    public static void setAppChannel(Context context, String channel, boolean withVersion) {
        record("channel", channel, null);
    }
}
