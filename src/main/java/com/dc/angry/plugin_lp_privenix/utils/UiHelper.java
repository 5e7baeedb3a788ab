/*
 * Static helpers. showToast posts through UIHandler's runOnUiThread, showToastWithSub joins a
 * title and an optional subtitle and passes the result to showToast, and openAgreementLink sends a
 * clicked URL either into the WebView or out to another app.
 */
package com.dc.angry.plugin_lp_privenix.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

/** Short notices to the player, and the links of the agreement pages. */
public final class UiHelper {
    private UiHelper() {
    }

    public static void showToast(String text, Context context) {
        // A null context or empty text is dropped silently, and nothing is posted.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        UIHandler.INSTANCE.runOnUiThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void showToastWithSub(String title, String sub, Context context) {
        // An empty sub shows the title alone; otherwise the subtitle goes on a second line.
        showToast(TextUtils.isEmpty(sub) ? title : title + "\n" + sub, context);
    }

    /**
     * 协议页中的链接：与协议同源的在当前 WebView 中打开，其他链接交由外部应用打开（网页 JS 入口只留给协议页）
     *
     * @param agreementHost 协议网址的域名，协议为富文本时为 null
     * @return true，链接已处理
     */
    public static boolean openAgreementLink(WebView view, String url, String agreementHost) {
        String host = Uri.parse(url).getHost();
        // A URL with no host, such as a mailto link, never matches. With a null agreementHost,
        // every link goes outside.
        if (host != null && host.equals(agreementHost)) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Agl.i("privenixSDK>>>: no app to open link");
        }
        // true is returned even when no app handled the link, after the failure is logged.
        return true;
    }
}
