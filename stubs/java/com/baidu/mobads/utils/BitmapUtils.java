// Stand-in for the Baidu mobads class com.baidu.mobads.utils.BitmapUtils: only the no-arg
// constructor and createBitmap(Bitmap, String), as LinearIconResources uses them.
package com.baidu.mobads.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    public BitmapUtils() {
    }

    /** Returns the cached bitmap when there is one, else decodes the base64 PNG. */
    public Bitmap createBitmap(Bitmap cached, String base64Png) {
        if (cached != null) {
            return cached;
        }
        byte[] png = Base64.decode(base64Png, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
