package com.dortezo.xinyu.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes加密解密算法工具类
 *
 */
public class AesEncryptUtils {
    /** KEY */
    private static final String KEY = "YOUR_AES_KEY_16B";
    /** 算法 */
    private static final String ALGORITHMSTR = "AES/CBC/PKCS5Padding";
    /** 向量 */
    private static final String IV_STRING = "YOUR_AES_IV_16BY";

    /**
     * AES加密
     *
     * @param content 待加密的内容
     * @param encryptKey 加密密钥
     *
     * @return 加密后的base 64字符串
     *
     * @throws Exception
     */
    public static String encrypt(String content, String encryptKey) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);


        byte[] iv = IV_STRING.getBytes();
        AlgorithmParameterSpec params = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        Key key = new SecretKeySpec(encryptKey.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key, params);

        byte[] b = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * AES加密
     *
     * @param content 待加密的内容
     *
     * @return 加密后的base 64字符串
     *
     * @throws Exception
     */
    public static String encrypt(String content) throws Exception {
        return encrypt(content, KEY);
    }

    /**
     * AES解密
     *
     * @param encryptStr 待解密的内容
     *
     * @return 始终返回null
     *
     * @throws Exception
     */
    public static String decrypt(String encryptStr) throws Exception {
        return decrypt(encryptStr, KEY);
    }

    /**
     * AES解密，尚未实现
     *
     * @param encryptStr 待解密的内容
     * @param decryptKey 解密密钥
     *
     * @return 始终返回null
     *
     * @throws Exception
     */
    public static String decrypt(String encryptStr, String decryptKey) throws Exception {
        return null;
    }
}
