/*
 * Exposes functions from a native library loaded once at class initialization, and wraps the
 * private byte-level encrypt and decrypt calls so callers work with Strings.
 */
package com.valsavia.nativecore;

import android.content.Context;

public class NativeCoreUtil {

    static {
        // If loading fails, class initialization throws and no native method here can be called.
        System.loadLibrary("XmbCoreAgent");
    }

    public static native String getJniSoChannel(Context context);

    public static native boolean getAppMap(Context context);

    private static native String xmbEncrypt(Context context, byte[] data);

    private static native byte[] xmbDecrypt(Context context, String data);

    public static native boolean checkSignature(Context context);

    public static native Object callJavaStaticMethod(Object contextObj, String methodType, String methodSignature);

    public static native Object callJavaMethod(Object contextObj, String methodType, String methodSignature);

    public static String xmbEncryptAgent(Context context, String data) {
        // getBytes() encodes with the platform default charset, and a null data throws before the
        // native call.
        return xmbEncrypt(context, data.getBytes());
    }

    public static String xmbDecryptAgent(Context context, String data) {
        // Decodes with the platform default charset, the same one xmbEncryptAgent encodes with.
        return new String(xmbDecrypt(context, data));
    }
}
