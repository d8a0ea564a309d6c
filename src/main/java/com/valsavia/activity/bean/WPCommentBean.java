/*
 * Read-only comment record holding the author's phone, the date and the text, all strings with
 * getters only.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 帖子评论
public class WPCommentBean implements Serializable {
    private String tel;
    private String comment_date;
    private String comment_content;

    public String getTel() {
        return tel;
    }

    public String getComment_date() {
        return comment_date;
    }

    public String getComment_content() {
        return comment_content;
    }
}
