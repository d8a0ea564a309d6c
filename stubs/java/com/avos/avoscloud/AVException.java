// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.AVException: the error handed to
// SaveCallback/SendCallback.done.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
