// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.AVObject: an object is recorded in the
// local "avoscloud" preferences under "objects" (nothing is sent).
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVObject {
    private final JSONObject object = new JSONObject();

    public AVObject(String className) {
        put("className", className);
    }

    public void put(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void saveInBackground(SaveCallback callback) {
        AVOSCloud.inBackground(new Runnable() {
            @Override
            public void run() {
                AVOSCloud.append("objects", object);
            }
        }, callback);
    }
}
