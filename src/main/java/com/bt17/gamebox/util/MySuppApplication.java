package com.bt17.gamebox.util;

import android.app.Application;

/**
 * Base of the app's Application: keeps the running instance.
 */
public class MySuppApplication extends Application {
    private static MySuppApplication app;

    public static MySuppApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
