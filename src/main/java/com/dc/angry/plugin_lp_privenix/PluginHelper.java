/*
 * Static helpers that connect the SDK singleton to its network requests, local account database,
 * device identifiers and dialogs. Anti-addiction checks work as a loop through the main handler:
 * checkAddiction and scheduleAllowCheck query the server and post delayed messages, and
 * handleMessage turns each message into the next query or into a dialog or floating notice, until
 * cancelAddictionTimers removes the pending messages. Accounts reach the database through
 * saveAccount, which is fed by login, by a one-time import of a legacy JSON cache, and by
 * device-bound account lookups that are stored only after both lookups report on the single-thread
 * handler. resolveDeviceLoginId tries several device identifiers in turn, asking the server about
 * each, and caches the one it settles on.
 */
package com.dc.angry.plugin_lp_privenix;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_privenix.bean.OldAccountBean;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.db.AccoutDao;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.util.ContextHelper;
import com.dc.angry.plugin_lp_privenix.response.AddicationBean;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.utils.JsonDecryptor;
import com.dc.angry.plugin_lp_privenix.utils.SdkConstants;
import com.dc.angry.plugin_lp_privenix.utils.UiHelper;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AddictionTipsDialog;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK 帮助类 主要完成辅助功能，将功能入口统一层层调用
 */

public class PluginHelper {

    /**
     * Message codes shared by the main handler (anti-addiction loop, read by handleMessage) and
     * the single-thread handler (device-account sync, read by handleSyncMessage). MSG_POLL_RETRY
     * and MSG_POLL_ACTIVE both re-run checkAddiction, MSG_POLL_ALLOWED re-runs scheduleAllowCheck,
     * and MSG_SHOW_ADDICTION_DIALOG shows whatever the last stored anti-addiction info calls for.
     */
    public static final int MSG_POLL_RETRY = 1;
    public static final int MSG_SHOW_ADDICTION_DIALOG = 2;
    public static final int MSG_POLL_ALLOWED = 3;
    public static final int MSG_POLL_ACTIVE = 6;
    public static final int MSG_SYNC_ACCOUNTS = 7;

    public static boolean sdkReady;

    /**
     * 发起账号快捷登录请求（可用于免登录）
     *
     * @param bean 账号bean
     * @return ITask 任务接口
     */
    static ITask<ResultBean> fastLogin(GameAccountBean bean) {
        // The request carries the SDK device id and the bean's stored refresh token. The SDK's
        // current account name and type are set before the request is sent, so they already
        // reflect this bean even if the login fails.
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        params.put("refresh_token", bean.getRefresh_token());
        PrivenixSdk.getInstance().setAccount(bean.getUser_name(),bean.getType());
        return requestApi(params, "usercenter/client/FastLogin");
    }

    /**
     * Light check used while play is allowed: only the response code is looked at, the body is not
     * parsed. With no current account the request goes out without account_id. Code 0 schedules
     * this method again in 60 s; any other code hands over to the full checkAddiction after 15 s.
     * Each branch removes its own pending message before posting, so at most one of each kind is
     * queued.
     */
    public static void scheduleAllowCheck() {
        Map<String, Object> params = new HashMap<>();
        GameAccountBean accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
        if (accountBean != null) {
            params.put("account_id", accountBean.getUid());
        }
        requestApi(params, "game/IsUserAllowToPlay", "anti-addiction").await(new ResultObserver<ResultBean>() {
            @Override
            public void onResult(ResultBean resultBean) {
                if (resultBean.getCode() == 0) {
                    PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_POLL_ALLOWED);
                    Message message = Message.obtain();
                    message.what = MSG_POLL_ALLOWED;
                    PrivenixSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60000);
                } else {
                    PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_POLL_RETRY);

                    Message message = Message.obtain();
                    message.what = MSG_POLL_RETRY;
                    PrivenixSdk.getInstance().getMainHandler().sendMessageDelayed(message, 15000);

                }
            }
        });
    }

    /**
     * 检查用户的实名认证状态，用于游戏停止游戏的倒计时
     */
    static void checkAddiction() {

        // Full anti-addiction check against the same endpoint as scheduleAllowCheck; the response
        // code picks whether to store the parsed info, show a dialog, keep polling or stop.
        Map<String, Object> params = new HashMap<>();
        GameAccountBean accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
        if (accountBean != null) {
            params.put("account_id", accountBean.getUid());
        }

        requestApi(params, "game/IsUserAllowToPlay", "anti-addiction").await(new ResultObserver<ResultBean>() {
            @Override
            public void onResult(ResultBean resultBean) {

                AddicationBean addicationBean;
                // Parse failures and responses without data fall through to an empty DataEntity
                // below, so every branch can set fields on it without null checks.
                try {
                    addicationBean = JSON.parseObject(resultBean.getBody(), AddicationBean.class);
                } catch (Exception e) {
                    addicationBean = null;
                }
                if (addicationBean == null || addicationBean.getData() == null) {//网络错误等无数据时按默认数据处理
                    addicationBean = new AddicationBean();
                    addicationBean.setData(new AddicationBean.DataEntity());
                }

                if (resultBean.getCode() == 0) {//刷新实名制信息

                    // The fetch moment is stamped with the monotonic clock, which does not jump
                    // when the wall-clock time is changed.
                    addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                    PrivenixSdk.getInstance().setAddictionInfo(addicationBean.getData());

                    addicationBean.getData().code = resultBean.getCode();

                    // left_time is multiplied by 1000 and then reduced by five minutes (300000
                    // ms). Example: left_time 600 gives 600000 - 300000 = 300000, which is
                    // positive, so polling goes on; left_time 300 gives 0, so the dialog is shown
                    // now.
                    long tempTime = 1000L * addicationBean.getData().getLeft_time() - (1000L * 5 * 60);//取提前5分钟时间

                    if (tempTime <= 0) {//防沉迷时间到达提前5分钟退出
                        // Because code is 0 here, handleMessage shows the verification float with
                        // the remaining time; scheduleAllowCheck then takes over polling after 60
                        // s.
                        PrivenixSdk.getInstance().getMainHandler().sendEmptyMessage(MSG_SHOW_ADDICTION_DIALOG);

                        PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_POLL_ALLOWED);
                        Message message = Message.obtain();
                        message.what = MSG_POLL_ALLOWED;
                        PrivenixSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60000);

                    } else {
                        // The computed time is not used as a delay: while time remains, the full
                        // check simply repeats every 60 s through MSG_POLL_ACTIVE.
                        PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_POLL_ACTIVE);
                        Message message = Message.obtain();
                        message.what = MSG_POLL_ACTIVE;
                        PrivenixSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60000);
                    }

                } else if (resultBean.getCode() == 217) {

                    // Code 217 stores the info with its code and shows the dialog at once; this
                    // branch schedules no further poll.
                    addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                    addicationBean.getData().code = resultBean.getCode();
                    PrivenixSdk.getInstance().setAddictionInfo(addicationBean.getData());
                    PrivenixSdk.getInstance().getMainHandler().sendEmptyMessage(MSG_SHOW_ADDICTION_DIALOG);

                } else if (resultBean.getCode() == 218) {
                    // Same handling as 217; handleMessage tells the two apart by the stored code
                    // together with identity_type.
                    addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                    addicationBean.getData().code = resultBean.getCode();
                    PrivenixSdk.getInstance().setAddictionInfo(addicationBean.getData());
                    PrivenixSdk.getInstance().getMainHandler().sendEmptyMessage(MSG_SHOW_ADDICTION_DIALOG);
                } else if (resultBean.getCode() == 225 || resultBean.getCode() == 221 || resultBean.getCode() == 226 || resultBean.getCode() == 227) {//认证成年不需要关注

                    // These codes are only logged: no info is stored and nothing is scheduled, so
                    // the check loop stops on this path.
                    Agl.i("PluginSDK>>>: 用户已成年");
                } else if (resultBean.getCode() == 222) {
                    // Code 222 stores nothing and only retries the full check in 60 s.
                    PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_POLL_ACTIVE);
                    Message message = Message.obtain();
                    message.what = MSG_POLL_ACTIVE;
                    PrivenixSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60000);
                } else if (resultBean.getCode() == 232) {
                    // Code 232 is stored as 218 so that handleMessage takes the 218 dialog branch,
                    // and any pending allowed-poll is dropped so no later check is queued from
                    // here.
                    addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                    addicationBean.getData().code = 218;
                    PrivenixSdk.getInstance().setAddictionInfo(addicationBean.getData());
                    PrivenixSdk.getInstance().getMainHandler().sendEmptyMessage(MSG_SHOW_ADDICTION_DIALOG);
                    PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_POLL_ALLOWED);
                } else {//其他错误按 217 处理
                    Agl.e("PluginSDK>>>: " + resultBean.getInfo());
                    // A pending dialog message is dropped first so only the one posted below
                    // remains; the info is stored as code 217 and takes that dialog branch.
                    PrivenixSdk.getInstance().getMainHandler().removeMessages(MSG_SHOW_ADDICTION_DIALOG);
                    addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                    addicationBean.getData().code = 217;
                    PrivenixSdk.getInstance().setAddictionInfo(addicationBean.getData());
                    PrivenixSdk.getInstance().getMainHandler().sendEmptyMessage(MSG_SHOW_ADDICTION_DIALOG);
                }
            }
        });
    }

    static void showLoginSuccessTips(final String nickName, Activity mActivity) {
        // The tip is added over the activity's content view only when that view is a FrameLayout;
        // otherwise nothing is shown.
        final View rootView = mActivity.findViewById(android.R.id.content);
        // The language setting is applied before the tip text is read, so getString resolves in
        // the current language.
        PrivenixSdk.getInstance().applyLanguageConfig();
        if (rootView instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) rootView;
            final View content = View.inflate(mActivity, R.layout.tips_success_into_game, null);
            TextView tvTips = (TextView) content.findViewById(R.id.tip_success_into_game_tv);
            ViewCalculateUtil.setTextSize(tvTips, 28);
            String text = getString(R.string.sdk_success_info_game_tips);
            // The resource string is a format pattern that receives the nickname.
            tvTips.setText(String.format(text, nickName));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getUIUtils().getWidth(54));
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = UIUtils.getUIUtils().getHeight(23);
            content.setLayoutParams(lp);
            frameLayout.addView(content);
            ViewCalculateUtil.setViewGroupLayoutParam(content, 679, 84);

            // Nine alpha keyframes spread evenly over 3000 ms give eight 375 ms segments: fade in
            // during the first 375 ms, stay opaque, fade out during the last 375 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(content, "Alpha", 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
            animator.setDuration(3000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The tip view is taken off the layout when the animation ends, so each call
                    // adds and then removes one view.
                    frameLayout.removeView(content);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }

    }

    static ITask<ResultBean> requestUserInfo() {
        // Without a cached current account the task fails at once and no request is made.
        GameAccountBean accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
        if (accountBean == null) {
            return Tasker.error(new Throwable("无缓存账号！"));
        }
        // The endpoint depends on isWsyApp; the request is sent with ignoreLanguage set to true,
        // unlike the other default overloads.
        String path = PrivenixSdk.getInstance().isWsyApp() ? "usercenter/dcsdk/GetWSYUserInfo" : "usercenter/dcsdk/GetUserInfo";
        Map<String, Object> params = new HashMap<>();
        params.put("longe_token", accountBean.getLonge_token());
        return requestApi(params, path, "usercenter-v4",true);
    }

    /**
     * Only code 0 with a non-null data block is acted on; other results are dropped without any
     * notice.
     */
    static void refreshUserInfo() {
        requestUserInfo().await(new ResultObserver<ResultBean>() {
            @Override
            public void onResult(ResultBean resultBean) {
                if (resultBean.getCode() == 0) {
                    UserNriclinfoBean userNriclinfoBean = JSON.parseObject(resultBean.getBody(), UserNriclinfoBean.class);
                    if (userNriclinfoBean == null || userNriclinfoBean.getData() == null) {
                        return;
                    }
                    UserNriclinfoBean.DataEntity data = userNriclinfoBean.getData();
                    PrivenixSdk.getInstance().setUserInfo(data);
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        // On the Chinese mainland the addiction flag is true when is_extra_bonus
                        // is not 1 or no phone is stored; elsewhere it is true when the social
                        // type list is null or empty. Example: mainland data with is_extra_bonus 1
                        // and a phone number gives false.
                        PrivenixSdk.getInstance().getResultHelper().notifyAddiction(data.getIs_extra_bonus() != 1 || TextUtils.isEmpty(data.getPhone()));
                    } else {
                        PrivenixSdk.getInstance().getResultHelper().notifyAddiction(data.getSocial_type_list() == null || data.getSocial_type_list().size() <= 0);
                    }
                }
            }
        });
    }

    /**
     * Overload chain: service defaults to "usercenter-v4" and ignoreLanguage to false; every
     * request in this class goes through ResultHelper.request in the last overload.
     */
    static ITask<ResultBean> requestApi(Map<String, Object> params, String path) {
        return requestApi(params, path, "usercenter-v4");
    }

    static ITask<ResultBean> requestApi(Map<String, Object> params, String path, String service) {
        return requestApi(params, path, service, false);
    }
    static ITask<ResultBean> requestApi(Map<String, Object> params, String path, String service,boolean ignoreLanguage) {
        Agl.i("PluginSDK>>>: httpPath: " + path);
        return PrivenixSdk.getInstance().getResultHelper().request(params, path, service,ignoreLanguage);
    }

    static void showNotice(String title, Context context) {
        UiHelper.showToast(title, context);
    }

    public static void showNotice(String title, String second, Context context) {
        UiHelper.showToastWithSub(title, second, context);
    }

    /**
     * Upsert of one account row keyed by uid; the same insert call is used for new and existing
     * rows. Empty account or password never overwrite stored values, while tokens and type are
     * always replaced.
     */
    static void saveAccount(String uid, String longe_token, String refresh_token, String user_name, String type, String account,String password) {

        AccoutDao accountDao = AppDatabase.getInstance().getAccountDao();
        // The existing row is loaded first so its login count and stored user name carry over.
        GameAccountBean accountBean = accountDao.getAccountToUid(uid);
        if (accountBean == null) {
            accountBean = new GameAccountBean(uid);
        }
        //刷新缓存账号数据
        if (!TextUtils.isEmpty(account)) {
            accountBean.setAccount(account);
        }
        if (!TextUtils.isEmpty(password)) {
            accountBean.setPassword(password);
        }
        // Every save counts as a login: the count rises by one and the login time becomes now.
        accountBean.setCount(accountBean.getCount() + 1);
        accountBean.setLast_login_time(System.currentTimeMillis());
        // A type "1005" row is saved as "1003", and when any "1003" row exists its time is set
        // 60000 ms earlier than the first row getAccountByType returns. Because type becomes
        // "1003", such a row is not made the current login below.
        if ("1005".equals(type)) {
            List<GameAccountBean> accountList = accountDao.getAccountByType("1003");
            if (accountList != null && accountList.size() > 0) { //排在最近一条游客账号之前
                accountBean.setLast_login_time(accountList.get(0).getLast_login_time() - 1000 * 60);
            }
            type = "1003";
        }
        accountBean.setRefresh_token(refresh_token);
        accountBean.setLonge_token(longe_token);
        accountBean.setType(type);
        accountBean.setDelete(false);
        // Name fallback order: the given name, then the stored name, then the uid itself.
        if (TextUtils.isEmpty(user_name)) {
            if (!TextUtils.isEmpty(accountBean.getUser_name())) {
                user_name = accountBean.getUser_name();
            } else {
                user_name = uid;
            }
        }
        // For type "100" an 11-character name has characters 4 to 7 masked and is also stored as
        // phoneNum; for example "abcdefghijk" becomes "abc****hijk". Other lengths are stored
        // unchanged.
        if ("100".equals(type) && user_name.length() == 11) { //手机号处理
            String name = user_name.substring(0, 3) + "****" + user_name.substring(7, 11);
            accountBean.setUser_name(name);
            accountBean.setPhoneNum(name);
        } else {
            accountBean.setUser_name(user_name);
        }
        // Types other than "1003" become the current login. All stored rows are cleared to
        // not-current with updateAll before the insert, so the insert that follows is what leaves
        // this row marked current, even when it was among the rows just cleared.
        if (!"1003".equals(type)) {
            accountBean.setCurrentLoginAccount(true);
            PrivenixSdk.getInstance().setCurrentAccount(accountBean);
            List<GameAccountBean> accountList = accountDao.getAccount();
            if (accountList != null && accountList.size() > 0) {
                for (GameAccountBean account1 : accountList) {//设置上一条登录数据为非登录状态
                    account1.setCurrentLoginAccount(false);
                }
                accountDao.updateAll(accountList);
            }
        }
        accountDao.insertAccount(accountBean);
    }

    /**
     * Blocking call that gathers unconsumed orders from the social pay services, leaving out
     * "privenix", "weixin" and "alipay". An empty list comes back when no service or task is left.
     */
    static List<OrderInfo> getUnconsumedOrders() {
        Agl.i("PluginSDK>>>: getUnconsumerOrder:start");
        final List<OrderInfo> orders = new ArrayList<>();
        List<String> services = PrivenixSdk.getInstance().getSocialPayServices();
        if (services == null || services.size() == 0) {
            return orders;
        }
        services.remove("privenix");
        if (services.size() == 0) {
            return orders;
        }
        List<ITask<List<OrderInfo>>> infoTasks = new ArrayList<>();
        ISocialPayService payService;
        for (String service : services) {
            if ("weixin".equals(service) || "alipay".equals(service)) {
                continue;
            }
            try {
                // A service whose lookup throws is logged and skipped, so one missing provider
                // does not stop the others.
                payService = ServiceFinderProxy.findService(ISocialPayService.class, service);
            } catch (Exception e) {
                Agl.i("PluginSDK>>>: " + e.getMessage());
                continue;
            }
            if (payService != null) {
                ITask<List<OrderInfo>> task = payService.getUnconsumedOrdersInfo();
                infoTasks.add(task);
            }
        }
        if (infoTasks.size() == 0) {
            return orders;
        }
        ITask<List<OrderInfo>> task;
        // atomicInteger counts tasks that have reported back and start counts tasks that have been
        // started. A new task is started only when both are equal, meaning the previous one has
        // called back; otherwise the thread sleeps 16 ms and checks again.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        final AtomicInteger start = new AtomicInteger(0);
        // 逐个等待任务完成，上一个任务回调后再发起下一个
        while (atomicInteger.get() <= infoTasks.size()) {
            int pos = atomicInteger.get();
            int post = start.get();
            // Trace with two tasks: both counters 0, so task 0 starts and start becomes 1; the
            // loop sleeps until task 0 reports and atomicInteger becomes 1; task 1 starts; when it
            // reports atomicInteger is 2, which is not below the size, so the loop ends. A null
            // entry also ends the loop.
            if (infoTasks.size() > pos && infoTasks.get(pos) != null) {
                if (pos == post) {
                    start.getAndIncrement();
                    try {
                        task = infoTasks.get(atomicInteger.get());
                    } catch (Exception e) {
                        Agl.e("PluginSDK>>>: " + e.getMessage());
                        break;
                    }
                    task.await(new IAwait<List<OrderInfo>>() {
                        @Override
                        public void onSuccess(List<OrderInfo> data) {
                            // Null or empty results add nothing. An error still advances the
                            // counter, so a failing service only loses its own orders.
                            if (data != null && data.size() > 0) {
                                orders.addAll(data);
                            }
                            atomicInteger.getAndIncrement();
                            Agl.d("PluginSDK>>>: getUnconsumerOrder.onSuccess:"+atomicInteger.get());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            atomicInteger.getAndIncrement();
                            Agl.e("PluginSDK>>>: getUnconsumerOrder.onError:"+atomicInteger.get() +throwable.getMessage());
                        }

                        @Override
                        public void onSubscribe(IDisposable disposable) {

                        }
                    });
                } else {
                    SystemClock.sleep(16);
                }
            } else {
                break;
            }
        }
        Agl.i("PluginSDK>>>: getUnconsumerOrder:end "+orders.size());
        return orders;
    }

    /**
     * A non-empty list is returned unchanged. Otherwise providers for the service come from
     * IPackageService and are appended to the caller's list, minus "privenix" and the empty name
     * (List.remove drops only the first match of each). Without a package service the empty list
     * is returned.
     */
    static List<String> mergeServiceProviders(List<String> services, String service) {
        if (services.size() > 0) {
            return services;
        }
        IPackageService packageService = ServiceFinderProxy.findService(IPackageService.class);
        if (packageService == null) {
            return services;
        }
        List<String> processServices = packageService.getServiceProviders(service);
        if (processServices != null) {
            processServices.remove("privenix");
            processServices.remove("");
            services.addAll(processServices);
        }
        return services;
    }

    /**
     * Looks up the string in the locale-updated resources first and falls back to the
     * application's resources when the result is empty; only a non-empty localized text is logged.
     */
    static String getString(int resId) {
        String text = getLocalizedResources().getString(resId);
        if (TextUtils.isEmpty(text)) {
            text = PrivenixSdk.getInstance().getApplication().getResources().getString(resId);
        } else {
            Agl.d("PluginText>>>:\u3000" + text);
        }
        return text;
    }

    /**
     * Same fallback as getString, with an empty array as the trigger; the comma-joined text is
     * built only for the log.
     */
    static String[] getStringArray(int resId) {
        String[] texts = getLocalizedResources().getStringArray(resId);
        if (texts.length == 0) {
            texts = PrivenixSdk.getInstance().getApplication().getResources().getStringArray(resId);
        } else {
            StringBuilder builder = new StringBuilder();
            for (String t : texts) {
                builder.append(t);
                builder.append(",");
            }
            Agl.d("PluginText>>>:\u3000" + builder.toString());
        }
        return texts;
    }

    static Resources getLocalizedResources() {
        // Needs a current activity: its base context has ContextHelper.updateLocale applied before
        // the SDK's resources are returned.
        Context context = PrivenixSdk.getInstance().getActivity().getBaseContext();
        ContextHelper.updateLocale(context);
        return PrivenixSdk.getInstance().getResources();
    }

    /**
     * 获取旧版本缓存的虚拟账号列表
     */
    static void migrateLegacyAccountCache(Action0 action0) {

        boolean isCache = PreferManager.get("long9_json_cache", false);
        if (isCache) {
            return;
        }
        BehaviorBean behaviorBean = new BehaviorBean();
        BehaviorTracker.startEvent("account_cache", behaviorBean);
        FileInputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            String pathRoot = PrivenixSdk.getInstance().getApplication().getApplicationInfo().dataDir;
            // The file is read from dataDir/app_data/longe9.json.
            String pathFile = pathRoot + File.separator + "app_data" + File.separator + "longe9.json";
            File file = new File(pathFile);
            if (!file.exists()) {
                Agl.d("PluginSDK>>>: 获取缓存结束");
                action0.call();
                PreferManager.set("long9_json_cache", true);
                return;
            }
            is = new FileInputStream(file);
            // The whole file is read into memory in 2 KB chunks and turned into a string with the
            // platform default charset.
            byte[] readByte = new byte[1024 * 2];
            int len;
            os = new ByteArrayOutputStream();
            while ((len = is.read(readByte)) != -1) {
                os.write(readByte, 0, len);
            }
            String cacheDate = os.toString();
            Agl.d("PluginSDK>>>: cacheDate length: " + cacheDate.length());
            OldAccountBean accountBean = null;
            try {
                accountBean = JSON.parseObject(cacheDate, OldAccountBean.class);
            } catch (Exception e) {
                Agl.e("PluginSDK>>>: " + e.getMessage());
            }
            // When plain JSON parsing gives nothing, the text is passed through JsonDecryptor and
            // parsed again.
            if (accountBean == null) {
                try {
                    String strAvatar = JsonDecryptor.decryptJson(cacheDate);
                    Agl.d("PluginSDK>>>: cacheDate-decryptJson length: " + (strAvatar == null ? 0 : strAvatar.length()));
                    accountBean = JSON.parseObject(strAvatar, OldAccountBean.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (accountBean != null) {
                AccoutDao accoutDao = AppDatabase.getInstance().getAccountDao();
                if (accountBean.getAccounts() != null) {
                    if (accountBean.getAccounts().size() > 0) {
                        List<List<String>> accountList = accountBean.getAccounts();
                        // The list is reversed in place before import. Each saveAccount stamps the
                        // current time, so the first entry of the original list is saved last and
                        // gets the latest (or, within one millisecond, an equal) login time.
                        Collections.reverse(accountList);
                        for (List<String> accountsStatus : accountList) {
                            if (accountsStatus == null) {
                                continue;
                            }
                            // Each entry needs at least an account and a login type; a third field
                            // is read only when exactly three are present.
                            if (accountsStatus.size() < 2) {
                                continue;
                            }
                            String account = accountsStatus.get(0);
                            String login_type = accountsStatus.get(1);
                            boolean isDevice = false;
                            if (accountsStatus.size() == 3) {
                                // An entry counts as a device account when its third field is "2"
                                // and the account does not start with "DC", or when the account
                                // equals the device login id or the SDK device id.
                                if (!account.startsWith("DC") && "2".equals(accountsStatus.get(2))) { //是否为设备账号
                                    isDevice = true;
                                }
                            }
                            if (!isDevice) {
                                String loginDevice = PrivenixSdk.getInstance().getDeviceLoginId();
                                String deviceId = PrivenixSdk.getInstance().getDcDeviceId();
                                if (account.equals(loginDevice) || deviceId.equals(account)) {
                                    isDevice = true;
                                }
                            }

                            if (isDevice) {
                                Agl.d("PluginSDK>>>: account: " + account);
                                behaviorBean.account = account;
                                behaviorBean.behavior_id = "behavior_0004";
                                BehaviorTracker.processEvent("account_cache", behaviorBean);
                                // Device accounts are saved as type "1006" without a duplicate
                                // check; the uid is the account plus the current milliseconds, so
                                // every import creates a new uid.
                                PrivenixSdk.getInstance().saveAccount(account + System.currentTimeMillis(), "", "", account, "1006", account, login_type);
                                continue;
                            }
                            List<String> uidList = accoutDao.getAccountByAccount(account);
                            // Other accounts are skipped when the database already holds a row
                            // with that account.
                            if (uidList.contains(account)) {
                                continue;
                            }
                            if (account.contains("_")) {
                                // The channel is the text before the first "_"; an account of only
                                // underscores splits into an empty array, which is why the length
                                // is checked. Example: "abc_123" gives channel "abc", skipped when
                                // "abc" is a known channel name that is not enabled.
                                String[] array = account.split("_");
                                if (array.length > 0) {
                                    String channel = array[0];
                                    List<String> enabledChannels = PrivenixSdk.getInstance().getEnabledChannels();
                                    if (SdkConstants.CHANNEL_NAME_LIST.contains(channel) && !enabledChannels.contains(channel)) {
                                        continue;
                                    }

                                }
                            }
                            Agl.d("PluginSDK>>>: account: " + account);
                            behaviorBean.account = account;
                            behaviorBean.behavior_id = "behavior_0004";
                            BehaviorTracker.processEvent("account_cache", behaviorBean);
                            PrivenixSdk.getInstance().saveAccount(account + System.currentTimeMillis(), "", "", account, "1003", account,login_type);
                        }
                    }
                }
                String thirdUid = accountBean.getLoginPlatform();
                // A third-party login is imported as loginPlatform + "_" + thirdUid, unless the
                // platform is "radical", and only when no row holds that account yet.
                if (!TextUtils.isEmpty(thirdUid)) {
                    if (!"radical".equals(thirdUid)) {
                        thirdUid = thirdUid + "_" + accountBean.getThirdUid();
                        List<String> uidList = accoutDao.getAccountByAccount(thirdUid);
                        if (!uidList.contains(thirdUid)) {
                            behaviorBean.account = thirdUid;
                            behaviorBean.behavior_id = "behavior_0004";
                            BehaviorTracker.processEvent("account_cache", behaviorBean);
                            PrivenixSdk.getInstance().saveAccount(thirdUid + System.currentTimeMillis(), "", "", thirdUid, "1003", thirdUid,"");
                        }
                    }
                }
                Agl.d("PluginSDK>>>: 获取缓存结束");
                action0.call();
                PreferManager.set("long9_json_cache", true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return when the file is missing: the tracker
            // event is closed and both streams are closed.
            BehaviorTracker.endEvent("account_cache",new BehaviorBean());
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (os != null)
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 获取设备绑定的存量用户列表
     */
    static void syncDeviceAccounts() {
        // Runs at most once per device: the flag is set only by handleSyncMessage after its flush
        // has completed.
        Boolean syncAccounts = PreferManager.useDevice().get("get_accounts", false);
        if (syncAccounts) {
            return;
        }
        String deviceId = DeviceUtil.getDeviceId();
        String oldDeviceType = PreferManager.useDevice().get("DCDeviceIdType", "");
        // Each of the two identifiers (device id and OAID) either gets a server lookup, which
        // later posts MSG_SYNC_ACCOUNTS from collectDeviceAccounts, or posts that message at once,
        // so handleSyncMessage can wait for two messages. A lookup answered with a non-zero code
        // posts nothing.
        if (TextUtils.isEmpty(deviceId) || "uuid".equals(oldDeviceType)) {
            Handler handler = PrivenixSdk.getInstance().getSingleThreadHandler();
            Message message = handler.obtainMessage();
            message.what = PluginHelper.MSG_SYNC_ACCOUNTS;
            handler.sendMessage(message);
        } else {
            loadDeviceAccounts(deviceId);
        }
        String oaId = IdCardUtils.getOaid();
        // The OAID is not looked up when it is empty or equal to the device id, so the same id is
        // never queried twice.
        if (TextUtils.isEmpty(oaId) || oaId.equals(deviceId)) {
            Handler handler = PrivenixSdk.getInstance().getSingleThreadHandler();
            Message message = handler.obtainMessage();
            message.what = PluginHelper.MSG_SYNC_ACCOUNTS;
            handler.sendMessage(message);
        } else {
            loadDeviceAccounts(oaId);
        }
    }

    static void loadDeviceAccounts(final String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        requestApi(params, "usercenter/dcsdk/ListWSYAccountByDeviceId").await(new ResultObserver<ResultBean>() {
            @Override
            public void onResult(ResultBean resultBean) {
                if (resultBean.getCode() == 0) {
                    // The response body is read as data.account_list, a JSON array of account name
                    // strings.
                    JSONArray jsonAccountList = JSON.parseObject(resultBean.getBody()).getJSONObject("data").getJSONArray("account_list");
                    collectDeviceAccounts(jsonAccountList, deviceId);
                }
            }
        });
    }

    /**
     * Count of MSG_SYNC_ACCOUNTS messages received; set to -1 after the flush so later messages
     * are ignored for the rest of the process.
     */
    private static int count;
    /**
     * Filled by collectDeviceAccounts from request callbacks and drained by handleSyncMessage on
     * the single-thread handler.
     */
    private static final List<String> pendingDeviceAccounts = new ArrayList<>();

    /**
     * Synchronized because the two lookups can report at the same time; names equal to the queried
     * id are left out, and every call signals the handler once.
     */
    static synchronized void collectDeviceAccounts(JSONArray accounts, String oldDeviceId) {
        for (Object account : accounts) {
            String user_name = (String) account;
            if (oldDeviceId.equals(user_name)) {
                continue;
            }
            pendingDeviceAccounts.add(user_name);
        }
        Handler handler = PrivenixSdk.getInstance().getSingleThreadHandler();
        handler.sendEmptyMessage(MSG_SYNC_ACCOUNTS);
    }

    public static void handleSyncMessage(Message message) {
        if (message.what == MSG_SYNC_ACCOUNTS) {
            if (count == -1) {
                return;
            }
            // Example: the device id lookup reports and the count becomes 1; the OAID is skipped
            // and its message makes 2, so the collected names are flushed.
            count += 1;
            // 两次设备账号查询都返回后再统一入库
            if (count == 2) {
                count = -1;
                try {
                    AccoutDao accoutDao = AppDatabase.getInstance().getAccountDao();
                    BehaviorBean bean = new BehaviorBean();
                    // Each name is reported to the tracker, even when skipped; names already
                    // stored are skipped and the rest are saved as type "1005", which saveAccount
                    // stores as "1003".
                    for (String user_name : pendingDeviceAccounts) {
                        List<String> uidList = accoutDao.getAccountByAccount(user_name);
                        bean.account = user_name;
                        bean.behavior_id = "behavior_0096";
                        BehaviorTracker.reportOther("other",bean);
                        if (uidList.contains(user_name)) {
                            continue;
                        }
                        PrivenixSdk.getInstance().saveAccount(user_name + System.currentTimeMillis(), "", "", user_name, "1005", user_name,"");
                    }
                    // The flag is set and the queue cleared only when every save succeeds; an
                    // exception leaves the flag unset while the count stays -1.
                    PreferManager.useDevice().set("get_accounts", true);
                    pendingDeviceAccounts.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前设备的登录ID，用于免登使用
     *
     * @param resolved 回调设备登录ID及校验结果
     */
    static void resolveDeviceLoginId(final Action2<String, ResultBean> resolved) {
        final String dc_mdid = PrivenixSdk.getInstance().getDeviceLoginId();
        if (!TextUtils.isEmpty(dc_mdid)) {
            resolved.call(dc_mdid, null);
        } else {
            IMsaMdidService msaMdidService = PrivenixSdk.getInstance().getMsaMdidService();
            if (msaMdidService != null) {
                msaMdidService.getMdidOaid().await(new Tasker.StubAwait() {
                    @Override
                    public void onSuccess(Object data) {
                        // An empty OAID moves straight on to the next step of the chain.
                        String oaid = (String) data;
                        if (!TextUtils.isEmpty(oaid)) {
                            checkDeviceRegistered(oaid, 0,resolved);
                        } else {
                            resolveDeviceIdByRegion(resolved);
                        }
                    }
                });
            } else {
                resolveDeviceIdByRegion(resolved);
            }
        }
    }
    private static void resolveDeviceIdByRegion(final Action2<String, ResultBean> resolved) {
        // The UDID step is used only outside the Chinese mainland; on the mainland the chain goes
        // straight to the fallback.
        if (!PrivenixSdk.getInstance().isChineseMainland()) {  //非中国大陆地区
            String oUdid = IdCardUtils.getUdid();
            if (!TextUtils.isEmpty(oUdid)) {
                checkDeviceRegistered(oUdid, 1, resolved);
            } else {
                resolveDeviceIdFallback(resolved);
            }
        } else {
            resolveDeviceIdFallback(resolved);
        }
    }

    private static void resolveDeviceIdFallback(final Action2<String, ResultBean> resolved) {
        // The advertising id is checked with the server as step 2; without one, the fetched device
        // id is accepted as it is.
        String afAdId = IdCardUtils.getAdId();
        if (!TextUtils.isEmpty(afAdId)) {
            checkDeviceRegistered(afAdId, 2, resolved);
        } else {
            IdCardUtils.fetchDeviceId(PrivenixSdk.getInstance().getApplication(), s -> applyDeviceId(resolved, s));
        }
    }

    private static void applyDeviceId(Action2<String, ResultBean> resolved, String s) {
        // The fetched id is normalized like the others, reported with no server result and cached,
        // so the next resolveDeviceLoginId returns it at once.
        String oUdid = s.replace("-", "").toLowerCase();
        resolved.call(oUdid, null);
        PreferManager.useDevice().set("privenix_device_login_id", oUdid);
    }


    /**
     * index records which step supplied this candidate, so an unregistered answer resumes the
     * chain at the next step; index 0 repeats the region choice made in resolveDeviceIdByRegion.
     */
    private static void checkDeviceRegistered(final String oaid, final int index, final Action2<String, ResultBean> resolved) {
        Map<String, Object> params = new HashMap<>();
        final String oUdid = oaid.replace("-", "").toLowerCase();
        params.put("device_id", oUdid);
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/CheckDeviceRegistered").await(new ResultObserver<ResultBean>() {
            @Override
            public void onResult(ResultBean resultBean) {
                if (resultBean.getCode() == 0) {
                    JSONObject jsonObject = JSON.parseObject(resultBean.getBody()).getJSONObject("data");
                    // A registered candidate ends the chain: it is reported together with the
                    // server result and cached under privenix_device_login_id.
                    if (jsonObject.getBoolean("registered")) {
                        resolved.call(oUdid, resultBean);
                        PreferManager.useDevice().set("privenix_device_login_id", oUdid);
                    } else {
                        if (index == 0) {
                            if (!PrivenixSdk.getInstance().isChineseMainland()) {  //非中国大陆地区
                                String oUdid = IdCardUtils.getUdid();
                                if (!TextUtils.isEmpty(oUdid)) {
                                    checkDeviceRegistered(oUdid, 1, resolved);
                                } else {
                                    resolveDeviceIdFallback(resolved);
                                }
                            } else {
                                resolveDeviceIdFallback(resolved);
                            }
                        } else if (index == 1) {
                            resolveDeviceIdFallback(resolved);
                        } else if (index == 2) {
                            // After the last server-checked step the fetched id is accepted, and
                            // the unregistered result is passed along with it.
                            IdCardUtils.fetchDeviceId(PrivenixSdk.getInstance().getApplication(), s -> applyDeviceId(resolved, resultBean, s));
                        }
                    }
                } else {
                    // A non-zero code ends the chain with an empty id and the failed result;
                    // nothing is cached, so a later call starts over.
                    resolved.call("", resultBean);
                }
            }

            private void applyDeviceId(Action2<String, ResultBean> resolved, ResultBean resultBean, String s) {
                String oUdid = s.replace("-", "").toLowerCase();
                resolved.call(oUdid, resultBean);
                PreferManager.useDevice().set("privenix_device_login_id", oUdid);
            }
        });
    }

    static void handleMessage(Message message) {
        AddicationBean.DataEntity dataBean = null;
        switch (message.what) {
            case MSG_SHOW_ADDICTION_DIALOG:
                // Reads the info stored by checkAddiction; every place in this class that posts
                // this message stores the info first.
                dataBean = PrivenixSdk.getInstance().getAddictionInfo();
                PrivenixSdk.getInstance().getResultHelper().removeFloat();
                // Branch choice: code 217 with identity_type 2 shows identity dialog 1, otherwise
                // addiction dialog 2; code 218 with identity_type 1 shows addiction dialog 1, with
                // 2 identity dialog 2; any other code shows the verification float for
                // identity_type 1 or 2. Before each dialog the tracker event "addiction" is
                // started if none is current, and the float ball is dismissed.
                if (dataBean.code == 217) {
                    BehaviorBean bean = new BehaviorBean();
                    if (dataBean.getIdentity_type() == 2) {
                        bean.behavior_id = "behavior_0011";
                        if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
                            BehaviorTracker.currentEvent = "addiction";
                            BehaviorTracker.startCurrent(bean);
                        } else {
                            BehaviorTracker.processCurrent(bean);
                        }
                        if (FloatBall.getInstance().isShowing()) {
                            FloatBall.getInstance().dismiss();
                        }
                        PluginHelper.showIdentityDialog(1);
                    } else {
                        bean.behavior_id = "behavior_0010";
                        if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
                            BehaviorTracker.currentEvent = "addiction";
                            BehaviorTracker.startCurrent(bean);
                        } else {
                            BehaviorTracker.processCurrent(bean);
                        }
                        if (FloatBall.getInstance().isShowing()) {
                            FloatBall.getInstance().dismiss();
                        }
                        PluginHelper.showAddictionDialog(2, "");
                    }

                } else if (dataBean.code == 218) {
                    if (dataBean.getIdentity_type() == 1) {
                        BehaviorBean bean = new BehaviorBean();
                        bean.behavior_id = "behavior_0012";
                        if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
                            BehaviorTracker.currentEvent = "addiction";
                            BehaviorTracker.startCurrent(bean);
                        } else {
                            BehaviorTracker.processCurrent(bean);
                        }
                        if (FloatBall.getInstance().isShowing()) {
                            FloatBall.getInstance().dismiss();
                        }
                        PluginHelper.showAddictionDialog(1, "");
                    } else if (dataBean.getIdentity_type() == 2) {
                        BehaviorBean bean = new BehaviorBean();
                        bean.behavior_id = "behavior_0013";
                        if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
                            BehaviorTracker.currentEvent = "addiction";
                            BehaviorTracker.startCurrent(bean);
                        } else {
                            BehaviorTracker.processCurrent(bean);
                        }
                        if (FloatBall.getInstance().isShowing()) {
                            FloatBall.getInstance().dismiss();
                        }
                        PluginHelper.showIdentityDialog(2);
                    }

                } else {
                    // Reached with code 0 from checkAddiction when less than five minutes remain;
                    // the float gets the remaining left_time.
                    if (dataBean.getIdentity_type() == 1) {
                        PrivenixSdk.getInstance().getResultHelper().showVerificationFloat(1, dataBean.getLeft_time());

                    } else if (dataBean.getIdentity_type() == 2) {
                        PrivenixSdk.getInstance().getResultHelper().showVerificationFloat(2, dataBean.getLeft_time());
                    }
                }
                break;
            // Both retry codes run the full check; the allowed code runs the lighter check, which
            // keeps the loop going.
            case MSG_POLL_RETRY:
            case MSG_POLL_ACTIVE:
                checkAddiction();
                break;
            case MSG_POLL_ALLOWED:
                scheduleAllowCheck();
                break;
        }
    }

    /**
     * 展示最新最成功登录的账号列表
     */
    public static void dispatchStartupDialog() {
        // Marks the float ball state as first login before a dialog is chosen.
        PrivenixLoginService.floatBallVisible = PrivenixLoginService.STATE_FIRST_LOGIN;
        AccoutDao accoutDao = AppDatabase.getInstance().getAccountDao();
        List<GameAccountBean> accountBeans = accoutDao.getAccountByTimeSort();
        // With stored accounts the register dialog is shown, otherwise the account dialog; both
        // are posted through the main handler rather than shown directly.
        if (accountBeans != null && accountBeans.size() > 0) {
            PrivenixSdk.getInstance().getMainHandler().post(DialogRouter::showRegisterDialog);
        } else {
            PrivenixSdk.getInstance().getMainHandler().post(DialogRouter::showAccountDialog);
        }
    }


    /**
     * 展示隐私政策
     *
     * @param activity Activity
     * @return Bool类型：true：代表隐私政策展示成功，false：代表隐私政策展示失败
     */
    public static boolean showPrivacyPolicy(Activity activity) {
        // Returns false when no protocol service is available, and true once the request to show
        // the policy has been made.
        IProtocolInnerService protocolInnerService = PrivenixSdk.getInstance().getProtocolService();
        if (protocolInnerService == null) {
            return false;
        }
        protocolInnerService.showPrivacyPolicyNoTranslucent(activity);
        return true;
    }

    /**
     * 展示用户协议
     *
     * @param activity Activity
     * @return Bool类型：true：代表用户协议展示成功，false：代表用户协议展示失败
     */
    public static boolean showUserAgreement(Activity activity) {
        // Same contract as showPrivacyPolicy, for the user agreement.
        IProtocolInnerService protocolInnerService = PrivenixSdk.getInstance().getProtocolService();
        if (protocolInnerService == null) {
            return false;
        }
        protocolInnerService.showUserAgreementNoTranslucent(activity);
        return true;
    }

    /**
     * Removing all four queued messages stops the anti-addiction loop, since each step continues
     * only through a queued message; a request already in flight can still queue a new one when it
     * returns.
     */
    public static void cancelAddictionTimers() {
        PrivenixSdk.getInstance().getMainHandler().removeMessages(PluginHelper.MSG_POLL_RETRY);
        PrivenixSdk.getInstance().getMainHandler().removeMessages(PluginHelper.MSG_SHOW_ADDICTION_DIALOG);
        PrivenixSdk.getInstance().getMainHandler().removeMessages(PluginHelper.MSG_POLL_ALLOWED);
        PrivenixSdk.getInstance().getMainHandler().removeMessages(PluginHelper.MSG_POLL_ACTIVE);
    }

    public static void showAddictionDialog(int type, String name) {
        // A null context is passed on to DialogRouter, which picks its own context.
        DialogRouter.showIdVerificationDialog(null, type, name);
    }

    public static void showAddictionDialog(Context context, int type, String name) {
        DialogRouter.showIdVerificationDialog(context, type, name);
    }

    public static void showIdentityDialog(int type) {
        // The dialog class depends on isWsyApp: the one from the wansuiye package or the one from
        // the account package, each given the same type.
        if (PrivenixSdk.getInstance().isWsyApp()) {
            DialogManager.getInstance().showDialog(new AddictionTipsDialog(type));
        } else {
            DialogManager.getInstance().showDialog(new com.dc.angry.plugin_lp_privenix.account.AddictionTipsDialog(type));
        }
    }

    public static void showIdentityDialog(Context context, int type) {
        if (PrivenixSdk.getInstance().isWsyApp()) {
            DialogManager.getInstance().showDialog(new AddictionTipsDialog(context, type));
        } else {
            DialogManager.getInstance().showDialog(new com.dc.angry.plugin_lp_privenix.account.AddictionTipsDialog(context, type));
        }
    }


    /** The current account's token is no longer valid (its row is marked deleted): log in again. */
    public static void onTokenInvalid() {
        // The current account is cleared first; the toast and the startup dialog are posted to the
        // main handler, and dispatchStartupDialog then picks the dialog from the stored rows.
        PrivenixSdk.getInstance().setCurrentAccount(null);
        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            PrivenixSdk.getInstance().showToast(R.string.sdk_error_token_invalid);
            dispatchStartupDialog();
        });
    }
}
