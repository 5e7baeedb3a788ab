package com.dc.angry.lib_ad_dc.core;

/** One DC ad: its video name, type, whether its file is here, and the url a click opens. */
class VideoBean {
    final String placementId;
    final DcAdType dcAdType;
    boolean isPrepared;
    final String jumpUrl;

    VideoBean(String placementId, DcAdType dcAdType, boolean isPrepared, String jumpUrl) {
        this.placementId = placementId;
        this.dcAdType = dcAdType;
        this.isPrepared = isPrepared;
        this.jumpUrl = jumpUrl;
    }
}
