/*
 * Enciphers a string with an RSA public key given as Base64 X.509 bytes.
 */
package com.raltarex.motor.lib.utils.encipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Enciphers the text with the server's RSA public key (Base64 X.509), PKCS#1 padding; the
     * result is Base64 on one line.
     */
    public static String encryptByPublicKey(String publicKey, String data) throws Exception {
        // DEFAULT decoding accepts a key text that contains line breaks.
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits the plaintext to the key size in bytes minus 11, e.g. 245 bytes
        // for a 2048-bit key; longer data throws.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
