/*
 * Runs the game's login: login() picks a path from the saved flags and accounts, and every path
 * except a direct fast login parks the game's IAwait in loginAwait and opens a dialog. A result
 * with REQUEST_CODE_USER_CENTER and RESULT_LOGIN_OK, or completeLogin, finishes the login: it
 * answers the parked await or the account-changed callback, shows the float ball and a welcome
 * name, queries addiction status on the mainland and, after five seconds, checks for unpaid
 * orders. A saved account first gets its token verified; success resolves the task directly, and
 * failure either waits or opens the startup dialog. The static floatBallState and floatBallVisible
 * are shared with AddictionFloatManager and decide whether onResume re-adds the float ball.
 */
package com.dc.angry.plugin_lp_privenix.login;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.NoPayOrderFragment;
import com.dc.angry.plugin_lp_privenix.account.QuickLoginTipsDialog;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.BasePlugin;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivenixLoginService extends BasePlugin {
    /**
     * Only NONE, LOGGED_IN, NEED_VERIFY and FIRST_LOGIN are read or written by this code.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOGGED_IN = 1;
    public static final int STATE_NEED_VERIFY = 2;
    public static final int STATE_LOGIN_FAILED = 3;
    public static final int STATE_LOGOUT = 4;
    public static final int STATE_VERIFICATION = 5;
    public static final int STATE_FIRST_LOGIN = 6;
    public static final int STATE_ADDICTION = 7;

    public static final int RESULT_LOGIN_OK = 10030;

    /**
     * Static so that AddictionFloatManager can advance it; reset returns it to NONE.
     */
    public static int floatBallState = STATE_NONE;
    public static int floatBallVisible = 0;

    /**
     * The game's pending login task; each waiting path stores it, and a successful result
     * completes it once and clears it.
     */
    private IAwait<GameAccountBean> loginAwait;

    public PrivenixLoginService() {
        PrivenixSdk.addLifecycleListener(this);
    }

    @Override
    public void onResume() {
        // The ball comes back on resume only after a login has moved the state off NONE and
        // showFloatBall has set the visible flag; awaitFastLogin's FIRST_LOGIN value holds it
        // back.
        if (PrivenixLoginService.floatBallState != PrivenixLoginService.STATE_NONE && PrivenixLoginService.floatBallVisible == PrivenixLoginService.STATE_LOGGED_IN) {
            Agl.i("privenixSDK>>>: add float ball form onresume");
            PrivenixSdk.getInstance().getResultHelper().showFloatBall();
        }
    }

    public void completeLogin() {
        onActivityForResult(UserCenterActivity.REQUEST_CODE_USER_CENTER, RESULT_LOGIN_OK, null);
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        Agl.i("privenixSDK>>> PrivenixLoginService-onActivityForResult():");
        // Any other request or result code is ignored, so only this pair completes a login.
        if (requestCode == UserCenterActivity.REQUEST_CODE_USER_CENTER && resultCode == RESULT_LOGIN_OK) {
            GameAccountBean currentAccount = PrivenixSdk.getInstance().getCurrentAccount2();

            // The monitor event is sent only while sdkReady is set, and the flag is cleared right
            // after, so one event is sent per time it is set; the ip is empty when no device
            // service exists.
            if(PluginHelper.sdkReady&&PrivenixSdk.getInstance().getBigDataMonitorService()!=null){
                final Map map = new HashMap<>();;
                String ip = PrivenixSdk.getInstance().getDeviceService() != null ? PrivenixSdk.getInstance().getDeviceService().getIpAddress() : "";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", currentAccount.getUid());
                jsonObject.put("ip", ip);
                map.put("event_name", "user_cancellation_cancel");
                map.put("event_payload", jsonObject.toJSONString());
                PrivenixSdk.getInstance().getBigDataMonitorService().doMonitor("client_sdk_event", map);
            }

            PluginHelper.sdkReady =false;
            //移除浮动窗口
            Agl.i("dianchuSDK>>>" + currentAccount.getAccount() + " request addication and show login success tips");

            // Any countdown banner from an earlier session is taken down first.
            PrivenixSdk.getInstance().getResultHelper().removeFloat();

            //申请防沉迷信息
            if (PrivenixSdk.getInstance().isChineseMainland()) {
                PrivenixSdk.getInstance().queryAddictionStatus();
            }
            // Special silent login skips the ball, the welcome name and the delayed unpaid-order
            // check.
            if (!PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                Agl.i("privenixSDK>>>add float ball for activity result");
                PrivenixSdk.getInstance().getResultHelper().showFloatBall();
                String userName = "";
                // Type "100" shows the phone number, "1002" and "1003" the account, "-2" a name
                // built from the uid; any other type uses user_name, falling back to the built
                // name when empty.
                if ("100".equals(currentAccount.getType())) {
                    userName = currentAccount.getPhoneNum();
                } else if ("1002".equals(currentAccount.getType()) || "1003".equals(currentAccount.getType())) {
                    userName = currentAccount.getAccount();
                }else if("-2".equals(currentAccount.getType())){
                    userName = buildNickname(currentAccount.getUid());
                }
                else {
                    userName = currentAccount.getUser_name();
                    if (TextUtils.isEmpty(userName)) {
                        userName = buildNickname(currentAccount.getUid());
                    }
                }
                PrivenixSdk.getInstance().showMessageOnActivity(userName, PrivenixSdk.getInstance().getActivity());

                PrivenixSdk.getInstance().getMainHandler().postDelayed(() -> {
                            showFloatDelayed();
                        },
                        5 * 1000);
            }

            //切换到一般登录
            PreferManager.set("dc_logout_btn_flag", false);
            //返回登录成功
            if (loginAwait != null) {
                Agl.i("dianchuSDK>>>" + currentAccount.getUser_name() + " notification game login success");
                loginAwait.onSuccess(currentAccount);
                loginAwait = null;
                BehaviorBean analyticsBean = new BehaviorBean();
                analyticsBean.uid = currentAccount.getUid();
                BehaviorTracker.endCurrent(analyticsBean);
            } else if (PrivenixSdk.getInstance().getCallback() != null) {
                Agl.i("privenixSDK>>>checkout account is success...");
                BehaviorBean analyticsBean = new BehaviorBean();
                analyticsBean.uid = currentAccount.getUid();
                BehaviorTracker.endCurrent(analyticsBean);
                PrivenixSdk.getInstance().getCallback().onAccountChanged(currentAccount);
            }
        }
    }

    /**
     * The order check needs the pay service; when it is not ready the check is skipped rather than
     * retried.
     */
    private void showFloatDelayed() {
        if (!PrivenixSdk.getInstance().isPayServiceReady()) return;

        UIHandler.INSTANCE.runOnSubThread(() -> {
            showPendingOrders();
        });
    }

    /**
     * Runs on a worker thread; only a non-empty list is stored in the SDK and leads to the
     * unpaid-order dialog posted on the main thread.
     */
    private static void showPendingOrders() {
        List<OrderInfo> orderInfos = PrivenixSdk.getInstance().getAvailableOrderInfos();
        if (orderInfos.size() > 0) {
            PrivenixSdk.getInstance().setOrderInfos(orderInfos);

            PrivenixSdk.getInstance().getMainHandler().post(() -> {
                showAddictionDialog();
            });
        }
    }

    private static void showAddictionDialog() {
        NoPayOrderFragment dialog = new NoPayOrderFragment();
        DialogManager.getInstance().showDialog(dialog);
    }

    /** Forgets the pending login (the game's task is not answered any more). */
    public void reset() {
        loginAwait = null;
        floatBallState = STATE_NONE;
    }

    /**
     * Paths are tried in order: special silent login, post-logout startup dialog, then the
     * saved-account cascade.
     */
    public ITask<GameAccountBean> login() {
        //特殊渠道
        if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
            // An empty task hooked to a waiting method stays open until loginAwait is completed
            // later; this path does not show the loading dialog.
            return Tasker.empty()
                    .hookMap(this::awaitLoginDialog)
                    .toTask();
        }
        // Every waiting path below, and the fast-login result, dismisses this loading dialog.
        PrivenixSdk.getInstance().showLoadingDialog();

        boolean flag = PreferManager.get("dc_logout_btn_flag", false);
        if (flag) {
            return Tasker.empty()
                    .hookMap(this::awaitLogoutLogin)
                    .toTask();
        }

        PrivenixSdk.getInstance().ensureInitialized();

        return loginWithSavedAccount();
    }

    private void awaitLoginDialog(Object o, IAwait<GameAccountBean> iAwait) {
        loginAwait = iAwait;
        PrivenixSdk.getInstance().dismissLoadingDialog();

        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            showLoginDialog(iAwait);
        });
    }

    private static void showLoginDialog(IAwait<GameAccountBean> iAwait) {
        // If the dialog reports failure, the task fails with LOGIN_UCENTER_ERROR built from the
        // plugin code parsed as an integer.
        QuickLoginTipsDialog loginTipsDialog = new QuickLoginTipsDialog(PrivenixSdk.getInstance().getActivity(), (it)->{
            iAwait.onError(ILoginService.LoginExFactory.LOGIN_UCENTER_ERROR.create(Integer.valueOf(it.pluginCode)));
        });
        DialogManager.getInstance().showDialog(loginTipsDialog);
    }

    private void awaitLogoutLogin(Object o, IAwait<GameAccountBean> iAwait) {
        loginAwait = iAwait;

        PrivenixSdk.getInstance().dismissLoadingDialog();
        PluginHelper.dispatchStartupDialog();
    }

    /**
     * Tries the current account, then stored "1003" accounts, then the quick-login dialog outside
     * the mainland, then the startup dialog.
     */
    private ITask<GameAccountBean> loginWithSavedAccount() {
        GameAccountBean currentAccount = PrivenixSdk.getInstance().getCurrentAccount2();
        // The session check runs on a worker thread and is not awaited, so it can finish after the
        // login path below starts.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            refreshLoginState();
        });
        //恢复登录
        if (currentAccount != null) {
            return fastLogin(currentAccount);
        }
        List<GameAccountBean> accounts = AppDatabase.getInstance().getAccountDao().getAccountByType("1003");
        if (accounts != null && accounts.size() > 0) {
            return Tasker.empty()
                    .hookMap(this::awaitFastLogin)
                    .toTask();
        }

        // This dialog gets no callback, so it has no failure path into the task; it finishes
        // through onActivityForResult.
        if (!PrivenixSdk.getInstance().isChineseMainland() &&PrivenixSdk.getInstance().isQuickLoginEnabled()) {
            return Tasker.empty()
                    .hookMap(this::awaitRealNameLogin)
                    .toTask();
        }

        return Tasker.empty()
                .hookMap(this::awaitPhoneLogin)
                .toTask();
    }

    private static void refreshLoginState() {
        if (PrivenixSdk.getInstance().shouldReleaseSession()) {
            PrivenixSdk.getInstance().releaseSession();
        }
    }

    private void awaitFastLogin(Object o, IAwait<GameAccountBean> iAwait) {
        loginAwait = iAwait;

        PrivenixSdk.getInstance().dismissLoadingDialog();

        //设置登录状态
        PrivenixLoginService.floatBallVisible = PrivenixLoginService.STATE_FIRST_LOGIN;

        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            DialogRouter.showRegisterDialog();
        });
    }

    private void awaitRealNameLogin(Object o, IAwait<GameAccountBean> iAwait) {
        this.loginAwait = iAwait;

        PrivenixSdk.getInstance().dismissLoadingDialog();

        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            showRealNameDialog();
        });
    }

    private static void showRealNameDialog() {
        QuickLoginTipsDialog loginDialog = new QuickLoginTipsDialog(PrivenixSdk.getInstance().getActivity(), null);
        DialogManager.getInstance().showDialog(loginDialog);
    }


    private void awaitPhoneLogin(Object o, IAwait<GameAccountBean> iAwait) {
        loginAwait = iAwait;

        PrivenixSdk.getInstance().dismissLoadingDialog();
        PrivenixSdk.getInstance().getMainHandler().post(PluginHelper::dispatchStartupDialog);

    }

    /**
     * Verifies the saved account's token, then maps the result to a success task, a wait for a
     * later result or the startup dialog.
     */
    private ITask<GameAccountBean> fastLogin(GameAccountBean bean) {
        BehaviorTracker.requestWithLoginAndAccount("", "usercenter/client/FastLogin", "behavior_0100", "-3", bean.getAccount());

        return Tasker.empty()
                .<ResultBean>hookMap((o, iAwait) -> {
                    loginWithAccount(bean, o, iAwait);
                })
                .<GameAccountBean>taskMap(it -> {
                    return onFastLoginResult(bean, it);
                })
                .toTask();
    }

    private static void loginWithAccount(GameAccountBean bean, Object o, IAwait iAwait) {
        // The verification callback completes the hooked task with the raw ResultBean, which
        // taskMap then hands to onFastLoginResult.
        PrivenixSdk.getInstance().verifyAccountToken(bean, iAwait::onSuccess, null);
    }

    private ITask onFastLoginResult(GameAccountBean bean, ResultBean bind) {
        PrivenixSdk.getInstance().dismissLoadingDialog();
        // On success the new token, login time and not-deleted flag are stored, the account
        // becomes current and is written to the database before the game is answered.
        if (bind.getCode() == 0) {
            JSONObject obj = JSON.parseObject(bind.getBody()).getJSONObject("data");
            String longerToken = obj.getString("longe_token");
            bean.setLonge_token(longerToken);
            bean.setLast_login_time(System.currentTimeMillis());
            bean.setDelete(false);

            PrivenixSdk.getInstance().setCurrentAccount(bean);
            AppDatabase.getInstance().getAccountDao().updateAccount(bean);


            /**用户自动登录成功，展示登录结果*/
            PrivenixSdk.getInstance().getResultHelper().showFloatBall();
            Agl.i("privenixSDK>>>add float ball ... from first login success");
            String userName = "";
            if ("100".equals(bean.getType())) {
                userName = bean.getPhoneNum();
            } else if ("1002".equals(bean.getType()) || "1003".equals(bean.getType())) {
                userName = bean.getAccount();
            }else if("-2".equals(bean.getType())){
                userName = buildNickname(bean.getUid());
            }
            else {
                userName = bean.getUser_name();
                if (TextUtils.isEmpty(userName)) {
                    userName = buildNickname(bean.getUid());
                }
            }

            // A final copy is needed because the lambda cannot capture the reassigned userName.
            String finalUserName = userName;
            PrivenixSdk.getInstance().getMainHandler().post(() -> {
                showAccountFloat(finalUserName);
            });

            Agl.i("privenixSDK>>>auto login success and request addication api");
            if (PrivenixSdk.getInstance().isChineseMainland()) {
                PrivenixSdk.getInstance().queryAddictionStatus();
            }
            BehaviorBean analyticsBean = new BehaviorBean();
            analyticsBean.uid = bean.getUid();
            BehaviorTracker.endCurrent(analyticsBean);

            PrivenixSdk.getInstance().getMainHandler().postDelayed(() -> {
                        showFloatDelayed();
                    },
                    5 * 1000);

            // loginAwait is not used on this path; the game's task is resolved directly with the
            // refreshed account.
            return iAwait -> {
                resolveLogin(bean, iAwait);
            };
        } else if (bind.getCode() == 389 || bind.getCode() == 341 || bind.getCode() == 343
                || bind.getCode() == 344 || bind.getCode() == 345 || bind.getCode() == 346 || bind.getCode() == 347) {
            return Tasker.empty()
                    .hookMap(this::awaitRetryLogin)
                    .toTask();
        } else {
            return Tasker.empty()
                    .hookMap(this::awaitLoginPage)
                    .toTask();
        }
    }

    private static void showAccountFloat(String userName) {
        PrivenixSdk.getInstance().showMessageOnActivity(userName, PrivenixSdk.getInstance().getActivity());
    }

    private static void resolveLogin(GameAccountBean bean, IAwait iAwait) {
        iAwait.onSuccess(bean);
    }

    /**
     * Only parks the await; it is completed when onActivityForResult later reports a successful
     * login.
     */
    private void awaitRetryLogin(Object o, IAwait<GameAccountBean> iAwait) {
        loginAwait = iAwait;
    }

    private void awaitLoginPage(Object o, IAwait<GameAccountBean> iAwait) {
        loginAwait = iAwait;
        PluginHelper.dispatchStartupDialog();
    }

    /**
     * uid must have at least six characters or substring throws; for example "12345678" becomes
     * "DC345678".
     */
    private String buildNickname(String uid) {
        String endStr = uid.substring(uid.length() - 6);
        return "DC" + endStr;
    }
}
