/*
 * Reply shape used by the account and order calls: a numeric code and a text that the screens show
 * to the user.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 接口通用返回结果, result_code 200 表示成功
public class ResultBean implements Serializable {
    private int result_code;
    private String result_data;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }
}
