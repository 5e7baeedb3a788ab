/*
 * Reports two yes or no facts about how game exit is handled.
 */
package com.dc.angry.api.interfaces;

public interface IExitMonitor {
    /**
     * 第三方是否会调用退出
     */
    boolean willThirdPartInvokeExit();

    /**
     * 是否SDK内置Exit UI
     */
    boolean isProvideUI();
}
