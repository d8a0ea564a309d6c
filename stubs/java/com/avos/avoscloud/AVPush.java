// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.AVPush: a push is recorded in the local
// "avoscloud" preferences under "pushes" (nothing is sent).
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AVPush {
    private final JSONObject push = new JSONObject();

    public void setPushToAndroid(boolean pushToAndroid) {
        put("android", pushToAndroid);
    }

    public void setData(Map<String, Object> data) {
        put("data", new JSONObject(data));
    }

    public void setQuery(AVQuery<?> query) {
        put("where", new JSONObject(query.where));
    }

    public void setMessage(String message) {
        put("message", message);
    }

    public void sendInBackground(SendCallback callback) {
        AVOSCloud.inBackground(new Runnable() {
            @Override
            public void run() {
                AVOSCloud.append("pushes", push);
            }
        }, callback);
    }

    private void put(String key, Object value) {
        try {
            push.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
