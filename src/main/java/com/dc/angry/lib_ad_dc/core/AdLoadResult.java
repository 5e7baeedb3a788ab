/*
 * Outcome of loading an ad: whether it succeeded, plus a code and a reason, all fixed at
 * construction.
 */
package com.dc.angry.lib_ad_dc.core;

public class AdLoadResult {
    private final boolean flag;
    private final int code;
    private final String reason;

    public AdLoadResult(boolean flag, int code, String reason) {
        this.flag = flag;
        this.code = code;
        this.reason = reason;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
