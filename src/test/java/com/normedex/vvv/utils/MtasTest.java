/*
 * Checks the Mtas analytics wrapper through the log lines its agents write and the online-config
 * shared preferences: the start-up entries, page tracking as an activity resumes and pauses, event
 * and error reporting, online and default values, and the update check started from the About
 * screen. The update check answers in the background with an AlertDialog, so checkUpdate waits on
 * the main looper until a new dialog appears. The update switch is a static flag that one test
 * turns off; tearDown turns it back on.
 */
package com.normedex.vvv.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ui.AboutUI;
import android.content.Context;

import backend.Backend;
import com.google.gson.JsonObject;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.valsavia.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Analytics start, page tracking, events, online values and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MtasTest {
    /**
     * Sws.Update is static, so if an assertion fails between turning it off and back on, this
     * keeps it from staying off for later tests.
     */
    @After
    public void tearDown() {
        AdSwitchUtils.Sws.Update.flag = true;
    }

    /**
     * Needs an exact match on the message, not a substring, and gives false when nothing was
     * logged under the tag.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startPagesEventsAndOnlineValues() {
        // Nothing here calls an init method, so these entries must come from the application's own
        // start as Robolectric creates it.
        assertTrue(logged("MtaStat", "start YOUR_MTA_APP_KEY 2.1.0"));
        assertTrue(logged("FlowerCollector", "appid YOUR_XF_APP_ID"));
        assertTrue(logged("FlowerCollector", "channel local"));

        ActivityController<AboutUI> c = Robolectric.buildActivity(AboutUI.class).setup();
        // setup() has already resumed the screen, so pausing it yields both the page-start and the
        // page-end entry.
        c.pause();
        assertTrue(logged("MtaStat", "resume AboutUI"));
        assertTrue(logged("FlowerCollector", "page start AboutUI"));
        assertTrue(logged("FlowerCollector", "page end AboutUI"));

        Context ctx = RuntimeEnvironment.getApplication();
        Mtas.reportEvent(ctx, "share", "wechat");
        // The assertion below expects no error entry for this blank message.
        Mtas.reportError(ctx, " ");
        assertTrue(logged("MtaStat", "event share [wechat]"));
        assertFalse(logged("FlowerCollector", "error xf.error  "));

        // The value is null until the key is cached; commit() writes synchronously, so the next
        // lookup already sees it.
        assertNull(Mtas.getOnlineValue(ctx, "notice"));
        ctx.getSharedPreferences(OnlineConfigAgent.PREFS, Context.MODE_PRIVATE).edit().putString("notice", "休市").commit();
        assertEquals("休市", Mtas.getOnlineValue(ctx, "notice"));

        // ta_key with an empty default gives defTaKey, ta_key with a default of its own gives
        // null, and an unknown key gives null.
        assertEquals(Mtas.defTaKey, Mtas.getDefValue("ta_key", ""));
        assertNull(Mtas.getDefValue("ta_key", "own-key"));
        assertNull(Mtas.getDefValue("other", null));
    }

    /**
     * Remembers the latest dialog first so the loop can wait for a different one: up to 250 rounds
     * of a 20 ms sleep plus a looper idle, about 5 s. If none appears, the earlier dialog or null
     * is returned and the caller's assertion fails.
     */
    private AlertDialog checkUpdate() throws Exception {
        Dialog before = ShadowAlertDialog.getLatestDialog();
        AboutUI ui = Robolectric.buildActivity(AboutUI.class).setup().get();
        ui.findViewById(R.id.more_update).performClick();
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void updateCheckComparesWithTheLatestVersion() throws Exception {
        Backend backend = Backend.start();
        assertEquals("当前已经是最新版本.", shadowOf(checkUpdate()).getMessage().toString());
        assertTrue(backend.requests.contains("GET http://autoupdate.example/version.json"));

        // Serving version_name 1.0.1 with code 101 makes the server's version newer than the app's
        // 1.0.0, which the logged event carries.
        JsonObject version = backend.object("version");
        version.addProperty("version_name", "1.0.1");
        version.addProperty("version_code", 101);
        AlertDialog dlg = checkUpdate();
        assertEquals("发现新版本 V1.0.1", shadowOf(dlg).getTitle().toString());
        assertEquals(version.get("update_info").getAsString(), shadowOf(dlg).getMessage().toString());
        assertTrue(logged("FlowerCollector", "event update_ok 1.0.0"));

        AdSwitchUtils.Sws.Update.flag = false;
        assertEquals("当前已经是最新版本.", shadowOf(checkUpdate()).getMessage().toString());
        // Three checks but only two fetches: with the switch off no request is made, yet the same
        // up-to-date message is shown.
        assertEquals(2, Collections.frequency(backend.requests, "GET http://autoupdate.example/version.json"));
        AdSwitchUtils.Sws.Update.flag = true;

        backend.stop();
        // With the server gone the request fails, the message carries error code -1, and update_no
        // is logged.
        assertEquals("请求更新失败！\n更新错误码：-1", shadowOf(checkUpdate()).getMessage().toString());
        assertTrue(logged("FlowerCollector", "event update_no 1.0.0"));
    }
}
