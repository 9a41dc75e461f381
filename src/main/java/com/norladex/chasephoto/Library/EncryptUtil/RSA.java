package com.norladex.chasephoto.Library.EncryptUtil;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the upload server's public key. The upload sends its "dd" header through here, and the
 * server decrypts it with its private key to check the block.
 */
public class RSA {

    /** 伺服器公鑰 (X.509, Base64), 2048 bits. */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0cWtx6uuXsKodRrSUatjl75qvSeRGHjo" +
            "8mLMAGZy9ZmZINRix7T4XmilF9hnP0tEXMDGKh48/8eDBng8EWinRX96VeHwIFSHBekOAT54F4NB" +
            "SE8sAEL3UzlOWyyM6tVgdb3lNqlubAsuWggulMdhwOrVYGkVd9rYa+lGLLFkgVvYfaHWJP5kZO0M" +
            "8S/3/8EpZQuzJrBN4CDjFGRSyBftcXivMt8/m4ovz2I+LCnB5kWP2aLQSsWm58SMwCnYHr/PHt/U" +
            "BbB3uLpKZg7L7nGCWxWUI/pPa2CK9tInygqTpbyQOEtuu6y6VUzdyPc1285AgM9D+tNKRSdAVEec" +
            "iu/trwIDAQAB";

    /**
     * Encrypts text (UTF-8) with RSA/ECB/PKCS1Padding and returns the result as one line of Base64.
     * A 2048-bit key takes at most 245 bytes of text.
     */
    public static String RSAEncrypt(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
