/*
 * Declares three void submit calls, which QuickGameViewModel forwards to LoginRequest2
 * checkAccountLoginType, loginByAccount and loginByPhone in turn.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 游戏内部快速登录
 */

public interface QuickGameApi {

    void submitGameEvent(String preLongToken, int loginChannel);

    void submitGameOrder(String userLongeToken, String gameId, String roleId);

    void submitGameStatus(String roleLevel, String serviceId, String attachInfo);
}
