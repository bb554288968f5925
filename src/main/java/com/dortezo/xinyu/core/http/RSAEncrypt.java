package com.dortezo.xinyu.core.http;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAKey;
import java.util.Enumeration;

import javax.crypto.Cipher;

/**
 * RSA for the API: requests are signed with the app's private key (assets server.pfx), responses
 * marked encrypted are opened with the server's public key (assets vehiclepub.cer).
 */
public class RSAEncrypt {

    private static final String SIGN_ALGORITHM = "SHA256withRSA";
    private static final String PFX_PASSWORD = "xinyu-client";

    /** Base64 (no line breaks) SHA256withRSA signature of the UTF-8 bytes of content. */
    public static String sign(String content, PrivateKey privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** The private key of the first key entry of a PKCS#12 (.pfx) store; the stream is closed. */
    public static PrivateKey getPrivateKey(InputStream in) throws Exception {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PFX_PASSWORD.toCharArray());
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                Key key = ks.getKey(aliases.nextElement(), PFX_PASSWORD.toCharArray());
                if (key instanceof PrivateKey) return (PrivateKey) key;
            }
            throw new IllegalStateException("no private key in store");
        } finally {
            in.close();
        }
    }

    /** An X.509 certificate (DER or PEM); the stream is closed. */
    public static Certificate loadCertificate(InputStream in) throws Exception {
        try {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } finally {
            in.close();
        }
    }

    /**
     * Opens Base64 data that the server encrypted with its private key (RSA PKCS#1 v1.5, one
     * key-sized block per chunk) and returns it as UTF-8 text.
     */
    public static String decryptByPublicKeyV2(PublicKey publicKey, String data) throws Exception {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        int block = (((RSAKey) publicKey).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < bytes.length; offset += block) {
            byte[] plain = cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset));
            out.write(plain, 0, plain.length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
