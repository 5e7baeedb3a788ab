/*
 * A mutable holder for an order-limit reply: a limit code, the user's age and two amount limits,
 * each with a getter and setter. Fields left unset stay 0, so an age of 0 counts as under 8 in
 * AntiAddictionManager.dealDcOrderLimit.
 */
package com.dc.plugin_extra_antiaddiction.bean;

/**
 * 支付中心防沉迷下单限制信息（PayCenterException.extra）
 */
public class OrderLimitBean {
    /**
     * 限制码：1001 超出额度，1004 未满8岁，1005 未实名，1007 实名认证中
     */
    private int code;
    /**
     * 年龄
     */
    private int age;
    /**
     * 单笔额度
     */
    private int every;
    /**
     * 每月额度
     */
    private int all;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getEvery() {
        return every;
    }

    public void setEvery(int every) {
        this.every = every;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }
}
