/*
 * Sends plugin requests through the gateway service and wraps every outcome, including thrown
 * errors, in a ResultBean task. It also drives the on-screen widgets: the float ball and a
 * countdown banner placed in the activity's content FrameLayout. When the server answers code 342,
 * the request refreshes the current account's token, stores it and sends the same request again,
 * passing the new result to the first caller's await. The static floatShowing and floatType flags
 * and the remainTime field let onResume rebuild the banner with the time still left. showFloatBall
 * advances the static float-ball state kept in PrivenixLoginService, which that class reads on
 * resume.
 */
package com.dc.angry.plugin_lp_privenix.login;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.base.EdgeDragTouchListener;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.BasePlugin;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.widget.CountdownHandler;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddictionFloatManager extends BasePlugin {
    /**
     * The last banner view inflated; removeFloat removes exactly this view, so each new banner
     * replaces the reference.
     */
    private View floatView;
    private CountdownHandler countDownTimer;
    private static HashMap<String, String> map = new HashMap();
    /**
     * Seconds left on the banner countdown, updated on every tick; -1 means no banner is running,
     * which stops onResume from rebuilding one.
     */
    private long remainTime = -1;
    /**
     * Static, so it is shared by every instance; set when a banner is shown and cleared only when
     * its countdown finishes, not by removeFloat.
     */
    private static boolean floatShowing;

    /**
     * -1 while no banner is shown; the value 1 selects the variant with the underlined
     * verification link.
     */
    private static int floatType =-1;

    static {
        map.put("dsf", "sdfsdf");
    }

    /**
     * Registering with PrivenixSdk is what makes onResume and onDestroy get called at all.
     */
    public AddictionFloatManager() {
        PrivenixSdk.addLifecycleListener(this);
    }

    @Override
    public void onResume() {
        if (floatShowing) {
            // A banner that counted down to below one second is not rebuilt; showVerificationFloat
            // itself returns early if the banner is still in the view tree, so a resume does not
            // duplicate it.
            if (remainTime >= 1)
                showVerificationFloat(floatType, remainTime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatBall.getInstance().release();
    }

    /**
     * The returned task does not fail: gateway errors and exceptions are turned into a ResultBean
     * passed as success, so callers must check the bean's code.
     */
    public ITask<ResultBean> request(Map<String, Object> reqObj, final String angryPath, final String httpPath, final boolean sdk) {
        final JSONObject obj = new JSONObject();
        for (String key : reqObj.keySet()) {
            obj.put(key, reqObj.get(key));
        }

        Object token = reqObj.get("longe_token");
        // Only a present but empty string token stops the call early with code 3421 and no network
        // traffic; a missing or null token is sent as is.
        if (token != null && token instanceof String && TextUtils.isEmpty((String) token)) {
            ResultBean bean = new ResultBean(3421);
            bean.setCode(3421, false);
            bean.setInfo("longer token is empty");
            bean.angrySDkCode = bean.getCode();
            return Tasker.success(bean);
        }

        Agl.i("privenixSDK>>> request: " + angryPath + obj.toJSONString());

        return Tasker.just(() -> {
                    IBaseGatewayService.GatewayRequestInfo reqInfo = new IBaseGatewayService.GatewayRequestInfo();
                    // servicePath is filled from httpPath and httpPath from angryPath, so callers
                    // must pass the two paths in this order.
                    reqInfo.servicePath = httpPath;
                    reqInfo.httpPath = angryPath;
                    reqInfo.setBody(obj.toJSONString());
                    return reqInfo;
                }).taskMap(PrivenixSdk.getInstance().getGatewayService()::distribute)
                .<ResultBean>hookMap((respondInfo, await) -> {
                    JSONObject data = JSON.parseObject(respondInfo.body);
                    String info = data.getString("info");
                    // code is read as a primitive int, so every response body is expected to carry
                    // a numeric code field.
                    int code = data.getInteger("code");
                    Agl.i("privenixSDK>>> response: " + angryPath + respondInfo.body);
                    // token expired: refresh it and resend the request
                    if (code == 342) {
                        retryRequest(reqObj, angryPath, httpPath, sdk, await);
                        // The await is left open here; retryRequest is then responsible for
                        // completing it, either with an error bean or with the resent request's
                        // result.
                        return;
                    }

                    if (code == 389 || code == 386 || code == 387) {
                        // For these three codes the data field is itself a JSON string, parsed
                        // again to pick up the new longe_token, which is stored in the SDK before
                        // the result is returned.
                        JSONObject dataObj = JSON.parseObject(data.getString("data"));
                        String longerToken = dataObj.getString("longe_token");
                        PrivenixSdk.getInstance().setToken(longerToken);
                    }
                    ResultBean bean = new ResultBean(info, respondInfo.body);
                    bean.setCode(code, sdk);
                    bean.httpPath = angryPath;
                    // Example: a response with code 5 and info "bad" yields angrySDkCode 902002,
                    // plugin code 5 and info "code: 5, errMsg: bad"; code 0 keeps the server info
                    // untouched.
                    if (code != 0) {
                        bean.angrySDkCode = 902002;
                        bean.setPluginCode(code);
                        bean.setInfo("code: " + code + ", errMsg: " + info);
                    }
                    await.onSuccess(bean);
                })
                .doOnError(Throwable.class, e -> {
                    ResultBean bean = new ResultBean(e.getMessage(), e.getLocalizedMessage());

                    // SocialEx and GatewayEx carry their own codes; any other exception is
                    // reported as code -1 with its message.
                    if (e instanceof ISocialLoginService.SocialEx) {
                        ISocialLoginService.SocialEx sEx = (ISocialLoginService.SocialEx) e;
                        bean.setCode(sEx.getCode(), sdk);
                        bean.setPluginCode(sEx.getPluginCode());
                        bean.setInfo(sEx.getPluginMessage());
                    } else if (e instanceof IBaseGatewayService.GatewayEx) {
                        IBaseGatewayService.GatewayEx gEx = (IBaseGatewayService.GatewayEx) e;
                        bean.setPluginCode(gEx.getPluginCode());
                        bean.setCode(gEx.getCode(), sdk);
                        bean.angrySDkCode = bean.getCode();
                    } else {
                        bean.setCode(-1, sdk);
                        bean.setInfo(e.getMessage());
                    }
                    bean.httpPath = angryPath;
                    Agl.e("privenixSDK>>>: " + angryPath + Log.getStackTraceString(e));
                    return Tasker.success(bean);
                })
                .toTask();
    }

    /**
     * Refreshes the token of the current account and resends the request; if verification fails,
     * its own result bean is handed to the waiting caller instead.
     */
    private void retryRequest(Map<String, Object> reqObj, String angryPath, String httpPath, boolean sdk, IAwait<ResultBean> iAwait) {
        GameAccountBean currentBean = PrivenixSdk.getInstance().getCurrentAccount2();
        Agl.i("privenixSDK>>>: retryRequest: It is invalid ");
        // Without a current account nothing can be refreshed, so the caller gets a 342 result at
        // once.
        if (currentBean == null) {
            ResultBean expired = new ResultBean(342);
            expired.setCode(342, sdk);
            iAwait.onSuccess(expired);
            return;
        }
        PrivenixSdk.getInstance().verifyAccountToken(currentBean, (it) -> {
            if (it.getCode() != 0) {
                iAwait.onSuccess(it);
            } else {
                JSONObject obj = JSON.parseObject(it.getBody()).getJSONObject("data");
                String longerToken = obj.getString("longe_token");
                // The new tokens are written to the database before the resend, so a later restore
                // of the account uses them.
                currentBean.setLonge_token(longerToken);
                currentBean.setRefresh_token(obj.getString("refresh_token"));
                AppDatabase.getInstance().getAccountDao().updateAccount(currentBean);
                //请求  保持回调
                reqObj.put("longe_token", longerToken);
                request(reqObj, angryPath, httpPath, sdk).await(new ResultObserver<ResultBean>() {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        iAwait.onSuccess(resultBean);
                    }
                });
            }
        }, null);
    }

    public void showFloatBall() {
        // NONE becomes LOGGED_IN and LOGGED_IN becomes NEED_VERIFY; other states are left
        // unchanged.
        if (PrivenixLoginService.floatBallState == PrivenixLoginService.STATE_NONE) {
            PrivenixLoginService.floatBallState = PrivenixLoginService.STATE_LOGGED_IN;
        } else if (PrivenixLoginService.floatBallState == PrivenixLoginService.STATE_LOGGED_IN) {
            PrivenixLoginService.floatBallState = PrivenixLoginService.STATE_NEED_VERIFY;
        }
        // PrivenixLoginService.onResume re-adds the ball only while this flag equals
        // STATE_LOGGED_IN.
        PrivenixLoginService.floatBallVisible = PrivenixLoginService.STATE_LOGGED_IN;
        // The ball is shown 16 ms later on the main handler rather than inside this call.
        PrivenixSdk.getInstance().getMainHandler().postDelayed(() -> {
                    showFloatDelayed();
                },
                16);

    }

    private void showFloatDelayed() {
        FloatBall.getInstance().show();
        refreshFloat();
    }

    public void refreshFloat() {
        PrivenixSdk.getInstance().updateFloatRedPoint();
    }


    /**
     * restTime is shown as minutes and seconds, so it is taken as seconds.
     */
    public void showVerificationFloat(final int type, long restTime) {
        View.OnClickListener userListener = v -> {
            if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) BehaviorTracker.currentEvent = "addiction";
            PluginHelper.showAddictionDialog(5,"");
        };

        // The static state is recorded before the duplicate check below, so a call that finds the
        // banner already shown still replaces the stored type and remaining time.
        floatType = type;
        floatShowing =true;
        remainTime = restTime;
        Activity activity = PrivenixSdk.getInstance().getActivity();
        View containerView = activity.findViewById(android.R.id.content);

        if (containerView instanceof FrameLayout) {
            FrameLayout relativeLayout = (FrameLayout) containerView;
            View account = relativeLayout.findViewById(R.id.view_float_account_tv);
            // The banner's text view id marks an existing banner; finding it means one is already
            // shown, so nothing new is added.
            if (account != null) {
                return;
            }
            floatView = View.inflate(PrivenixSdk.getInstance().getActivity(), R.layout.view_float_verification, null);
            TextView accountTv = floatView.findViewById(R.id.view_float_account_tv);
            ViewCalculateUtil.setTextSize(accountTv, 28);

            TextView timeTv = floatView.findViewById(R.id.view_float_time_tv);
            ViewCalculateUtil.setTextSize(timeTv, 28);

            TextView verificationTv = floatView.findViewById(R.id.view_float_verification_tv);
            ViewCalculateUtil.setTextSize(verificationTv, 28);

            // Height is scaled through UIUtils from 54; the width follows the content, pinned to
            // the top-start corner.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getUIUtils().getWidth(54));
            params.gravity = Gravity.TOP | Gravity.START;

            floatView.setLayoutParams(params);
            String content = "";
            //实名制 未填写信息
            if (type == 1) {
                String verifyContent = PrivenixSdk.getInstance().getActivity().getResources().getString(R.string.sdk_realname_verification_title);

                SpannableStringBuilder builder = new SpannableStringBuilder(verifyContent);
                UnderlineSpan span = new UnderlineSpan();
                builder.setSpan(span, 0, verifyContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                verificationTv.setText(builder);
                verificationTv.setVisibility(View.VISIBLE);
                verificationTv.setOnClickListener(userListener);

                content = PrivenixSdk.getInstance().getActivity().getResources().getString(R.string.sdk_addiction_float_un_verification);
            } else {
                content = PrivenixSdk.getInstance().getActivity().getResources().getString(R.string.sdk_addiction_float_18);
            }

            relativeLayout.addView(floatView);
            // The drag listener is set after the view is added to the content layout.
            floatView.setOnTouchListener(new EdgeDragTouchListener(floatView,
                    UIUtils.getUIUtils().getWidth(18) / 4, false));
            accountTv.setText(content);

            // The countdown handler gets the time view through a weak reference.
            WeakReference<TextView> refTime = new WeakReference<>(timeTv);

            countDownTimer = new CountdownHandler(remainTime, refTime, new CountdownHandler.CountdownListener() {
                @Override
                public void finished() {
                    PrivenixSdk.getInstance().getMainHandler().removeMessages(3);
                    if (type == 1) {
                        PluginHelper.showAddictionDialog(1, "");
                    } else {
                        PluginHelper.showIdentityDialog(1);
                    }
                    relativeLayout.removeView(floatView);
                    floatType =-1;
                    floatShowing=false;
                }

                @Override
                public void currentTime(long time) {
                    remainTime = time;
                    // Example: 125 seconds gives minute 2 and second 5, shown as "（02: 05）"; 3700
                    // seconds gives minute 61, shown unpadded.
                    int second = (int) (time % 60);
                    int minute = (int) (time / 60);

                    String mStr = minute <= 9 ? "0" + minute : String.valueOf(minute);
                    String sStr = second <= 9 ? "0" + second : String.valueOf(second);
                    timeTv.setText(MessageFormat.format("（{0}: {1}）", mStr, sStr));
                }
            });
            // Message 17 starts the countdown; removeFloat removes the same message to stop it.
            countDownTimer.sendEmptyMessage(17);
        }
    }

    /**
     * Stops the countdown and removes the banner only if it is found in the content layout and
     * floatView is set; floatShowing and floatType are left as they are, but remainTime -1 keeps
     * onResume from rebuilding the banner.
     */
    public void removeFloat() {
        if (countDownTimer != null)
            countDownTimer.removeMessages(17);
        Activity activity = PrivenixSdk.getInstance().getActivity();
        View containerView = activity.findViewById(android.R.id.content);

        if (containerView instanceof FrameLayout) {
            FrameLayout relativeLayout = (FrameLayout) containerView;
            View account = relativeLayout.findViewById(R.id.view_float_account_tv);
            if (account == null) {
                return;
            }
            if (floatView == null) {
                return;
            }
            relativeLayout.removeView(floatView);
            remainTime = -1;
        }
    }

    /**
     * On the mainland the ball's point follows isAdult directly; elsewhere an adult turns it on,
     * and otherwise it is shown only if open orders exist, and left unchanged when the pay service
     * is not ready.
     */
    public void notifyAddiction(boolean isAdult) {
        if (PrivenixSdk.getInstance().isChineseMainland()) {
            PrivenixSdk.getInstance().getMainHandler().post(() -> {
                applyAddiction(isAdult);
            });
        } else {
            if (isAdult) {
                PrivenixSdk.getInstance().getMainHandler().post(() -> {
                    applyAddictionEnabled();
                });
                return;
            }
            if (!PrivenixSdk.getInstance().isPayServiceReady()) return;
            UIHandler.INSTANCE.runOnSubThread(() -> {
                applyAddictionFromList();
            });
        }

    }


    private static void applyAddiction(boolean isAdult) {
        FloatBall.getInstance().setPointVisible(isAdult);
    }


    private static void applyAddictionEnabled() {
        FloatBall.getInstance().setPointVisible(true);
    }

    private static void applyAddictionFromList() {
        // The order list is fetched on a worker thread and only the widget update is posted back
        // to the main thread.
        List<OrderInfo> orderInfos = PrivenixSdk.getInstance().getAvailableOrderInfos();
        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            applyAddictionByList(orderInfos);
        });
    }

    private static void applyAddictionByList(List<OrderInfo> orderInfos) {
        // A non-empty order list shows the point, an empty one hides it.
        applyAddiction(orderInfos.size() > 0);
    }

}
