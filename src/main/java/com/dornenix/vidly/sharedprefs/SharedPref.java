package com.dornenix.vidly.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornenix.vidly.VidlyApp;

/**
 * The app's key-value store over one SharedPreferences file, reached through the application
 * context. Writes are committed at once, because SplashActivity sets "requireAppRestart" and then
 * ends the process with System.exit.
 */
public class SharedPref {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return VidlyApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
