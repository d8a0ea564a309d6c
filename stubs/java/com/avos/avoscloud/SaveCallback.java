// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.SaveCallback.
package com.avos.avoscloud;

public abstract class SaveCallback extends AVCallback {
}
