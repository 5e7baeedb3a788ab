package com.dc.angry.plugin_lp_privenix.state;

/** Where the login flow stands when a user-centre answer arrives (0 idle, again when a login screen finishes; 2, 4, 7 set by the flows). */
public final class SdkState {
    public static volatile int flowState;

    private SdkState() {
    }
}
