package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 注销账号契约类
 */

public interface CaptchaContract {

}
