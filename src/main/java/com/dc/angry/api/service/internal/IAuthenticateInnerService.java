/*
 * Declares the internal real-name step: given a login result, authenticate yields the real-name
 * info through an asynchronous ITask.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.task.ITask;

/**
 * 实名认证（内部）：登录后认证并上传实名信息
 */
public interface IAuthenticateInnerService {

    ITask<IAuthenticateService.RealNameInfo> authenticate(ILoginHelper.LoginResultInfo loginResultInfo);
}
