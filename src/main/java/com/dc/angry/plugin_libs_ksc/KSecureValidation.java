/*
 * Keeps one instance, created in the static initializer right after the native library dcksc
 * loads, so the native methods are bound before GET returns it.
 */
package com.dc.angry.plugin_libs_ksc;

import android.content.Context;

public class KSecureValidation {
    private static final KSecureValidation instance;
    public String _rel_text;

    static {
        System.loadLibrary("dcksc");
        instance = new KSecureValidation();
    }

    private KSecureValidation() {
    }

    public static KSecureValidation GET() {
        return instance;
    }

    public native void init(Context context);

    public native void enable(String s);

    public native void log(byte[] data);
}
