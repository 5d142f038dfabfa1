/*
 * Static helpers that read and write single values in one private SharedPreferences file named by
 * PREFS_SETTINGS. Each call looks up the file from the given Context, and every setter commits
 * right away. Each getter returns a fixed default when the key is absent: "" for strings, 0 for
 * numbers and false for booleans. Reading a key with a different type than it was stored with
 * throws a ClassCastException from SharedPreferences.
 */
package com.vs2.schedulepostinstagram.object;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {
    public static final String PREFS_SETTINGS = "SettingsPreference";

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored, so a
     * failed write goes unnoticed.
     */
    public static void setStringPref(String key, Context context, String val) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static String getStringPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // A missing key and a stored empty string both return "", so callers cannot tell them
        // apart.
        return settings.getString(key, "");
    }

    public static void setIntPref(String key, Context context, int val) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static int getIntPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // The default of 0 is indistinguishable from a stored 0.
        return settings.getInt(key, 0);
    }

    public static void setFloatPref(String key, Context context, float val) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, val);
        editor.commit();
    }

    public static float getFloatPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Returns 0f when the key is absent.
        return settings.getFloat(key, 0);
    }

    public static void setLongPref(String key, Context context, long val) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static long getLongPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Returns 0L when the key is absent, which callers must treat as "never set" if that
        // matters.
        return settings.getLong(key, 0);
    }

    public static void setBoolPref(String key, Context context, boolean status) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, status);
        editor.commit();
    }

    public static boolean getBoolPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Defaults to false; use the overload below when absence should mean true.
        return settings.getBoolean(key, false);
    }

    /**
     * Same lookup, but the caller chooses the value returned for a missing key. For example,
     * getBoolPref(k, true, ctx) returns true until false is stored.
     */
    public static boolean getBoolPref(String key, boolean defaultVal, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultVal);
    }

    /**
     * Removes every key in this preferences file, not only those written through this class.
     */
    public static void clearData(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

}
