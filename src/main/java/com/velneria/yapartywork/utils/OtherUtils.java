package com.velneria.yapartywork.utils;

public class OtherUtils {

    /**
     * True for a non-empty string of the digits 0-9 only.
     */
    public static boolean isNumeric(String str) {
        // No sign or point is allowed, so null, "-1" and "1.5" all give false.
        return str != null && str.matches("[0-9]+");
    }
}
