/*
 * Runs XmbPushUtil against a freshly started local backend and reads the results from the
 * "avoscloud" shared preferences, where the installation, the default channel and callback, and
 * the sent pushes are kept. Saving happens in the background, so await polls that store while
 * idling the main looper until a key holds the expected text. One test covers init and channel
 * subscriptions, the other a push to everyone and a push to one channel.
 */
package com.pellevia.dfjsogjowgow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.avos.avoscloud.AVInstallation;
import com.valsavia.activity.ProductIntroduceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Push set-up as the Application starts it, channel subscriptions and pushes (kept locally). */
@RunWith(RobolectricTestRunner.class)
public class XmbPushUtilTest {
    private Backend backend;
    private Application app;
    private SharedPreferences store;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        store = app.getSharedPreferences("avoscloud", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, idling the main looper so posted callbacks run;
     * returns the value whether or not it matched, and "" when the key is absent.
     */
    private String await(String key, String contains) throws InterruptedException {
        for (int i = 0; i < 100 && !store.getString(key, "").contains(contains); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return store.getString(key, "");
    }

    @Test
    public void initSavesTheInstallationAndSubscriptionsFollowTheChannels() throws Exception {
        // init as the Application calls it saves the installation and sets "public" as the default
        // channel with ProductIntroduceActivity as the callback.
        XmbPushUtil.init(app);
        String installation = await("installation", "installationId");
        assertEquals("public", store.getString("default_channel", null));
        assertEquals(ProductIntroduceActivity.class.getName(), store.getString("default_callback", null));
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(),
                new JSONObject(installation).getString("installationId"));

        XmbPushUtil.subscribe(app, ProductIntroduceActivity.class, "vip");
        XmbPushUtil.subscribe(app, ProductIntroduceActivity.class, "news");
        // After subscribing to vip and news and dropping news, the saved channels must be exactly
        // ["vip"].
        XmbPushUtil.unsubscribe(app, ProductIntroduceActivity.class, "news");
        JSONArray channels = new JSONObject(await("installation", "vip")).getJSONArray("channels");
        assertEquals("[\"vip\"]", channels.toString());
    }

    @Test
    public void pushesToAllAndToAChannelAreRecorded() throws Exception {
        XmbPushUtil.init(app);
        XmbPushUtil.pushAll("alert", "收盘点评已更新");
        XmbPushUtil.push2Channel("channels", "VIP 课程更新", "vip");
        // Waits first for the channel push and then for the broadcast, so both are stored before
        // the list is parsed.
        await("pushes", "VIP");
        JSONArray list = new JSONArray(await("pushes", "收盘"));
        // The two pushes may be stored in either order; if the first one carries a where clause it
        // is the channel push, so the pair is swapped to put the broadcast first.
        if (list.getJSONObject(0).has("where")) {
            list = new JSONArray().put(list.get(1)).put(list.get(0));
        }
        assertEquals("收盘点评已更新", list.getJSONObject(0).getJSONObject("data").getString("alert"));
        assertTrue(list.getJSONObject(0).getBoolean("android"));
        assertEquals("vip", list.getJSONObject(1).getJSONObject("where").getString("channels"));
        assertEquals("VIP 课程更新", list.getJSONObject(1).getString("message"));
    }
}
