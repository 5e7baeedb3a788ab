/*
 * The two kinds an ad can be created as.
 */
package com.dc.angry.lib_ad_dc.core;

public enum DcAdType {
    REWARD,
    INTERSTITIAL
}
