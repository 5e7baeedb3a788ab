/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as uppercase hex.
 */
package com.dc.angry.utils.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能描述：摘要
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    /** MD5 的大写 hex；null 时返回空串 */
    public static String encryptMD5ToString(String data) {
        if (data == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // Two hex digits per byte turn the 16-byte digest into 32 characters; %02X pads values
            // below 16 with a leading zero.
            for (byte b : digest) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this case is treated as an impossible
            // state.
            throw new IllegalStateException(e);
        }
    }
}
