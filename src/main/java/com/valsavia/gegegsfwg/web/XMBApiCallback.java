/*
 * Receives the outcome of an XMBApi call: onFailure for transport errors, or onResponse with the
 * decoded result, which may be null.
 */
package com.valsavia.gegegsfwg.web;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Api回调
 */
public interface XMBApiCallback<T extends Serializable> {

    void onFailure(Call call, IOException e);

    void onResponse(T t, Call call, Response response);
}
