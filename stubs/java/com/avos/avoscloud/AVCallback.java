// Stand-in part of the AVOS cloud SDK (com.avos.avoscloud): the common base of SaveCallback and
// SendCallback, so the local store can answer either one.
package com.avos.avoscloud;

public abstract class AVCallback {
    public abstract void done(AVException e);
}
