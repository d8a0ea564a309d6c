// Stand-in for Tencent MTA (mta-sdk) StatConfig: no custom properties are delivered without the
// MTA servers, so the given default is answered.
package com.tencent.stat;

public class StatConfig {

    public static String getCustomProperty(String key, String defaultValue) {
        return defaultValue;
    }
}
