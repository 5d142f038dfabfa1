package com.vs2.schedulepostinstagram.utility;

import android.util.Log;

/**
 * Writes the app's diagnostic messages to the Android log.
 */
public class Logcat {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
