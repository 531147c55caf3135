/*
 * Encrypts strings with DES3Utils and wraps the result in Base64 text, and reverses that for
 * decoding; a null string encodes to an empty string.
 */
package com.pelnorio.hengzhen.utils.crypt;

import android.text.TextUtils;

public class EncryptionHelper {

    public static final String encodeString(String string) {
        if (string != null) {
            return encodeString(string.getBytes());
        }
        return "";
    }

    public static final String encodeString(byte[] data) {
        return Base64Util.encode(DES3Utils.encryptMode(data));
    }

    public static final String decodeString(String string) {

        if (!TextUtils.isEmpty(string)) {
            byte[] bt = Base64Util.decode(string);

            // If Base64 decoding or decryption yields null, the input text is kept and only has
            // its whitespace stripped.
            if (bt != null && DES3Utils.decryptMode(bt) != null) {
                string = new String( DES3Utils.decryptMode(bt));
            }
        }
        return string.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s", "");
    }
}
