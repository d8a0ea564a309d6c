/*
 * Serializable holder for one course entry: the stock field, an HTML description and a publish
 * time, all strings exposed only through getters.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// VIP课程
public class CourseBean implements Serializable {
    private String stock;
    private String des;// html
    private String publish_time;

    public String getStock() {
        return stock;
    }

    public String getDes() {
        return des;
    }

    public String getPublish_time() {
        return publish_time;
    }
}
