/*
 * Single callback receiving an activity result's request code, result code and Intent.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.content.Intent;

/**
 * 界面结果回调
 */
public interface ActivityResultListener {
    void onActivityForResult(int requestCode, int resultCode, Intent data);
}
