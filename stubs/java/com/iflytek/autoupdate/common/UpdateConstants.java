// Stand-in for iflytek autoupdate UpdateConstants.
package com.iflytek.autoupdate.common;

public class UpdateConstants {
    public static final String TAG = "IFlytekUpdate";
}
