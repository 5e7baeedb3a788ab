package com.dc.angry.abstraction;

/**
 * 模块间传递的少量静态字段
 */
public class FieldBridge {

    /**
     * 子渠道 id，非空时 PackageService.getAppKey 会把它追加到 appKey 后（appKey_子渠道）
     */
    public static String mSubChannelId;
}
