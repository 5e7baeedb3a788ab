/*
 * Adds nothing of its own: both constructors pass the activity, jump type and optional content
 * unchanged to MainlandPrivacyPolicyDialog.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;

/**
 * 海外隐私政策弹窗（与大陆版相同的界面）
 */
public class PrivacyPolicyDialog extends MainlandPrivacyPolicyDialog {
    public PrivacyPolicyDialog(Activity activity, int jumpType) {
        super(activity, jumpType);
    }

    public PrivacyPolicyDialog(Activity activity, int jumpType, String content) {
        super(activity, jumpType, content);
    }
}
