/*
 * Keeps one shared stack of activities; pushActivity adds a screen on top and removeActivity drops
 * it wherever it sits, so each screen's push and remove pair up.
 */
package com.selviro.sculpture.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The BaseActivity screens that are open, newest last.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> stack = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        stack.push(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry and does nothing when the activity is absent.
        stack.remove(activity);
    }
}
