/*
 * Talks to a remote config service over HTTP GET. loadConfig sends the app id from AdsSettings and
 * a slot id. It expects a JSON envelope whose code is 0 and hands the envelope's data string to
 * StrategyStore, which parses and persists it. Every failure is logged and reported through the
 * optional callback. reportStatistics sends the same ids with a fixed fill action and ignores the
 * response body.
 */
package com.alvator.adslib.strategy;

import android.content.Context;

import com.alvator.adslib.comm.utils.AdsSettings;
import com.alvator.adslib.comm.utils.DLog;
import com.alvator.adslib.comm.utils.http.HttpCallback;
import com.alvator.adslib.comm.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteConfigRepository implements ConfigRepository {
    private static final String LOG_TAG = "DataRepo";
    private static final String BASE_URL = "http://api.adsconfig.example";
    private static final String CONFIG_URL = BASE_URL + "/apiSdkCfg/getSdkCfg";
    private static final String STAT_URL = BASE_URL + "/static/tj.gif";

    /**
     * Logs every failure, then notifies the callback only if one was given; ChainedFailable, for
     * one, passes null.
     */
    private void notifyFailure(ConfigCallback callback, String reason) {
        DLog.e(LOG_TAG, String.format("failed __ reason : %s", reason));
        if (callback != null) {
            callback.onFail(reason);
        }
    }

    @Override
    public void loadConfig(final Context context, String posId, final ConfigCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", AdsSettings.getAppId());
        params.put("slot_id", posId);
        HttpUtils.get(CONFIG_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jObj;
                try {
                    jObj = new JSONObject(json);
                } catch (JSONException e) {
                    notifyFailure(callback, "response data is not json object ");
                    return;
                }
                // A missing code defaults to -1, so an envelope without a code counts as a
                // failure.
                int code = jObj.optInt("code", -1);
                if (code == 0) {
                    // When data is a nested object, optString gives its JSON text, which
                    // StrategyStore parses again.
                    String data = jObj.optString("data");
                    // saveConfigs returns false when data cannot be parsed as a JSON object, and
                    // in that case nothing is stored.
                    boolean success = StrategyStore.saveConfigs(context, data);
                    if (success) {
                        DLog.i(LOG_TAG, "loadConfig __ success");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        notifyFailure(callback, "data formatting error");
                    }
                } else {
                    // Any non-zero code is reported with its value, for example "code = 3".
                    notifyFailure(callback, "code = " + code);
                }
            }

            @Override
            public void onFail(String error) {
                notifyFailure(callback, error);
            }
        });
    }

    @Override
    public void reportStatistics(String posId, final ConfigCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", AdsSettings.getAppId());
        params.put("slot_id", posId);
        // Sent by ChainedFailable each time it moves on to the next strategy.
        params.put("action", "act_ads_fill");
        HttpUtils.get(STAT_URL, params, new HttpCallback() {
            @Override
            public void onFail(String error) {
                notifyFailure(callback, error);
            }

            @Override
            public void onSuccess(String json) {
                DLog.i(LOG_TAG, "retryStatistics __ success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
