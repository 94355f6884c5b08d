package com.obsavel.libenjoypay.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：由配置的公钥字符串生成 3DES 加密用的私钥
 */
public final class GeneratePrivateKey {

    private GeneratePrivateKey() {
    }

    /**
     * Derives the body key from the configured key text: the hex MD5 of the text, repeated as
     * needed and cut to 8 characters per DES pass (mode 3 gives the 24 characters 3DES needs).
     */
    public static String makePrivateKey(String publicKey, int encryptionMode, String charset) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(publicKey.getBytes(Charset.forName(charset)));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            int length = 8 * Math.max(encryptionMode, 1);
            StringBuilder key = new StringBuilder();
            while (key.length() < length) {
                key.append(hex);
            }
            return key.substring(0, length);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
