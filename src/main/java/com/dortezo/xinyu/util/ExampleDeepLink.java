/*
 * Gathers RSA and HMAC helpers for signing a request: chunked RSA with a private key or a public
 * key, key loading from PKCS12 and X.509 sources, hex HMAC-SHA256 and a nonce. main shows the
 * whole flow. It builds a parameter string, HMACs it, encrypts the hex digest with the private key
 * from the test.p12 asset and Base64-encodes the result as the sign. It then decrypts that sign
 * with a certificate's public key and compares it to the digest.
 */
package com.dortezo.xinyu.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.dortezo.xinyu.App;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ExampleDeepLink {
    /**
     * The chunk sizes below assume a 2048-bit key.
     */
    private static final int KEY_SIZE = 2048; // 密钥长度;
    /**
     * 2048 / 8 = 256 bytes, the size of each RSA ciphertext block, so decryption reads input 256
     * bytes at a time.
     */
    private static final int GROUP_SIZE = KEY_SIZE / 8;
    /**
     * 256 - 11 = 245 bytes: PKCS#1 v1.5 padding takes 11 bytes of each block, so plaintext is
     * split into chunks of at most 245.
     */
    private static final int ENCRYPT_GROUP_SIZE = KEY_SIZE / 8 - 11;

    /**
     * 使用从P12文件中获取的私钥进行加密。
     * 注意到目前RSA一次加密和解密的分组大小有一定限制。
     *
     * @param data              待加密数据
     * @param privateKeyContent 私钥
     * @return 返回加密后数据。
     * @throws Exception 加密过程中的异常信息
     */
    public static byte[] encryptByPrivateKey(byte data[], PrivateKey privateKeyContent)
            throws Exception {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKeyContent);
        // A 64-character hex HMAC fits in one 245-byte chunk and yields a single 256-byte block.
        return codeImpl(data, cipher, ENCRYPT_GROUP_SIZE);

    }

    /**
     * 使用从cer证书文件中获取的公钥进行解密。
     * 注意到目前RSA一次加密和解密的分组大小有一定限制。
     *
     * @param encryptedData 待解密的数据
     * @param publicKey     公钥
     * @return 返回解密后数据。
     * @throws Exception 解密过程中的异常信息
     */
    public static byte[] decryptByPublicKey(byte encryptedData[], PublicKey publicKey)
            throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // 参数encryptedData为Base64.decode后的数据,分组大小为密钥分组大小
        return codeImpl(encryptedData, cipher, GROUP_SIZE);

    }

    /**
     * Runs the cipher once per chunk and concatenates the outputs, e.g. 500 bytes with groupSize
     * 245 gives chunks of 245, 245 and 10, and so three 256-byte blocks (768 bytes); empty input
     * gives an empty array.
     */
    private static byte[] codeImpl(byte data[], Cipher cipher, int groupSize) throws Exception {
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 对数据分段加密或解密
        for (int offSet = 0; offSet < inputLen; offSet += groupSize) {
            int inputLen2 = inputLen - offSet;
            if (inputLen2 > groupSize) {
                inputLen2 = groupSize;
            }
            // doFinal resets the cipher after each chunk, so the same instance can process the
            // next chunk.
            out.write(cipher.doFinal(data, offSet, inputLen2));
        }
        return out.toByteArray();
    }

    /**
     * 通过p12的stream获取它的私钥。
     *
     * @param p12Is   p12的stream
     * @param pwd p12的密码
     * @return 私钥
     */
    public static PrivateKey getPrivateKeyByPKCS12(InputStream p12Is, String pwd) throws Exception {

        try{
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] nPassword;
        // A null or blank password is passed to the keystore as null.
        if (pwd == null || pwd.trim().equals("")) {
            nPassword = null;
        } else {
            nPassword = pwd.toCharArray();
        }
        ks.load(p12Is, nPassword);
        Enumeration enum1 = ks.aliases();
        String keyAlias = null;
        // Only the first alias is used, so a keystore holding several entries yields the key of
        // whichever alias is listed first.
        if (enum1.hasMoreElements()) {
            keyAlias = (String) enum1.nextElement();
        }
        PrivateKey prikey = (PrivateKey) ks.getKey(keyAlias, nPassword);
        return prikey;

        }finally{
            // The caller's stream is closed here whether loading succeeds or fails.
            if(p12Is!=null){
                try {
                    p12Is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过本地p12文件的路径获取它的私钥。
     *
     * @param p12file 本地的p12路径
     * @param pwd     p12的密码
     * @return 私钥
     */
    public static PrivateKey getPrivateKeyByPKCS12(String p12file, String pwd) throws Exception {
        // The file stream opened here is closed by the stream overload.
        return getPrivateKeyByPKCS12(new FileInputStream(p12file),pwd);

    }

    /**
     * Copies the stream one byte at a time and leaves the input stream open.
     */
    private static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestreams = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestreams.write(ch);
        }
        byte imgdata[] = bytestreams.toByteArray();
        bytestreams.close();
        return imgdata;
    }

    /**
     * 通过本地cer证书路径获取它对应的公钥数据。
     *
     * @param cerfile
     * @return 公钥
     */
    public static PublicKey getPublicKeyByX509Cer(String cerfile) throws Exception {
        return getPublicKeyByX509Cer(new FileInputStream(cerfile));
    }

    private static PublicKey getPublicKeyByX509Cer(InputStream cerIs) throws Exception {
        try{
        CertificateFactory cf;
        X509Certificate cert;
        cf = CertificateFactory.getInstance("X.509");
        cert = (X509Certificate) cf.generateCertificate(cerIs);
        // Prints the certificate as JSON and its issuer names to standard output before returning
        // the key.
        System.out.println(new Gson().toJson(cert));
        System.out.println(cert.getIssuerDN().getName());
        System.out.println(cert.getIssuerX500Principal().getName());
        PublicKey pubKey = cert.getPublicKey();
        return pubKey;
        }finally {
            if(cerIs!=null){
                try {
                    cerIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //hmac生成
    public static String sha256Hmac(String data, String key) {
        // Returns an empty string when any step fails, with the error only printed.
        String hmac256 = "";
        try {
            final String HMAC_256_ALGO = "HmacSHA256";
            Mac sha256HMAC = Mac.getInstance(HMAC_256_ALGO);
            SecretKeySpec keySpec = new SecretKeySpec(
                    key.getBytes(), HMAC_256_ALGO);
            sha256HMAC.init(keySpec);
            byte[] macData = sha256HMAC.doFinal(data.getBytes());
            hmac256 = byteArrayToHexString(macData);
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return hmac256;
    }

    /**
     * Each byte becomes two lowercase hex digits, e.g. 0x0A → "a" padded to "0a" and -1 → 0xFF →
     * "ff"; a null array gives "".
     */
    public static String byteArrayToHexString(byte[] b) {
        String hexString = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0;  b != null && i < b.length; i++) {
            hexString = Integer.toHexString(b[i] & 0xFF);
            if (hexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString().toLowerCase();
    }

    //生成nonce
    public static String generateNonce() {
        // Format is "<random long>:<minutes since epoch>", e.g. a time of 120000 ms gives "…:2";
        // the random part may be negative.
        SecureRandom sr = new SecureRandom();
        String nonce = sr.nextLong() + ":"
                + (int) (System.currentTimeMillis() / 60000);
        return nonce;
    }

    /**
     * Reads the test.p12 asset as text lines joined without separators, returning null on
     * IOException.
     */
    public static String getAssetsPath(){
        try {
            InputStream is = App.getAppInstance().getResources().getAssets().open("test.p12");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = reader.readLine()) != null)
                Result.append(line);
            is.close();
            return Result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static void main(String[] args) throws Exception {

        String nonce = generateNonce();
        String senderPackageName = "com.dortezo.xinyu";
        String encodedId = "com.xinyu.kjel";
        String detailStyle = "1";
        String appClientId = "test";
        String key="YOUR_HMAC_KEY";
        // Parameters are joined as key=value pairs in alphabetical key order before hashing.
        String plainText = "appClientId="+appClientId+"&detailStyle="+detailStyle+"&id="+encodedId+"&nonce="+nonce+"&senderPackageName="+senderPackageName;
        String hashMassage=sha256Hmac(plainText,key);

        String sign="";
        PrivateKey rsaPrivateKey=getPrivateKeyByPKCS12(App.getAppInstance().getResources().getAssets().open("test.p12"),"YOUR_P12_PASSWORD");
        // The private key encrypts the hex digest's bytes, so only the matching public key can
        // recover it.
        byte[] sp = encryptByPrivateKey(hashMassage.getBytes(), rsaPrivateKey);
        String result = Base64.encodeToString(sp, Base64.NO_WRAP);
        // URL-encoding and then decoding with the same charset returns the Base64 string
        // unchanged.
        sign =URLDecoder.decode(URLEncoder.encode(result, "utf-8"),"utf-8");
        String cerFile = "${密钥B对应的公钥证书的文件路径}";

        PublicKey publicKey = getPublicKeyByX509Cer(cerFile);
        // Decrypting the Base64-decoded sign should give back the hex HMAC, which the final line
        // checks with equals.
        byte[] cipherData = decryptByPublicKey(Base64.decode(sign, Base64.NO_WRAP), publicKey);
        String decodeText = new String(cipherData, StandardCharsets.UTF_8);
        System.out.println("解密后的签名:" + decodeText);

        System.out.println(decodeText.equals(hashMassage));

    }
}
