/*
 * Hands an app id to the ad SDK's common utilities at most once per process.
 */
package com.alvator.adslib.strategy;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/**
 * APP ID 初始化类
 */
class AppIdInitializer {
    /**
     * Set only after the SDK call returns, so a call that throws leaves it false and a later call
     * retries.
     */
    private static boolean initialized = false;

    static void initAppId(String appId) {
        if (initialized) {
            return;
        }
        XAdSDKFoundationFacade.getInstance().getCommonUtils().setAppId(appId);
        initialized = true;
    }
}
