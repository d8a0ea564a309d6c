/*
 * Serializable order request holding a pay mode, a pay duration counted in months, a count, a
 * reduce flag, and the VIP and user it is for. The int constants give the codes for these fields.
 * The two filling constructors copy the current user's name and id from UserDb.get() when the bean
 * is built, so the bean keeps those values even if the stored user changes later.
 */
package com.valsavia.activity.bean;

import com.valsavia.gegegsfwg.db.UserDb;

import java.io.Serializable;

public class OrderBean implements Serializable {
    /**
     * A fixed id keeps serialized orders readable after fields of this class change.
     */
    private static final long serialVersionUID = -6728354454612181010L;
    private int pay_mode;// 支付方式, 0是支付宝，1是微信
    private int pay_time_type;// 付费时长, 单位为月
    private int pay_count;
    private String username;
    private int user_id;
    private int vip_id;

    public static final int PAY_MODE_ALIPAY = 0;
    public static final int PAY_MODE_WECHAT = 1;
    public static final int PAY_TIME_TYPE_QUARTER = 3;
    public static final int PAY_TIME_TYPE_HALF_YEAR = 6;
    public static final int PAY_TIME_TYPE_YEAR = 12;
    public static final int USE_REDUCE_TRUE = 1;// 使用推荐减免
    public static final int USE_REDUCE_FALSE = 0;// 不使用推荐减免

    private int is_use_reduce;// 使用推荐折扣用户, 1是，0否

    public OrderBean() {
    }


    /**
     * Fills defaults: Alipay, three months, a count of 1 and the reduce discount on. UserDb.get()
     * is dereferenced twice, so a stored user must exist or this throws; CheckLogin treats a null
     * result there as logged out.
     */
    public OrderBean(int vip_id) {
        this.pay_mode = PAY_MODE_ALIPAY;
        this.pay_time_type = PAY_TIME_TYPE_QUARTER;
        this.pay_count = 1;
        this.is_use_reduce = USE_REDUCE_TRUE;

        this.vip_id = vip_id;
        username = UserDb.get().getUsername();
        user_id = UserDb.get().getUser_id();
    }

    /**
     * pay_mode is not assigned here, so it keeps its default 0, which equals PAY_MODE_ALIPAY.
     */
    public OrderBean(int pay_time_type, int pay_count, int is_use_reduce, int vip_id) {
        this.pay_time_type = pay_time_type;
        this.pay_count = pay_count;
        this.is_use_reduce = is_use_reduce;
        this.vip_id = vip_id;
        username = UserDb.get().getUsername();
        user_id = UserDb.get().getUser_id();
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public int getPay_time_type() {
        return pay_time_type;
    }

    public void setPay_time_type(int pay_time_type) {
        this.pay_time_type = pay_time_type;
    }

    public int getPay_count() {
        return pay_count;
    }

    public void setPay_count(int pay_count) {
        this.pay_count = pay_count;
    }

    public int getIs_use_reduce() {
        return is_use_reduce;
    }

    public void setIs_use_reduce(int is_use_reduce) {
        this.is_use_reduce = is_use_reduce;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }
}
