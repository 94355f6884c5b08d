/*
 * Hashes text to a fixed hex string through one static call that keeps no state.
 */
package com.obsavel.lib_nettemplate.templatenet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8) as 32 lower-case hex digits.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String encoderByMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is wrapped unchecked, so callers need no catch.
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
