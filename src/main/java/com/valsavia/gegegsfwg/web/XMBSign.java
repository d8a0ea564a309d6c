/*
 * Encodes request parameters as URL-safe Base64 of their Gson JSON. It decodes a response into a
 * ResultBean, and the bean's result_data into a typed list. Both decoders return null instead of
 * throwing when the JSON doesn't parse, but an I/O error while reading the body still propagates
 * as IOException.
 */
package com.valsavia.gegegsfwg.web;

import android.util.Base64;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valsavia.activity.bean.ResultBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Response;

/**
 * 接口协议: 请求参数是 map 的 JSON 做 URL 安全的 Base64, 返回是 ResultBean 的 JSON,
 * 列表在 result_data 里 (JSON 数组). 返回内容不对时得到 null
 */
public class XMBSign {

    public static String buildUrlData(Map map) {
        byte[] json = XMBGson.getGson().toJson(map).getBytes(Charset.forName("UTF-8"));
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP and NO_PADDING leave out line
        // breaks and '=', so the text can go into a URL as it is.
        return Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static <T> ArrayList<T> deSignByResult4List(Class<T> clazz, Response response) throws IOException {
        ResultBean resultBean = deSignByResult4Obj(response);
        // A null bean (unparseable body) or any result_code other than 200 gives null, not an
        // empty list.
        if (resultBean == null || resultBean.getResult_code() != 200) {
            return null;
        }
        try {
            return XMBGson.getGson().fromJson(resultBean.getResult_data(),
                    TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static ResultBean deSignByResult4Obj(Response response) throws IOException {
        String body = response.body().string();
        try {
            return XMBGson.getGson().fromJson(body, ResultBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
