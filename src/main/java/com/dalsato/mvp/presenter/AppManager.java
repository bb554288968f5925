package com.dalsato.mvp.presenter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the live activities, newest last, kept by BaseApplication's lifecycle callbacks; plus
 * a separate list of the screens of the real-name verification flow so they can be closed
 * together.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();
    private final List<Activity> authActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    void removeActivity(Activity activity) {
        activityStack.remove(activity);
        synchronized (authActivities) {
            authActivities.remove(activity);
        }
    }

    public void addAuthActivity(Activity activity) {
        synchronized (authActivities) {
            if (!authActivities.contains(activity)) {
                authActivities.add(activity);
            }
        }
    }

    /** Finishes every screen registered with addAuthActivity. */
    public void finishAuthActivity() {
        List<Activity> list;
        synchronized (authActivities) {
            list = new ArrayList<>(authActivities);
            authActivities.clear();
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** The most recently created live activity, or null when none is left. */
    public Activity currentActivity() {
        synchronized (activityStack) {
            return activityStack.isEmpty() ? null : activityStack.lastElement();
        }
    }

    /** Finishes every live activity of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        List<Activity> list = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** Leaves the app by closing all of its screens. */
    public void AppExit(Context context) {
        finishAuthActivity();
        finishAllActivity();
    }
}
