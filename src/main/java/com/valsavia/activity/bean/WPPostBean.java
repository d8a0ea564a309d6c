/*
 * Read-only post record with id, title, HTML body, date, comment count and the author's phone.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 论坛帖子
public class WPPostBean implements Serializable {
    private int ID;
    private String post_title;
    private String post_content;// html
    private String post_date;
    private int comment_count;
    private String tel;

    public int getID() {
        return ID;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_date() {
        return post_date;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getTel() {
        return tel;
    }
}
