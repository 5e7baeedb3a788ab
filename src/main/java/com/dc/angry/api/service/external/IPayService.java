package com.dc.angry.api.service.external;

import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * Payment. pay and payAfterCheckUnconsumedOrder take the game's product, a role, a payload and a
 * big-data map, and yield a PayOrderInfo task. Unconsumed orders can be checked and consumed per
 * product id, listeners receive lists of auto-consumed orders and of discounts, and discount
 * orders are consumed with a role. Subscriptions have a status query and a manager page. Errors
 * are PayEx values from PayExFactory, whose create overloads all lead to the three-argument one.
 */
public interface IPayService {

    /**
     * 游戏传入的商品
     */
    class ClientProduct {
        /**
         * Public mutable strings; roleId, roleName and serverId overlap with fields of Role.
         */
        public String productId;
        public String productName;
        public String roleId;
        public String roleName;
        public String serverId;
    }

    /**
     * 游戏角色
     */
    class Role {
        public String roleId;
        public String roleName;
        public String serverId;
        public String label;
        public String productId;
    }

    /**
     * 订阅商品的购买状态
     */
    class PurchaseStatus {
        /**
         * The three states are plain ints, not an enum, so a caller can store any int in the
         * public status field.
         */
        public static final int STATUS_NONE = 0;
        public static final int STATUS_VALID = 1;
        public static final int STATUS_CANCELED = 2;

        /**
         * Starts as STATUS_NONE (0), so an object an implementation never fills reads as no
         * purchase.
         */
        public int status = STATUS_NONE;
        public boolean autoRenewing;
        public long purchaseTime;
    }

    /**
     * 订阅购买查询结果
     */
    class SubsPurchaseResult {
        /**
         * The code and message fields default to 0 and null until they are set.
         */
        public int code;
        public String message;
    }

    /**
     * The constructor is private, so only code inside IPayService, namely PayExFactory, can build
     * a PayEx.
     */
    class PayEx extends DcEx {
        private PayEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    /**
     * Most codes come from GlobalDefined.code, while the entries from 107022 to 107026 are
     * literals. Each create copies the constant's code and message into the new PayEx.
     */
    enum PayExFactory implements IExFactory<PayEx> {
        PAY_NOT_LOGIN(GlobalDefined.code.BS_PAY_NOT_LOGIN, "用户未登录"),
        PAY_PARAM_ERROR(GlobalDefined.code.BS_PAY_PARAM_ERROR, "支付参数错误"),
        PAY_CONNECT_PLATFORM_FAILED(GlobalDefined.code.BS_PAY_CONNECT_THIRD_FAILED, "连接第三方支付平台失败"),
        PAY_QUERY_UNCONSUMED_ERROR(GlobalDefined.code.BS_PAY_QUERY_UNCONSUMED_ERROR, "查询未消耗订单失败"),
        PAY_PRODUCT_UNCONSUMED(GlobalDefined.code.BS_PAY_UNCONSUMED_ITEM, "商品存在未消耗订单"),
        PAY_PURCHASE_ERROR(GlobalDefined.code.BS_PAY_PURCHASE_ERROR, "购买失败"),
        PAY_PURCHASE_CANCELED(GlobalDefined.code.BS_PAY_PURCHASE_CANCELED, "购买取消"),
        PAY_CREATE_PCENTER_LIMITED(GlobalDefined.code.BS_PAY_PURCHASE_LIMITED, "支付中心限制下单"),
        PAY_CHECK_PRODUCT_ABNORMAL(GlobalDefined.code.BS_PAY_CHECK_PAY_ITEM_ABNORMAL, "校验订单时商品异常"),
        PAY_UNCONSUMED_CHECK_PCENTER_ERROR(GlobalDefined.code.BS_PAY_UNCONSUMED_CHECK_PCENTER_ERROR, "未消耗订单向支付中心校验失败"),
        PAY_CHECK_PURCHASE_PENDING(107022, "购买处于待处理状态"),
        PAY_DISCOUNT_STATUS_ERROR(107023, "优惠订单状态错误"),
        PAY_OPERATE_NOT_SUPPORT(107024, "当前支付平台不支持该操作"),
        PAY_QUERY_SUBS_STATUS_FAILED(107025, "查询订阅状态失败"),
        PAY_OPEN_SUBS_MANAGER_PAGE_FAILED(107026, "打开订阅管理页面失败"),
        PAY_UNKNOWN(GlobalDefined.code.BS_PAY_UNKNOWN, "支付未知错误"),
        ;

        private final int code;
        private final String message;

        PayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PayEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new PayEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public PayEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public PayEx create() {
            // The cast resolves the choice between create(Throwable) and create(Integer); a bare
            // null would not compile.
            return create((Throwable) null);
        }

        /**
         * Only the sub-code is set; the cause and sub-message stay null, so nothing is extracted.
         */
        public PayEx create(Integer subCode) {
            return create(null, subCode, null);
        }
    }

    ITask<PayOrderInfo> pay(ClientProduct clientProduct, Role role, String payload, Map<String, Object> bigDataPayload);

    ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(ClientProduct clientProduct, Role role, String payload, Map<String, Object> bigDataPayload);

    /**
     * This call is synchronous, unlike the order queries, and maps a list of ids to a list of
     * prices.
     */
    List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIds);

    ITask<Boolean> checkUnconsumedOrder(String productId);

    ITask<PayOrderInfo> consumeOrder(String productId);

    /**
     * The Action1 receives a list, so one callback can carry several orders at once.
     */
    void registerAutoConsumeListener(Action1<List<PayOrderInfo>> listener);

    void registerDiscountListener(Action1<List<DiscountInfo>> listener);

    ITask<PayOrderInfo> consumeDiscountOrder(DiscountInfo discountInfo, Role role, String payload);

    ITask<AngryVoid> gotoSubscribeManagerPage();

    ITask<PurchaseStatus> querySubscribePurchaseStatus(String productId);

    void setNotifyUrl(String url);
}
