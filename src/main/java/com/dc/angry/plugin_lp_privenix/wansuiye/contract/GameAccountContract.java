package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 游戏账号契约类
 */

public interface GameAccountContract {

}
