// Stand-in for the AVOS cloud SDK class com.avos.avoscloud.PushService: the default channel, the
// default push activity and channel subscriptions, recorded in the local "avoscloud" preferences.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    static final String CHANNEL_PREFIX = "channel.";

    public static void setDefaultChannelId(Context context, String channelId) {
        AVOSCloud.store(context).edit().putString("default_channel", channelId).commit();
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        AVOSCloud.store(context).edit().putString("default_callback", cls.getName()).commit();
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        AVOSCloud.store(context).edit().putString(CHANNEL_PREFIX + channel, cls.getName()).commit();
    }

    public static void unsubscribe(Context context, String channel) {
        AVOSCloud.store(context).edit().remove(CHANNEL_PREFIX + channel).commit();
    }
}
