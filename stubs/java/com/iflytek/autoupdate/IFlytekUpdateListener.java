// Stand-in for iflytek autoupdate IFlytekUpdateListener.
package com.iflytek.autoupdate;

public interface IFlytekUpdateListener {
    /** errorcode 0 with a result, else the HTTP status (or -1 when the check failed). */
    void onResult(int errorcode, UpdateInfo result);
}
