/*
 * Drives the ad SDK's request classes against a local backend and checks what the server recorded.
 * perform() returns the HTTP status, or -1 when there is no network or no server. An ad-info reply
 * hands out a ui_ssid that SessionManager keeps; show and click reports built from the same ad
 * then share that session, and the next ad request sends it back. The last two tests check
 * RetryHttpClient's retry rule and that TaskScheduler runs each task away from the caller before
 * its callback.
 */
package com.priravan.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.priravan.sdk.ad.control.SessionManager;
import com.priravan.sdk.ad.model.AdEventInfo;
import com.priravan.sdk.ad.model.AdSlotInfo;
import com.priravan.sdk.ad.net.RetryHttpClient;
import com.priravan.sdk.ad.request.AdClickRequest;
import com.priravan.sdk.ad.request.AdInfoRequest;
import com.priravan.sdk.ad.request.AdShowRequest;
import com.priravan.sdk.ad.task.TaskScheduler;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/** The ad SDK's requests against the ad server stand-in, RetryHttpClient and TaskScheduler. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Slot type 2 at position az-pos-inter; the app key decides whether the server serves an ad
     * (local-az-key) or refuses it (wrong-key gives 401).
     */
    private AdInfoRequest adRequest(String appKey) {
        return new AdInfoRequest(app, appKey, new AdSlotInfo(2, "az-pos-inter"));
    }

    @Test
    public void adInfoThenShowAndClickReportsReachTheServerInOneSession() throws Exception {
        AdInfoRequest info = adRequest("local-az-key");
        assertEquals(200, info.perform());
        JSONObject ad = (JSONObject) info.getResult();
        String session = ad.getString("ui_ssid");
        // The session id comes from the server's reply and is stored as soon as the request
        // succeeds.
        assertEquals(session, SessionManager.getInstance(app).getSessionId());

        // The show and click reports are built from the served ad's own id, position and the two
        // AD_THRAD fields.
        AdEventInfo event = new AdEventInfo(ad.getString("AD_ID"), "az-pos-inter",
                ad.getString("AD_THRAD_ID"), ad.getString("AD_THRAD_POSID"));
        assertEquals(200, new AdShowRequest(app, event).perform());
        assertEquals(200, new AdClickRequest(app, event).perform());

        JsonObject shown = backend.table("ad_shows").get(0).getAsJsonObject();
        assertEquals("az-ad-1", shown.get("ad_id").getAsString());
        assertEquals(session, shown.get("ui_ssid").getAsString());
        assertEquals("az-pos-inter", backend.table("ad_clicks").get(0).getAsJsonObject()
                .get("pos_id").getAsString());

        // the next ad request carries the stored session, and the server keeps it
        assertEquals(200, adRequest("local-az-key").perform());
        // The stored session travels as the ui_ssid query parameter, and since the reply repeats
        // it the stored value is unchanged.
        assertTrue(backend.requests.contains("POST http://u.adservice.example/ui/sdk/ad?ui_ssid=" + session));
        assertEquals(session, SessionManager.getInstance(app).getSessionId());
    }

    @Test
    public void refusedRequestsGiveTheServerCodeAndRecordNothing() throws Exception {
        AdInfoRequest info = adRequest("wrong-key");
        // The refused reply carries no ui_ssid, so the stored session becomes "", not null.
        assertEquals(401, info.perform());
        // the reply had no ui_ssid, so the stored session is cleared
        assertEquals("", SessionManager.getInstance(app).getSessionId());

        AdEventInfo unknown = new AdEventInfo("no-such-ad", "az-pos-inter", null, null);
        // A click on an ad id the server doesn't know gets 404, and neither refusal adds a row to
        // ad_requests or ad_clicks.
        assertEquals(404, new AdClickRequest(app, unknown).perform());
        assertEquals(0, backend.table("ad_requests").size());
        assertEquals(0, backend.table("ad_clicks").size());
    }

    @Test
    public void withoutNetworkOrServerPerformGivesMinusOne() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network the request gives -1 before contacting the server; only the
        // online-parameters fetch made at app start may appear in the log.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, adRequest("local-az-key").perform());
        // none but, maybe, the app start's online parameters fetch
        assertTrue(backend.requests.stream().allMatch(r -> r.contains("onlineconfig.example")));

        // The network is restored first, so this -1 comes from the failed connection to the
        // stopped server, and the result stays null.
        shadowOf(cm).setActiveNetworkInfo(connected);
        backend.stop();
        AdInfoRequest info = adRequest("local-az-key");
        assertEquals(-1, info.perform());
        assertNull(info.getResult());
    }

    @Test
    public void retryClientRepeatsACallFailingWithIllegalStateButNotAnIoError() throws Exception {
        final AtomicInteger attempts = new AtomicInteger();
        // Routing through a proxy on the backend's port lets the ad host's URL reach the local
        // server.
        HttpHost proxy = new HttpHost("127.0.0.1", backend.port());
        RetryHttpClient client = new RetryHttpClient();
        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        // The first two attempts throw IllegalStateException; the client retries and the third
        // gets through, giving a 200 after exactly 3 attempts.
        client.addRequestInterceptor((request, context) -> {
            if (attempts.incrementAndGet() < 3) {
                throw new IllegalStateException("connection not ready");
            }
        });
        HttpResponse response = client.sendRequest(new HttpGet("http://u.adservice.example/ui/sdk/icon/az-ad-1.png"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertEquals(3, attempts.get());

        attempts.set(0);
        RetryHttpClient failing = new RetryHttpClient();
        failing.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        // An IOException is not retried: the count stays at 1 and the exception reaches the
        // caller.
        failing.addRequestInterceptor((request, context) -> {
            attempts.incrementAndGet();
            throw new IOException("reset");
        });
        try {
            failing.sendRequest(new HttpGet("http://u.adservice.example/ui/sdk/icon/az-ad-1.png"));
            fail("the IOException must reach the caller");
        } catch (IOException expected) {
            assertEquals(1, attempts.get());
        }
    }

    @Test
    public void schedulerRunsQueuedTasksOffTheCallingThreadThenCallsBack() throws Exception {
        // A synchronized list because tasks and callbacks may run on other threads; the latch
        // waits up to 5 s for all three callbacks.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(3);
        final Thread caller = Thread.currentThread();
        for (int i = 0; i < 3; i++) {
            final int n = i;
            // A run entry gets an @caller suffix if it ran on the test thread, which the last
            // assertion rules out.
            TaskScheduler.execute(() -> log.add("run" + n + (Thread.currentThread() == caller ? "@caller" : "")),
                    () -> {
                        log.add("done" + n);
                        done.countDown();
                    });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(6, log.size());
        // Only the order within each task's pair is checked, since the three tasks may finish in
        // any order.
        for (int n = 0; n < 3; n++) {
            assertTrue(log.indexOf("run" + n) >= 0);
            assertTrue(log.indexOf("run" + n) < log.indexOf("done" + n));
        }
        assertFalse(log.toString().contains("@caller"));
    }
}
