/*
 * Lets a test block on an asynchronous XMBApi call: either callback stores its argument in a
 * public field and opens a one-shot latch, and await waits up to ten seconds before failing the
 * test.
 */
package com.valsavia.gegegsfwg.web;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/** An XMBApiCallback that waits for the answer of a request made on OkHttp's threads. */
public class Got<T extends Serializable> implements XMBApiCallback<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    public T value;
    public IOException failure;

    @Override
    public void onFailure(Call call, IOException e) {
        failure = e;
        done.countDown();
    }

    @Override
    public void onResponse(T t, Call call, Response response) {
        value = t;
        done.countDown();
    }

    public T await() throws InterruptedException {
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no answer");
        }
        // After a failure this is null, so callers check the failure field instead.
        return value;
    }
}
