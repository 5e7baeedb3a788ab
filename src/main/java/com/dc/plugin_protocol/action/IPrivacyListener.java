/*
 * Receives a consent dialog's outcome, agree or refuse, and requests to open the agreement, policy
 * or third-party list.
 */
package com.dc.plugin_protocol.action;

public interface IPrivacyListener {
    void agree();

    void refuse();

    /**
     * 显示用户协议
     */
    void showUserAgreement();

    /**
     * 显示隐私政策
     */
    void showPrivacyPolicy();

    /**
     * 显示第三方SDK列表
     */
    void showThirdPartyList();
}
