/*
 * Sends asynchronous GET requests through one shared OkHttp client with a 15 s connect and a 20 s
 * read timeout, and hands the callback to OkHttp rather than to the main thread. Requests that may
 * reuse a stale answer go through a second client. That client is derived from the shared one with
 * a 10 MB disk cache in the application's cache directory, built on first use and rebuilt whenever
 * MyApplication.CONTEXT changes.
 */
package com.valsavia.gegegsfwg.web;

import android.content.Context;

import com.valsavia.activity.MyApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp 封装, 回调在 OkHttp 的后台线程
 */
public class XMBOkHttp {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static OkHttpClient cacheClient;
    private static Context cacheContext;

    public static void doGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }

    // staleSec 秒内直接用磁盘缓存的结果, 不再请求网络
    public static void doGetAndCacheInStaleTime(String url, int staleSec, Callback callback) {
        // maxStale lets the cache answer even after the stored entry has expired, as long as it is
        // no more than staleSec seconds past expiry.
        Request request = new Request.Builder().url(url)
                .cacheControl(new CacheControl.Builder().maxStale(staleSec, TimeUnit.SECONDS).build())
                .build();
        getCacheClient().newCall(request).enqueue(callback);
    }

    // 磁盘缓存放在当前应用的缓存目录
    private static synchronized OkHttpClient getCacheClient() {
        // A different context object means a new cache directory, so the client is rebuilt. The
        // method is synchronized so two callers can't build two clients at once.
        if (cacheClient == null || cacheContext != MyApplication.CONTEXT) {
            cacheContext = MyApplication.CONTEXT;
            File dir = new File(MyApplication.CONTEXT.getCacheDir(), "okhttp");
            cacheClient = client.newBuilder().cache(new Cache(dir, 10 * 1024 * 1024)).build();
        }
        return cacheClient;
    }
}
