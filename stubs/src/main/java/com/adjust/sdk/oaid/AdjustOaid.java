/* STAND-IN for the Adjust OAID plugin (com.adjust.sdk.oaid.AdjustOaid): no MSA service on this device, so no OAID is read. */
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    public static void readOaid(Context context) {
    }
}
