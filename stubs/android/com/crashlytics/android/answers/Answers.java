package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Fabric Answers, which is not served: it logs each event it is given.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
