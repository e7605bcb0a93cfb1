/*
 * Stand-in for the WeChat SDK (com.tencent.mm.opensdk), a billing service: it takes a payment request and
 * answers, on the main thread, as WeChat does when the payer cancels; it never pays.
 */
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    public boolean sendReq(PayReq req, IWXAPIEventHandler handler) {
        if (appId == null || req.prepayId == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseResp resp = new BaseResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "cancelled by the payer";
            handler.onResp(resp);
        });
        return true;
    }
}
