/*
 * Runs once when the process starts and sets up shared state in a fixed order: the context goes
 * into AppContext first, then the flags are loaded, then a lifecycle hook keeps the DialogManager
 * pointed at the most recently resumed activity.
 */
package com.alnoVo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belrafen.config.AppFlags;
import com.belrafen.dialog.DialogManager;
import com.belrafen.utils.AppContext;

/**
 * The application: sets AppContext before anything reads it, loads the app flags, and tells the
 * DialogManager which activity is in front.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay the first step after super.onCreate, ahead of loadFlags and before any
        // activity is created.
        AppContext.init(this);
        AppFlags.loadFlags();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only a resume updates the manager, and no callback clears it, so after a pause
                // or destroy it still holds the last resumed activity until another one resumes.
                DialogManager.getInstance().setCurrentActivity(activity);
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
            }
        });
    }
}
