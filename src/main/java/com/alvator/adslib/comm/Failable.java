package com.alvator.adslib.comm;

/**
 * 广告加载失败的回调
 */
public interface Failable {
    void onAdFail(String reason);
}
