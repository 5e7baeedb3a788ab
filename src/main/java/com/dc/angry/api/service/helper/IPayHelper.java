/*
 * Declares the payment helper contract: order creation, several forms of order checking, order
 * queries and error conversion, each returning an ITask or a Throwable. Most calls take the user,
 * the role and an IProductManager. PayCenterException carries the pay center's business code,
 * message and optional extra text.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.RemoteProductItem;
import com.dc.angry.api.bean.service.pay.data.OrderIdOnly;
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.OrderStatus;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IProductManager;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

public interface IPayHelper {
    /**
     * 仅用于外网环境
     */
    String unExistOrderId = "-1";

    void sendLocalizationPriceDirtyDatum(String productId, Map<String, RemoteProductItem> data);

    /**
     * Builds one order from ten inputs; customInfo and payloadTail add caller data, and the result
     * resolves asynchronously to an OrderIdWithExtra.
     */
    ITask<OrderIdWithExtra> createOrder(
            String userId,
            NativeProductInfo nativeProductInfo,
            IPayService.Role role,
            String outTradeNo,
            String name,
            JSONObject encryptParams,
            IProductManager productManager,
            Map<String, Object> customInfo,
            String payloadTail,
            String token);

    /**
     * Checks an order using its third-party id, payload, purchase token and transaction JSON, and
     * resolves to PayOrderInfo.
     */
    ITask<PayOrderInfo> checkOrder(String orderId,
                                   String thirdPartyOrderId,
                                   String payload,
                                   String purchaseToken,
                                   JSONObject transactionInfo,
                                   String userId,
                                   IProductManager productManager,
                                   IPayService.Role role,
                                   Map<String, Object> eventTail,
                                   String token);

    /**
     * 仅用于补单
     */
    @Deprecated
    ITask<PayOrderInfo> checkOrder(String orderId,
                                   String thirdPartyOrderId,
                                   String payload,
                                   String purchaseToken,
                                   String userId,
                                   String productIds,
                                   String prices,
                                   IProductManager productManager,
                                   IPayService.Role role,
                                   Map<String, Object> eventTail,
                                   String dcToken, String sign);

    /**
     * Needs only the order id, the third-party order id and the payload, and resolves to an
     * OrderIdOnly rather than a full PayOrderInfo.
     */
    ITask<OrderIdOnly> simpleCheckOrder(String orderId,
                                        String thirdPartyOrderId,
                                        String payload);

    ITask<List<OrderInfo>> queryOrderInfoList(String userId, List<String> outTradeNOList);

    ITask<OrderStatus> queryOrderStatus(String orderId, String uid);

    ITask<PayOrderInfo> checkOldOrder(String orderId, String orderChannelTag, String outOrderId, NativeProductInfo product);

    /**
     * Each convert hook maps a raw failure at its stage to the Throwable that gets reported; the
     * declared return type allows a different Throwable than the one passed in.
     */
    Throwable convertErrorForCreateOrder(Throwable error);

    Throwable convertErrorForCheckOrder(Throwable error);

    /**
     * Like the login helper's exception, it keeps code and message in its own fields and passes no
     * message to RuntimeException.
     */
    class PayCenterException extends RuntimeException implements IBusinessCodeException {

        private final Integer code;
        private final String msg;
        /**
         * Not final: the two-argument constructor leaves it null, so getExtra can return null.
         */
        private String extra;

        public PayCenterException(Integer code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public PayCenterException(Integer code, String msg, String extra) {
            this.code = code;
            this.msg = msg;
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        @Override
        public Integer getCode() {
            return this.code;
        }

        @Override
        public String getUserMessage() {
            return this.msg;
        }

        /**
         * Inclusive range check: 1000 and 1005 give true, 999 and 1006 give false. It is static
         * and works on any int code, not just this exception's.
         */
        public static boolean isAntiAuthFailed(int code){
            return 1000 <= code && code <= 1005;
        }
    }
}
