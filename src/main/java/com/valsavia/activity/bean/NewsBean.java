/*
 * Immutable pair of a news title and its URL, both set once through the constructor.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 新闻标题和链接
public class NewsBean implements Serializable {
    private String title;
    private String url;

    public NewsBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
