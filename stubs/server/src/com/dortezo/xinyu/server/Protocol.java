// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.dortezo.xinyu.util.AesEncryptUtils;
import com.dortezo.xinyu.util.DESUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's wire format. A request's "data" is AesEncryptUtils.encrypt of the JSON field map plus
 * "signdata": SHA256withRSA, by the app's key, over the field values ordered by key and joined by
 * "|" (CommonRSAEncryptUtils). An answer is RootBean {isEnc, resText}, resText being the JSON
 * {code, errorMsg, result}; for isEnc "Y" it is URL-encoded, then RSA-encrypted with the server's
 * private key, which the app opens with vehiclepub.cer (RSAEncrypt.decryptByPublicKeyV2).
 */
final class Protocol {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final PublicKey app;
    private final PrivateKey server;

    Protocol(File home) throws Exception {
        app = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem(new File(home, "client.crt.pem")))).getPublicKey();
        server = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(new File(home, "vehicle.pk8.pem"))));
    }

    /** Decrypts and checks a payload; returns its fields without signdata. */
    Map<String, String> open(String data) throws Exception {
        if (data == null || data.isEmpty()) throw new Fail(Fail.BAD_SIGN, "缺少data参数");
        JsonObject o;
        try {
            String json = AesEncryptUtils.decrypt(data);
            o = JsonParser.parseString(json != null ? json : aesDecrypt(data)).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(Fail.BAD_SIGN, "请求数据无法解密");
        }
        JsonElement sign = o.remove("signdata");
        TreeMap<String, JsonElement> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) sorted.put(e.getKey(), e.getValue());
        StringBuilder signed = new StringBuilder();
        Map<String, String> fields = new LinkedHashMap<>();
        boolean scalar = true;
        for (Map.Entry<String, JsonElement> e : sorted.entrySet()) {
            JsonElement v = e.getValue();
            if (!fields.isEmpty()) signed.append('|');
            signed.append(signText(v));
            fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            scalar &= v.isJsonPrimitive();
        }
        if (sign == null || !verify(signed.toString(), sign.getAsString())) {
            // Arrays (Integer[]) are signed as their identity text, which cannot be rebuilt here.
            if (sign == null || scalar) throw new Fail(Fail.BAD_SIGN, "签名校验失败");
            System.out.println("[stand-in] signature over array fields not checkable, accepted");
        }
        return fields;
    }

    /** The RootBean JSON for an answer. */
    String answer(String code, String msg, Object result, boolean encrypt) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("errorMsg", msg);
        body.put("result", result);
        String text = GSON.toJson(body);
        Map<String, String> root = new LinkedHashMap<>();
        root.put("isEnc", encrypt ? "Y" : "N");
        root.put("resText", encrypt ? seal(URLEncoder.encode(text, "UTF-8")) : text);
        return GSON.toJson(root);
    }

    /** How String.valueOf shows the value the app signed (a List as "[a, b]"). */
    private static String signText(JsonElement v) {
        if (v.isJsonPrimitive()) return v.getAsString();
        if (!v.isJsonArray()) return v.toString();
        StringBuilder b = new StringBuilder("[");
        for (JsonElement e : (JsonArray) v) b.append(b.length() > 1 ? ", " : "").append(signText(e));
        return b.append(']').toString();
    }

    private boolean verify(String text, String sign) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(app);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** PKCS#1 v1.5 with the private key, one block per (key size - 11) bytes, Base64. */
    private String seal(String text) throws Exception {
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        int chunk = (((RSAKey) server).getModulus().bitLength() + 7) / 8 - 11;
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, server);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += chunk) out.write(c.doFinal(in, off, Math.min(chunk, in.length - off)));
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** AES/CBC as AesEncryptUtils.encrypt, with its key and IV, for as long as its decrypt is unwritten. */
    private static String aesDecrypt(String data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(constant("KEY").getBytes(), "AES"), new IvParameterSpec(constant("IV_STRING").getBytes()));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /** DES/ECB/PKCS5Padding with DESUtil's key, Base64: a QR payload as the app's DESUtil.decryptor reads it. */
    static String desEncrypt(String text) throws Exception {
        Field f = DESUtil.class.getDeclaredField("KEY");
        f.setAccessible(true);
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(((String) f.get(null)).getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String constant(String name) throws Exception {
        Field f = AesEncryptUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    /** The Base64 body of a PEM file, ignoring lines outside BEGIN/END. */
    private static byte[] pem(File file) throws Exception {
        StringBuilder b = new StringBuilder();
        boolean in = false;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("-----")) in = line.startsWith("-----BEGIN");
            else if (in) b.append(line.trim());
        }
        return Base64.getDecoder().decode(b.toString());
    }
}
