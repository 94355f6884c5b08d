package com.obsavel.lib_nettemplate.templatenet;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption of the request parameters (RSA/ECB/PKCS1Padding).
 */
public final class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtil() {
    }

    /** Reads a Base64 X.509 (SubjectPublicKeyInfo) public key. */
    public static PublicKey loadPublicKey(String publicKeyBase64) throws GeneralSecurityException {
        byte[] encoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Encrypts data with the public key. Data longer than one RSA block (key bytes - 11) is cut into
     * blocks whose ciphertexts are joined.
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int blockSize = cipher.getOutputSize(1) - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            int length = Math.min(blockSize, data.length - offset);
            byte[] block = cipher.doFinal(data, offset, length);
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }
}
