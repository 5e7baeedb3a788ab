package com.dc.angry.api.service.internal;

/**
 * 第三方 SDK 服务的标记接口：不需要对外提供能力、只需随 SDK 加载/启动的服务以此类型登记
 * （如 AKLogger；assets/services/IThirdSdkService 里列出的用户模块也是这一类）
 */
public interface IThirdSdkService {
}
