package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 封停状态Contact
 */

public interface AccountLimitApi {

    /**
     * 查询用户封停状态
     *
     * @param longeToken longe token
     */
    void queryUserLimit(String longeToken);

    /**
     * 查询设备封停状态
     *
     * @param deviceId 设备标识
     */
    void queryDeviceLimit(String deviceId);

}
