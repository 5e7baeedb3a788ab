/*
 * Listener for link up, socket up and link down. onSocketConnected has an empty default body, and
 * DefaultGatewayTcpMonitor ignores all three events.
 */
package com.dc.angry.api.interfaces.gateway;

public interface IGatewayNetworkChangeListener {
    void onConnected();

    default void onSocketConnected() {
    }

    void onDisconnected(Throwable throwable);

    class DefaultGatewayTcpMonitor implements IGatewayNetworkChangeListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(Throwable throwable) {
        }
    }
}
