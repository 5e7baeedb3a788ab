/*
 * Carries the outcome of a call: a numeric code, an optional plugin code, and either an info/body
 * pair or a string resource id derived from the code. setCode is the hub. It stores the code and
 * looks it up in a switch to pick a message resource or a negative marker value. For some codes it
 * also changes shared SDK state, such as SdkState.flowState, the login state and the stored
 * account row, or posts a dialog on the SDK handler. Callers read getResId after setCode to decide
 * what to show, and the isAuto flag they pass decides whether token errors also clear the account
 * and fire the token-invalid callback.
 */
package com.dc.angry.plugin_lp_privenix.bean;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.state.SdkState;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.ui.DialogHelper;
import com.dc.angry.utils.log.Agl;

public class ResultBean {
    /**
     * Raw result code; set by the int constructor or by setCode, and left at 0 by the info/body
     * constructor.
     */
    private int code;
    /**
     * Stays 0 until setPluginCode is called, and becomes 0 again if that call is passed null.
     */
    private int pluginCode;
    public int angrySDkCode;


    /**
     * String resource id chosen by setCode, or one of the negative markers -3, -4 or -5, which are
     * not resource ids and must be checked for before use; 0 until something sets it, and a code
     * with no case leaves it unchanged.
     */
    private int resId;
    private String info;
    private String body;
    public String httpPath;

    /**
     * Leaves code, pluginCode and resId at 0; setCode must be called for a resource to be chosen.
     */
    public ResultBean(String info, String body) {
        this.info = info;
        this.body = body;
    }

    /**
     * Stores the code without running the setCode mapping, so resId stays 0 and none of the side
     * effects happen.
     */
    public ResultBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getPluginCode() {
        return pluginCode;
    }

    /**
     * Takes a boxed Integer so null can be passed; null is stored as 0 instead of failing on
     * unboxing.
     */
    public void setPluginCode(Integer pluginCode) {
        this.pluginCode = pluginCode == null? 0: pluginCode;
    }

    /**
     * The code is stored before the switch, so getCode returns it even for codes with no case.
     * isAuto only matters for the token codes: when it is true, only resId, flowState and the log
     * are touched. Example: setCode(307, false) stores 307 and sets resId to sdk_password_error
     * with no other effect.
     */
    public void setCode(int code, boolean isAuto) {
        this.code = code;
        switch (code){
            case 104:
            case 999003:
                resId = R.string.sdk_trying_too_often_tips;
                break;
            case 301:
            case 302:
                resId = R.string.sdk_username_error;
                break;
            case 303:
                resId = R.string.sdk_username_error_1;
                break;
            case 304:
            case 305:
            case 306:
                resId = R.string.sdk_account_no_find;
                break;
            case 309:
            case 307:
                resId = R.string.sdk_password_error;
                break;
            case 310:
                resId = R.string.sdk_phone_tips;
                break;
            case 311:
                resId = R.string.sdk_email_error_tips;
                break;
            case 315:
                resId = R.string.sdk_account_update_password_err_tips1;
                break;
            case 318:
                resId = R.string.sdk_user_not_bind_phone;
                break;
            case 319:
                resId = R.string.sdk_bind_phone_error;
                break;
            case 320:
                resId = R.string.sdk_account_update_password_err_tips2;
                break;
            case 321:
                resId = R.string.sdk_account_register_tips1;
                break;
            case 322:
                resId = R.string.sdk_phone_bind_failed;
                break;
            case 324:
                resId = R.string.sdk_phone_bind_failed;
                break;
            case 325:
                resId = R.string.sdk_account_is_binded_social;
                break;
            case 326:
                resId = R.string.sdk_resest_password_failed;
                break;
            case 328:
                resId = R.string.sdk_user_not_bind_phone;
                break;
            case 335:
                resId = R.string.sdk_account_register_sensitive_tips;
                break;
            case 341:
                resId = R.string.sdk_error_token_invalid;
                // Token codes set flowState to 4 whatever isAuto is; the account cleanup below
                // runs only when isAuto is false.
                SdkState.flowState = 4;
                Agl.i("privenixSDK>>>: token is error: code: " + code);
                if(!isAuto) {
                    // The stored account row for the current uid is flagged deleted and written
                    // back. With an empty uid this step is skipped, but the login state is still
                    // set to 1 and onTokenInvalid still fires.
                    String uid = PrivenixSdk.getInstance().getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        GameAccountBean accountBean = AppDatabase.getInstance().getAccountDao().getAccountToUid(uid);
                        accountBean.setDelete(true);
                        AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
                    }
                    PrivenixSdk.getInstance().setLoginState(1);
                    PluginHelper.onTokenInvalid();
                }
                break;
            // Same handling as 341, repeated for this group of codes.
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
                resId = R.string.sdk_error_token_invalid;
                SdkState.flowState = 4;
                Agl.i("privenixSDK>>>: token is error: code: " + code);
                if(!isAuto) {
                    String uid = PrivenixSdk.getInstance().getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        GameAccountBean accountBean = AppDatabase.getInstance().getAccountDao().getAccountToUid(uid);
                        accountBean.setDelete(true);
                        AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
                    }
                    PrivenixSdk.getInstance().setLoginState(1);
                    PluginHelper.onTokenInvalid();
                }
                break;
            case 348:
                resId = R.string.sdk_third_server_error;
                break;
            case 361:
                resId = R.string.sdk_social_account_is_notfind;
                break;
            case 362:
            case 363:
                resId = R.string.sdk_account_bind_same_social;
                break;
            case 384://账号被禁用
                resId = R.string.sdk_account_is_disable;
                break;
            case 385:
            case 386:
            case 387:
            case 388:
                // Logged in with a nonzero flowState gives marker -5 and flowState 7. Logged in
                // with flowState 0 closes dialogs through DialogManager and posts the
                // disabled-account dialog, leaving resId untouched. Not logged in falls back to
                // the disabled-account message.
                if(PrivenixSdk.getInstance().isLoggedIn()) {
                    if(SdkState.flowState != 0) {
                        resId = -5;
                        SdkState.flowState = 7;
                    }else{
                        DialogManager.getInstance().exit();
                        // Posting to the SDK handler runs the dialog later on that handler's
                        // thread, after setCode has returned.
                        PrivenixSdk.getInstance().getHandler().post(()->{
                            DialogHelper.showAccountDisabledDialog(code);
                        });
                    }
                }else{
                    resId = R.string.sdk_account_is_disable;
                }
                break;
            case 389:
                // A nonzero flowState on a non-social login yields marker -3 and flowState 2;
                // otherwise a dialog is posted and resId keeps its previous value.
                if(SdkState.flowState != 0 && !PrivenixSdk.getInstance().isSocialLogin()) {
                    resId = -3;
                    SdkState.flowState = 2;
                }else{
                    PrivenixSdk.getInstance().getHandler().post(()->{
                        // isSocialLogin is read again when the posted task runs, so the dialog
                        // chosen reflects the state at that moment rather than at setCode time.
                        if(PrivenixSdk.getInstance().isSocialLogin()) {
                            DialogRouter.showWithdrawCancelTips();
                        }else{
                            DialogHelper.showAccountCancelDialog();
                        }
                    });
                }
                break;
            case 401:
            case 403:
            case 405:
                resId = R.string.sdk_code_error;
                break;
            case 402:
            case 404:
            case 406:
                resId = R.string.sdk_send_code_failed;
                break;
            case 501:
                resId = R.string.sdk_id_num_error;
                break;
            case 502:
            case 505:
                resId = R.string.sdk_id_verification_failed;
                break;
            case 503:
                resId = R.string.sdk_real_name;
                break;
            case 504:
                resId = R.string.sdk_is_verifification;
                break;
            case 509:
                resId = R.string.sdk_id_verification_failed509;
                break;
            case 904002:
            case 904003:
            case 904004:
                // Marker -4, not a resource id; these three codes change no other state.
                resId = -4;
                break;
            case 3421:
                resId = R.string.sdk_comm_error_msg;
                break;
            case 506:
                resId = R.string.sdk_verification_num;
                break;
            case 409:
                resId = R.string.sdk_addication_failed;
                break;
            case 410:
                resId = R.string.sdk_send_code_failed;
                break;

        }
    }

    public int getResId() {
        return resId;
    }

    /**
     * Lets a caller override whatever setCode chose, including the negative markers.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
