/*
 * Reads the "title" and "url" extras, enables JavaScript with a UTF-8 default text encoding, sets
 * a plain WebViewClient and loads the URL. Subclasses reuse this by filling the same extras,
 * either through buildIntent or before calling super.onCreate. The back key walks the page history
 * before it closes the screen.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the "url" extra in an in-app WebView under the "title" extra; links open in the same view.
 */
public class WebViewActivity extends MyBaseAppCompatActivity {

    private WebView wv;

    public static void start(Activity act, String title, String url) {
        act.startActivity(buildIntent(act, WebViewActivity.class, title, url));
    }

    /**
     * Package-visible so subclasses can target their own class while keeping the extra keys that
     * onCreate expects.
     */
    static Intent buildIntent(Activity act, Class<?> cls, String title, String url) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));

        wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key navigates the web view history first
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        // Other keys, and the back key once no history is left, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
