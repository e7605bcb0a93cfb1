package com.selviro.sculpture.utils;

/**
 * Checks on text.
 */
public class TextUtil {

    /**
     * True for a single Latin letter, a to z in either case.
     */
    public static boolean is_alpha(String s) {
        return s != null && s.matches("[a-zA-Z]");
    }
}
