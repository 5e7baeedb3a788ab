// Stand-in for com.qiyukf.unicorn.api.UICustomization (Qiyu customer-service SDK, not served).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int screenOrientation;
}
