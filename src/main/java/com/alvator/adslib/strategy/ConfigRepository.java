/*
 * Contract for fetching slot config and reporting fill statistics, with a shared default instance
 * backed by RemoteConfigRepository.
 */
package com.alvator.adslib.strategy;

import android.content.Context;

public interface ConfigRepository {
    ConfigRepository defaultRepository = new RemoteConfigRepository();
    void loadConfig(Context context, String posId, ConfigCallback callback);
    void reportStatistics(String posId, ConfigCallback callback);


    interface ConfigCallback {
        void onSuccess();

        void onFail(String reason);
    }
}
