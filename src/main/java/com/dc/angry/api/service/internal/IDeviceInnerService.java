/*
 * Declares internal device and environment queries: region, client IP, protocol consent, game id
 * and engine info. It also covers exit handling, which registers either an IExitMonitor or a
 * Boolean supplier and can unregister it.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.base.arch.func.Func0;

public interface IDeviceInnerService {

    /**
     * 是否国内
     */
    boolean isChineseMainland();

    String getClientIPAddress();

    /**
     * 是否同意协议
     */
    boolean isAgreeProtocol();

    void setAgreeProtocol(boolean agreeProtocol);

    /**
     * 是否关心退出事件
     */
    boolean careAboutExit();

    /**
     * 是否SDK内置Exit UI, true表示内置， false表示游戏端实现退出的业务逻辑
     */
    boolean provideExitUI();

    /**
     * @param exitMonitor 设置退出监听器
     * @see IExitMonitor
     */
    void registerExitMonitor(IExitMonitor exitMonitor);

    /**
     * Overload that takes a Func0 supplying a Boolean instead of a full IExitMonitor.
     */
    void registerExitMonitor(Func0<Boolean> provideExitUI);

    /**
     * 反注册Exitmonitor监听.（如果有注册）
     */
    void unregisterExitMonitor();

    /**
     * 获取引擎相关信息,如xlua版本之类.
     */
    String getEngineInfo(String key);

    void updateClientIp(String clientIp);

    String getGameId();

    /**
     * 是否从缓存获取过DeviceID
     */
    boolean isDeviceIdFromCache();

    /**
     * 更改日志作为虚拟渠道
     * @param retailId 虚拟渠道ID
     */
    void setVirtualRetailId(String retailId);
}
