/*
 * Serializable holder for the app's network and contact settings: string URLs, an email string, a
 * qq string and an int pay type. Each field is reached through a plain getter and setter pair that
 * stores or returns the value unchanged, with no validation or defaults. Some fields are declared
 * below their accessors, which Java allows. No serialVersionUID is declared, so the JVM derives
 * one from the class shape, and adding or removing a field changes it.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 保存网络配置信息的
public class AppConfigBean implements Serializable {
    // 服务器基础地址
    private String api_root_url;

    private String gumen_core_url;

    private String api_base_url;
    private String gumen_url;

    private String shou_yi_pai_hang_url;
    private String zhan_ji_url;
    private String zhi_bo_url;

    public String getSelect_stock_url() {
        return select_stock_url;
    }

    public void setSelect_stock_url(String select_stock_url) {
        this.select_stock_url = select_stock_url;
    }

    private String select_stock_url;

    public String getCheck_stock_url() {
        return check_stock_url;
    }

    public void setCheck_stock_url(String check_stock_url) {
        this.check_stock_url = check_stock_url;
    }

    private String check_stock_url;

    // 邮箱
    private String app_email;
    // qq
    private String app_qq;
    // 支付方式
    private int pay_type;
    public String getGumen_core_url() {
        return gumen_core_url;
    }
    public void setGumen_core_url(String gumen_core_url) {
        this.gumen_core_url = gumen_core_url;
    }
    public String getApi_root_url() {
        return api_root_url;
    }

    public void setApi_root_url(String api_root_url) {
        this.api_root_url = api_root_url;
    }

    public String getApi_base_url() {
        return api_base_url;
    }

    public void setApi_base_url(String api_base_url) {
        this.api_base_url = api_base_url;
    }

    public String getGumen_url() {
        return gumen_url;
    }

    public void setGumen_url(String gumen_url) {
        this.gumen_url = gumen_url;
    }

    public String getApp_index_url() {
        return app_index_url;
    }

    public void setApp_index_url(String app_index_url) {
        this.app_index_url = app_index_url;
    }

    private String app_index_url;

    public String getShou_yi_pai_hang_url() {
        return shou_yi_pai_hang_url;
    }

    public void setShou_yi_pai_hang_url(String shou_yi_pai_hang_url) {
        this.shou_yi_pai_hang_url = shou_yi_pai_hang_url;
    }

    public String getZhan_ji_url() {
        return zhan_ji_url;
    }

    public void setZhan_ji_url(String zhan_ji_url) {
        this.zhan_ji_url = zhan_ji_url;
    }

    public String getZhi_bo_url() {
        return zhi_bo_url;
    }

    public void setZhi_bo_url(String zhi_bo_url) {
        this.zhi_bo_url = zhi_bo_url;
    }

    public String getApp_email() {
        return app_email;
    }

    public void setApp_email(String app_email) {
        this.app_email = app_email;
    }

    public String getApp_qq() {
        return app_qq;
    }

    /**
     * Stores the value as given, null included; nothing here trims or checks it, and the same
     * holds for every setter in this class.
     */
    public void setApp_qq(String app_qq) {
        this.app_qq = app_qq;

    }

    /**
     * Returns 0 when pay_type was never set, since int fields start at zero and this class gives
     * no other default.
     */
    public int getPay_type() {
        return pay_type;
    }

    /**
     * Takes any int; this class enforces no range of pay types.
     */
    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
