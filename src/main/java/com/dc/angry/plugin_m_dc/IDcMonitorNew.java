package com.dc.angry.plugin_m_dc;

import com.dc.angry.api.service.external.IDcMonitor;

/**
 * DC 打点服务的第二个登记名；成员都在 IDcMonitor 中
 */
public interface IDcMonitorNew extends IDcMonitor {
}
