// Stand-in for Fabric Crashlytics' com.crashlytics.android.Crashlytics (not served by the
// registries this build uses). Nothing is sent anywhere: messages go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

/** Crash-report breadcrumbs, written to the device log under the tag "Crashlytics". */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /** Logs one breadcrumb line. */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Logs a non-fatal exception with its stack trace. */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal: " + throwable, throwable);
    }
}
