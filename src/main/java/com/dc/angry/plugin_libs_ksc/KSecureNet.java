/*
 * Queries a remote gateway for a list of signs. The constructor collects every HTTPS or DCDN host
 * from a nested route table and builds one client and one request body that all queries share.
 * queryWhiteList posts to every host at once. A pending counter and a called flag let the first
 * accepted response, or else the last failure, reach the callback exactly once.
 */
package com.dc.angry.plugin_libs_ksc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_libs_ksc.interceptor.KSInterceptor;
import com.dc.angry.plugin_libs_ksc.interceptor.LogLevel;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class KSecureNet {
    private final List<Wiring> wires = new ArrayList();
    private final String CHAR_POOL = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private final SecureRandom random = new SecureRandom();
    private final OkHttpClient client;
    private final String bodyContent;
    private final boolean isTraefikGateway;

    public KSecureNet(String config, boolean debug) {
        KSecureNet.NetBody netBody = JSON.parseObject(config, KSecureNet.NetBody.class);
        // routes is a JSON string nested inside the config and is parsed a second time.
        KSecureNet.RouteHolder holder = JSON.parseObject(netBody.routes, KSecureNet.RouteHolder.class);
        this.isTraefikGateway = TextUtils.isEmpty(netBody.gwKey);
        int i = 0;

        // A null holder gives no wires; a non-null holder must carry a gateway_config list.
        for(int ie = holder != null ? holder.gateway_config.size() : 0; i < ie; ++i) {
            KSecureNet.Route route = holder.gateway_config.get(i);
            int j = 0;

            for(int je = route.routeList != null ? route.routeList.size() : 0; j < je; ++j) {
                KSecureNet.WiringContainer container = route.routeList.get(j);
                // Only HTTPS and DCDN containers with a host list contribute, and the protocol
                // text must equal the enum name exactly. A repeated host is added again and later
                // queried twice.
                if ((container.protocol.equals(KSecureNet.KSProtocol.HTTPS.name()) || container.protocol.equals(KSecureNet.KSProtocol.DCDN.name())) && container.hostList != null) {
                    this.wires.addAll(container.hostList);
                }
            }
        }

        KSInterceptor interceptor = (new KSInterceptor()).setLogLevel(debug ? LogLevel.FULL : LogLevel.NONE);
        if (this.isTraefikGateway) {
            interceptor.addHeader("Api-Gateway-Path", "remote-config");
        } else {
            interceptor.addHeader("Gw-Key", netBody.gwKey);
        }

        this.client = (new OkHttpClient.Builder()).addInterceptor(interceptor).connectTimeout(10L, TimeUnit.SECONDS).callTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).build();
        // This is built once as {"app_key": appKey} and reused as the body of every request.
        this.bodyContent = (new JSONObject() {
            {
                this.put("app_key", netBody.appKey);
            }
        }).toJSONString();
    }

    /**
     * Each of the 32 chars is drawn from a pool of 62: 26 lowercase letters, 26 uppercase letters
     * and 10 digits, which matches nextInt(62).
     */
    private String S_RDM_32() {
        char[] buf = new char[32];

        for(int i = 0; i < buf.length; ++i) {
            buf[i] = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(this.random.nextInt(62));
        }

        return new String(buf);
    }

    /**
     * The method is synchronized on this KSecureNet, so the check and the set of a query's flag
     * cannot interleave; only the first caller runs its action.
     */
    private synchronized void atomicInvoke(AtomicBoolean lock, Runnable action) {
        if (!lock.get()) {
            lock.set(true);
            action.run();
        }
    }

    public void queryWhiteList(Callback callback) {
        // With no wires, the failure is reported at once on the calling thread with code 1, the
        // ordinal of MISSING_WIRING.
        if (this.wires.size() == 0) {
            callback.onFailure(Codes.MISSING_WIRING.ordinal(), "no wiring configured, please check!");
        } else {
            AtomicBoolean called = new AtomicBoolean(false);
            AtomicInteger pending = new AtomicInteger(this.wires.size());

            for (Wiring w : this.wires) {
                String prefix = w.default_host.startsWith("http") ? w.default_host : "https://" + w.default_host + (w.default_host.matches(".*:[0-9]+?.*") ? "" : ":" + w.default_port);
                String path = this.isTraefikGateway ? "sdk/sign/get" : "remote-config/sdk/sign/get";
                String url = prefix + (prefix.endsWith("/") ? "" : "/") + path;
                // The nonce is 32 random chars, then "@", then the current epoch millis, and it is
                // new for each request; enqueue returns at once.
                this.client.newCall((new Request.Builder()).addHeader("Gw-Nonce", this.S_RDM_32() + "@" + System.currentTimeMillis()).url(url).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), this.bodyContent)).build()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Every failure decrements pending, but only the one that reaches zero
                        // reports, with code 2, the ordinal of IO_ERROR. If a response has already
                        // been reported, called stops this one.
                        if (pending.decrementAndGet() > 0) {
                            return;
                        }
                        KSecureNet.this.atomicInvoke(called, () -> {
                            callback.onFailure(KSecureNet.Codes.IO_ERROR.ordinal(), e.getMessage());
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        String gwCode = response.headers().get("Gw-Code");
                        // A rejected response (non-2xx, or a Gw-Code other than "1") drops out
                        // unless it is the last one pending. An accepted response skips the
                        // decrement and reports at once. With three hosts where two fail and then
                        // one succeeds, pending goes 3, 2, 1 and the success wins.
                        if ((!response.isSuccessful() || gwCode != null && !gwCode.equals("1")) && pending.decrementAndGet() > 0) {
                            return;
                        }
                        KSecureNet.this.atomicInvoke(called, () -> {
                            int code = response.code();
                            String info = response.headers().get("Gw-Info");
                            if (!response.isSuccessful()) {
                                callback.onFailure(code, info == null ? response.message() : info);
                            } else {
                                String c = response.headers().get("Gw-Code");
                                if (c != null && !c.equals("1")) {
                                    callback.onFailure(Integer.parseInt(c), info);
                                } else {
                                    String result = "";
                                    if (response.body() != null) {
                                        try {
                                            // The data.signs array is extracted as JSON text; a
                                            // missing key or a parse error leaves "" and is still
                                            // reported as success.
                                            result = JSON.parseObject(response.body().string()).getJSONObject("data").getJSONArray("signs").toJSONString();
                                        } catch (Exception e) {
                                            result = "";
                                        }
                                    }

                                    callback.onSuccess(result);
                                }
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * At most one of these methods runs per queryWhiteList call. The missing-wiring path returns
     * before any request, and every other report passes through atomicInvoke with one shared flag.
     */
    public interface Callback {
        void onSuccess(String signs);

        void onFailure(int code, String message);
    }

    static enum Codes {
        OK,
        MISSING_WIRING,
        IO_ERROR;

        private Codes() {
        }
    }

    public static class WiringContainer {
        public List<Wiring> hostList;
        public String protocol;

        public WiringContainer() {
        }
    }

    public static class Wiring {
        public String default_host;
        public Integer default_port;

        public Wiring() {
        }
    }

    public static class Route {
        public String region;
        public List<WiringContainer> routeList;

        public Route() {
        }
    }

    public static class RouteHolder {
        public List<Route> gateway_config;

        public RouteHolder() {
        }
    }

    public static class NetBody {
        public String routes;
        public String appKey;
        public String gwKey;

        public NetBody() {
        }
    }

    public static enum KSProtocol {
        DCRPC,
        HTTPS,
        DCDN,
        WEBSOCKET;

        private KSProtocol() {
        }
    }
}
