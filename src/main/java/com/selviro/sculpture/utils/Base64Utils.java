package com.selviro.sculpture.utils;

import android.util.Base64;

/**
 * Base64 text of the server's encoded fields.
 */
public class Base64Utils {

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }
}
