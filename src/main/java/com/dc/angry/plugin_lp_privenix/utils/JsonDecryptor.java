package com.dc.angry.plugin_lp_privenix.utils;

/**
 * The legacy account cache (longe9.json) in its encrypted form. The key of that format is not in the tree, so an
 * encrypted cache cannot be read: it is reported as empty and the import goes on without it (a plain cache is read).
 */
public final class JsonDecryptor {
    private JsonDecryptor() {
    }

    public static String decryptJson(String data) {
        return "";
    }
}
