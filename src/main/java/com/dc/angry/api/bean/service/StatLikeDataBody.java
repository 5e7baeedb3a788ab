package com.dc.angry.api.bean.service;

/** Answer of the SDK's stat-like services (device push …): {@code code} 0 is success. */
public class StatLikeDataBody {
    public int code = -1;
    public String info;

    public boolean isSuccess() {
        return code == 0;
    }
}
