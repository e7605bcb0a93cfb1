/*
 * One pay order record as plain fields with getters and setters: ids, two amounts, integer state,
 * way and source codes, time strings, a description and an image URL. No method relates or checks
 * these values, so, for example, actualPay and orderPrice may differ or be null independently.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetPayOrderRecordsDto implements Serializable {
    /**
     * BigDecimal keeps amounts exact; both amount fields are null when never set, so callers must
     * check before doing arithmetic.
     */
    private BigDecimal actualPay;
    private String createTime;
    private int id;
    /**
     * Only a number; nothing in this class ties it to a material record object.
     */
    private int materialId;
    private String orderDescription;
    /**
     * A string identifier kept apart from the numeric id, so both can hold different values.
     */
    private String orderId;
    private BigDecimal orderPrice;
    /**
     * payState, payWay and sourceType are plain ints here; the class gives their values no
     * meaning.
     */
    private int payState;
    private int payWay;
    /**
     * Like the other time fields, a raw string that is never parsed here.
     */
    private String paymentTime;
    private int sourceType;
    private String updateTime;
    private int userId;
    /**
     * Declared last and given accessors first, but it is an ordinary string field like the rest.
     */
    private String materialImageUrl;

    public String getMaterialImageUrl() {
        return materialImageUrl;
    }

    public void setMaterialImageUrl(String materialImageUrl) {
        this.materialImageUrl = materialImageUrl;
    }

    public void setActualPay(BigDecimal actualPay) {
        this.actualPay = actualPay;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public BigDecimal getActualPay() {
        return actualPay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public String getOrderId() {
        return orderId;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public int getPayState() {
        return payState;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }
}
