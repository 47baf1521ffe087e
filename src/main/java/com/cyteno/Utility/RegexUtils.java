/*
 * Validates an IFSC string against a fixed pattern.
 */
package com.cyteno.Utility;

import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * Four letters, a zero, then six letters or digits, 11 characters in all: "ABCD0123456"
     * matches, "ABCD1123456" does not.
     */
    private static final Pattern IFSC = Pattern.compile("^[A-Za-z]{4}0[A-Za-z0-9]{6}$");

    public static boolean isValidIfsc(String ifsc) {
        return IFSC.matcher(ifsc).matches();
    }
}
