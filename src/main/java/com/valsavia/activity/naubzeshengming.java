package com.valsavia.activity;

import android.app.Activity;

/**
 * Shows a page packed in the app's assets (the disclaimer, app_warning.htm).
 */
public class naubzeshengming extends WebViewActivity {

    public static void startWithAssets(Activity act, String title, String assetFile) {
        act.startActivity(buildIntent(act, naubzeshengming.class, title, "file:///android_asset/" + assetFile));
    }
}
