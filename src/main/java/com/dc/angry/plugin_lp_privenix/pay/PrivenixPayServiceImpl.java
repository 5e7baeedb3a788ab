/*
 * Implements the pay service for the privenix channel by routing calls to PrivenixSdk and to the
 * ISocialPayService providers whose names the SDK lists. Purchases and subscription calls go
 * straight to the SDK, and listener registration fans out to every listed provider. Order checks
 * and consumption run on a background thread and match product ids against the SDK's available
 * orders to pick a provider. When no provider is found, the result depends on the method: null, an
 * error task, or a failed PayOrderInfo.
 */
package com.dc.angry.plugin_lp_privenix.pay;

import android.text.TextUtils;

import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.utils.common.UIHandler;

import java.util.List;
import java.util.Map;

@ServiceProvider(value = IPayService.class, extra = "privenix")
public class PrivenixPayServiceImpl implements IPayService {

    @Override
    public ITask<PayOrderInfo> pay(ClientProduct product, Role role, String token, Map<String, Object> extra) {
        // The two pay methods differ only in the last flag passed to the SDK: false here, true in
        // payAfterCheckUnconsumedOrder.
        return PrivenixSdk.getInstance().pay(product, role, token, extra, false);
    }

    @Override
    public ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(ClientProduct product, Role role, String token, Map<String, Object> extra) {
        return PrivenixSdk.getInstance().pay(product, role, token, extra, true);
    }

    @Override
    public List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIdList) {

        // Only the first listed provider is asked for prices. A null or empty list, or a provider
        // that cannot be found, yields null rather than an empty list.
        List<String> providers = PrivenixSdk.getInstance().getSocialPayServices();
        if (null != providers && providers.size() > 0) {

            ISocialPayService payService = ServiceFinderProxy.findService(ISocialPayService.class, providers.get(0));

            if (null != payService) {
                return payService.getProductLocalizePrice(productIdList);
            }
        }
        return null;
    }


    @Override
    public ITask<Boolean> checkUnconsumedOrder(String productId) {
        // Starts an empty task and switches to the sub-thread handler so the order scan runs off
        // the caller's thread. It then maps to true when any available order carries this product
        // id.
        return Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .taskMap(o -> checkOrderExists(productId, o)).toTask();
    }

    private ITask checkOrderExists(String productId, Object o) {
        return Tasker.success(findOrderById(productId) != null);
    }

    @Override
    public ITask<PayOrderInfo> consumeOrder(String productId) {

        return Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .taskMap(o -> consumeOrderTask(productId, o)).toTask();
    }

    private ITask consumeOrderTask(String productId, Object o) {
        // Picks a provider in two steps. With exactly one provider, it consumes the given product
        // id through that provider. Otherwise, or if that provider cannot be found, it looks up
        // the available order for the product and uses that order's provider. For example, with
        // providers a and b and an order for p1 from b, consumeOrder("p1") reaches b. When neither
        // step finds a service, the task still succeeds, with PayOrderInfo("-1", false), so
        // callers must check the result rather than wait for an error.
        List<String> providers = PrivenixSdk.getInstance().getSocialPayServices();

        if (providers.size() == 1) {

            ISocialPayService payService =
                    ServiceFinderProxy.findService(ISocialPayService.class, providers.get(0));
            if (payService != null) {
                return payService.consumeOrder(productId);

            }
        }

        OrderInfo orderInfo = findOrderById(productId);
        if (orderInfo != null) {

            ISocialPayService payService =
                    ServiceFinderProxy.findService(ISocialPayService.class, orderInfo.getProvider());
            if (payService != null) {
                return payService.consumeOrder(orderInfo.getProduct_id());

            }
        }
        return Tasker.success(new PayOrderInfo("-1", false));
    }

    @Override
    public void registerAutoConsumeListener(Action1<List<PayOrderInfo>> action) {
        // The same action is registered with each listed provider that can be found, so it may be
        // invoked once per provider.
        for (String startServiceName : PrivenixSdk.getInstance().getSocialPayServices()) {

            ISocialPayService payService =
                    ServiceFinderProxy.findService(ISocialPayService.class, startServiceName);
            if (payService != null) {

                payService.registerAutoConsumeListener(action);
            }
        }
    }

    @Override
    public void registerDiscountListener(Action1<List<DiscountInfo>> action) {
        for (String startServiceName : PrivenixSdk.getInstance().getSocialPayServices()) {

            ISocialPayService payService =
                    ServiceFinderProxy.findService(ISocialPayService.class, startServiceName);
            if (payService != null) {

                payService.registerDiscountListener(action);
            }
        }
    }

    @Override
    public ITask<PayOrderInfo> consumeDiscountOrder(DiscountInfo discountOrderInfo, Role gameRole, String gameOrderId) {

        // The discount names its own provider; if no service is registered under that name, the
        // task fails with PAY_OPERATE_NOT_SUPPORT.
        ISocialPayService payService =
                ServiceFinderProxy.findService(ISocialPayService.class, discountOrderInfo.getProvider());
        if (payService != null) {

            return payService.consumeDiscountOrder(discountOrderInfo, gameRole, gameOrderId);

        }

        return Tasker.error(IPayService.PayExFactory.PAY_OPERATE_NOT_SUPPORT.create());
    }

    private OrderInfo findOrderById(String productId) {
        // Returns the first available order whose product id equals the argument, or null if none
        // does. productId must not be null, because equals is called on it.
        for (OrderInfo orderInfo : PrivenixSdk.getInstance().getAvailableOrderInfos()) {

            if (productId.equals(orderInfo.getProduct_id())) {
                return orderInfo;

            }
        }
        return null;
    }

    @Override
    public ITask<AngryVoid> gotoSubscribeManagerPage() {
        return PrivenixSdk.getInstance().gotoSubscribeManagerPage();
    }

    @Override
    public ITask<PurchaseStatus> querySubscribePurchaseStatus(String productId) {
        return PrivenixSdk.getInstance().querySubscribePurchaseStatus(productId);
    }

    @Override
    public void setNotifyUrl(String nofityUrl) {
        // For a null or empty URL the SDK is not called at all.
        if (!TextUtils.isEmpty(nofityUrl)) {
            PrivenixSdk.getInstance().setNotifyUrl(nofityUrl);
        }
    }
}
