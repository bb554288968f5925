/*
 * Lazily loads and caches two RSA keys behind a singleton: a private key from the server.pfx asset
 * and a public key taken from the vehiclepub.cer certificate asset, both parsed by RSAEncrypt. A
 * load failure is printed and the getter returns null. Because the cached field stays null in that
 * case, the next call tries again.
 */
package com.dortezo.xinyu.util;

import com.dortezo.xinyu.App;
import com.dortezo.xinyu.core.http.RSAEncrypt;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

public class EncryptUtil {
    private volatile static EncryptUtil mEncryptUtil;

    private EncryptUtil() {
    }

    public static EncryptUtil getInstance(){
        if(mEncryptUtil==null){
            mEncryptUtil=new EncryptUtil();
        }
        return mEncryptUtil;
    }

    /**
     * Cached after the first successful load, so the asset is read at most once per successful
     * parse.
     */
    private PrivateKey privateKey = null;
    /**
     * getRSAInput
     * 获取RSA私钥
     *
     * @return {@link PrivateKey}
     */
    public PrivateKey getRsaInput() {
        try {
            if (privateKey == null) {
                InputStream fs = App.getApplication().getResources().getAssets().open("server.pfx");
                privateKey = RSAEncrypt.getPrivateKey(fs);
            }
        } catch (Exception e) {
            // On any failure the method returns null and the next call retries the load.
            e.printStackTrace();
        }
        return privateKey;
    }

    private PublicKey testPublicKey = null;

    /**
     * getTestInput
     * 从证书获取RSA公钥
     *
     * @return {@link PublicKey}
     */
    public PublicKey getTestInput() {
        try {
            if (testPublicKey == null) {
                InputStream fs = App.getApplication().getResources().getAssets().open("vehiclepub.cer");
                // Only the certificate's public key is kept.
                testPublicKey=RSAEncrypt.loadCertificate(fs).getPublicKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testPublicKey;
    }
}
