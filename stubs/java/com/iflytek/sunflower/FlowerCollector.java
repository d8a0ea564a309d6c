// Stand-in for iflytek sunflower (analytics) FlowerCollector: records each call in the log (tag
// "FlowerCollector") instead of sending it; without its servers no online parameters arrive.
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public class FlowerCollector {
    static final String TAG = "FlowerCollector";

    public static void setAppid(String appId) {
        Log.i(TAG, "appid " + appId);
    }

    public static void setChannel(String channel) {
        Log.i(TAG, "channel " + channel);
    }

    public static void updateOnlineConfig(Context ctx, OnlineConfigListener listener) {
        Log.i(TAG, "update online config");
    }

    public static void openPageMode(boolean on) {
    }

    /**
     * Empty here, so uncaught exceptions are not recorded, unlike the library, which collects
     * crashes when this is turned on.
     */
    public static void setCaptureUncaughtException(boolean on) {
    }

    public static void setCatchAnr(boolean on) {
    }

    public static void setCollectWfEnable(boolean on) {
    }

    public static void onResume(Context ctx) {
        Log.i(TAG, "resume " + ctx.getClass().getSimpleName());
    }

    public static void onPause(Context ctx) {
        Log.i(TAG, "pause " + ctx.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onError(Context ctx, String key, String error) {
        Log.i(TAG, "error " + key + " " + error);
    }

    public static void onEvent(Context ctx, String key, String label) {
        Log.i(TAG, "event " + key + " " + label);
    }

    public static void onKillProcess(Context ctx) {
        Log.i(TAG, "kill process");
    }

    public static String getOnlineParams(Context ctx, String key) {
        return null;
    }
}
