/*
 * Immutable row for one market index. All four values are kept as strings, so formatting and signs
 * stay exactly as supplied and no arithmetic happens here.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 大盘指数: 名称,指数,涨跌值,涨跌幅
public class StockIndexBean implements Serializable {
    private String name;
    private String index;
    private String change;
    private String changePer;

    public StockIndexBean(String name, String index, String change, String changePer) {
        this.name = name;
        this.index = index;
        this.change = change;
        this.changePer = changePer;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getChange() {
        return change;
    }

    public String getChangePer() {
        return changePer;
    }
}
