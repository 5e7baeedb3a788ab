/*
 * The protocol module's settings: the publisher id, the list and protocol addresses, and whether
 * to hide the reject button.
 */
package com.dc.angry.plugin_dc_protocol.bean;

/**
 * 协议模块配置（sdk_config.json 的 plugin_dc_protocol）
 */
public class ProtocolConfig {
    /** 发行商 id */
    private String publisher = "";
    /** 第三方 SDK 列表地址 */
    private String thirdPartyList = "";
    /** 个人信息收集清单地址 */
    private String playerPartyList = "";
    /** 用户协议地址（大陆首次弹窗） */
    private String userProtocolUrl = "";
    /** 隐私政策地址（大陆首次弹窗） */
    private String privateProtocolUrl = "";
    /** 海外包隐藏拒绝按钮 */
    private boolean hideRejectBtn;

    /**
     * Each string setting starts as an empty string, so its getter returns "" rather than null
     * when configuration leaves it out, unless a setter was given null.
     */
    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getThirdPartyList() {
        return thirdPartyList;
    }

    public void setThirdPartyList(String thirdPartyList) {
        this.thirdPartyList = thirdPartyList;
    }

    public String getPlayerPartyList() {
        return playerPartyList;
    }

    public void setPlayerPartyList(String playerPartyList) {
        this.playerPartyList = playerPartyList;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getPrivateProtocolUrl() {
        return privateProtocolUrl;
    }

    public void setPrivateProtocolUrl(String privateProtocolUrl) {
        this.privateProtocolUrl = privateProtocolUrl;
    }

    /**
     * False by default, so the reject button is hidden only when configuration turns this on.
     */
    public boolean isHideRejectBtn() {
        return hideRejectBtn;
    }

    public void setHideRejectBtn(boolean hideRejectBtn) {
        this.hideRejectBtn = hideRejectBtn;
    }
}
