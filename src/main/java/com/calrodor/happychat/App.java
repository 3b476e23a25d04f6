package com.calrodor.happychat;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the utils that need one without a caller's context.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
