/*
 * A singleton that polls the anti-addiction service on the main handler for the account's
 * remaining play time, and shows dialogs when time runs out or an order is refused.
 * dealDcTimeLimit stores the account, verify flag and relogin callback, cancels any pending check
 * or countdown, and checks at once. Each reply then stops polling, schedules another check,
 * schedules timeUp after the remaining time, or runs timeUp now. timeUp shows a dialog and then
 * calls the relogin callback.
 */
package com.dc.plugin_extra_antiaddiction;

import com.alibaba.fastjson.JSON;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.AddictionTipsDialog;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.response.AddicationBean;
import com.dc.angry.utils.log.Agl;
import com.dc.plugin_extra_antiaddiction.bean.OrderLimitBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 防沉迷管理：DC 渠道登录后的游戏时长限制与支付中心下单限制。
 * 与 Privenix 插件同一个防沉迷服务（anti-addiction / game/IsUserAllowToPlay）和同样的提示框（PluginHelper）。
 */
public class AntiAddictionManager {

    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private String uid;
    private boolean verify;
    private Action0 onRelogin;
    /**
     * A single Runnable instance, so removeCallbacks(check) finds the posts made earlier; a fresh
     * method reference would not match them.
     */
    private final Runnable check = this::checkTimeLimit;
    private Runnable countdown;

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 查询用户剩余游戏时长：时间未到每分钟再查，剩余 5 分钟内倒计时，时间到提示后重新登录
     */
    public void dealDcTimeLimit(String uid, boolean isVerify, Action0 onRelogin) {
        this.uid = uid;
        this.verify = isVerify;
        this.onRelogin = onRelogin;
        // Clearing both pending tasks first keeps a repeated call from leaving two polling loops
        // running.
        PrivenixSdk.getInstance().getMainHandler().removeCallbacks(check);
        if (countdown != null) {
            PrivenixSdk.getInstance().getMainHandler().removeCallbacks(countdown);
            countdown = null;
        }
        checkTimeLimit();
    }

    private void checkTimeLimit() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", uid);
        PrivenixSdk.getInstance().requestApi(params, "game/IsUserAllowToPlay", "anti-addiction").await(new ResultObserver<ResultBean>() {
            @Override
            public void onResult(ResultBean resultBean) {
                AddicationBean bean = null;
                try {
                    bean = JSON.parseObject(resultBean.getBody(), AddicationBean.class);
                } catch (Exception e) {
                    Agl.e("AntiAddiction>>>: " + resultBean.getInfo());
                }
                // A failed parse or missing data falls back to an empty DataEntity, so the getters
                // below never see null.
                AddicationBean.DataEntity data = bean == null || bean.getData() == null ? new AddicationBean.DataEntity() : bean.getData();
                int code = resultBean.getCode();
                // These codes stop polling: nothing further is posted.
                if (code == 221 || code == 225 || code == 226 || code == 227) {//认证成年不需要关注
                    return;
                }
                // Example: left_time 600 is above 300, so another check runs in 60 s. Code 222
                // re-checks whatever the time.
                if (code == 222 || (code == 0 && data.getLeft_time() > 5 * 60)) {
                    PrivenixSdk.getInstance().getMainHandler().postDelayed(check, 60000);
                } else if (code == 0 && data.getLeft_time() > 0) {//剩余时间不足 5 分钟：倒计时
                    countdown = () -> timeUp(data.getIdentity_type());
                    // Example: left_time 120 schedules timeUp in 120000 ms, with no further check
                    // before it.
                    PrivenixSdk.getInstance().getMainHandler().postDelayed(countdown, 1000L * data.getLeft_time());
                } else {
                    // Any other code, or code 0 with no time left, ends play right away.
                    PrivenixSdk.getInstance().getMainHandler().post(() -> timeUp(data.getIdentity_type()));
                }
            }
        });
    }

    private void timeUp(int identityType) {
        // Unverified users whose identity type isn't 2 get addiction dialog type 1; everyone else
        // gets identity dialog type 1.
        if (!verify && identityType != 2) {
            PluginHelper.showAddictionDialog(1, "");
        } else {
            PluginHelper.showIdentityDialog(1);
        }
        if (onRelogin != null) {
            onRelogin.call();
        }
    }

    /**
     * 下单受限：提示未成年人支付限制
     */
    public void dealDcOrderLimit(OrderLimitBean orderLimit) {
        if (orderLimit == null) {
            return;
        }
        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            // The codes are checked in this order, so code 1005 with age 5 shows addiction dialog
            // 3, not the under-8 dialog.
            if (orderLimit.getCode() == 1007) {
                PrivenixSdk.getInstance().showToast(com.dc.angry.plugin_lp_privenix.R.string.sdk_realname_verificationting);
            } else if (orderLimit.getCode() == 1005) {
                PluginHelper.showAddictionDialog(3, "");
            } else if (orderLimit.getCode() == 1004 || orderLimit.getAge() < 8) {
                PluginHelper.showIdentityDialog(AddictionTipsDialog.TYPE_AGE_8_PAY);
            } else {
                // These limits are static: they are set before the dialog is shown and kept for
                // later dialogs.
                AddictionTipsDialog.maxTimeLimit = orderLimit.getAll();
                AddictionTipsDialog.minTimeLimit = orderLimit.getEvery();
                // Example: code 1001 with age 12 gives the 8-16 dialog. Age 17, or any age of 16
                // and over, gives the 16-18 one.
                PluginHelper.showIdentityDialog(orderLimit.getAge() < 16 ? AddictionTipsDialog.TYPE_AGE_8_16_PAY : AddictionTipsDialog.TYPE_AGE_16_18_PAY);
            }
        });
    }
}
