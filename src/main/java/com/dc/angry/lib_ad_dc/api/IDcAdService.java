package com.dc.angry.lib_ad_dc.api;

import com.dc.angry.lib_ad_dc.core.AdLoadResult;
import com.dc.angry.lib_ad_dc.core.AdShowStatus;
import com.dc.angry.lib_ad_dc.core.DcAdType;
import com.dc.angry.lib_ad_dc.utils.Action1;
import com.dc.angry.lib_ad_dc.utils.Action2;

/** DC's own video ads: create by video name, load (download), show in DcAdActivity, destroy. */
public interface IDcAdService {
    String create(String url);

    String create(String url, String jumpUrl);

    String create(String url, DcAdType dcAdType, String jumpUrl);

    void load(String ref, int timeout, Action1<AdLoadResult> call);

    boolean getStatus(String ref);

    void show(String ref, Action2<Boolean, AdShowStatus> call);

    void destroy(String ref);
}
