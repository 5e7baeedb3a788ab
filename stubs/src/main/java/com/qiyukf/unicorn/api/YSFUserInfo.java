// Stand-in for com.qiyukf.unicorn.api.YSFUserInfo (Qiyu customer-service SDK, not served).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {key, value, label, index, hidden} items shown to the staff. */
    public String data;
}
