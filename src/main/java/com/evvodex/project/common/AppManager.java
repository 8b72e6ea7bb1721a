package com.evvodex.project.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of created activities, last created on top. KtpApp adds every activity when it is
 * created; BaseActivity (and screens outside it) remove themselves when destroyed.
 */
public class AppManager {
    private static AppManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * The activity created last that is still on the stack, or null.
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    public boolean isActivityExist(Class<?> cls) {
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
        mActivityStack.clear();
    }

    /**
     * Finishes every activity except those of the given class, which stay on the stack.
     */
    public void finishAllActivityExcept(Class<?> cls) {
        List<Activity> kept = new ArrayList<>();
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                kept.add(activity);
            } else {
                activity.finish();
            }
        }
        mActivityStack.clear();
        mActivityStack.addAll(kept);
    }
}
