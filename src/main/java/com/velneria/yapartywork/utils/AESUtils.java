package com.velneria.yapartywork.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the id card number that the dues payment request carries.
 */
public class AESUtils {

    /**
     * AES/ECB/PKCS5Padding of the UTF-8 text with the UTF-8 bytes of key (16, 24 or 32 bytes),
     * as Base64 without line breaks.
     */
    public static String encryptAESPid(String content, String key) {
        try {
            // ECB uses no IV, so the same text and key always give the same output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure comes out unchecked, for example a key that is not 16, 24 or 32
            // bytes.
            throw new IllegalStateException(e);
        }
    }
}
