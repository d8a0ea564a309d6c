// Stand-in for umeng onlineconfig's OnlineConfigAgent: online parameters are read from the local
// cache (SharedPreferences "umeng_onlineconfig"), which only an update from the umeng servers
// would fill; the update itself is only logged.
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

public class OnlineConfigAgent {
    public static final String PREFS = "umeng_onlineconfig";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context ctx) {
        Log.i("OnlineConfig", "update " + ctx.getPackageName());
    }

    public void updateOnlineConfig(Context ctx, String appKey, String channel) {
        Log.i("OnlineConfig", "update " + appKey + " " + channel);
    }

    public String getConfigParams(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
