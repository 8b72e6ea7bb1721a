package com.evvodex.project.support;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets android.widget.TabHost run its own code under Robolectric. Robolectric's ShadowTabHost adds
 * each tab indicator to the TabHost itself instead of its TabWidget, so the main screen's bottom
 * tabs would lie on top of the page and get no click listeners. Use with
 * {@code @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabSpec's own code (indicator and content strategies), for the same reason. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
