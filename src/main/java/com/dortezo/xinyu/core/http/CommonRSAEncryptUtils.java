/*
 * Prepares signed request bodies and RSA-encrypted strings. handleData and handleData2 reduce a
 * parameter map to one canonical string by sorting entries by key and joining the values with "|".
 * encryption and encryptionUpdate sign such a string with a key from EncryptUtil, store the
 * signature in the map under "signdata" and serialize the map to JSON. Because signdata is added
 * after signing, a string built from the same map beforehand covers every field except the
 * signature. encryptByPublicKeyV2 encrypts text with a public key in fixed-size chunks and returns
 * Base64, and the put helpers let callers fill a map inline.
 */
package com.dortezo.xinyu.core.http;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dortezo.xinyu.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class CommonRSAEncryptUtils {
    public static final String TAG = CommonRSAEncryptUtils.class.getSimpleName();

    /**
     * @description 排序，取值，拼接
     */
    public static String handleData(HashMap<String, Object> hashMap) {
        // Keys are ordered by String.compareTo, which is case-sensitive and works by UTF-16 code
        // unit, so "Z" sorts before "a". Only values appear in the result: {b=2, a=1, c=null}
        // gives "1|2|null", since a null value is concatenated as the text null. An empty map
        // gives "".
        List<Map.Entry<String, Object>> list = new ArrayList<>(hashMap.entrySet());
        //排序
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        String str = "";
        for (int i = 0; i < list.size(); i++) {
            Object value = list.get(i).getValue();
            // The separator follows every value except the last, so n values yield n-1 bars.
            if (i < list.size() - 1) {
                str += value + "|";
            } else {
                str += value;
            }
        }

        return str;
    }

    /**
     * Same ordering and joining as handleData, except that a null value becomes an empty string:
     * {a="x", b=null} gives "x|".
     */
    public static String handleData2(HashMap<String, String> hashMap) {
        List<Map.Entry<String, String>> list = new ArrayList<>(hashMap.entrySet());
        //排序
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        String str = "";
        for (int i = 0; i < list.size(); i++) {
            Object value = list.get(i).getValue();
            if (null == value) {
                value = "";
            }
            if (i < list.size() - 1) {
                str += value + "|";
            } else {
                str += value;
            }
        }

        return str;
    }

    /**
     * @description 加密
     */
    public static String encryption(String str, Map<String, String> map) {
        try {
            String encryptStr = RSAEncrypt.sign(str, EncryptUtil.getInstance().getRsaInput());
            // This writes into the caller's map and replaces any existing signdata entry.
            map.put("signdata", encryptStr);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // 转换成Json格式
            String json = gson.toJson(map);
            return json;

        } catch (Exception e) {

            Log.e(TAG, "encryption failed", e);
            throw new IllegalStateException(e);
        }
        // Any failure is rethrown as an IllegalStateException, so callers never get a non-JSON
        // body.
    }

    /**
     * @description 加密
     */
    public static String encryptionUpdate(String str, Map<String, Object> map) {
        try {
            // Same signing as encryption, but for maps with non-string values; the JSON is logged,
            // and any failure is wrapped in IllegalStateException.
            String encryptStr = RSAEncrypt.sign(str, EncryptUtil.getInstance().getRsaInput());
            map.put("signdata", encryptStr);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // 转换成Json格式
            String json = gson.toJson(map);
            Log.i(TAG, "gson数据" + json);
            return json;

        } catch (Exception e) {

            Log.e(TAG, "encryptionUpdate failed", e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加密
     */
    public static String encryptByPublicKeyV2(String data) throws Exception {


        // Encryption uses the key from getTestInput, not the signing key taken by encryption and
        // encryptionUpdate.
        PublicKey publicKey = EncryptUtil.getInstance().getTestInput();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        final byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);

        int length = dataBytes.length;
        // 245 is the PKCS#1 v1.5 input limit for a 256-byte (2048-bit) RSA key: 256 minus 11 bytes
        // of padding. A shorter key would make doFinal reject chunks of this size.
        int maxLen = 245;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int offset = 0;
        int index = 0;
        // Each doFinal encrypts one chunk and resets the cipher for the next. For 600 bytes the
        // chunks are 245, 245 and 110 at offsets 0, 245 and 490, and each encrypted block is as
        // long as the key, so the blocks are concatenated in order. Empty input skips the loop and
        // returns an empty string.
        while ((length - offset) > 0) {

            byte[] cache = (length - offset) > maxLen ? cipher.doFinal(dataBytes, offset, maxLen) : cipher.doFinal(dataBytes, offset, length - offset);

            byteArrayOutputStream.write(cache, 0, cache.length);

            index++;
            offset = index * maxLen;
        }

        byte[] doFinal = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        // NO_WRAP keeps the Base64 on one line with no trailing newline.
        return Base64.encodeToString(doFinal, Base64.NO_WRAP);
    }

    /**
     * Returns the same map so several puts can be chained inside one expression.
     */
    public static HashMap<String, String> put(HashMap<String, String> map, String dta, String ra) {
        map.put(dta, ra);
        return map;
    }

    public static HashMap<String, Object> putUpdate(HashMap<String, Object> map, String dta, String ra) {
        map.put(dta, ra);
        return map;
    }
}
