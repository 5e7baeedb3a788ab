/*
 * BaseViewModel typed to UserNriclinfoBean results; it adds no fields or methods.
 */
package com.dc.angry.plugin_lp_privenix.viewmodel;

import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_privenix.mvvm.BaseViewModel;

public class UserInfoViewModel extends BaseViewModel<UserNriclinfoBean> {
}
