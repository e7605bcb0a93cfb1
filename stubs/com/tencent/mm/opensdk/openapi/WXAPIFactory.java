/*
 * Stand-in for the WeChat SDK (com.tencent.mm.opensdk): makes the API object.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(appId);
    }
}
