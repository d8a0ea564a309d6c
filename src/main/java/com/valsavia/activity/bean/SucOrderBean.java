/*
 * One paid order. VipOrderActivity matches vip_id against the plan just bought to decide whether
 * the payment has arrived.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 用户已支付成功的订单
public class SucOrderBean implements Serializable {
    private int vip_id;
    private String vip_title;
    private int pay_time_type;// 付费时长, 单位为月
    /**
     * Kept as text; DateUtil.date2StrWithoutSS can drop the seconds for display.
     */
    private String dead_time;// 到期时间 yyyy-MM-dd HH:mm:ss
    private String order_time;

    public int getVip_id() {
        return vip_id;
    }

    public String getVip_title() {
        return vip_title;
    }

    public int getPay_time_type() {
        return pay_time_type;
    }

    public String getDead_time() {
        return dead_time;
    }

    public String getOrder_time() {
        return order_time;
    }
}
