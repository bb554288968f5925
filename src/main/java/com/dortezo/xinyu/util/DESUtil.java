package com.dortezo.xinyu.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Decrypts the app's QR code payloads: Base64 text, DES/ECB/PKCS5Padding, UTF-8 inside.
 */
public class DESUtil {
    private static final String KEY = "YOUR_DES_KEY";

    /**
     * @throws IllegalArgumentException when the text is not a valid payload
     */
    public static String decryptor(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not an encrypted code: " + data, e);
        }
    }
}
