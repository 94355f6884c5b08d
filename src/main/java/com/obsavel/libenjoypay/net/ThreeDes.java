/*
 * Encrypts bytes with triple DES in one static call that keeps no state.
 */
package com.obsavel.libenjoypay.net;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 描述：3DES（DESede/ECB/PKCS5Padding）加密
 */
public final class ThreeDes {

    private static final String ALGORITHM = "DESede";

    private ThreeDes() {
    }

    /**
     * Encrypts src with the 24-byte key (the first 24 bytes of keyBytes are used).
     */
    public static byte[] encryptMode(byte[] keyBytes, byte[] src) {
        try {
            // A keyBytes shorter than 24 bytes makes DESedeKeySpec throw, which ends as the
            // IllegalStateException below.
            SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(keyBytes));
            // PKCS5Padding always pads to a multiple of 8 bytes: 10 bytes of src give 16 out, and
            // 16 give 24.
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(src);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("3DES encryption failed", e);
        }
    }
}
