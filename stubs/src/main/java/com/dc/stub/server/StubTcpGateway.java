/*
 * STAND-IN for the game's DCRPC (TCP) gateway, part of the server stand-in StubGameServer (which starts it): a plain
 * TCP listener on 127.0.0.1:<port+2> (-Dstub.server.tcpport), listed in the route as each region's DCRPC line (and in
 * sdk_config.json as the SDK's). Each GatewayData travels in protobuf's length-delimited frame.
 * - Handshake (id 1, Gw-Key and Gw-Cpub): an EC P-256 key pair of the link, Gw-Spub = its public key (X.509, Base64);
 *   ECDH with Gw-Cpub, SHA-256 of the secret is the link's AES key. Without Gw-Key or Gw-Cpub: Gw-Code 0.
 * - Each request's body is decrypted (AES-GCM, 12-byte IV first) and decompressed (gzip/zstd) as its packet says, and
 *   answered by the HTTPS listener's own handling (StubGameServer.exchange) of POST /servicePath/Http-Path with its
 *   metadata as headers; the answer (same id, the answer's headers as metadata, a non-2xx status without Gw-Code as
 *   Gw-Code) is zstd-compressed and encrypted.
 * - One-way requests of the push plugin go to the push server's handling (StubPushServer.onPush): the link is one of
 *   its links, pushed to as a one-way packet (zstd, encrypted).
 * - Heartbeats are answered, and each link gets one every 5 s (the SDK's client sends none and expects them).
 * {@link #setDown} takes the listener down (links cut, connections refused) as an unreachable TCP gateway.
 */
package com.dc.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType;
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType;
import com.dc.angry.sdk_client.GatewayProtobuf.GatewayData;
import com.dc.angry.sdk_client.GatewayProtobuf.MessageType;
import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdInputStream;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubTcpGateway {
    private static final GatewayData HEARTBEAT = GatewayData.newBuilder().setIsHeartbeat(true).build();
    private static final ScheduledExecutorService BEATS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-tcp-heartbeat");
        t.setDaemon(true);
        return t;
    });

    /** One link: a push link of the push server whose pushes are encrypted one-way packets. */
    private static final class TcpLink extends StubPushServer.Link {
        volatile SecretKeySpec key;

        TcpLink(Socket socket) throws IOException {
            super(socket);
        }

        @Override
        void push(byte[] body) throws IOException {
            send(GatewayData.newBuilder().setType(MessageType.REQ).setIsOneway(true).putMetadata("Gw-Code", "1")
                    .setCompress(CompressType.ZSTD).setEncryption(EncryptionType.ENCRYPTION)
                    .setBody(ByteString.copyFrom(aes(Cipher.ENCRYPT_MODE, key, Zstd.compress(body)))).build());
        }

        void send(GatewayData data) throws IOException {
            synchronized (this) {
                data.writeDelimitedTo(out);
                out.flush();
            }
        }
    }

    private final StubGameServer server;
    private final String host;
    private final int port;
    private final AtomicInteger requestCount = new AtomicInteger();
    private volatile ServerSocket listener;

    StubTcpGateway(StubGameServer server, String host, int port) {
        this.server = server;
        this.host = host;
        this.port = port;
    }

    public int port() {
        return port;
    }

    /** Requests answered over TCP (handshakes, heartbeats and one-way packets not counted). */
    public int requestCount() {
        return requestCount.get();
    }

    /** While down, the listener is closed and its links are cut, as an unreachable TCP gateway. */
    public synchronized void setDown(boolean down) throws IOException {
        if (down && listener != null) {
            listener.close();
            listener = null;
            for (StubPushServer.Link l : server.push().links) {
                if (l instanceof TcpLink) server.push().close(l);
            }
        } else if (!down && listener == null) {
            listen();
        }
    }

    /** This listener as a route line (protocol DCRPC). */
    JSONObject line(JSONArray hosts) {
        JSONObject line = new JSONObject();
        line.put("protocol", "DCRPC");
        line.put("hosts", hosts);
        line.put("port", String.valueOf(port));
        return line;
    }

    synchronized void listen() throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(host, port), 16);
        listener = ss;
        StubPushServer.accept(ss, this::serve, "stub-tcp");
    }

    private void serve(Socket s) {
        TcpLink link;
        try {
            link = new TcpLink(s);
        } catch (IOException e) {
            return;
        }
        server.push().links.add(link);
        ScheduledFuture<?> beat = BEATS.scheduleAtFixedRate(() -> {
            try {
                link.send(HEARTBEAT);
            } catch (IOException ignored) {
            }
        }, 5, 5, TimeUnit.SECONDS);
        try {
            InputStream in = s.getInputStream();
            for (GatewayData d; (d = GatewayData.parseDelimitedFrom(in)) != null; ) {
                if (d.getIsHeartbeat()) {
                    link.send(HEARTBEAT);
                } else if (link.key == null) {
                    handshake(link, d);
                } else {
                    request(link, d);
                }
            }
        } catch (Exception e) {
            // link closed
        } finally {
            beat.cancel(false);
            server.push().close(link);
        }
    }

    private static void handshake(TcpLink link, GatewayData d) throws Exception {
        String cPub = d.getMetadataOrDefault("Gw-Cpub", "");
        GatewayData.Builder r = GatewayData.newBuilder().setType(MessageType.RESP).setId(d.getId());
        if (d.getId() != 1 || cPub.isEmpty() || d.getMetadataOrDefault("Gw-Key", "").isEmpty()) {
            link.send(r.putMetadata("Gw-Code", "0").putMetadata("Gw-Info", "handshake without Gw-Key or Gw-Cpub").build());
            return;
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = g.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(pair.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(cPub))), true);
        link.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), "AES");
        link.send(r.putMetadata("Gw-Code", "1").putMetadata("Gw-Spub", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())).build());
    }

    private void request(TcpLink link, GatewayData d) throws Exception {
        byte[] body = d.getBody().toByteArray();
        if (d.getEncryption() == EncryptionType.ENCRYPTION && body.length > 0) {
            body = aes(Cipher.DECRYPT_MODE, link.key, body);
        }
        if (d.getCompress() == CompressType.GZIP && body.length > 0) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        } else if (d.getCompress() == CompressType.ZSTD && body.length > 0) {
            body = new ZstdInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        String plugin = d.getMetadataOrDefault("Gw-Plugin", "");
        if (d.getIsOneway()) {
            if (plugin.equals("push") || plugin.equals("push-close")) server.push().onPush(link, plugin, body);
            return;
        }
        requestCount.incrementAndGet();
        String service = d.getServicePath();
        String httpPath = d.getMetadataOrDefault("Http-Path", "");
        String path = (service.startsWith("/") ? "" : "/") + service
                + (httpPath.isEmpty() || httpPath.startsWith("/") ? "" : "/") + httpPath;
        Exchange ex = new Exchange(path, d.getMetadataMap(), body);
        server.exchange(ex);
        GatewayData.Builder r = GatewayData.newBuilder().setType(MessageType.RESP).setId(d.getId()).setServicePath(service)
                .setCompress(CompressType.ZSTD).setEncryption(EncryptionType.ENCRYPTION)
                .setBody(ByteString.copyFrom(aes(Cipher.ENCRYPT_MODE, link.key, Zstd.compress(ex.out.toByteArray()))));
        for (Map.Entry<String, List<String>> h : ex.getResponseHeaders().entrySet()) {
            if (!h.getKey().equalsIgnoreCase("Content-Type")) r.putMetadata(h.getKey(), h.getValue().get(0));
        }
        if (ex.code / 100 != 2 && !ex.getResponseHeaders().containsKey("Gw-Code")) {
            r.putMetadata("Gw-Code", String.valueOf(ex.code));
        }
        link.send(r.build());
    }

    private static byte[] aes(int mode, SecretKeySpec key, byte[] data) throws IOException {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                c.init(mode, key, new GCMParameterSpec(128, iv));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(iv);
                out.write(c.doFinal(data));
                return out.toByteArray();
            }
            c.init(mode, key, new GCMParameterSpec(128, data, 0, 12));
            return c.doFinal(data, 12, data.length - 12);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("cipher failed", e);
        }
    }

    /** A request of the TCP link as the HTTPS handling sees it: POST of the body, metadata as headers. */
    private static final class Exchange extends HttpExchange {
        private final Headers requestHeaders = new Headers();
        private final Headers responseHeaders = new Headers();
        private final URI uri;
        private InputStream in;
        private OutputStream responseBody;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code;

        Exchange(String path, Map<String, String> metadata, byte[] body) throws Exception {
            uri = new URI(null, null, path, null);
            metadata.forEach(requestHeaders::add);
            in = new ByteArrayInputStream(body);
            responseBody = out;
        }

        @Override public Headers getRequestHeaders() { return requestHeaders; }
        @Override public Headers getResponseHeaders() { return responseHeaders; }
        @Override public URI getRequestURI() { return uri; }
        @Override public String getRequestMethod() { return "POST"; }
        @Override public HttpContext getHttpContext() { return null; }
        @Override public void close() { }
        @Override public InputStream getRequestBody() { return in; }
        @Override public OutputStream getResponseBody() { return responseBody; }
        @Override public void sendResponseHeaders(int rCode, long responseLength) { code = rCode; }
        @Override public InetSocketAddress getRemoteAddress() { return null; }
        @Override public int getResponseCode() { return code; }
        @Override public InetSocketAddress getLocalAddress() { return null; }
        @Override public String getProtocol() { return "DCRPC"; }
        @Override public Object getAttribute(String name) { return null; }
        @Override public void setAttribute(String name, Object value) { }
        @Override public void setStreams(InputStream i, OutputStream o) { in = i; responseBody = o; }
        @Override public HttpPrincipal getPrincipal() { return null; }
    }
}
