package com.velneria.yapartywork.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the dues payment request: the parameters as "key=value&" in ascending key order,
 * and the MD5 of that text with the merchant key appended.
 */
public class SignUtil {

    /**
     * "k1=v1&k2=v2&" sorted by key; empty values are left out.
     */
    public static String getSign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so "B" comes before "a". A null key
        // throws NullPointerException.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            Object value = entry.getValue();
            // Null values and values that print as empty are skipped. For example {b=2, a=1, c=""}
            // gives "a=1&b=2&".
            if (value != null && !"".equals(value.toString())) {
                sb.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes the byte unsigned, so -1 prints as "ff" and not as a negative
                // number.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
