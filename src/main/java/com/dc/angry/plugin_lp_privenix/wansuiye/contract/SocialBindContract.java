package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 绑定第三方契约类
 */

public interface SocialBindContract {

}
