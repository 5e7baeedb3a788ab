package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.utils.sp.PreferKey;
import com.dc.angry.utils.sp.PreferManager;

/**
 * What the SDK remembers of the game's player, for the customer-service window: the logged-in user, the engine
 * language, and the last role the game stored under {@code user_role_info} (JSON with the {@code CustomerInfo} field
 * names).
 */
public class GameInfoCacheService implements IGameInfoCacheService {

    IPackageInnerService mPackageService;
    IUserService mUserService;

    @Override
    public ICustomerService.CustomerInfo getCachedCustomerInfo() {
        ICustomerService.CustomerInfo info = new ICustomerService.CustomerInfo();
        String role = PreferManager.get(PreferKey.People.USER_ROLE_INFO, (String) null);
        if (!TextUtils.isEmpty(role)) {
            try {
                ICustomerService.CustomerInfo cached = JSONObject.parseObject(role, ICustomerService.CustomerInfo.class);
                if (cached != null) {
                    info = cached;
                }
            } catch (RuntimeException ignored) {
                // a role stored in another shape: keep only what the services know
            }
        }
        if (mUserService != null && mUserService.getUserId() != null) {
            info.uid = mUserService.getUserId();
        }
        if (mPackageService != null && TextUtils.isEmpty(info.language)) {
            info.language = mPackageService.getEngineLanguage();
        }
        return info;
    }
}
