/*
 * STAND-IN for the game's pay centre behind the SDK gateway (service "paycenter"), part of the one server stand-in
 * (StubGameServer registers it). Not outside code.
 *
 * It numbers the orders it creates and checks every purchase against what it issued:
 * - paycenter/order/create {provider, user_id, product_id, pay_id, amount, currency, payload, ...} -> {order_id, extra}
 *   (orders numbered per server run: "<provider>-<n>"; a "weixin" order is prepaid: extra is the JSON of its prepayId,
 *   nonce, timestamp and sign, made from the order); the minors' limits by the age the user centre verified for
 *   that user (none without a verified identity): under 8 no pay (code 1004), 8 to 16 at most 50 a payment and 200 a
 *   month, 16 to 18 at most 100 and 400 (over them: code 1001), each refusal with data {age, every, all}; amounts
 *   count in CNY as the limits do (USD at 7.2), paid orders only: Play orders checked here, WeChat orders once
 *   WeChat's payment notice ({@link #wechatPaid}) names their prepay id and signature;
 * - paycenter/sync/SyncGoogle {order_id, pay_id, receipt, signature, user_id} -> {order_id, amount, currency} when the
 *   order was issued here to that user for that pay id and the receipt (Play purchase data) names that product and that
 *   order as its obfuscated account id; the first purchase token delivers the order, the same token again gets the same
 *   answer, another token or anything else is refused with code 2015; an unknown order too;
 * - paycenter/sync/old: the same check of a purchase of the old form, whose obfuscated account id is the JSON
 *   {"orderId": ...} naming the order; other paycenter paths are not served and refused ({@link #unserved}, code 404);
 * - paycenter/order/status {order_id, user_id} -> {order_id, isOrderFinish} (delivered orders only);
 * - paycenter/order/list {user_id, order_ids} -> the issued orders of that user among them;
 * - paycenter/price/localization {provider, products} -> kept per provider, code 0.
 */
package com.dc.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayCentre {
    public static final String SERVICE = "/paycenter/";
    public static final int ORDER_INVALID = 2015;

    private static final class Order {
        String id, provider, userId, productId, payId, amount, currency, payload, token;
        long created;
        volatile boolean delivered;
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> prices = new ConcurrentHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger();
    private static final Map<String, Double> CNY_RATES = Map.of("CNY", 1.0, "USD", 7.2);
    private static volatile PayCentre current;
    private volatile String lastId;
    private StubGameServer server;

    void register(StubGameServer server) {
        this.server = server;
        current = this;
        server.handle(SERVICE + "order/create", this::create);
        server.handle(SERVICE + "sync/SyncGoogle", r -> sync(r, false));
        server.handle(SERVICE + "sync/old", r -> sync(r, true));
        server.handle(SERVICE + "order/status", this::status);
        server.handle(SERVICE + "order/list", this::list);
        server.handle(SERVICE + "price/localization", this::price);
    }

    /** Orders this server created (tests read them). */
    public int issuedCount() {
        return orders.size();
    }

    /** The id of the order created last (tests read it). */
    public String lastOrderId() {
        return lastId;
    }

    public boolean isDelivered(String orderId) {
        Order o = orders.get(orderId);
        return o != null && o.delivered;
    }

    public JSONObject localizedPrices(String provider) {
        return prices.get(provider);
    }

    private static JSONObject answer(int code, String info, Object data) {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("info", info);
        if (data != null) r.put("data", data);
        return r;
    }

    private JSONObject create(StubGameServer.Request request) {
        JSONObject req = request.json();
        String provider = req.getString("provider");
        String payId = req.getString("pay_id");
        String userId = req.getString("user_id");
        if (provider == null || payId == null || userId == null || userId.isEmpty()) {
            return answer(1, "provider, pay_id and user_id are required", null);
        }
        JSONObject limited = minorsLimit(userId, req.getString("amount"), req.getString("currency"));
        if (limited != null) {
            return limited;
        }
        Order o = new Order();
        o.id = provider + "-" + numbers.incrementAndGet();
        o.provider = provider;
        o.userId = userId;
        o.productId = req.getString("product_id");
        o.payId = payId;
        o.amount = req.getString("amount");
        o.currency = req.getString("currency");
        o.payload = req.getString("payload");
        o.created = System.currentTimeMillis();
        orders.put(o.id, o);
        lastId = o.id;
        JSONObject data = new JSONObject();
        data.put("order_id", o.id);
        data.put("extra", "weixin".equals(provider) ? wechatPrepay(o).toJSONString() : "");
        return answer(0, "ok", data);
    }

    /** WeChat's unified order for an order: prepay id and nonce from the order, its time, signed over all three. */
    private static JSONObject wechatPrepay(Order o) {
        JSONObject p = new JSONObject();
        p.put("prepayId", "wx" + Integer.toHexString((o.id + "/" + o.userId).hashCode()));
        p.put("nonce", Integer.toHexString((o.id + "/" + o.created).hashCode()));
        p.put("timestamp", String.valueOf(o.created / 1000));
        p.put("sign", Integer.toHexString((p.getString("prepayId") + p.getString("nonce") + p.getString("timestamp")).hashCode()).toUpperCase());
        return p;
    }

    /**
     * WeChat's payment notice (WeChat's pay server to the merchant's pay centre): the order prepaid under this prepay id
     * and signature is paid.
     */
    public static void wechatPaid(String prepayId, String sign) {
        for (Order o : current.orders.values()) {
            JSONObject p = "weixin".equals(o.provider) ? wechatPrepay(o) : null;
            if (p != null && p.getString("prepayId").equals(prepayId) && p.getString("sign").equals(sign)) o.delivered = true;
        }
    }

    /** A paycenter path this stand-in does not serve. */
    static JSONObject unserved(StubGameServer.Request request) {
        return answer(404, "not served: " + request.path, null);
    }

    private static double cny(String amount, String currency) {
        return amount == null ? 0 : Double.parseDouble(amount) * CNY_RATES.getOrDefault(currency, 1.0);
    }

    /** The refusal of a minor's order over the limits, or null. */
    private JSONObject minorsLimit(String userId, String amount, String currency) {
        UserCentre.Account account = server.userCentre().account(userId);
        int age = account == null ? -1 : account.age;
        if (age < 0 || age >= 18) {
            return null;
        }
        JSONObject data = new JSONObject();
        data.put("age", age);
        data.put("every", age < 8 ? 0 : age < 16 ? 50 : 100);
        data.put("all", age < 8 ? 0 : age < 16 ? 200 : 400);
        if (age < 8) {
            return answer(1004, "players under 8 may not pay", data);
        }
        double spent = 0;
        java.time.YearMonth month = java.time.YearMonth.now();
        for (Order o : orders.values()) {
            if (o.delivered && userId.equals(o.userId) && month.equals(java.time.YearMonth.from(
                    java.time.Instant.ofEpochMilli(o.created).atZone(java.time.ZoneId.systemDefault())))) {
                spent += cny(o.amount, o.currency);
            }
        }
        double price = cny(amount, currency);
        if (price > data.getIntValue("every") || spent + price > data.getIntValue("all")) {
            return answer(1001, "over the minors' pay limit", data);
        }
        return null;
    }

    private JSONObject sync(StubGameServer.Request request, boolean old) {
        JSONObject req = request.json();
        JSONObject receipt;
        String named;
        try {
            receipt = JSON.parseObject(req.getString("receipt"));
            named = receipt.getString("obfuscatedAccountId");
            if (old) named = JSON.parseObject(named).getString("orderId");
        } catch (Exception e) {
            receipt = null;
            named = null;
        }
        String orderId = old ? named : req.getString("order_id");
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null) {
            return answer(ORDER_INVALID, "order not issued here: " + orderId, null);
        }
        String token = receipt == null ? null : receipt.getString("purchaseToken");
        if (receipt == null || token == null || !o.payId.equals(req.getString("pay_id"))
                || !o.payId.equals(receipt.getString("productId")) || !o.id.equals(named)
                || !o.userId.equals(req.getString("user_id"))) {
            return answer(ORDER_INVALID, "purchase does not match order " + o.id, null);
        }
        synchronized (o) {
            if (o.delivered && !token.equals(o.token)) {
                return answer(ORDER_INVALID, "order " + o.id + " already delivered with another purchase", null);
            }
            o.delivered = true;
            o.token = token;
        }
        JSONObject data = new JSONObject();
        data.put("order_id", o.id);
        data.put("amount", o.amount);
        data.put("currency", o.currency);
        return answer(0, "ok", data);
    }

    private JSONObject status(StubGameServer.Request request) {
        JSONObject req = request.json();
        Order o = req.getString("order_id") == null ? null : orders.get(req.getString("order_id"));
        JSONObject data = new JSONObject();
        data.put("order_id", req.getString("order_id"));
        data.put("isOrderFinish", o != null && o.delivered && o.userId.equals(req.getString("user_id")));
        return answer(0, "ok", data);
    }

    private JSONObject list(StubGameServer.Request request) {
        JSONObject req = request.json();
        JSONArray ids = req.getJSONArray("order_ids");
        JSONArray ret = new JSONArray();
        if (ids != null) {
            for (Object id : ids) {
                Order o = orders.get(String.valueOf(id));
                if (o == null || !o.userId.equals(req.getString("user_id"))) continue;
                JSONObject info = new JSONObject();
                info.put("order_id", o.id);
                info.put("product_id", o.productId);
                info.put("provider", o.provider);
                info.put("price", o.currency + o.amount);
                info.put("create_order_time", o.created);
                ret.add(info);
            }
        }
        return answer(0, "ok", ret);
    }

    private JSONObject price(StubGameServer.Request request) {
        JSONObject req = request.json();
        if (req.getString("provider") == null) return answer(1, "provider required", null);
        prices.put(req.getString("provider"), req.getJSONObject("products") == null ? new JSONObject() : req.getJSONObject("products"));
        return answer(0, "ok", null);
    }
}
