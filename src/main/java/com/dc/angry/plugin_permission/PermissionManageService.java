package com.dc.angry.plugin_permission;

import com.dc.angry.api.service.external.IPermissionManageService;

/** 权限管理服务：仅由其 Provider 登记（IPermissionManageService 无成员，亦无调用方）。 */
public class PermissionManageService implements IPermissionManageService {
}
