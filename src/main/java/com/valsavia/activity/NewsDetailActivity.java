package com.valsavia.activity;

import android.app.Activity;

import com.valsavia.activity.bean.NewsBean;

/**
 * Opens one scraped news item's page under its title.
 */
public class NewsDetailActivity extends WebViewActivity {

    public static void start(Activity act, NewsBean newsBean) {
        // newsBean must not be null; its title and URL are passed on as given.
        act.startActivity(buildIntent(act, NewsDetailActivity.class, newsBean.getTitle(), newsBean.getUrl()));
    }
}
