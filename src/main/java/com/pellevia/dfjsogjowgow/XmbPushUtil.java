package com.pellevia.dfjsogjowgow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SendCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.valsavia.activity.ProductIntroduceActivity;

public class XmbPushUtil {
    private static final String TAG = XmbPushUtil.class.getSimpleName();

    public static final String appID = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";
    public static final String xmbPushAction = "com.xmbpush.action";

    public static final Class<? extends Activity> xmbPushActivity = ProductIntroduceActivity.class;

    public static void init(final Context context) {
        // 创建 public 频道
        PushService.setDefaultChannelId(context, "public");
        // 初始化
        AVOSCloud.initialize(context, appID, appKey);
        AVOSCloud.setDebugLogEnabled(true);

        // 保存应用时候，保存这个Installation对象，这是接受推送信道所必须的
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                    Log.i(TAG, "保存成功:installationId=" + installationId);
                    // The installation id is reported through AdSwitchUtils only when the save
                    // succeeds. A failure is only logged.
                    AdSwitchUtils.reportError(context, "NiN:投诉建议installationId=" + installationId);
                } else {
                    Log.i(TAG, "保存失败:" + e.toString());
                }
            }
        });
        setDefaultPushActivity(context, xmbPushActivity);
    }

    //设置默认打开的 Activity，没有配置则打开主界面
    public static void setDefaultPushActivity(Context context, Class<? extends Activity> cls) {
        PushService.setDefaultPushCallback(context, cls);
    }

    //设置订阅频道
    public static void subscribe(Context context, Class<? extends Activity> cls, String channel) {
        PushService.subscribe(context, channel, cls);
    }

    /**
     * After the channel is removed, the current installation is saved so the change is stored. The
     * save result is not checked.
     */
    public static void unsubscribe(Context context, Class<? extends Activity> cls, String channel) {
        PushService.unsubscribe(context, channel);
        AVInstallation.getCurrentInstallation().saveInBackground();
    }

    //所有设备接受
    public static void pushAll(String key, String message) {
        AVPush push = new AVPush();
        JSONObject object = new JSONObject();
        // The payload holds a single pair. For example, pushAll("alert", "hi") sends
        // {"alert":"hi"} as push data.
        object.put(key, message);

        push.setPushToAndroid(true);
        push.setData(object);//要发送的推送内容
        // Errors passed to this callback are ignored.
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {

            }
        });
    }


    //根据 Channels 接受
    public static void push2Channel(String key, String message, String channel) {
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
        // key names the installation field compared by equality with channel. The text goes out
        // with setMessage, not as data as in pushAll.
        pushQuery.whereEqualTo(key, channel);

        AVPush push = new AVPush();
        push.setQuery(pushQuery); // 设置上述的推送查询
        push.setMessage(message);//要发送的推送内容

        push.setPushToAndroid(true);
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {

            }
        });
    }

    public static void sendTestCode() {
        AVObject testObject = new AVObject("TestObject");
        testObject.put("words", PhoneUtils.getIMEI());
        testObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Log.d("saved", "success!");
                }
            }
        });
    }

}
