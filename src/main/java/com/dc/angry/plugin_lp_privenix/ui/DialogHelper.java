/*
 * Two static entry points: the cancel one hands off to DialogRouter.showBindDialog, and the
 * disabled one picks a screen by app type.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AccountBlockedDialog;

/** Tells the player that the account is disabled (codes 384–389) or being deleted. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showAccountCancelDialog() {
        DialogRouter.showBindDialog();
    }

    /**
     * The WSY app gets AccountBlockedDialog with the code. Other apps get a generic notice with
     * the code appended, e.g. 386 shows "(errorCode:386)".
     */
    public static void showAccountDisabledDialog(int code) {
        if (PrivenixSdk.getInstance().isWsyApp()) {
            DialogManager.getInstance().showDialog(new AccountBlockedDialog(code));
            return;
        }
        PrivenixSdk.getInstance().showNotice(PrivenixSdk.getInstance().getString(R.string.sdk_account_is_disable),
                "(errorCode:" + code + ")");
    }
}
