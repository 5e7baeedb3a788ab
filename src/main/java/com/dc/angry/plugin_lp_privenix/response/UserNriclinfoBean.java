/*
 * Response for a user's profile data. It holds phone, email, a registry type, adult and
 * extra-bonus markers stored as ints, and a list of social type strings, each behind a getter and
 * a setter.
 */
package com.dc.angry.plugin_lp_privenix.response;

import java.util.ArrayList;

public class UserNriclinfoBean extends BaseResponseBean<UserNriclinfoBean.DataEntity>{

  public static class DataEntity {

    private String phone;

    public int getRegistry_type() {
      return registry_type;
    }

    public void setRegistry_type(int registry_type) {
      this.registry_type = registry_type;
    }

    private int registry_type;
    private String email;
    /**
     * is_adult and is_extra_bonus are ints rather than booleans, so callers compare against
     * numeric values.
     */
    private int is_adult;
    private int is_extra_bonus;//是否为额外奖励用户
    /**
     * Stays null until set. The getter returns the stored list itself, not a copy, so a caller's
     * changes show up in this bean.
     */
    private ArrayList<String> social_type_list;

    public String getPhone() {
      return phone;
    }

    public void setSocial_type_list(ArrayList<String> social_type_list) {
      this.social_type_list = social_type_list;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public String getEmail() {
      return email;
    }

    public void setEmail(String email) {
      this.email = email;
    }

    public ArrayList<String> getSocial_type_list() {
      return social_type_list;
    }

    public void setIs_extra_bonus(int is_extra_bonus) {
      this.is_extra_bonus = is_extra_bonus;
    }

    public void setIs_adult(int is_adult) {
      this.is_adult = is_adult;
    }

    public int getIs_extra_bonus() {
      return is_extra_bonus;
    }

    public int getIs_adult() {
      return is_adult;
    }
  }
}
