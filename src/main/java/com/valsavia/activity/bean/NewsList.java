/*
 * Serializable container for four separate lists of NewsBean items (gpyw, dpzs, hyxw and gsxw),
 * each set and read on its own. Every field stays null until its setter runs. Each getter hands
 * back the stored list object itself, so a caller that adds to or clears it changes this bean's
 * content.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsList implements Serializable {
    private ArrayList<NewsBean> gpywList;

    public ArrayList<NewsBean> getGpywList() {
        return gpywList;
    }

    public void setGpywList(ArrayList<NewsBean> gpywList) {
        this.gpywList = gpywList;
    }

    public ArrayList<NewsBean> getDpzsList() {
        return dpzsList;
    }

    public void setDpzsList(ArrayList<NewsBean> dpzsList) {
        this.dpzsList = dpzsList;
    }

    public ArrayList<NewsBean> getHyxwList() {
        return hyxwList;
    }

    public void setHyxwList(ArrayList<NewsBean> hyxwList) {
        this.hyxwList = hyxwList;
    }

    public ArrayList<NewsBean> getGsxwList() {
        return gsxwList;
    }

    public void setGsxwList(ArrayList<NewsBean> gsxwList) {
        this.gsxwList = gsxwList;
    }

    private ArrayList<NewsBean> dpzsList;
    private ArrayList<NewsBean> hyxwList;
    private ArrayList<NewsBean> gsxwList;

}
