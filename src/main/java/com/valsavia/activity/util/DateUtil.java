/*
 * Reformats a timestamp string for display.
 */
package com.valsavia.activity.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    // "yyyy-MM-dd HH:mm:ss" 去掉秒, 格式不对时原样返回
    public static String date2StrWithoutSS(String date) {
        // The formatters are built on each call rather than shared, since SimpleDateFormat keeps
        // mutable state. Input in the seconds pattern loses its ":ss" part, and null or text that
        // fails to parse is returned unchanged.
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return out.format(in.parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
