package com.valsavia.activity;

import android.os.Bundle;

import com.valsavia.gegegsfwg.web.Urls;

/**
 * Members-only page (the config's gumen_url). MainActivity opens it only when SucOrderDb.isVip().
 */
public class VipActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are set before super.onCreate because WebViewActivity reads title and url
        // there.
        getIntent().putExtra("title", "VIP会员内部消息");
        getIntent().putExtra("url", Urls.URL_GUMEN);
        super.onCreate(savedInstanceState);
    }
}
