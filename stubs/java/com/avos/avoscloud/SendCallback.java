// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.SendCallback.
package com.avos.avoscloud;

public abstract class SendCallback extends AVCallback {
}
