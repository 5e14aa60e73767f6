// A small replacement for com.tencent:mmkv's MMKV (served, but its core is a native library that
// does not load on the JVM, so the app could not start under Robolectric). It keeps the values in
// the Context's SharedPreferences, with only the calls App and SettingsStore make.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * A key-value store. initialize(Context) must run first (App.onCreate does); every instance then
 * reads and writes the SharedPreferences file named after its id, through the most recently
 * initialized application context.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Remembers the application context that the stores live in; returns the stores' directory. */
    public static String initialize(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** The process-wide default store. */
    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(DEFAULT_ID);
    }

    private SharedPreferences preferences() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return appContext.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /** Stores value under key, written through at once; true when it was stored. */
    public boolean encode(String key, float value) {
        return preferences().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences().edit().putInt(key, value).commit();
    }

    /** The float stored under key, 0 if none. */
    public float decodeFloat(String key) {
        return preferences().getFloat(key, 0f);
    }

    /** The boolean stored under key, defaultValue if none. */
    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /** The int stored under key, 0 if none. */
    public int decodeInt(String key) {
        return preferences().getInt(key, 0);
    }
}
