package com.normedex.vvv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normedex.vvv.utils.AdSwitchUtils.Ads;
import com.normedex.vvv.utils.AdSwitchUtils.Sws;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.valsavia.activity.MainActivity;
import com.valsavia.activity.R;
import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.gegegsfwg.web.Got;
import com.valsavia.gegegsfwg.web.XMBApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.*;

/** Ad switches (online parameters) and the banner / interstitial / exit dispatch to the ad agents. */
@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {

    /**
     * The ad and switch flags are static and outlive a test, so each test must end with them all
     * off. Otherwise the next test's defaults would be wrong. Sws.Update is not reset here.
     */
    @After
    public void switchOff() {
        Ads.Qq.flag = Ads.Gg.flag = Ads.Jz.flag = false;
        Sws.Hf.flag = Sws.Cp.flag = Sws.Out.flag = false;
    }

    /**
     * Collects the messages logged under the VyAgent tag, in log order. There is one entry per ad
     * the agents were asked for.
     */
    private static List<String> agentLog() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VyAgent")) {
            list.add(item.msg);
        }
        return list;
    }

    @Test
    public void adsFollowTheSwitches() throws Exception {
        Backend b = Backend.start();
        Got<AppConfigBean> config = new Got<>();
        // The app config is loaded to completion before the main screen is built.
        XMBApi.loadAPPConfig(config);
        config.await();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = main.get();
        // the main screen's banner slot, hidden until the banner switch shows it
        LinearLayout banner = (LinearLayout) act.findViewById(R.id.llMainV);
        assertEquals(View.GONE, banner.getVisibility());
        // A child is added so that a child count of 0 afterwards shows that openVVV emptied the
        // container. It was not simply empty already.
        banner.addView(new TextView(act));

        // everything off by default: the container is emptied and hidden, nothing is asked for
        assertEquals(-1, ZzAdUtils.openVVV(act, ZzAdUtils.VType.hf));
        ZzAdUtils.openVVV(act, ZzAdUtils.VType.cp);
        assertEquals(-1, ZzAdUtils.openVVV(act, ZzAdUtils.VType.mix));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertTrue(ZFactory.getMyVVV() instanceof ZzAdUtils.DefAbVVV);
        assertTrue(agentLog().isEmpty());

        // one platform and the banner on: its agent gets the banner with the platform's app id
        Ads.Qq.flag = true;
        Sws.Hf.flag = true;
        ZzAdUtils.openVVV(act, ZzAdUtils.VType.hf);
        ZzAdUtils.openVVV(act, ZzAdUtils.VType.cp);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only one entry appears: the interstitial call above asks for nothing while Sws.Cp is
        // off.
        assertEquals(1, agentLog().size());
        assertEquals("Qq banner YOUR_GDT_APP_ID", agentLog().get(0));

        // interstitials on; the exit ad without its own switch falls back to an interstitial
        Sws.Cp.flag = true;
        Sws.Out.flag = true;
        ZzAdUtils.openVVV(act, ZzAdUtils.VType.cp);
        assertEquals(-1, ZzAdUtils.openVVV(act, ZzAdUtils.VType.out));
        assertEquals("Qq interstitial YOUR_GDT_APP_ID", agentLog().get(1));
        // There are three entries: the banner, the interstitial at index 1 and the out fallback
        // interstitial.
        assertEquals(3, agentLog().size());
        main.pause().stop().destroy();
        b.stop();
    }

    @Test
    public void aSwitchSetOnTheServerIsReadAtTheNextStart() throws Exception {
        Backend b = Backend.start();
        // This is set before init, so the background fetch sees it.
        b.object("online_params").addProperty("sw_hf", "1");
        Context ctx = RuntimeEnvironment.getApplication();
        // the start as MyApplication makes it: the online parameters are fetched in the background
        Mtas.init(ctx);
        SharedPreferences cache = ctx.getSharedPreferences(OnlineConfigAgent.PREFS, Context.MODE_PRIVATE);
        // This polls for up to 100 × 50 ms = 5 s until the fetched value reaches the cache.
        for (int i = 0; i < 100 && !"1".equals(cache.getString("sw_hf", null)); i++) {
            Thread.sleep(50);
        }
        b.stop();
        // the next start loads the switches afresh, from the parameters cached by the last one
        Field instance = AdSwitchUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdSwitchUtils.getInstance(ctx);
        assertTrue(Sws.Hf.flag);
        // Update is on although the server set only sw_hf.
        assertTrue(Sws.Update.flag);
        assertFalse(Sws.Cp.flag);
        assertFalse(Ads.Qq.flag);
    }

    @Test
    public void theFallbackAdIsTheNextEnabledOneWhoseAgentLoaded() {
        Ads.Jz.flag = true; // next after Qq, but its agent is not there
        Ads.Gg.flag = true;
        // The reserve's class name equals Gg.pn, so Jz is skipped and the fallback skips platforms
        // whose agent is absent.
        assertEquals(Ads.Gg.pn, ZFactory.getReserveInfo(Ads.Qq).getClass().getName());
    }
}
