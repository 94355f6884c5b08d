// Stand-in for AndroidVideoCache's Md5FileNameGenerator (com.danikula:videocache, not on Maven
// Central): a cache file is named by the MD5 of its url plus the url's short extension, if any.
package com.danikula.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator {

    public String generate(String url) {
        String name = md5(url);
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        String extension = dot > slash && dot + 2 + 4 > url.length() ? url.substring(dot + 1) : "";
        return extension.isEmpty() ? name : name + "." + extension;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
