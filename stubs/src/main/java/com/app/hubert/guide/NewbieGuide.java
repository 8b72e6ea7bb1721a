package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/** Stand-in for NewbieGuide's entry point: NewbieGuide.with(activity) starts a guide Builder. */
public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
