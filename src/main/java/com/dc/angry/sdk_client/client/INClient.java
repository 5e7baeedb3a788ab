package com.dc.angry.sdk_client.client;

import com.dc.angry.sdk_client.adapter.Message;
import com.dc.angry.sdk_client.callback.INConnectCallback;
import com.dc.angry.sdk_client.callback.INRespondCallback;

/** A DCRPC client: one long link to a gateway line. */
public interface INClient {
    void connect(INConnectCallback callback);

    void sendData(Message request, INRespondCallback respondCallback);

    void disconnect();

    boolean isConnected();

    long readTimeout();

    long writeTimeout();

    long connectTimeout();

    String host();

    int port();
}
