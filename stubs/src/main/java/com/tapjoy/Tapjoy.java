/* Stand-in for the Tapjoy SDK: keeps the user consent value ("1" / "0"). */
package com.tapjoy;

public class Tapjoy {
    private static volatile String userConsent;

    public static void setUserConsent(String value) {
        userConsent = value;
    }
}
