// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.AVInstallation: this device's
// installation (a generated id and its subscribed channels), saved to the local "avoscloud"
// preferences.
package com.avos.avoscloud;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Here getInstallationId is null until a save has run on its background thread; the real SDK's
 * current installation already has an id, and its save uploads to the cloud rather than writing
 * preferences.
 */
public class AVInstallation {
    private static final AVInstallation current = new AVInstallation();
    private String installationId;

    public static AVInstallation getCurrentInstallation() {
        return current;
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<>("_Installation");
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(SaveCallback callback) {
        AVOSCloud.inBackground(new Runnable() {
            @Override
            public void run() {
                save();
            }
        }, callback);
    }

    private synchronized void save() {
        SharedPreferences sp = AVOSCloud.store(AVOSCloud.applicationContext);
        installationId = sp.getString("installation_id", UUID.randomUUID().toString());
        JSONArray channels = new JSONArray();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith(PushService.CHANNEL_PREFIX)) {
                channels.put(key.substring(PushService.CHANNEL_PREFIX.length()));
            }
        }
        try {
            JSONObject installation = new JSONObject()
                    .put("installationId", installationId)
                    .put("deviceType", "android")
                    .put("channels", channels);
            sp.edit().putString("installation_id", installationId)
                    .putString("installation", installation.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
