/*
 * The two states read by StatusBarBuilder.init. Only FLAG_HIDE_BAR changes the window.
 */
package com.dc.angry.plugin_lp_privenix.status;

/**
 * 状态栏的显示方式
 */
public enum StatusBarFlag {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}
