/*
 * Holds one category's list of lessons, each a Data with id, title and content, plus static tables
 * for building category list addresses.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;
import java.util.List;

// 股门课堂: 分类列表
public class GumenBean implements Serializable {
    // 分类列表地址, %s 为分类的 mid
    public static String menuUrl = "http://cdn.example/app/stock/gumen/list_%s.json";
    /**
     * Mids and names are parallel arrays of 13 entries: categoryMids[i] pairs with
     * categoryNames[i], so both must change together; mid "3" pairs with the third name.
     */
    public static String[] categoryMids = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
    public static String[] categoryNames = {"新手入门", "K线形态", "均线系统", "成交量", "MACD", "KDJ", "筹码分布",
            "主力动向", "涨停战法", "短线技巧", "波段操作", "价值投资", "风险控制"};

    /**
     * Stays null until something fills the list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
