// Stand-in for the HTTP legacy library's EncodingUtils (gone from Android): the one called method.
package org.apache.http.util;

import java.nio.charset.Charset;

public final class EncodingUtils {
    public static byte[] getBytes(String data, String charset) {
        // An unknown charset name throws here, unlike HttpCore, which falls back to the platform
        // default.
        return data.getBytes(Charset.forName(charset));
    }
}
