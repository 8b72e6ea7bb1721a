package com.hyphenate.chat;

import java.util.List;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMCursorResult: one page of results and the cursor of the next ("" at the end). */
public class EMCursorResult<T> {
    private final String cursor;
    private final List<T> data;

    EMCursorResult(String cursor, List<T> data) {
        this.cursor = cursor;
        this.data = data;
    }

    public String getCursor() {
        return cursor;
    }

    public List<T> getData() {
        return data;
    }
}
