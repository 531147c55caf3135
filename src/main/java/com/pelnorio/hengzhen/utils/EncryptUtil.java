/*
 * Computes an MD5 hex digest or a Base64 encoding, both over the text's UTF-8 bytes.
 */
package com.pelnorio.hengzhen.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    // MD5，32位小写
    public static String testMD5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives a value from 0 to 255, so each of the 16 digest bytes becomes
                // exactly two hex digits, 32 in total.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String testBase64Encode(String text) {
        // Base64.DEFAULT wraps long output and ends it with a newline.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }
}
