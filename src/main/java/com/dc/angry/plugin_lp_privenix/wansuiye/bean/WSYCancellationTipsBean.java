package com.dc.angry.plugin_lp_privenix.wansuiye.bean;

/**
 * 注销账号提醒
 */

public class WSYCancellationTipsBean {

}
