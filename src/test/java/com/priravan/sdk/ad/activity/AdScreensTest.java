/*
 * Opens the SDK's interstitial and web screens with an ad really served by the local backend in
 * setUp, then checks how each screen reacts to taps, the back key and coming back to it, and which
 * reports the server recorded. openInterstitial passes the ad id and icon URL as extras and waits
 * until the icon is downloaded and shown. tap sends a real down and up touch through the root view
 * so the screen's touch handling is exercised rather than a click call.
 */
package com.priravan.sdk.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priravan.sdk.ad.model.AdSlotInfo;
import com.priravan.sdk.ad.request.AdInfoRequest;
import com.valsavia.activity.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.Backend;

/** The interstitial ad screen and the ad web screen, opened with the ad the server returned. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private Backend backend;
    private Application app;
    private JSONObject ad;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        AdInfoRequest request = new AdInfoRequest(app, "local-az-key", new AdSlotInfo(2, "az-pos-inter"));
        // Every test starts from a served ad; a refused request fails setup here.
        assertEquals(200, request.perform());
        ad = (JSONObject) request.getResult();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The icon is the first child of ll_main and loads in the background, so this polls up to 100
     * times at 50 ms; a width of 64 confirms the served icon, not a placeholder, was decoded.
     */
    private ActivityController<InterstitialAzADActivity> openInterstitial() throws Exception {
        Intent intent = new Intent(app, InterstitialAzADActivity.class)
                .putExtra("INTER_AD_ADID", ad.getString("AD_ID"))
                .putExtra("INTER_AD_ICONURL", ad.getString("ICON_URL"));
        ActivityController<InterstitialAzADActivity> controller =
                Robolectric.buildActivity(InterstitialAzADActivity.class, intent).setup();
        ImageView image = (ImageView) ((LinearLayout) controller.get().findViewById(R.id.ll_main)).getChildAt(0);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the seeded 64x40 icon
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        return controller;
    }

    /**
     * Taps the centre of the view in window coordinates, with the up event 50 ms after the down,
     * then idles the main looper so work posted by the touch runs.
     */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsTheIconAndTheCloseIconReportsTheClose() throws Exception {
        InterstitialAzADActivity activity = openInterstitial().get();
        // Closing records a show report for the served ad and no click.
        tap(activity.findViewById(R.id.azad_ic_in_ad_banner_close));
        assertTrue(activity.isFinishing());
        assertEquals("az-ad-1", backend.awaitRows("ad_shows", 1).get(0).getAsJsonObject()
                .get("ad_id").getAsString());
        assertEquals(0, backend.table("ad_clicks").size());
    }

    @Test
    public void interstitialIgnoresBackAndATapOnTheImageReportsAClick() throws Exception {
        InterstitialAzADActivity activity = openInterstitial().get();
        // Back is ignored while the ad is shown; only a tap on the image closes it, recording a
        // click and no show.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        tap(((LinearLayout) activity.findViewById(R.id.ll_main)).getChildAt(0));
        assertTrue(activity.isFinishing());
        assertEquals(1, backend.awaitRows("ad_clicks", 1).size());
        assertEquals(0, backend.table("ad_shows").size());
    }

    @Test
    public void interstitialClosesWhenTheUserComesBackToIt() throws Exception {
        ActivityController<InterstitialAzADActivity> controller = openInterstitial();
        // Going through stop and restart and resuming again is enough for the screen to finish
        // itself.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void webScreenLoadsTheAdPageDownloadsItsApkAndClosesOnBack() throws Exception {
        String url = ad.getString("LOAD_URL");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("LOAD_URL", url)).setup().get();
        WebView webView = activity.findViewById(R.id.azad_webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the page's download link: only an APK is fetched, then handed to the installer
        String apk = "http://u.adservice.example/ui/sdk/apk/quote-helper.apk";
        // The first call has an HTML mime type and must not be fetched; only the APK one is
        // downloaded, so exactly one /apk/ request is expected.
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "ua", "", "text/html", 10);
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "ua", "",
                "application/vnd.android.package-archive", 10);
        Intent install = null;
        // Waits up to about 5 s for the installer intent, which is started after the file is saved
        // under the app's external Download folder.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(app.getExternalFilesDir("Download"), "quote-helper.apk").length() > 0);
        assertEquals(1, backend.requests.stream().filter(r -> r.contains("/apk/")).count());

        // A full back key press, down then up, closes the web screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
