/*
 * Outcomes reported when an ad is shown, ended or cannot show.
 */
package com.dc.angry.lib_ad_dc.core;

public enum AdShowStatus {
    AD_BUSY,
    AD_SHOW_FAIL,
    AD_CLOSE_WITH_REWARD,
    AD_CLOSE_WITHOUT_REWARD,
    AD_CANCEL_WATCH
}
