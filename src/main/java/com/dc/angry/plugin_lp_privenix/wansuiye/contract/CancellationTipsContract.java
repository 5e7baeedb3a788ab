package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 注销提示Contact
 */

public interface CancellationTipsContract {

}
