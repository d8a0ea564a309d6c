/*
 * Serializable description of one VIP product: its id and type, display name, links, member count,
 * service text, and yield and win rates as strings. It also holds three sets of price figures
 * (price, discount and reduce), each with a quarter, half-year and year value. Accessors store and
 * return fields unchanged, and nothing here computes a final price from them. toString prints
 * every field for logging.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

public class VipBean implements Serializable {

    public static final int TYPE_NORMAL = 0;// 普通类型
    public static final int TYPE_STOCK_GROUP = 1;// 股票组合类型

    /**
     * Period codes run 1, 2, 3, unlike OrderBean's pay_time_type, which holds the month counts 3,
     * 6 and 12, so any conversion between the two is done outside this class.
     */
    public static final int PAY_TIME_MODE_QUARTER = 1;// 1季度 3个月
    public static final int PAY_TIME_MODE_HALFYEAR = 2;// 半年
    public static final int PAY_TIME_MODE_YEAR = 3;// 一年

    private int vip_id;
    /**
     * Holds a TYPE_ code; setVipType accepts any int, and an unset value reads as 0, which equals
     * TYPE_NORMAL.
     */
    private int vipType;

    private String name;// 名称
    private String url;
    private String imgUrl;
    private int vipCount;// VIP人数

    private String des; // 服务内容

    /**
     * Kept as text, so no number format or percent sign is assumed or checked here.
     */
    private String yieldRate;// 收益率
    private String winRate;// 胜率

    private double priceQuarter;// 价格
    private double priceHalfYear;
    private double priceYear;


    /**
     * Discount and reduce amounts sit beside each price with no rule in this class linking them;
     * this class never combines them with the price fields.
     */
    private double discountQuarter;
    private double discountHalfYear;
    private double discountYear;


    private double reduceQuarter;// 推荐推广享受减免
    private double reduceHalfYear;// 推荐推广享受减免
    private double reduceYear;// 推荐推广享受减免

    /**
     * String concatenation prints a null string field as null and each double through
     * Double.toString, so a price of 99 shows as 99.0.
     */
    @Override
    public String toString() {
        return "VipBean{" +
                "vip_id=" + vip_id +
                ", vipType=" + vipType +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", vipCount=" + vipCount +
                ", des='" + des + '\'' +
                ", yieldRate='" + yieldRate + '\'' +
                ", winRate='" + winRate + '\'' +
                ", priceQuarter=" + priceQuarter +
                ", priceHalfYear=" + priceHalfYear +
                ", priceYear=" + priceYear +
                ", discountQuarter=" + discountQuarter +
                ", discountHalfYear=" + discountHalfYear +
                ", discountYear=" + discountYear +
                ", reduceQuarter=" + reduceQuarter +
                ", reduceHalfYear=" + reduceHalfYear +
                ", reduceYear=" + reduceYear +
                '}';
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(String yieldRate) {
        this.yieldRate = yieldRate;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    /**
     * Prices are doubles, so 0.1 plus 0.2 is not exactly 0.3; round or format before showing or
     * comparing amounts.
     */
    public double getPriceQuarter() {
        return priceQuarter;
    }

    public void setPriceQuarter(double priceQuarter) {
        this.priceQuarter = priceQuarter;
    }

    public double getPriceHalfYear() {
        return priceHalfYear;
    }

    public void setPriceHalfYear(double priceHalfYear) {
        this.priceHalfYear = priceHalfYear;
    }

    public double getPriceYear() {
        return priceYear;
    }

    public void setPriceYear(double priceYear) {
        this.priceYear = priceYear;
    }

    public double getDiscountQuarter() {
        return discountQuarter;
    }

    public void setDiscountQuarter(double discountQuarter) {
        this.discountQuarter = discountQuarter;
    }

    public double getDiscountHalfYear() {
        return discountHalfYear;
    }

    public void setDiscountHalfYear(double discountHalfYear) {
        this.discountHalfYear = discountHalfYear;
    }

    public double getDiscountYear() {
        return discountYear;
    }

    public void setDiscountYear(double discountYear) {
        this.discountYear = discountYear;
    }

    public double getReduceQuarter() {
        return reduceQuarter;
    }

    public void setReduceQuarter(double reduceQuarter) {
        this.reduceQuarter = reduceQuarter;
    }

    public double getReduceHalfYear() {
        return reduceHalfYear;
    }

    public void setReduceHalfYear(double reduceHalfYear) {
        this.reduceHalfYear = reduceHalfYear;
    }

    public double getReduceYear() {
        return reduceYear;
    }

    /**
     * Like every setter here, this takes any double, negative included, with no check against the
     * matching price.
     */
    public void setReduceYear(double reduceYear) {
        this.reduceYear = reduceYear;
    }
}
