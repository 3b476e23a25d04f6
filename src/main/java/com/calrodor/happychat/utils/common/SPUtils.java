/*
 * Lazily created singleton that reads and writes typed values in the app's private "happychat"
 * SharedPreferences file. Every call fetches the preferences through App.getContext(), so that
 * context must exist before first use. Writes go through apply(), which updates the in-memory
 * values at once and saves to disk in the background, so a read right after a put already sees the
 * new value.
 */
package com.calrodor.happychat.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrodor.happychat.App;

/**
 * Reads and writes the app's settings, all in one preferences file.
 */
public class SPUtils {
    private static SPUtils instance;

    /**
     * Synchronized, so two threads that race on first access still share one instance.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences("happychat", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
