/*
 * Holds the Fragment it was built with; the no-argument constructor leaves it null.
 */
package com.dc.angry.plugin_lp_privenix.bean;

import androidx.fragment.app.Fragment;

/**
 * 网页 JS 调用入口，注册名 "privenix"
 */
public class AndroidtoJs {
    private Fragment fragment;

    public AndroidtoJs() {
    }

    public AndroidtoJs(Fragment fragment) {
        this.fragment = fragment;
    }
}
