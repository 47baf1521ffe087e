/* Stand-in for Firebase Crash Reporting, which no registry here serves: it writes the message to the log. */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void logcat(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
