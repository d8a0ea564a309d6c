/*
 * Robolectric tests for the ad strategy layer against a local backend. StrategyProvider loads a
 * per-slot config, and StrategyStore picks a strategy by weight and chains the others behind it.
 * ChainedFailable walks that chain on each ad failure, and the config kept on disk answers when
 * the server is down. Each test starts a fresh backend and clears StrategyStore's in-memory
 * config, so no test sees another test's load.
 */
package com.alvator.adslib.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvator.adslib.comm.Failable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The remote strategy config, the weighted choice, the fallback chain and the stored config. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
    private Backend backend;
    private Application app;
    /**
     * Holds whatever the callback delivered: a Strategy on success or a String reason on failure.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        forgetLoadedConfig();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Setting the private static configCache to null forces the next load to read the stored or
     * remote config instead of memory.
     */
    private static void forgetLoadedConfig() throws Exception {
        Field cache = StrategyStore.class.getDeclaredField("configCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    private Object load(StrategyProvider provider) throws InterruptedException {
        answers.clear();
        provider.load(app, new StrategyCallback() {
            @Override
            public void onStrategy(Strategy strategy) {
                answers.add(strategy);
            }

            @Override
            public void onFail(String reason) {
                answers.add(reason);
            }
        });
        // The answer may arrive from another thread or through a main-looper post. The loop
        // therefore sleeps and drains the looper up to 100 times, about 5 s, and get(0) throws if
        // nothing came.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(0);
    }

    @Test
    public void fetchesTheConfigAndChainsTheOtherStrategiesBehindTheChosenOne() throws Exception {
        Strategy s = (Strategy) load(new StrategyProvider("splash"));
        // the first request but the app start's online parameters fetch, which may come before it
        String first = backend.requests.stream().filter(r -> !r.contains("onlineconfig.example")).findFirst().get();
        assertTrue(first.startsWith("GET http://api.adsconfig.example/apiSdkCfg/getSdkCfg?"));
        assertTrue(first.contains("app_id=local-ads-app"));

        // Only the set of types is compared, because the head is chosen by weight and changes
        // between runs. The chain must hold each type once and end after three.
        assertEquals(new HashSet<>(Arrays.asList("BAIDU", "GDT", "AZ")), new HashSet<>(Arrays.asList(
                s.getAdsType(), s.getNext().getAdsType(), s.getNext().getNext().getAdsType())));
        assertNull(s.getNext().getNext().getNext());
        Map<String, String> slots = new HashMap<>();
        slots.put("BAIDU", "bd-splash-01");
        slots.put("GDT", "gdt-splash-01");
        slots.put("AZ", "az-pos-inter");
        for (Strategy st = s; st != null; st = st.getNext()) {
            assertEquals(slots.get(st.getAdsType()), st.getPosId());
            assertEquals("splash", st.getLocalPosId());
        }
    }

    @Test
    public void choosesByWeightAndNeverAZeroWeightStrategy() throws Exception {
        load(new StrategyProvider("splash"));
        Map<String, Integer> counts = new HashMap<>();
        // With weights 60/30/10, 2000 draws expect about 1200/600/200. The allowed gaps of
        // 120/100/70 are several standard deviations wide; for BAIDU, for example,
        // sqrt(2000·0.6·0.4) ≈ 22.
        for (int i = 0; i < 2000; i++) {
            String type = StrategyStore.getStrategy(app, "splash").getAdsType();
            counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
        }
        // weights 60 / 30 / 10
        assertTrue(counts.toString(), Math.abs(counts.get("BAIDU") - 1200) < 120);
        assertTrue(counts.toString(), Math.abs(counts.get("GDT") - 600) < 100);
        assertTrue(counts.toString(), Math.abs(counts.get("AZ") - 200) < 70);

        Strategy banner = StrategyStore.getStrategy(app, "banner");
        assertEquals("BAIDU", banner.getAdsType());
        assertNull(banner.getNext());
        // An unknown slot fails with a reason that names it.
        assertEquals("invalid posId : nope", load(new StrategyProvider("nope")));
    }

    @Test
    public void eachFailureRunsTheNextStrategyThenTheLastFailureReachesTheCaller() throws Exception {
        final StrategyProvider provider = new StrategyProvider("splash");
        Strategy first = (Strategy) load(provider);
        final List<String> shown = new ArrayList<>();
        // the ad view: running it shows the next strategy of the chain
        StrategyChainNode adView = new StrategyChainNode(provider) {
            @Override
            public void run() {
                // Moves the provider to the next chained strategy before recording it, so shown
                // lists the fallbacks in order.
                provider.setStrategy(provider.next());
                shown.add(getStrategy().getAdsType());
            }
        };
        final List<String> failures = new ArrayList<>();
        // ChainedFailable wraps the caller's Failable and the ad view. Here the first two failures
        // run the view and never reach the caller.
        ChainedFailable failable = new ChainedFailable(new Failable() {
            @Override
            public void onAdFail(String reason) {
                failures.add(reason);
            }
        }, adView);

        failable.onAdFail("no fill");
        failable.onAdFail("no fill");
        assertEquals(Arrays.asList(first.getNext().getAdsType(), first.getNext().getNext().getAdsType()), shown);
        assertTrue(failures.isEmpty());
        // With the chain used up, the third failure reaches the caller with its reason unchanged.
        failable.onAdFail("timeout");
        assertEquals(Arrays.asList("timeout"), failures);

        // awaitRows waits for two ad_stats rows, and the second must be a fill action for the
        // splash slot.
        assertEquals(2, backend.awaitRows("ad_stats", 2).size());
        assertEquals("act_ads_fill", backend.table("ad_stats").get(1).getAsJsonObject().get("action").getAsString());
        assertEquals("splash", backend.table("ad_stats").get(1).getAsJsonObject().get("slot_id").getAsString());
    }

    @Test
    public void theStoredConfigServesWhenTheServerIsDown() throws Exception {
        // This load stores the banner config. After memory is cleared and the server stopped, the
        // next load can only use that stored copy.
        load(new StrategyProvider("banner"));
        forgetLoadedConfig();
        backend.stop();
        assertEquals("bd-banner-01", ((Strategy) load(new StrategyProvider("banner"))).getPosId());

        // Once clearConfigs removes it, nothing is left to load, and the answer must be a failure
        // reason.
        StrategyStore.clearConfigs(app); // the loaded config goes with the stored one
        Object answer = load(new StrategyProvider("banner"));
        assertTrue(String.valueOf(answer), answer instanceof String);
    }
}
