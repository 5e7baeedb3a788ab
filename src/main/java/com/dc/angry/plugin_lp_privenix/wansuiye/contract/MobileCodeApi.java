/*
 * Declares one void call that takes a mobile number.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

public interface MobileCodeApi {
    void checkMobile(String mobile);
}
