/*
 * Triggers a one-shot device vibration, 50 ms by default; a null context does nothing and any
 * failure is printed rather than thrown.
 */
package com.normedex.sdk.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    private static final long SHORT_TIME = 50l;
    
    /**
     * 默认震动时间
     */
    public static void vibrate(Context ctx) {
        vibrate(ctx, SHORT_TIME);
    }
    
    /**
     * 实现震动
     * 
     * @param milliseconds
     */
    public static void vibrate(Context ctx, long milliseconds) {
        if(ctx != null) {
            try {
                Vibrator vibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
                // Without the VIBRATE permission this throws, which ends in the catch below.
                vibrator.vibrate(milliseconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
