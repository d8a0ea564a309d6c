// Stand-in for the Baidu mobads SDK class of the same name (com.baidu.mobads.utils.XAdSDKFoundationFacade):
// only getInstance().getCommonUtils().setAppId(String), as AppIdInitializer calls it.
package com.baidu.mobads.utils;

public class XAdSDKFoundationFacade {
    private static final XAdSDKFoundationFacade instance = new XAdSDKFoundationFacade();
    private final CommonUtils commonUtils = new CommonUtils();

    public static XAdSDKFoundationFacade getInstance() {
        return instance;
    }

    public CommonUtils getCommonUtils() {
        return commonUtils;
    }

    public static class CommonUtils {
        private String appId;

        /** Keeps the app id the ad SDK would send with its requests. */
        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
