/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): switches the SDK's log on or off.
 */
package com.brinovia.util;

public class LogUtil {

    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }
}
