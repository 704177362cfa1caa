package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics, which is not served: it hands each line to android.util.Log.
 */
public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
