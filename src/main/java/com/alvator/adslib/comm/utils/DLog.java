package com.alvator.adslib.comm.utils;

import android.util.Log;

public class DLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
