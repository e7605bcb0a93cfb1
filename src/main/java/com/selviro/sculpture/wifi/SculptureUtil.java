/*
 * Holds helpers that left-pad a digit string with '0' to a fixed width, eight or four characters;
 * input already that long comes back unchanged.
 */
package com.selviro.sculpture.wifi;

import java.util.ArrayList;
import java.util.List;

public class SculptureUtil {
    private List<Byte> bao = new ArrayList<>();
    private boolean fa_wan = false;

    public static String intToBinary2(String s) {
        while (s.length() < 8) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Same padding as intToBinary2 but to four characters, so "1" becomes "0001".
     */
    public static String intToBinary(String s) {
        while (s.length() < 4) {
            s = "0" + s;
        }
        return s;
    }
}
