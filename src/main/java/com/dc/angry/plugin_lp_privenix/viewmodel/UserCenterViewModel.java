/*
 * BaseViewModel typed to raw String results, with no members of its own.
 */
package com.dc.angry.plugin_lp_privenix.viewmodel;

import com.dc.angry.plugin_lp_privenix.mvvm.BaseViewModel;

public class UserCenterViewModel extends BaseViewModel<String> {
}
