/*
 * Answers two questions for the broadcast in ConnectUtils. First, whether the phone's hotspot is
 * on, read through reflection on WifiManager. Second, which broadcast address to target, taken
 * from the hotspot IP, the DHCP subnet, or the sculpture.announce.host setting.
 */
package com.selviro.sculpture.tcp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class WifiUtils {

        /**
         * isWifiApEnabled is not part of the public WifiManager API, so it is looked up by
         * reflection. Any of the caught reflection errors yields false.
         */
        public static Boolean isWifiApEnabled(Context context) {
            try {
                WifiManager mWifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);

                Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
                return (Boolean) method.invoke(mWifiManager);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return false;
        }

        public static InetAddress getBroadCastAddress(String serverAddress, Context context) throws UnknownHostException {
            if (isWifiApEnabled(context)) {
                //热点打开的时候，返回固定网段的广播地址
                return InetAddress.getByName(serverAddress.substring(0, serverAddress.lastIndexOf(".")) + ".255");
            }
            WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
            if (myDhcpInfo == null) {
                return InetAddress.getByName(System.getProperty("sculpture.announce.host", "255.255.255.255"));
            }
            int broadcast = (myDhcpInfo.ipAddress & myDhcpInfo.netmask) | ~myDhcpInfo.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++) {
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            }
            return InetAddress.getByAddress(quads);
        }
}
