package com.dc.angry.plugin_lp_privenix.util;

import com.dc.angry.utils.common.RsaUtils;

/** Sensitive user-centre fields (phone, e-mail, account, password) go out RSA-encrypted with the user centre's key. */
public final class DataEncryptor {
    private DataEncryptor() {
    }

    public static String encryptData(String data) {
        return RsaUtils.encryptData(data);
    }
}
