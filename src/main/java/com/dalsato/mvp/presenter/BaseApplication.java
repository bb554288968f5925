/*
 * Keeps a static reference to the running Application. It registers lifecycle callbacks so that
 * AppManager's activity stack gains each activity when it is created and loses it when it is
 * destroyed; other lifecycle events are ignored. It also gives the cache folder path and the
 * screen size from the display metrics.
 */
package com.dalsato.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Application base: a static handle to the instance, and the activity stack of AppManager kept up
 * to date from the activity lifecycle.
 */
public class BaseApplication extends Application {

    private static BaseApplication sApplication;

    public static BaseApplication getApplication() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set as early as attachBaseContext, so code that runs before onCreate can already reach
        // getApplication; onCreate sets it again.
        sApplication = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps finished activities out of currentActivity and also
                // drops them from the verification-flow list.
                getAppManager().removeActivity(activity);
            }
        });
    }

    public AppManager getAppManager() {
        return AppManager.getAppManager();
    }

    /** The app's cache folder: external when mounted, internal otherwise. */
    public String getCacheDirPath() {
        File dir = getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and only then is
        // the internal cache used.
        if (dir == null) dir = getCacheDir();
        return dir.getAbsolutePath();
    }

    /** {width, height} of the screen in pixels. */
    public int[] getScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
