/*
 * Builds pay-centre requests, sends them through the SDK gateway and turns the answers into pay
 * beans or exceptions. Every public call assembles a JSONObject body, often starting from the role
 * fields, and hands it with a path to call. call sends it under the SERVICE service path, unwraps
 * data from a code-0 answer and raises PayCenterException otherwise, and each caller then maps
 * data to its own type. onServiceStart looks the gateway up once and caches it in mGateway; while
 * that cache is null, each call does a fresh lookup. The two convertError methods translate
 * failures into IPayService.PayEx values.
 */
package com.dc.angry.inner.service.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.RemoteProductItem;
import com.dc.angry.api.bean.service.pay.data.OrderIdOnly;
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.OrderStatus;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.interfaces.pay.IProductManager;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.Map;

/**
 * The pay centre through the SDK gateway (service {@link #SERVICE}): order creation, check of a store purchase against
 * the order, order status and order lists, localised prices. Answers are {code, info, data}; a code other than 0 is a
 * {@link PayCenterException}.
 */
public class PayHelperImpl implements IPayHelper {
    /**
     * The request's servicePath; the other constants are httpPath values under it. One check path,
     * sync/check, is written inline in checkOrder instead.
     */
    public static final String SERVICE = "paycenter";
    public static final String CREATE_ORDER = "order/create";
    public static final String ORDER_STATUS = "order/status";
    public static final String ORDER_LIST = "order/list";
    public static final String CHECK_OLD_ORDER = "sync/old";
    public static final String SIMPLE_CHECK = "sync/simple";
    public static final String LOCALIZED_PRICE = "price/localization";
    /** code of a refused or unknown order */
    public static final int ORDER_INVALID = 2015;

    IGatewayInnerService mGatewayInnerService;
    IPackageService mPackageService;
    IPackageInnerService mPackageInnerService;
    IDeviceService mDeviceService;
    IAccountService mAccountService;
    /**
     * The only injected field read here: userId() takes the user id from it and gives null while
     * it is unset.
     */
    IUserService mUserService;

    public void onServiceLoad(Object config) {
    }

    /** the gateway of this SDK instance, found once it is up */
    private IGatewayService mGateway;

    public void onServiceStart() {
        // Caches the gateway so call can skip the registry lookup; before start, mGateway is null
        // and call looks it up each time.
        mGateway = ServiceFinderProxy.findService(IGatewayService.class);
    }

    public void onServiceUnload() {
    }

    private String userId() {
        return mUserService == null ? null : mUserService.getUserId();
    }

    /**
     * Sends body as a JSON string to SERVICE with httpPath and maps the reply. For example,
     * {"code":0,"data":{...}} yields that data object, while {"code":2015,"info":"..."} becomes a
     * PayCenterException with code 2015. A body fastjson parses to null, or one without code,
     * gives code -1 instead. Data is returned untyped, so each caller casts it to the object or
     * array it expects.
     */
    private ITask<Object> call(String httpPath, JSONObject body) {
        IBaseGatewayService.GatewayRequestInfo req = new IBaseGatewayService.GatewayRequestInfo();
        req.servicePath = SERVICE;
        req.httpPath = httpPath;
        req.setBody(body.toJSONString());
        IGatewayService gateway = mGateway != null ? mGateway : ServiceFinderProxy.findService(IGatewayService.class);
        return Tasker.from(gateway.distribute(req)).map(respond -> {
            JSONObject json = JSON.parseObject(respond.body);
            Integer code = json == null ? null : json.getInteger("code");
            if (code == null || code != 0) {
                // The exception gets the code, the info text and the data field as text; a missing
                // info or data field becomes null.
                throw new PayCenterException(code == null ? -1 : code, json == null ? "empty answer" : json.getString("info"),
                        json == null ? null : json.getString("data"));
            }
            return json.get("data");
        }).toTask();
    }

    /**
     * Starting object for most bodies: role_id, role_name and server_id when a role is given, and
     * an empty object for a null role, so callers can add their own keys either way.
     */
    private static JSONObject role(IPayService.Role role) {
        JSONObject r = new JSONObject();
        if (role != null) {
            r.put("role_id", role.roleId);
            r.put("role_name", role.roleName);
            r.put("server_id", role.serverId);
        }
        return r;
    }

    @Override
    public void sendLocalizationPriceDirtyDatum(String provider, Map<String, RemoteProductItem> data) {
        JSONObject body = new JSONObject();
        body.put("provider", provider);
        body.put("products", data);
        // Fire and forget: the result is not handed back, success is ignored and a failure is only
        // logged as a warning, so the caller never learns whether the prices were sent.
        call(LOCALIZED_PRICE, body).await(new IAwait<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                Agl.w("localized prices not sent: " + e);
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        });
    }

    /** Called as (provider, product, role, payload, payDimensionFlag, channelData, productManager, bigData, traceId, notifyUrl). */
    @Override
    public ITask<OrderIdWithExtra> createOrder(String provider, NativeProductInfo product, IPayService.Role role, String payload,
                                               String payDimensionFlag, JSONObject channelData, IProductManager productManager,
                                               Map<String, Object> bigData, String traceId, String notifyUrl) {
        JSONObject body = role(role);
        body.put("provider", provider);
        body.put("pay_dimension_flag", payDimensionFlag);
        body.put("user_id", userId());
        // product is read without a null check, so it must be non-null here.
        body.put("product_id", product.productId);
        body.put("pay_id", product.configPayId);
        // Prefers the store's price: remoteAmount as is when present, else configAmount made into
        // text with String.valueOf. The currency falls back the same way, from remoteCurrency to
        // configCurrency.
        body.put("amount", product.remoteAmount != null ? product.remoteAmount : String.valueOf(product.configAmount));
        body.put("currency", product.remoteCurrency != null ? product.remoteCurrency : product.configCurrency);
        body.put("payload", payload);
        body.put("channel_data", channelData);
        body.put("trace_id", traceId);
        body.put("notify_url", notifyUrl);
        // data must be a JSON object, as the cast requires, and fastjson maps it onto
        // OrderIdWithExtra.
        return Tasker.from(call(CREATE_ORDER, body))
                .map(data -> JSON.toJavaObject((JSONObject) data, OrderIdWithExtra.class)).toTask();
    }

    @Override
    public ITask<PayOrderInfo> checkOrder(String orderId, String thirdPartyOrderId, String payload, String purchaseToken,
                                          JSONObject transactionInfo, String userId, IProductManager productManager,
                                          IPayService.Role role, Map<String, Object> eventTail, String token) {
        JSONObject body = role(role);
        body.put("order_id", orderId);
        body.put("third_order_id", thirdPartyOrderId);
        body.put("payload", payload);
        body.put("purchase_token", purchaseToken);
        body.put("transaction", transactionInfo);
        // An explicit userId wins; when it is null, the current user's id from mUserService is
        // used.
        body.put("user_id", userId != null ? userId : userId());
        // The path here is the fixed sync/check, unlike the other overload, which posts to
        // whatever checkHttpPath the caller passes and always takes user_id from mUserService.
        return Tasker.from(call("sync/check", body)).map(PayHelperImpl::payOrderInfo).toTask();
    }

    /** Called as (provider, payDimensionFlag, orderId, payId, signature, receipt, checkHttpPath, productManager, role, bigData, traceId, notifyUrl). */
    @Override
    public ITask<PayOrderInfo> checkOrder(String provider, String payDimensionFlag, String orderId, String payId,
                                          String signature, String receipt, String checkHttpPath, IProductManager productManager,
                                          IPayService.Role role, Map<String, Object> bigData, String traceId, String notifyUrl) {
        JSONObject body = role(role);
        body.put("provider", provider);
        body.put("pay_dimension_flag", payDimensionFlag);
        body.put("user_id", userId());
        body.put("order_id", orderId);
        body.put("pay_id", payId);
        body.put("signature", signature);
        body.put("receipt", receipt);
        body.put("trace_id", traceId);
        return Tasker.from(call(checkHttpPath, body)).map(PayHelperImpl::payOrderInfo).toTask();
    }

    @Override
    public ITask<OrderIdOnly> simpleCheckOrder(String orderId, String thirdPartyOrderId, String payload) {
        JSONObject body = new JSONObject();
        body.put("order_id", orderId);
        body.put("third_order_id", thirdPartyOrderId);
        body.put("payload", payload);
        // No role and no user id: the simple check sends only the two order ids and the payload.
        return Tasker.from(call(SIMPLE_CHECK, body)).map(data -> JSON.toJavaObject((JSONObject) data, OrderIdOnly.class)).toTask();
    }

    @Override
    public ITask<List<OrderInfo>> queryOrderInfoList(String provider, List<String> orderIds) {
        JSONObject body = new JSONObject();
        body.put("provider", provider);
        body.put("user_id", userId());
        body.put("order_ids", orderIds);
        // Here data must be a JSON array; each element becomes one OrderInfo.
        return Tasker.from(call(ORDER_LIST, body)).map(data -> ((JSONArray) data).toJavaList(OrderInfo.class)).toTask();
    }

    @Override
    public ITask<OrderStatus> queryOrderStatus(String orderId, String uid) {
        JSONObject body = new JSONObject();
        body.put("order_id", orderId);
        // The user id is the caller's uid, not the one from mUserService.
        body.put("user_id", uid);
        return Tasker.from(call(ORDER_STATUS, body)).map(data -> JSON.toJavaObject((JSONObject) data, OrderStatus.class)).toTask();
    }

    /** Called as (signature, receipt, orderId, product) for purchases of the old JSON-payload form. */
    @Override
    public ITask<PayOrderInfo> checkOldOrder(String signature, String receipt, String orderId, NativeProductInfo product) {
        JSONObject body = new JSONObject();
        body.put("signature", signature);
        body.put("receipt", receipt);
        body.put("order_id", orderId);
        body.put("user_id", userId());
        // A null product leaves pay_id null rather than throwing.
        body.put("pay_id", product == null ? null : product.configPayId);
        return Tasker.from(call(CHECK_OLD_ORDER, body)).map(PayHelperImpl::payOrderInfo).toTask();
    }

    /**
     * Keeps only order_id, amount and currency from data. For example,
     * {"order_id":"A1","amount":4.99} gives payAmount 4.99 and payCurrency null, and a missing
     * amount becomes 0. The false passed to the constructor is the same for every check.
     */
    private static PayOrderInfo payOrderInfo(Object data) {
        JSONObject d = (JSONObject) data;
        PayOrderInfo info = new PayOrderInfo(d.getString("order_id"), false);
        Float amount = d.getFloat("amount");
        info.payAmount = amount == null ? 0f : amount;
        info.payCurrency = d.getString("currency");
        return info;
    }

    @Override
    public Throwable convertErrorForCreateOrder(Throwable error) {
        // PayEx values pass through unchanged. A PayCenterException keeps its code and user
        // message inside PAY_UNKNOWN, and any other error is wrapped in PAY_UNKNOWN as is.
        if (error instanceof IPayService.PayEx) return error;
        if (error instanceof PayCenterException) {
            PayCenterException e = (PayCenterException) error;
            return IPayService.PayExFactory.PAY_UNKNOWN.create(e, e.getCode(), e.getUserMessage());
        }
        return IPayService.PayExFactory.PAY_UNKNOWN.create(error);
    }

    @Override
    public Throwable convertErrorForCheckOrder(Throwable error) {
        if (error instanceof IPayService.PayEx) return error;
        if (error instanceof PayCenterException) {
            PayCenterException e = (PayCenterException) error;
            // Only code ORDER_INVALID, 2015, maps to PAY_CHECK_PRODUCT_ABNORMAL; the null check
            // guards the boxed Integer before it is compared.
            if (e.getCode() != null && e.getCode() == ORDER_INVALID) {
                return IPayService.PayExFactory.PAY_CHECK_PRODUCT_ABNORMAL.create(e, e.getCode(), e.getUserMessage());
            }
            return IPayService.PayExFactory.PAY_UNKNOWN.create(e, e.getCode(), e.getUserMessage());
        }
        return IPayService.PayExFactory.PAY_UNKNOWN.create(error);
    }
}
