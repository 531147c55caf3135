/*
 * Encrypts and decrypts byte arrays with the fixed KEY. Each call builds its own Cipher, so calls
 * share no cipher state.
 */
package com.pelnorio.hengzhen.utils.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，失败返回 null
 */
public class DES3Utils {

    private static final String ALGORITHM = "DESede";
    // 与服务端约定的 24 字节密钥
    private static final byte[] KEY = "YOUR_DES3_KEY_24_BYTES!!".getBytes();

    public static byte[] encryptMode(byte[] src) {
        return doFinal(Cipher.ENCRYPT_MODE, src);
    }

    public static byte[] decryptMode(byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, src);
    }

    private static byte[] doFinal(int mode, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
            // Padding always adds bytes: 5 input bytes give 8, and 8 give 16. Decrypting data
            // whose length is not a multiple of 8 fails and returns null.
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
