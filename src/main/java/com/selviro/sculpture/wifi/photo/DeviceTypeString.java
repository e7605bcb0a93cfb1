/*
 * Maps a device type code, as decoded into DeviceInfo.deviceType, to its model label. Codes 1 to
 * 17 each have a label. Any other code returns an empty string, including 0, which update stores
 * when the report has no type byte.
 */
package com.selviro.sculpture.wifi.photo;

public class DeviceTypeString {

    public static String getTypeString(int type) {
        // Stays empty when no case matches.
        String s = "";
        switch (type) {
            case 1:
                s = "K4";
                break;
            case 2:
                s = "K6";
                break;
            case 3:
                s = "K7";
                break;
            case 4:
                s = "K8";
                break;
            case 5:
                s = "L1";
                break;
            case 6:
                s = "L3";
                break;
            case 7:
                s = "L1S";
                break;
            case 8:
                s = "JL1";
                break;
            case 9:
                s = "JL1S";
                break;
            case 10:
                s = "JL3";
                break;
            case 11:
                s = "JL3S";
                break;
            case 12:
                s = "JL4";
                break;
            case 13:
                s = "JL4S";
                break;
            case 14:
                s = "Z2";
                break;
            case 15:
                s = "Z3";
                break;
            case 16:
                s = "Z4";
                break;
            case 17:
                s = "Z4_1";
                break;
        }
        return s;
    }
}
