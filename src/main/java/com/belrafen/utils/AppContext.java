/*
 * Keeps the Application passed to init in a static field and answers the context, package name,
 * app label and version name from it. getPackageName and getAppName dereference that field, so
 * they must not run before init.
 */
package com.belrafen.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/** The application context, set by the Application before any other code runs. */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public static String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName or an unknown package gives an empty string rather than null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
