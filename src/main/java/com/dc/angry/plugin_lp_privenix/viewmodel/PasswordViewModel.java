/*
 * Binds BaseViewModel to UpdataPasswordBean replies and adds no members of its own.
 */
package com.dc.angry.plugin_lp_privenix.viewmodel;

import com.dc.angry.plugin_lp_privenix.response.UpdataPasswordBean;
import com.dc.angry.plugin_lp_privenix.mvvm.BaseViewModel;

public class PasswordViewModel extends BaseViewModel<UpdataPasswordBean> {
}
