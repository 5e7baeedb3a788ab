/* STAND-IN for the Adjust SDK (com.adjust.sdk.Util, DC's build): the mainland switch the app sets before the SDK starts. */
package com.adjust.sdk;

public class Util {
    public static boolean isChineseMainland;
}
