// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.AVOSCloud: initialize and
// setDebugLogEnabled. Nothing is sent anywhere: installations, subscriptions, pushes and objects
// are recorded in the local SharedPreferences file "avoscloud".
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AVOSCloud {
    private static final String TAG = "AVOSCloud";
    static Context applicationContext;
    static String applicationId;
    static boolean debugLog;

    public static void initialize(Context context, String appId, String appKey) {
        // appKey is ignored here, whereas the real SDK uses it to authenticate requests.
        applicationContext = context.getApplicationContext();
        applicationId = appId;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLog = enabled;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("avoscloud", Context.MODE_PRIVATE);
    }

    /** Appends a record to the JSON array kept under key. */
    static synchronized void append(String key, JSONObject record) {
        SharedPreferences sp = store(applicationContext);
        try {
            JSONArray list = new JSONArray(sp.getString(key, "[]"));
            list.put(record);
            sp.edit().putString(key, list.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the local write off the main thread and answers the callback on the main thread. */
    static void inBackground(final Runnable write, final AVCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (applicationContext == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.done(new AVException("AVOSCloud.initialize was not called"));
                    }
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                write.run();
                if (debugLog) {
                    Log.d(TAG, "saved locally for " + applicationId);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.done(null);
                        }
                    }
                });
            }
        }).start();
    }
}
