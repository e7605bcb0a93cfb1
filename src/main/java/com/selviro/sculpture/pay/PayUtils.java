/*
 * Starts an Alipay or WeChat payment and maps each SDK's answer to one of three callbacks on a
 * single static listener. getInstance records the application context that payWeiXin reads, so it
 * must run before a WeChat payment. setListener is an instance method but writes the static
 * listener field. Each result goes to whichever listener is set when it arrives; with none set,
 * the result is dropped.
 */
package com.selviro.sculpture.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.selviro.sculpture.model.WeiXinDto;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付工具: hands an order to Alipay or WeChat and passes their answer to the listener. The listener
 * is shared by all instances, so it may be set after the payment has started.
 */
public class PayUtils {

    /**
     * Alipay resultStatus values; any other value, including null when the key is absent, counts
     * as failed.
     */
    private static final String ALIPAY_SUCCESS = "9000";
    private static final String ALIPAY_CANCEL = "6001";

    private static Context sContext;
    private static OnPayResultListener sListener;

    public static PayUtils getInstance(Activity activity) {
        // Stores the application context, not the activity itself.
        sContext = activity.getApplicationContext();
        return new PayUtils();
    }

    /**
     * Runs Alipay's cashier off the main thread (it blocks) and reports its status on the main thread.
     */
    public static void startAlipayPay(Activity activity, String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            // Posts to the main looper so the listener always runs on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ALIPAY_SUCCESS.equals(status)) {
                    success();
                } else if (ALIPAY_CANCEL.equals(status)) {
                    cancel();
                } else {
                    failed();
                }
            });
        }).start();
    }

    public static void payWeiXin(WeiXinDto dto) {
        // sContext is whatever the last getInstance call stored.
        IWXAPI api = WXAPIFactory.createWXAPI(sContext, dto.getAppId());
        api.registerApp(dto.getAppId());
        PayReq req = new PayReq();
        req.appId = dto.getAppId();
        req.partnerId = dto.getPartnerId();
        req.prepayId = dto.getPrepayId();
        req.packageValue = dto.getPackageValue();
        req.nonceStr = dto.getNonceStr();
        req.timeStamp = dto.getTimeStamp();
        req.sign = dto.getSign();
        // ERR_OK maps to success and ERR_USER_CANCEL to cancel; every other code maps to failed.
        boolean sent = api.sendReq(req, resp -> {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                success();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                cancel();
            } else {
                failed();
            }
        });
        // A request that was never handed to WeChat is reported as failed right away.
        if (!sent) {
            failed();
        }
    }

    public void setListener(OnPayResultListener listener) {
        // Replaces the listener for all instances at once.
        sListener = listener;
    }

    private static void success() {
        if (sListener != null) {
            sListener.OnSuccess();
        }
    }

    private static void cancel() {
        if (sListener != null) {
            sListener.OnCancel();
        }
    }

    private static void failed() {
        if (sListener != null) {
            sListener.OnFailed();
        }
    }

    public interface OnPayResultListener {
        void OnSuccess();

        void OnCancel();

        void OnFailed();
    }
}
