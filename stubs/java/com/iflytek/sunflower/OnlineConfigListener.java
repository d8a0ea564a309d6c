// Stand-in for iflytek sunflower (analytics) OnlineConfigListener.
package com.iflytek.sunflower;

import org.json.JSONObject;

public interface OnlineConfigListener {
    void onDataReceived(JSONObject data);
}
