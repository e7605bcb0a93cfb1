/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): keeps the SDK's debug-log switch (the radio stand-in
 * logs its errors either way).
 */
package com.brinovia.util;

public class LogUtil {

    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }
}
