/*
 * A payment-method dialog builds its list from the pay_item string array, filtered by the social
 * pay services the SDK reports. It shows the localized price for the selected method and starts
 * payment through the PayRequest model of a ServiceTokenLoader presenter. Outcomes arrive in
 * accessSuccess and accessError, which set pendingError; dismiss is the only place here that
 * passes an error on to the SDK pay callback. With finishOnFailure (the noUiProcess flag), the
 * list is hidden, the first method is paid at once and failures exit through DialogManager.
 * startPay sets the global INTOWEIXINPAYUIFLAG to 3, and onResume reads it to decide how to react
 * when the screen resumes after a weixin payment.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.adapter.PayItemAdapter;
import com.dc.angry.plugin_lp_privenix.account2.PayRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2.DialogParams;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.bean.PayItemBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.login.PayFlow;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.loader.ServiceTokenLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PayResultBean;
import com.dc.angry.plugin_lp_privenix.widget.ListDividerDecoration;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

public class PayFragment extends BaseDialog3 {

    /**
     * Built once in initData. Its order is the adapter order, so click positions index into it.
     */
    private List<PayItemBean> payItems;
    private PayItemAdapter payAdapter;

    private TextView priceText;
    private TextView appNameText;
    private TextView payButton;
    private RecyclerView payItemList;
    private ConstraintLayout payContent;
    private ImageView exitButton;
    private ConstraintLayout payContents;
    private View payView;

    /**
     * The highlighted method, preselected as the first item in initData. Item clicks and the pay
     * button read it.
     */
    private PayItemBean selectedItem;
    /**
     * The error handed to the pay callback on dismiss; null means success, and dismiss then
     * reports nothing.
     */
    private Throwable pendingError;
    private ISocialPayService socialPayService;
    private PayFlow payContext;
    /**
     * Indexed by the number after '-' in a pay_item entry; for an entry such as "x-1", the item
     * gets payIcons[1].
     */
    private int[] payIcons = new int[]{
        R.mipmap.sdk_pay_icon_alibaba,
        R.mipmap.sdk_pay_icon_wechat,
        R.mipmap.sdk_google_login,
        R.mipmap.sdk_google_login,
        R.mipmap.sdk_google_login,
        R.mipmap.sdk_huawei_login
    };
    /**
     * Set from noUiProcess. It hides the list, pays the first method automatically, makes
     * finishIfNeeded exit, and stops dismiss from replacing the error with a cancel exception.
     */
    private boolean finishOnFailure;
    /**
     * Passed unchanged to PayRequest.pay.
     */
    private boolean autoVerify;

    @Override
    public BasePresenter createPresenter() {
        return newPayPresenter();
    }

    /**
     * pendingError is cleared before exiting, so a later dismiss finds nothing to report and no
     * error reaches the pay callback.
     */
    @Override
    public void accessSuccess(ResponseBean response) {
        pendingError = null;
        DialogManager.getInstance().exit();
    }

    /**
     * noUiProcess is stored as finishOnFailure; initViews, initData, onResume and dismiss all
     * branch on it.
     */
    public PayFragment(boolean noUiProcess, boolean autoVerify) {
        finishOnFailure = noUiProcess;
        this.autoVerify = autoVerify;
    }

    /**
     * When there is no throwable, the message is wrapped in a plain Exception, so that case takes
     * the non-DcEx path: store the error, exit if in no-UI mode, and run the base error handling.
     */
    @Override
    public void accessError(ErrorInfo errorInfo) {
        Throwable e = errorInfo.throwable != null ? errorInfo.throwable : new Exception(errorInfo.msg);
        e.printStackTrace();
        if (!(e instanceof DcEx)) {
            pendingError = e;
            finishIfNeeded();
            super.accessError(errorInfo);
            return;
        } else {
            DcEx dcEx = (DcEx) e;
            boolean addictionError = true;
            // These four plugin codes are the ones handlePayError reacts to. For them the base
            // error display is skipped and the message is only logged.
            if (errorInfo.pluginCode == 1007
                || errorInfo.pluginCode == 1005
                || errorInfo.pluginCode == 1004
                || errorInfo.pluginCode == 1001) {
                String result = errorInfo.msg;
                Agl.i("privenixSDK>>>: " + result);
                addictionError = false;
            }
            if (addictionError) {
                super.accessError(errorInfo);
            }
            boolean antiIndulgence = false;
            // When the plugin code is null, antiIndulgence stays false and the generic failure
            // toast path runs. handlePayError is reached only after this check, so its comparisons
            // always have a code.
            if (dcEx.getPluginCode() != null) {
                antiIndulgence = IPayHelper.PayCenterException.isAntiAuthFailed(dcEx.getPluginCode());
            }
            // Codes 906011 and 906003 both end the tracked behavior for this page and finish
            // quietly, with no toast or follow-up dialog.
            if (dcEx.getCode() == 906011) {
                BehaviorBean behaviorBean = new BehaviorBean();
                behaviorBean.behavior_id = "behavior_9999";
                behaviorBean.page_id = pageId;
                BehaviorTracker.endCurrent(behaviorBean);
                pendingError = e;
                finishIfNeeded();
                return;
            }
            if (dcEx.getCode() == 906003) {
                BehaviorBean behaviorBean = new BehaviorBean();
                behaviorBean.behavior_id = "behavior_9999";
                behaviorBean.page_id = pageId;
                BehaviorTracker.endCurrent(behaviorBean);
                pendingError = e;
                finishIfNeeded();
                return;
            }
            // pendingError is set before branching, so whichever path later closes the dialog
            // reports this error.
            pendingError = e;
            if (antiIndulgence) {
                String payload = dcEx.getPluginPayload();
                PayResultBean parsed;
                // An unparsable payload is treated like a missing result and falls back to the
                // generic failure toast.
                try {
                    parsed = JSON.parseObject(payload, PayResultBean.class);
                } catch (RuntimeException ex) {
                    parsed = null;
                }
                final PayResultBean response = parsed;
                if (response == null) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_pay_failed);
                    finishIfNeeded();
                    return;
                }
                // The dialog is dismissed first. The follow-up dialogs are posted as a later
                // main-thread message, so they run after this dismissal call has returned.
                DialogManager.getInstance().dismissDialog(this);
                PrivenixSdk.getInstance().getMainHandler().post(() -> PayFragment.this.dispatchPayError(dcEx, response));
            } else {
                PrivenixSdk.getInstance().showToast(R.string.sdk_pay_failed);
                finishIfNeeded();
            }
        }
    }

    /**
     * A thin wrapper used by the posted lambda in accessError.
     */
    private void dispatchPayError(DcEx dcEx, PayResultBean response) {
        handlePayError(dcEx, response);
    }

    /**
     * Picks a follow-up for the plugin code. For 1007 it only shows a toast and leaves behavior_id
     * empty. For 1005 and 1004 it shows the matching dialogs. For 1001 it copies the limits from
     * the response and chooses a dialog by age.
     */
    private void handlePayError(DcEx dcEx, PayResultBean response) {
        BehaviorBean bean = new BehaviorBean();
        bean.page_id = pageId;
        if (dcEx.getPluginCode() == 1007) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_realname_verificationting);
        } else if (dcEx.getPluginCode() == 1005) {
            Agl.i("privenixSDK>>>: Pay  failed : code: " + dcEx.getPluginCode() + " Jump to vericationfrag");
            bean.behavior_id = "behavior_0014";
            PluginHelper.showAddictionDialog(3, "");
        } else if (dcEx.getPluginCode() == 1004) {
            Agl.i("privenixSDK>>>: Pay  failed : code: " + dcEx.getPluginCode() + " Jump to addicationtipsfrag");
            bean.behavior_id = "behavior_0015";
            PluginHelper.showIdentityDialog(3);
        } else if (dcEx.getPluginCode() == 1001) {
            Agl.i("privenixSDK>>>: Pay  failed : code: " + dcEx.getPluginCode() + " Jump to addicationtipsfrag rechagre limit");
            // response is non-null here, because accessError returns before posting when parsing
            // gave null.
            int age = response.getAge();
            // Both AddictionTipsDialog classes keep their limits in static fields, so every one of
            // them is set before a dialog is shown.
            AddictionTipsDialog.maxTimeLimit = response.getAll();
            AddictionTipsDialog.minTimeLimit = response.getEvery();
            com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AddictionTipsDialog.payLimitHigh = response.getAll();
            com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AddictionTipsDialog.payLimitLow = response.getEvery();
            // Ages from 8 up to but not including 16 use type 5 and all other ages use 4; for
            // example, age 15 gives 5 and age 16 gives 4.
            if (age >= 8 && age < 16) {
                bean.behavior_id = "behavior_0016";
                PluginHelper.showIdentityDialog(5);
            } else {
                bean.behavior_id = "behavior_0017";
                PluginHelper.showIdentityDialog(4);
            }
        }
        // Reached with an empty id for 1007 or any unmatched code; in that case nothing is
        // tracked.
        if (TextUtils.isEmpty(bean.behavior_id)) {
            return;
        }
        // currentEvent is switched to "addiction" before startCurrent, so the new behavior is
        // recorded under that event.
        BehaviorTracker.currentEvent = "addiction";
        BehaviorTracker.startCurrent(bean);
    }

    /**
     * With the list visible, a failure leaves the dialog open so the user can pick another method;
     * only no-UI mode exits.
     */
    private void finishIfNeeded() {
        if (!finishOnFailure) {
            return;
        }
        DialogManager.getInstance().exit();
    }

    /**
     * Every dismiss ends the tracked behavior. The callback is then cleared after onError, so a
     * second dismiss finds no callback and reports nothing. In UI mode any pending error is
     * replaced by a cancel exception with code 809005, so the caller sees a cancellation whatever
     * the cause; only no-UI mode forwards the real error.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        BehaviorBean bean = new BehaviorBean();
        bean.behavior_id = "behavior_9999";
        bean.page_id = pageId;
        BehaviorTracker.endCurrent(bean);
        IAwait<PayOrderInfo> callback = PrivenixSdk.getInstance().getPayHelper().getPayCallback();
        if (pendingError == null || callback == null) {
            return;
        }
        if (!finishOnFailure) {
            String msg = getResources().getString(R.string.sdk_pay_cancel);
            pendingError = IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(null, 809005, msg);
        }
        callback.onError(pendingError);
        PrivenixSdk.getInstance().getPayHelper().setPayCallback(null);
    }

    /**
     * startPay and onResume cast the presenter to ServiceTokenLoader, so this must keep returning
     * one.
     */
    public ServiceTokenLoader newPayPresenter() {
        return new ServiceTokenLoader();
    }

    /**
     * payAdapter is created in initData, even when the list is empty, so this must run after
     * initData.
     */
    @Override
    protected void initListeners() {
        exitButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6059") {
            @Override
            public void onDebouncedClick(View v) {
                ExitPayDialog prompt = new ExitPayDialog(PrivenixSdk.getInstance().getActivity());
                prompt.show();
            }
        });
        payAdapter.setItemClickListener(new DebouncedItemClickListener() {
            @Override
            protected void onItemClick(ViewGroup parent, View view, Object data, int pos) {
                PayItemBean item = (PayItemBean) data;
                selectItem(parent, view, item, pos);
            }

            protected void selectItem(ViewGroup parent, View view, PayItemBean item, int pos) {
                // Clicking the row that is already selected does nothing. Otherwise the selection
                // flags are swapped, the price is fetched again for the new method, and the whole
                // list is redrawn.
                if (payItems.indexOf(selectedItem) == pos) {
                    return;
                }
                selectedItem.setSelect(false);
                item.setSelect(true);
                selectedItem = item;
                refreshPrice();
                payAdapter.notifyDataSetChanged();
            }
        });
        payButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6060") {
            @Override
            public void onDebouncedClick(View v) {
                startPay(selectedItem.getPayType());
            }
        });
    }

    /**
     * pendingError starts out as a cancel exception, so closing the dialog without any result
     * reports a cancellation.
     */
    @Override
    protected void initData() {
        String msg = getResources().getString(R.string.sdk_pay_cancel);
        pendingError = IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(null, 809005, msg);
        payContext = PrivenixSdk.getInstance().getPayHelper();
        appNameText.setText(payContext.getProduct().productName);
        List<String> payTypes = PrivenixSdk.getInstance().getSocialPayServices();
        payItems = new ArrayList<>();
        // Entries containing "privenix" are skipped. If exactly one service is configured, the
        // first remaining entry adds a single item for that service and stops the loop, whatever
        // the entry says. For example, with ["weixin"] the result is one item named and typed
        // "weixin" with icon -1.
        for (String payItem : getResources().getStringArray(R.array.pay_item)) {
            if (payItem.contains("privenix")) {
                continue;
            }
            if (payTypes.size() == 1) {
                PayItemBean item = new PayItemBean(-1, payTypes.get(0), false, payTypes.get(0));
                payItems.add(item);
                break;
            }
            // Entries have the form key-index. The key must be a configured service, and the index
            // selects the icon.
            String configKey = payItem.split("-")[0];
            if (!payTypes.contains(configKey)) {
                continue;
            }
            int resIdx = Integer.parseInt(payItem.split("-")[1]);
            String name = payItem.split("-")[0];
            // weixin and alipay get localized display names; any other key is shown as it stands.
            if ("weixin".equals(name)) {
                payItem = getStringFromRes(R.string.sdk_social_text_weixin);
            } else if ("alipay".equals(name)) {
                payItem = getStringFromRes(R.string.sdk_social_text_alipay);
            } else {
                payItem = name;
            }
            PayItemBean item = new PayItemBean(payIcons[resIdx], payItem, false, configKey);
            payItems.add(item);
        }
        // The first item is preselected so that the price and the pay button have a method before
        // any click.
        if (payItems.size() > 0) {
            selectedItem = payItems.get(0);
            selectedItem.setSelect(true);
            refreshPrice();
        }
        payAdapter = new PayItemAdapter(getContext(), payItems);
        if (payItems.size() == 0) {
            return;
        }
        // autoPay
        if (finishOnFailure) {
            selectedItem = payItems.get(0);
            startPay(selectedItem.getPayType());
        } else {
            payItemList.setLayoutManager(new LinearLayoutManager(getContext()));
            payItemList.setAdapter(payAdapter);
        }
    }

    /**
     * Asks the selected method's service for the localized price of the current product id. The
     * text changes only when the service exists and returns a non-empty first price; otherwise the
     * previous text stays.
     */
    private void refreshPrice() {
        String localCoinId = payContext.getProduct().productId;
        List<String> product = new ArrayList<>();
        product.add(localCoinId);
        ISocialPayService paymentService = ServiceFinderProxy.findService(ISocialPayService.class, selectedItem.getPayType());
        if (paymentService != null) {
            List<ProductLocalizePrice> pricePlainList = paymentService.getProductLocalizePrice(product);
            if (pricePlainList != null && pricePlainList.size() > 0) {
                String realPrice = pricePlainList.get(0).price;
                if (!TextUtils.isEmpty(realPrice)) {
                    priceText.setText(realPrice);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        payContents = (ConstraintLayout) findViewById(R.id.frag_pay_contents);
        // In no-UI mode the whole content is hidden, because payment starts straight from
        // initData.
        payContents.setVisibility(finishOnFailure ? View.GONE : View.VISIBLE);
        payView = findViewById(R.id.frag_pay_view);
        payButton = (TextView) findViewById(R.id.frag_pay_btn);
        payItemList = (RecyclerView) findViewById(R.id.frag_pay_rv);
        payItemList.addItemDecoration(new ListDividerDecoration(context, 0, 25, 25));
        payContent = (ConstraintLayout) findViewById(R.id.frag_pay_content);
        exitButton = (ImageView) findViewById(R.id.frag_pay_exit_pay);
        ViewCalculateUtil.setViewLayoutParam(exitButton, 58);/*界面设置组件尺寸*/
        priceText = (TextView) findViewById(R.id.frag_pay_price);
        ViewCalculateUtil.setTextSize(priceText, 54);
        appNameText = (TextView) findViewById(R.id.frag_pay_appname);
        ViewCalculateUtil.setTextSize(appNameText, 24);
        ViewCalculateUtil.setViewLayoutParam(appNameText, 24, 0, 0, 0);
        if (!finishOnFailure) {
            onConfigChanged();
        }
        onConfigChanged();
    }

    // 按屏幕方向调整各控件尺寸
    @Override
    protected void onConfigChanged() {
        // The container sizes match createParams: 426 and 681 in landscape, 580 and 896 in
        // portrait. Any other orientation value changes only the text size.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(payContents, 426, 681, orientation);
            ViewCalculateUtil.setViewGroupLayoutParam(payView, -1, 154, orientation);
            ViewCalculateUtil.setViewLayoutParamPortrait(payButton, 0, 64, 0, 23, 9, 8);
            ViewCalculateUtil.setViewPadding(payItemList, 5, 0, 45, 45);
            ViewCalculateUtil.setViewLayoutParam(payContent, 0, 28, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewGroupLayoutParam(payContents, 580, 896, orientation);
            ViewCalculateUtil.setViewGroupLayoutParam(payView, -1, 210, orientation);
            ViewCalculateUtil.setViewLayoutParamPortrait(payButton, 0, 64, 0, 52, 19, 17);
            ViewCalculateUtil.setViewPadding(payItemList, 25, 0, 45, 45);
            ViewCalculateUtil.setViewLayoutParam(payContent, 0, 49, 0, 0);
        }
        ViewCalculateUtil.setTextSize(payButton, 30);
        // The adapter is null until initData creates it, so early calls skip the list refresh.
        if (payAdapter != null) {
            payAdapter.setOrientation(orientation);
            payAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is set to 3 and loading is shown before the service lookup. If no service matches
     * the name, loading simply ends and pendingError is left unchanged.
     */
    private void startPay(String payName) {
        Agl.i("privenixSDK>>>: start pay: payName is :" + payName);
        GlobalDefined.code.INTOWEIXINPAYUIFLAG = 3;
        loading();
        socialPayService = ServiceFinderProxy.findService(ISocialPayService.class, payName);
        if (socialPayService != null) {
            if (socialPayService.getPayDelegate() != null) {
                // The notify URL is set only when the service has a pay delegate.
                socialPayService.getPayDelegate().setNotifyUrl(PrivenixSdk.getInstance().getNotifyUrl());
            }
            BehaviorTracker.requestWithLoginType(pageId, "", "behavior_0100", selectedItem.getPayType());
            // The presenter cast holds because createPresenter returns a ServiceTokenLoader. The
            // product, role, payload and extras all come from the PayFlow read in initData.
            PayRequest model = (PayRequest) ((ServiceTokenLoader) presenter).getModel();
            model.pay(socialPayService, payContext.getProduct(), payContext.getRole(),
                payContext.getPayload(), payContext.getExtras(), autoVerify);
        } else {
            finishLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_pay;
    }

    /**
     * The orientation is read from the SDK activity when the params are created. Both variants
     * block cancel-on-outside-touch and enable the back prompt, so onBackPressed's ExitPayDialog
     * is the way out.
     */
    @Override
    public DialogParams createParams() {
        Activity activity = PrivenixSdk.getInstance().getActivity();
        Resources r = activity.getResources();
        if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new DialogParams()
                .setWidthPx(681)
                .setHeightRes(426)
                .setCancelOnTouchOutside(false)
                .setShowBackPrompt(true);
        } else {
            return new DialogParams()
                .setHeightPx(896)
                .setWidthRes(580)
                .setCancelOnTouchOutside(false)
                .setShowBackPrompt(true);
        }
    }

    @Override
    public void onResume() {
        // Nothing is done when there is no presenter view or no pay item, because the checks below
        // read selectedItem.
        if (presenter == null || ((ServiceTokenLoader) presenter).getView() == null) {
            return;
        }
        if (payItems.size() == 0) {
            return;
        }
        // A flag value of 1 is consumed by resetting it to 0, and this resume is ignored.
        if (GlobalDefined.code.INTOWEIXINPAYUIFLAG == 1) {
            GlobalDefined.code.INTOWEIXINPAYUIFLAG = 0;
            return;
        }
        // In no-UI mode with one item, a resume with flag 3 on weixin ends loading and exits, and
        // the flag is left as it is. Any other flag value just returns.
        if (finishOnFailure && payItems.size() == 1) {
            if (GlobalDefined.code.INTOWEIXINPAYUIFLAG == 3) {
                if ("weixin".equals(selectedItem.getPayType())) {
                    finishLoading();
                    DialogManager.getInstance().exit();
                }
            }
            return;
        }
        // In UI mode, a resume after picking weixin (flag 3 from startPay) ends loading, shows the
        // cancel toast and resets the flag, so later resumes stay quiet.
        if (GlobalDefined.code.INTOWEIXINPAYUIFLAG == 3) {
            if ("weixin".equals(selectedItem.getPayType())) {
                finishLoading();
                PrivenixSdk.getInstance().showToast(R.string.sdk_pay_cancel);
                GlobalDefined.code.INTOWEIXINPAYUIFLAG = 0;
            }
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // socialPayService stays null until startPay finds a service. The result is forwarded only
        // to services that implement ISocialLifecycle.
        if (socialPayService == null) {
            return;
        }
        if (socialPayService instanceof ISocialLifecycle) {
            ((ISocialLifecycle) socialPayService).onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * Back opens the ExitPayDialog prompt instead of closing the payment dialog directly.
     */
    @Override
    public void onBackPressed() {
        ExitPayDialog prompt = new ExitPayDialog(PrivenixSdk.getInstance().getActivity());
        prompt.show();
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    /**
     * ExitPayDialog's continue button reports this same page id.
     */
    @Override
    public String getPageId() {
        return "page_026";
    }
}
