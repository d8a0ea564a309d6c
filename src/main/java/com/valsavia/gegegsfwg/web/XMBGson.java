/*
 * Hands out Gson instances: a new default one on each call, or one that only handles fields marked
 * with @Expose.
 */
package com.valsavia.gegegsfwg.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 */
public class XMBGson {
    public static Gson getGson() {
        return new Gson();
    }

    public static Gson getGsonUseAnnotation() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }
}
