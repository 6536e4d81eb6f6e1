/*
 * Produces a transport secret by AES-decrypting a fixed Base64 ciphertext: decryptSecret supplies
 * the key and ciphertext, and decrypt pads the key to 16 bytes with KeyPadder, decodes the
 * ciphertext with Base64Codec and trims the UTF-8 plaintext.
 */
package com.norsabex.umesdk.helper;

import java.io.FileNotFoundException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor
{
    public static String decryptSecret() {
        // Any exception, including a bad padding or a malformed key, is turned into null, so
        // callers must check for null.
        try {
            // Development values (README): the transport secret "devTransport2026" encrypted under
            // the key "devKeyNorsabex01". An integrator puts the production pair here.
            return decrypt("devKeyNorsabex01", "3zp8TNeYG8VTy987ASCBa49+amBJ5hiMduT/ADQZ5xn=");
        }
        catch (FileNotFoundException ex) {
            return null;
        }
        catch (Exception ex2) {
            return null;
        }
    }

    private static String decrypt(final String s, final String s2) throws Exception {
        final Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
        final byte[] keyBytes = KeyPadder.toKeyBytes(s);
        String s3;
        // KeyPadder gives null for keys longer than 16 characters, and then the result is null
        // without decrypting.
        if (keyBytes == null) {
            s3 = null;
        }
        else {
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, new SecretKeySpec(keyBytes, "AES"));
            s3 = new String(instance.doFinal(Base64Codec.decodeToBytes(s2)), "UTF8");
        }
        final String s4 = s3;
        String trim = null;
        if (s4 != null) {
            trim = s4.trim();
        }
        return trim;
    }
}
