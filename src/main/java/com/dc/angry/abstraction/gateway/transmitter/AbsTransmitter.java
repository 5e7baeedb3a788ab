/*
 * Base for transmitters that holds the immutable host and port and a single replaceable status
 * listener, which subclasses reach through the protected field.
 */
package com.dc.angry.abstraction.gateway.transmitter;

/** A line's host and port and its status listener. */
public abstract class AbsTransmitter<T> implements ITransmitter<T> {
    private final String host;
    private final String port;
    /**
     * Holds one listener at a time: registering replaces the previous one and removing sets null,
     * so subclasses must check for null before calling it.
     */
    protected ITransmitterStatusListener transmitterStatusListener;

    public AbsTransmitter(String host, String port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPort() {
        return port;
    }

    @Override
    public void registerTransmitterStatusListener(ITransmitterStatusListener listener) {
        this.transmitterStatusListener = listener;
    }

    @Override
    public void removeTransmitterStatusListener() {
        this.transmitterStatusListener = null;
    }
}
