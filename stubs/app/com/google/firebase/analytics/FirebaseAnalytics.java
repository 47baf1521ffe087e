/* Stand-in for Firebase Analytics, which no registry here serves: an analytics service is not
   rebuilt, so this only writes to the log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseAnalytics", "analytics stand-in for " + context.getPackageName());
        return new FirebaseAnalytics();
    }
}
