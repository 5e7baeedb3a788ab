package com.dc.angry.plugin_lp_privenix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dc.angry.utils.common.UIHandler;

/** Short notices to the player. */
public final class UiHelper {
    private UiHelper() {
    }

    public static void showToast(String text, Context context) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        UIHandler.INSTANCE.runOnUiThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void showToastWithSub(String title, String sub, Context context) {
        showToast(TextUtils.isEmpty(sub) ? title : title + "\n" + sub, context);
    }
}
