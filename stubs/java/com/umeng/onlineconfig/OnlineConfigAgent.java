// Stand-in for umeng onlineconfig's OnlineConfigAgent: updateOnlineConfig fetches the app's online
// parameters (a JSON object of string values) from the online config service on a background
// thread (the backend stand-in answers for its host) and stores them in the local cache
// (SharedPreferences "umeng_onlineconfig"), which getConfigParams reads; so, as with the service,
// a changed value is read at the next start.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

public class OnlineConfigAgent {
    public static final String PREFS = "umeng_onlineconfig";
    public static final String CONFIG_URL = "http://onlineconfig.example/online_params.json";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(final Context ctx) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(CONFIG_URL).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    Scanner in = new Scanner(conn.getInputStream(), "UTF-8");
                    JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
                    in.close();
                    SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, json.getString(key));
                    }
                    editor.commit();
                } catch (Exception e) {
                    Log.i("OnlineConfig", "update failed: " + e);
                }
            }
        }.start();
    }

    /**
     * appKey and channel are ignored here; the umeng agent sends them with its request.
     */
    public void updateOnlineConfig(Context ctx, String appKey, String channel) {
        updateOnlineConfig(ctx);
    }

    public String getConfigParams(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
