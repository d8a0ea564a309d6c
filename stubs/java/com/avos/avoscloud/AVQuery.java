// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.AVQuery: a class name and its equality
// conditions.
package com.avos.avoscloud;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVQuery<T> {
    final String className;
    final Map<String, Object> where = new LinkedHashMap<>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }
}
