/*
 * Wraps android.util.Base64. Encoding emits a single line with no breaks. Decoding accepts line
 * breaks and returns null instead of throwing on malformed input.
 */
package com.pelnorio.hengzhen.utils.crypt;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
