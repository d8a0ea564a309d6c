/*
 * Resolves the strategy for a slot id. It uses the cached or stored config when one exists and
 * otherwise downloads config first. It then picks a strategy, initialises the ad SDK for it and
 * reports the result to the callback.
 */
package com.alvator.adslib.strategy;

import android.content.Context;

import com.alvator.adslib.comm.utils.DLog;

class StrategyChecker {
    private static final String logTag = "StrategyChecker__";

    /**
     * callback must be non-null, because both the success path and the failure path call it
     * directly.
     */
    static void checkStrategy(final Context context, final String posId, final StrategyCallback callback) {
        boolean hasConfig = StrategyStore.hasConfigs(context);
        if (hasConfig) {
            findStrategy(context, posId, callback);
        } else {
            ConfigRepository.defaultRepository.loadConfig(context, posId, new ConfigRepository.ConfigCallback() {
                @Override
                public void onSuccess() {
                    findStrategy(context, posId, callback);
                }

                @Override
                public void onFail(String reason) {

                    DLog.i(logTag, "onFail() reason : " + reason);
                    callback.onFail(reason);
                }
            });
        }
    }


    /**
     * Only one ads type gets its app id pushed into an SDK; any other type passes through
     * untouched.
     */
    private static void initAdSdk(Strategy strategy) {
        String adsType = strategy.getAdsType();
        String appId = strategy.getAppId();

        switch (adsType) {
            case "BAIDU":
                AppIdInitializer.initAppId(appId);
                break;
        }
    }

    private static void findStrategy(Context context, String posId, StrategyCallback callback) {
        Strategy strategy = StrategyStore.getStrategy(context, posId);
        DLog.i(logTag, "findStrategy() strategy : " + strategy);

        // Null covers an empty slot id, no usable config, a slot missing from the config, a total
        // weight of zero, or a drawn type without an ad unit. All of these are reported as an
        // invalid posId.
        if (strategy == null) {
            callback.onFail(String.format("invalid posId : %s", posId));
        } else {
            initAdSdk(strategy);
            callback.onStrategy(strategy);
        }
    }
}
