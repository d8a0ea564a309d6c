// Stand-in for iflytek autoupdate LogUtils (the project's ResourceFinder logs through it).
package com.iflytek.autoupdate.resource;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
