package com.dc.angry.plugin_lp_privenix.response;

/** The pay centre's data with a minor's refused order: the age and the limits per payment (every) and per month (all). */
public class PayResultBean {
    private int age;
    private int all;
    private int every;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getEvery() {
        return every;
    }

    public void setEvery(int every) {
        this.every = every;
    }
}
