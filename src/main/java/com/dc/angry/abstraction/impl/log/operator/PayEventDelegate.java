/*
 * Turns each step of the payment, unconsumed-order, points-discount and auto-consume flows into an
 * event under the "android_pay" category, sent through AKLogger.event. Most public methods build a
 * message from fixed text plus JSON-serialized product, role or discount data. They pass it
 * through the asPayLog and asPayLogWithError overloads, which set the unused order id and error to
 * empty strings and the sandbox state to null. One builder at the end packs tag, order id, error,
 * trace id and sandbox state into a PayLogContext and parses its log text back into a map. A few
 * methods skip the context and send a plain EventBean string. Callers link related events either
 * with a trace id string or with an object whose hash code becomes the trace id.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.bean.PayLogContext;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ILogService;

import java.util.Map;

/**
 * All members are static and there is no instance state, so each method can be called from any
 * step in any order. Each call sends exactly one event, except the auto-consume resume case, which
 * sends none.
 */
public class PayEventDelegate {
    /**
     * Compared against the resume argument of the auto-consume start, empty and end methods. Only
     * TYPE_CONSUME_RESUME suppresses the event, so INIT and any other int still log.
     */
    static public final int TYPE_CONSUME_INIT=0;
    static public final int TYPE_CONSUME_RESUME=1;

    /**
     * Unlike the flow events, this sends a plain EventBean text instead of a PayLogContext map, so
     * no order id or trace id fields are attached. The varargs are serialized as one JSON array,
     * e.g. ("a", 1) becomes ["a",1].
     */
    public static void logParamError(String tag, String stage, Object... params){
        String logContent=tag+"[参数错误，调用阶段："+stage+"]"+"\n"+"params: "+JSON.toJSONString(params);
        AKLogger.event("android_pay", "pay_1000", new ILogService.EventBean(logContent));
    }

    /**
     * Same plain-text shape as logParamError, under code pay_1001.
     */
    public static void logNotLogin(String tag, String stage, Object... params){
        String logContent=tag+"[用户未登录！调用阶段："+stage+"]"+"\n"+"params: "+JSON.toJSONString(params);
        AKLogger.event("android_pay", "pay_1001", new ILogService.EventBean(logContent));
    }

    /**
     * The two overloads differ only in the product type. Both serialize product and role into the
     * message and log code pay_1002 with an empty order id.
     */
    public static void logProcessStart(String tag, IPayService.ClientProduct product, IPayService.Role role,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始支付，商品信息："+JSON.toJSONString(product)+", 角色信息："+JSON.toJSONString(role),traceId);
        AKLogger.event("android_pay","pay_1002", payEventBean);
    }

    public static void logProcessStart(String tag, NativeProductInfo product, IPayService.Role role,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始支付，商品信息："+JSON.toJSONString(product)+", 角色信息："+JSON.toJSONString(role),traceId);
        AKLogger.event("android_pay","pay_1002", payEventBean);
    }

    /**
     * The three-argument asPayLog path leaves both the order id and the error as empty strings.
     */
    public static void logClientNotInstall(String tag,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"支付失败：未安装对应的客户端!",traceId);
        AKLogger.event("android_pay","pay_1003", payEventBean);
    }

    public static void logStartConnectThird(String tag,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始连接第三方平台！",traceId);
        AKLogger.event("android_pay","pay_1004", payEventBean);
    }

    /**
     * The four-argument asPayLogWithError overload takes the trace id before the error and leaves
     * the order id empty.
     */
    public static void logConnectThirdFailed(String tag,String error,String traceId){
        Map<String,?> payEventBean=asPayLogWithError(tag,"连接第三方平台失败！",traceId,error);
        AKLogger.event("android_pay","pay_1005", payEventBean);
    }

    public static void logStartQueryUnconsumedOrder(String tag,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始查询未消耗订单！",traceId);
        AKLogger.event("android_pay","pay_1006", payEventBean);
    }

    /**
     * The order id goes into the info slot, which becomes the context's order id, and the trace id
     * is an empty string. So the check events pay_1026 to pay_1028 carry no trace correlation.
     */
    public static void logStartCheckUnconsumedOrder(String tag,String orderId){
        Map<String,?> payEventBean=asPayLog(tag,"开始检查未消耗订单！",orderId,"");
        AKLogger.event("android_pay","pay_1026", payEventBean);
    }

    public static void logCheckUnconsumedOrderSuccess(String tag,String orderId){
        Map<String,?> payEventBean=asPayLog(tag,"检查未消耗订单成功！",orderId,"");
        AKLogger.event("android_pay","pay_1027", payEventBean);
    }
    public static void logCheckUnconsumedOrderFail(String tag,String orderId){
        Map<String,?> payEventBean=asPayLog(tag,"检查未消耗订单失败！",orderId,"");
        AKLogger.event("android_pay","pay_1028", payEventBean);
    }

    public static void logQueryUnconsumedOrderFailed(String tag,String traceId,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"查询未消耗订单失败！",traceId,error);
        AKLogger.event("android_pay","pay_1007", payEventBean);
    }

    /**
     * info receives orderId and the trace id goes last, matching the four-argument asPayLog
     * overload.
     */
    public static void logExistUnconsumedOrder(String tag, String traceId, String orderId){
        Map<String,?> payEventBean=asPayLog(tag, "支付失败：存在未消耗订单！", orderId, traceId);
        AKLogger.event("android_pay", "pay_1008", payEventBean);
    }

    public static void logStartCreateOrder(String tag, NativeProductInfo product, IPayService.Role role,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始创建订单, 商品信息："+JSON.toJSONString(product)+", 角色信息："+JSON.toJSONString(role),traceId);
        AKLogger.event("android_pay","pay_1009", payEventBean);
    }

    public static void logCreateOrderSuccess(String tag,NativeProductInfo product, String id,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"创建订单成功, 商品信息："+JSON.toJSONString(product),id,traceId);
        AKLogger.event("android_pay","pay_1010", payEventBean);
    }

    /**
     * Five-argument overload: orderId fills the info slot, and the extra text, prefixed with a
     * label, becomes the error.
     */
    public static void logCreateOrderAuthFailed(String tag,String orderId,String extra,String traceId){
        Map<String,?> payEventBean=asPayLogWithError(tag,"创建订单出现防沉迷异常！",orderId,traceId,"extra信息："+extra);
        AKLogger.event("android_pay","pay_1011", payEventBean);
    }

    /**
     * Shares code pay_1011 with the auth and other-reason failures, so the three cases differ only
     * in message text. The int code is folded into the error string, e.g. error 5 with extra "x"
     * gives a label, 5, a newline, then a label and "x".
     */
    public static void logCreateOrderPayCenterFailed(String tag,int error, String extra,String traceId){
        Map<String,?> payEventBean=asPayLogWithError(tag,"创建订单支付中心返回失败！",traceId,"错误码："+error+"\n"+"支付中心信息："+extra);
        AKLogger.event("android_pay","pay_1011", payEventBean);
    }

    public static void logCreateOrderOtherReasonFailed(String tag,String traceId,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"创建订单其他原因失败！",traceId,error);
        AKLogger.event("android_pay","pay_1011", payEventBean);
    }

    public static void logStartThirdPay(String tag,NativeProductInfo product, String orderId,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始调用第三方支付, 商品信息："+JSON.toJSONString(product),orderId,traceId);
        AKLogger.event("android_pay","pay_1012", payEventBean);
    }

    public static void logThirdPaySuccess(String tag,NativeProductInfo product,String orderId,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"第三方支付成功, 商品信息："+JSON.toJSONString(product),orderId,traceId);
        AKLogger.event("android_pay","pay_1013", payEventBean);
    }

    public static void logThirdPayCanceled(String tag,NativeProductInfo product,String orderId,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"第三方支付取消, 商品信息："+JSON.toJSONString(product),orderId,traceId);
        AKLogger.event("android_pay","pay_1015", payEventBean);
    }

    /**
     * Failure logs pay_1014 and cancellation pay_1015, so these codes do not follow the order of
     * the methods.
     */
    public static void logThirdPayFailed(String tag,NativeProductInfo product,String orderId,String traceId,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"第三方支付失败！商品信息："+JSON.toJSONString(product),orderId,traceId,error);
        AKLogger.event("android_pay","pay_1014", payEventBean);
    }

    public static void logStartCheckOrder(String tag,NativeProductInfo product,String orderId,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"开始验证订单, 商品信息："+JSON.toJSONString(product),orderId,traceId);
        AKLogger.event("android_pay","pay_1016", payEventBean);
    }

    /**
     * The only caller that passes a sandbox state. The boolean is boxed to Boolean and stored on
     * the context, while every other path leaves it null.
     */
    public static void logCheckOrderSuccess(String tag,NativeProductInfo product,String orderId,String traceId, boolean sandBosPayState){
        Map<String,?> payEventBean=asPayLog(tag,"验证订单成功, 商品信息："+JSON.toJSONString(product),orderId,traceId, sandBosPayState);
        AKLogger.event("android_pay","pay_1017", payEventBean);
    }

    /**
     * Shares pay_1018 with logCheckOrderOtherReasonFailed. Both attach the order id and the trace
     * id plus an error string.
     */
    public static void logCheckOrderPayCenterFailed(String tag,NativeProductInfo product,int error, String extra,String orderId,String traceId){
        Map<String,?> payEventBean=asPayLogWithError(tag,"验证订单支付中心返回失败, 商品信息："+JSON.toJSONString(product),orderId,traceId,"错误码："+error+"\n"+"支付中心信息："+extra);
        AKLogger.event("android_pay","pay_1018", payEventBean);
    }

    public static void logCheckOrderOtherReasonFailed(String tag,NativeProductInfo product,String orderId,String traceId,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"验证订单其他原因导致失败, 商品信息："+JSON.toJSONString(product),orderId,traceId,error);
        AKLogger.event("android_pay","pay_1018", payEventBean);
    }

    /**
     * Consume events send an empty trace id and carry only the order id. Success is pay_1021 and
     * failure is pay_1020.
     */
    public static void logStartConsumeOrder(String tag,String orderId){
        Map<String,?> payEventBean=asPayLog(tag,"开始消耗订单",orderId,"");
        AKLogger.event("android_pay","pay_1019", payEventBean);
    }


    public static void logConsumeOrderSuccess(String tag,String orderId){
        Map<String,?> payEventBean=asPayLog(tag,"消耗订单成功",orderId,"");
        AKLogger.event("android_pay","pay_1021", payEventBean);
    }

    /**
     * Five-argument overload with an empty trace id between the order id and the error.
     */
    public static void logConsumeOrderFailed(String tag,String orderId,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"消耗订单失败！",orderId,"",error);
        AKLogger.event("android_pay","pay_1020", payEventBean);
    }

    /**
     * The traceId string argument is placed into the message text, and the event's trace id comes
     * from hashing traceObject. Callers link the retry steps by passing the same object to each of
     * the following consume-process methods.
     */
    public static void logStartConsumeProcess(String tag,String traceId, Object traceObject){
        Map<String,?> payEventBean=asPayLog(tag,"未消耗订单流程，开始尝试重新消耗，商品信息："+traceId,generateTraceId(traceObject));
        AKLogger.event("android_pay","pay_1022", payEventBean);
    }

    public static void logConsumeStartQueryUnconsumedOrder(String tag,Object traceObject){
        Map<String,?> payEventBean=asPayLog(tag,"未消耗订单流程，开始查询未消耗订单",generateTraceId(traceObject));
        AKLogger.event("android_pay","pay_1023", payEventBean);
    }

    /**
     * Four-argument error overload: the trace id is hashed from traceObject and the error is the
     * caller's text.
     */
    public static void logConsumeQueryUnconsumedOrderFailed(String tag,Object traceObject,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"未消耗订单流程，查询未消耗订单失败！",generateTraceId(traceObject),error);
        AKLogger.event("android_pay","pay_1024", payEventBean);
    }

    public static void logConsumeNotExistUnconsumedOrder(String tag,Object traceObject){
        Map<String,?> payEventBean=asPayLog(tag,"未消耗订单流程，不存在未消耗订单",generateTraceId(traceObject));
        AKLogger.event("android_pay","pay_1025", payEventBean);
    }

    /**
     * The unconsumed-order flow closes with codes pay_1996 and pay_1997, beside pay_1998 and
     * pay_1999 for the main payment flow below.
     */
    public static void logConsumeProcessSuccess(String tag,NativeProductInfo product,String orderId,Object traceObject){
        Map<String,?> payEventBean=asPayLog(tag,"消耗订单总流程成功, 商品信息："+JSON.toJSONString(product),orderId,generateTraceId(traceObject));
        AKLogger.event("android_pay","pay_1996", payEventBean);
    }

    public static void logConsumeProcessFailed(String tag,NativeProductInfo product, Object traceObject,String error){
        Map<String,?> payEventBean=asPayLogWithError(tag,"未消耗订单总流程失败, 商品信息："+JSON.toJSONString(product),generateTraceId(traceObject),error);
        AKLogger.event("android_pay","pay_1997", payEventBean);
    }

    /**
     * Four-argument asPayLog: id becomes the order id and traceId becomes the trace id.
     */
    public static void logProcessSuccess(String tag,String id,String traceId){
        Map<String,?> payEventBean=asPayLog(tag,"支付总流程成功",id,traceId);
        AKLogger.event("android_pay","pay_1998", payEventBean);
    }

    public static void logProcessFailed(String tag,String id,String traceId){
        Map<String,?> payEventBean=asPayLogWithError(tag,"支付总流程失败！",id,traceId);
        AKLogger.event("android_pay","pay_1999", payEventBean);
    }


    //积分订单状态异常
    public static void logProcessDiscountStatusError(String tag,Object... params){
        // Plain EventBean text like logParamError, with the varargs serialized as a JSON array and
        // a named event code instead of a numeric one.
        String logContent=tag+"消耗积分订单状态错误！积分订单数据："+JSON.toJSONString(params);
        AKLogger.event("android_pay","pay_discount_status_error", new ILogService.EventBean(logContent));
    }

    //开始积分消耗流程
    public static void logProcessDiscountStart(String tag, DiscountInfo bean, IPayService.Role role,String traceId){
        // Discount events use named codes with the pay_discount_ prefix instead of numbers.
        Map<String, ?> payEventBean = asPayLog(tag, "开始积分消耗，积分订单数据：" + JSON.toJSONString(bean)+", 角色信息："+JSON.toJSONString(role), traceId);
        AKLogger.event("android_pay", "pay_discount_start", payEventBean);
    }

    //消耗成功
    public static void logProcessDiscountSuccess(String tag, DiscountInfo bean, String orderId,String traceId){
        Map<String, ?> payEventBean = asPayLog(tag, "积分消耗总流程成功，积分订单数据：" + JSON.toJSONString(bean), orderId,traceId);
        AKLogger.event("android_pay", "pay_discount_success", payEventBean);
    }

    //消耗失败
    public static void logProcessDiscountFailed(String tag, DiscountInfo bean, String orderId,String traceId){
        // The order id does not go into the order id field here. It is prefixed with a label and
        // sent as the error text, while the four-argument overload supplies the trace id.
        Map<String, ?> payEventBean = asPayLogWithError(tag,"积分消耗总流程失败！积分订单数据："+JSON.toJSONString(bean), traceId, "orderId: " + orderId);
        AKLogger.event("android_pay", "pay_discount_failed", payEventBean);
    }

    //监听积分消耗流程
    public static void logProcessDiscountRegister(String tag, Object traceObject){
        // Register and callback events take their trace id from traceObject, so passing the same
        // object to both links the registration to its later callbacks.
        Map<String, ?> payEventBean = asPayLog(tag, "客户端注册积分订单监听",generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_discount_register", payEventBean);
    }

    //积分消耗监听回调
    public static void logProcessDiscountCallback(String tag, String orderData, Object traceObject){
        Map<String, ?> payEventBean = asPayLog(tag, "积分订单结果回调给客户端, 积分订单数据："+orderData,generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_discount_callback", payEventBean);
    }

    //非应用内购买收到支付成功通知
    public static void logOutAppPaySuccess(String tag, String id){
        // Three-argument asPayLog: the id is recorded as the trace id and the order id stays
        // empty.
        Map<String,?> payEventBean=asPayLog(tag,"非应用内购买收到支付成功通知！",id);
        AKLogger.event("android_pay","pay_1029", payEventBean);
    }

    //自动消耗流程开始
    public static void logProcessAutoConsumeStart(String tag, int resume, Object traceObject){
        // Early return for the resume case: no payload is built and no event is sent. The same
        // guard is in the empty and end methods, but register and callback have none.
        if(resume==TYPE_CONSUME_RESUME){return;}
        Map<String, ?> payEventBean = asPayLog(tag, "自动消耗流程开始", generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_autoconsume_start", payEventBean);
    }

    //自动消耗时未消耗订单为空
    public static void logProcessAutoConsumeEmpty(String tag, int resume, Object traceObject){
        if(resume==TYPE_CONSUME_RESUME){return;}
        Map<String, ?> payEventBean = asPayLog(tag, "开启自动消耗，未消耗订单为空", generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_autoconsume_empty", payEventBean);
    }

    //自动消耗流程结束
    public static void logProcessAutoConsumeEnd(String tag, int resume, Object traceObject){
        if(resume==TYPE_CONSUME_RESUME){return;}
        Map<String, ?> payEventBean = asPayLog(tag, "自动消耗流程结束", generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_autoconsume_end", payEventBean);
    }

    //监听自动消耗流程
    public static void logProcessAutoConsumeRegister(String tag, Object traceObject){
        Map<String, ?> payEventBean = asPayLog(tag, "客户端注册自动消耗监听",generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_autoconsume_register", payEventBean);
    }

    //自动消耗监听回调
    public static void logProcessAutoConsumeCallback(String tag, String orderData, Object traceObject){
        Map<String, ?> payEventBean = asPayLog(tag, "自动消耗结果回调给客户端, 订单数据："+orderData,generateTraceId(traceObject));
        AKLogger.event("android_pay", "pay_autoconsume_callback", payEventBean);
    }

    //从平台获取本地化价格表成功
    public static void logProductFormPlatformSuccess(String tag){
        // The trace id and order id are both empty, so the price-table events carry only the tag
        // and the message.
        Map<String,?> payEventBean=asPayLog(tag,"获取本地化价格成功","");
        AKLogger.event("android_pay","pay_1030", payEventBean);
    }

    //从平台获取本地化价格表失败
    public static void logProductFormPlatformFailed(String tag){
        Map<String,?> payEventBean=asPayLog(tag,"获取本地化价格失败","");
        AKLogger.event("android_pay","pay_1031", payEventBean);
    }

    /**
     * Returns "" for null, otherwise the decimal hashCode, e.g. a hashCode of -17 gives "-17". The
     * same object gives the same id only while its hashCode stays unchanged, and distinct objects
     * can share one.
     */
    private static String generateTraceId(Object traceObject){
        if(traceObject==null){return "";}
        return traceObject.hashCode()+"";
    }

    /**
     * Every asPayLog and asPayLogWithError variant ends in the six-argument builder, with info and
     * error defaulting to "" and the sandbox state to null. The third slot means the trace id in
     * this three-argument form but the order id in the four-argument asPayLog.
     */
    private static Map<String,?> asPayLog(String tag,String process,String traceId){
        return asPayLog(tag, process, "", traceId);
    }

    private static Map<String,?> asPayLog(String tag,String process,String info,String traceId){
        return asPayLogWithError(tag,process,info,traceId,"");
    }

    private static Map<String,?> asPayLog(String tag, String process, String info, String traceId,Boolean sandBosPayState){
        return asPayLogWithError(tag,process,info,traceId,"",sandBosPayState);
    }


    /**
     * This four-argument form reads (tag, process, traceId, error), unlike the four-argument
     * asPayLog whose third slot is the order id. All these slots are Strings, so the compiler does
     * not catch swapped arguments.
     */
    private static Map<String,?> asPayLogWithError(String tag,String process,String traceId,String error){
        return asPayLogWithError(tag, process, "", traceId, error);
    }

    private static Map<String,?> asPayLogWithError(String tag,String process,String info,String traceId,String error){
        return asPayLogWithError(tag, process, info, traceId, error, null);
    }

    /**
     * The single builder behind all overloads creates a fresh PayLogContext per call, so no field
     * values carry over between events.
     */
    private static Map<String,?> asPayLogWithError(String tag,String process,String info,String traceId,String error, Boolean sandBosPayState){
        PayLogContext logContext=new PayLogContext(tag);
        logContext.setOrderId(info);
        logContext.setError(error);
        logContext.setTraceId(traceId);
        logContext.setSandBosPayState(sandBosPayState);
        // asLog renders the context together with the process text. JSON.parseObject then turns
        // that text into fastjson's map, which works only if the text is a JSON object.
        String content=logContext.asLog(process);
        return JSON.parseObject(content);
    }

}
