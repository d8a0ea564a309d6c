/*
 * Title and URL holder with no constructor or getters, so nothing in this class sets or exposes
 * them.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 头条
public class HeadlinesBean implements Serializable {
    private String title;
    private String url;
}
