package com.dc.angry.plugin_lp_privenix.manager;

import android.content.Context;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.CheckAccountFragment;
import com.dc.angry.plugin_lp_privenix.account.IdVerificationFragment;
import com.dc.angry.plugin_lp_privenix.account.QuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.account.QuickLoginFragment;
import com.dc.angry.plugin_lp_privenix.account.WithdrawCancelCountdownTips;
import com.dc.angry.plugin_lp_privenix.account.WithdrawCancelSocialTips;
import com.dc.angry.plugin_lp_privenix.ui.DialogHelper;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.DomesticQuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.IdVerificationDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.OverseasQuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.WithdrawCancelTipsDialog;
import com.dc.angry.utils.log.Agl;

/** Chooses the plugin's screens: the first login screen, binding, the tips for a plugin code, real-name, deletion. */
public final class DialogRouter {
    /** The WSY flag the debug page (ui/CheckLanguageFrag) flips by this name, together with PrivenixSdk's isWsyApp. */
    private static boolean pA;

    private DialogRouter() {
    }

    /** Saved accounts exist: the account list (the WSY app: its own). */
    public static void showRegisterDialog() {
        Agl.i("privenixSDK>>>: DialogRouter.showRegisterDialog");
        DialogManager.getInstance().showDialog(PrivenixSdk.getInstance().isWsyApp() ? new CheckAccountDialog() : new CheckAccountFragment());
    }

    /** No saved account: the login screen (WSY app: its own list, mainland or overseas; mainland: phone / code / social; overseas: guest / social / register). */
    public static void showAccountDialog() {
        Agl.i("privenixSDK>>>: DialogRouter.showAccountDialog");
        if (PrivenixSdk.getInstance().isChineseMainland() && PrivenixSdk.getInstance().isWsyApp()) {
            DialogManager.getInstance().showDialog(new DomesticQuickLoginDialog());
        } else if (PrivenixSdk.getInstance().isWsyApp()) {
            DialogManager.getInstance().showDialog(new OverseasQuickLoginDialog());
        } else if (PrivenixSdk.getInstance().isChineseMainland()) {
            DialogManager.getInstance().showDialog(new QuickLoginDialog());
        } else {
            DialogManager.getInstance().showDialog(new QuickLoginFragment());
        }
    }

    /** An account being deleted logs in (code 389 in a login flow): the time left, undo or switch account. */
    public static void showBindDialog() {
        Agl.i("privenixSDK>>>: DialogRouter.showBindDialog");
        DialogManager.getInstance().showDialog(PrivenixSdk.getInstance().isWsyApp() ? new WithdrawCancelTipsDialog() : new WithdrawCancelCountdownTips());
    }

    public static void showTipDialog(int pluginCode) {
        if (pluginCode >= 385 && pluginCode <= 388) {
            DialogHelper.showAccountDisabledDialog(pluginCode);
            return;
        }
        PrivenixSdk.getInstance().showNotice(PrivenixSdk.getInstance().getString(R.string.sdk_comm_error_msg),
                "(errorCode:" + pluginCode + ")");
    }

    /** Real-name verification (account/IdVerificationFragment; the WSY app: wansuiye IdVerificationDialog). */
    public static void showIdVerificationDialog(Context context, int type, String name) {
        if (!PrivenixSdk.getInstance().isWsyApp()) {
            if (context == null && DialogManager.getInstance().getTopDialog() instanceof IdVerificationFragment) {
                return;
            }
            DialogManager.getInstance().showDialog(context == null ? new IdVerificationFragment(type, name) : new IdVerificationFragment(context, type, name));
            return;
        }
        if (context == null && DialogManager.getInstance().getTopDialog() instanceof IdVerificationDialog) {
            return;
        }
        DialogManager.getInstance().showDialog(context == null ? new IdVerificationDialog(type, name) : new IdVerificationDialog(context, type, name));
    }

    /** An account being deleted logs in (social or special silent login): undo by device, social account, password or phone. */
    public static void showWithdrawCancelTips() {
        DialogManager.getInstance().showDialog(new WithdrawCancelSocialTips());
    }
}
