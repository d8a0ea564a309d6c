package com.normedex.vvv.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normedex.vvv.utils.AdSwitchUtils.Ads;
import com.normedex.vvv.utils.AdSwitchUtils.Sws;
import com.valsavia.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** J26: ad switches and the banner / interstitial / exit dispatch to the ad agents. */
@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {

    @After
    public void switchOff() {
        Ads.Qq.flag = false;
        Sws.Hf.flag = Sws.Cp.flag = Sws.Out.flag = false;
    }

    private static List<String> agentLog() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VyAgent")) {
            list.add(item.msg);
        }
        return list;
    }

    @Test
    public void adsFollowTheSwitches() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout banner = new LinearLayout(act);
        banner.setId(R.id.llMainV);
        banner.addView(new TextView(act));
        act.setContentView(banner);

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
        assertEquals(1, agentLog().size());
        assertEquals("Qq banner YOUR_GDT_APP_ID", agentLog().get(0));

        // interstitials on; the exit ad without its own switch falls back to an interstitial
        Sws.Cp.flag = true;
        Sws.Out.flag = true;
        ZzAdUtils.openVVV(act, ZzAdUtils.VType.cp);
        assertEquals(-1, ZzAdUtils.openVVV(act, ZzAdUtils.VType.out));
        assertEquals("Qq interstitial YOUR_GDT_APP_ID", agentLog().get(1));
        assertEquals(3, agentLog().size());
    }
}
