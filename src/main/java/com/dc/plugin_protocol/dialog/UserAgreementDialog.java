/*
 * Adds nothing of its own: both constructors pass the activity, jump type and optional content
 * unchanged to MainlandUserAgreementDialog.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;

/**
 * 海外用户协议弹窗（与大陆版相同的界面）
 */
public class UserAgreementDialog extends MainlandUserAgreementDialog {
    public UserAgreementDialog(Activity activity, int jumpType) {
        super(activity, jumpType);
    }

    public UserAgreementDialog(Activity activity, int jumpType, String content) {
        super(activity, jumpType, content);
    }
}
