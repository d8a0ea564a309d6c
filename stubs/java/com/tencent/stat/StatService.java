// Stand-in for Tencent MTA (mta-sdk) StatService: records each call in the log (tag "MtaStat")
// instead of sending it to the MTA servers.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
    static final String TAG = "MtaStat";

    /**
     * Always answers true here; MTA's own answers false when the start fails.
     */
    public static boolean startStatService(Context ctx, String appKey, String sdkVersion) {
        Log.i(TAG, "start " + appKey + " " + sdkVersion);
        return true;
    }

    public static void onResume(Context ctx) {
        Log.i(TAG, "resume " + ctx.getClass().getSimpleName());
    }

    public static void onPause(Context ctx) {
        Log.i(TAG, "pause " + ctx.getClass().getSimpleName());
    }

    public static void reportError(Context ctx, String error) {
        Log.i(TAG, "error " + error);
    }

    public static void trackCustomEvent(Context ctx, String eventId, String... args) {
        Log.i(TAG, "event " + eventId + " " + Arrays.toString(args));
    }
}
