package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's Controller: shows the guide's pages as an overlay over the activity's content. show()
 * does nothing once the label has been shown (kept in SharedPreferences "NewbieGuide"); a tap on a highlight runs
 * its click listener, a tap elsewhere goes to the next page or, after the last, removes the guide.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final List<GuidePage> pages;
    private GuideLayout current;
    private int currentIndex = -1;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        pages = new ArrayList<>(builder.pages);
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (current != null || pages.isEmpty() || prefs.getBoolean(label, false)) {
            return;
        }
        prefs.edit().putBoolean(label, true).apply();
        showPage(0);
    }

    public void showPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        removeOverlay();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        current = new GuideLayout(activity, pages.get(index), this);
        currentIndex = index;
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        removeOverlay();
        currentIndex = -1;
    }

    /** A tap outside the highlights. */
    void onBackgroundClicked() {
        if (currentIndex + 1 < pages.size()) {
            showPage(currentIndex + 1);
        } else {
            remove();
        }
    }

    private void removeOverlay() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}
