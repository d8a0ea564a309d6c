package com.alvator.adslib.comm.utils.http;

/**
 * HttpUtils 的回调，在主线程调用
 */
public interface HttpCallback {
    void onSuccess(String json);

    void onFail(String error);
}
