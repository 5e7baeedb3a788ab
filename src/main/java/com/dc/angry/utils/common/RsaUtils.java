/*
 * Encrypts strings with the embedded RSA public key using PKCS#1 v1.5 padding and returns Base64
 * text; input longer than one RSA block is split, and the encrypted blocks are concatenated.
 */
package com.dc.angry.utils.common;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 功能描述：RSA 公钥加密（用户中心敏感字段：邮箱、手机号、密码）
 */
public final class RsaUtils {

    /** X.509 公钥（Base64）；对应的私钥只在服务端（本地替身见 stubs/keys/usercenter_rsa_private.pem） */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCo0SexZzCgnoXQwYTT6NgGfDzQdZYfTNfVJNT7kvBADLux0PqTTDiqBqnDzakHtqO8yd5ENFh3Ihx/IHjVK2Ac0hKsujOS4CquXJFIcF4piELEkt74fPtuFcIuIrYQf2mD54sD1KFc6p1st51eOd5Nq6mlemWgVkbh7qCPUSZhzQIDAQAB";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaUtils() {
    }

    /** 公钥加密，按密钥长度分段，结果 Base64（无换行）；null 返回空串 */
    public static String encryptData(String data) {
        if (data == null) return "";
        try {
            // The key is decoded and parsed again on every call.
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            // PKCS#1 v1.5 padding takes 11 bytes per block, so a 2048-bit key allows 256 - 11 =
            // 245 plaintext bytes per block, each encrypted to 256 bytes.
            int block = key.getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Empty input skips the loop and encodes zero bytes; doFinal resets the cipher, which
            // is why one instance serves every block.
            for (int off = 0; off < plain.length; off += block) {
                out.write(cipher.doFinal(plain, off, Math.min(block, plain.length - off)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("rsa encrypt failed", e);
        }
    }
}
