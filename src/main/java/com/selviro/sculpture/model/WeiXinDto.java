/*
 * Holds the signed pay-request fields the server returns for a WeChat order. PayUtils.payWeiXin
 * copies each of them unchanged into a PayReq. There are no setters, so the values come only from
 * deserialisation.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;

/**
 * WeChat Pay's order of order/createPayUrl (payWay WE_CHAT_PAY): the fields a WeChat pay request
 * is made of.
 */
public class WeiXinDto implements Serializable {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageValue because package is a Java keyword; it fills PayReq.packageValue.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
