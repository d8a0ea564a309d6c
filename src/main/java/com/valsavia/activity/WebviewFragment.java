/*
 * Shows one page. newinstance stores the URL in the arguments bundle; onCreateView inflates
 * activity_webview, whose root must be the WebView itself, sets it up like WebViewActivity and
 * loads the stored URL.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A tab that shows the "url" argument in a WebView; links open in the same view.
 */
public class WebviewFragment extends XMBFragment {

    public static WebviewFragment newinstance(String url) {
        WebviewFragment frag = new WebviewFragment();
        // The URL is kept in the arguments so it survives when the system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView wv = (WebView) inflater.inflate(R.layout.activity_webview, container, false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getArguments().getString("url"));
        return wv;
    }
}
