package com.alvator.adslib.comm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * 广告库的全局设置：应用的 Context，以及 manifest 中 meta-data ADSLIB_APP_ID 配置的 app id
 */
public class AdsSettings {
    private static final String APP_ID_KEY = "ADSLIB_APP_ID";

    public static Context getContext() {
        return Utils.getApp();
    }

    public static String getAppId() {
        Context context = getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(APP_ID_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
