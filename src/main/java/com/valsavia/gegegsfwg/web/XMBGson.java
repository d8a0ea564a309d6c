package com.valsavia.gegegsfwg.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 */
public class XMBGson {
    public static Gson getGson() {
        Gson gson = new Gson();
        return gson;
    }

    public static Gson getGsonUseAnnotation() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson;
    }
}
