/*
 * Serializable pay order payload with string fields, a boxed material id and accessors. Fields and
 * accessors are declared out of order, but each field has exactly one getter and one setter and no
 * logic.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;

public class PayOrderDto implements Serializable {
    /**
     * Boxed, so an unset material id stays null instead of 0.
     */
    private Integer materialId;
    /**
     * payWay and sourceType are strings here, while the pay order record class stores fields of
     * the same names as ints.
     */
    private String payWay;
    private String sourceType;

    public String getPay_data() {
        return pay_data;
    }

    public void setPay_data(String pay_data) {
        this.pay_data = pay_data;
    }

    /**
     * Kept as one opaque string; nothing here parses it.
     */
    private String pay_data;
    /**
     * additionalProp1 to 3 are free strings that this class stores and returns unchanged.
     */
    private String additionalProp1;
    private String additionalProp2;

    public void setAdditionalProp2(String additionalProp2) {
        this.additionalProp2 = additionalProp2;
    }

    public void setAdditionalProp3(String additionalProp3) {
        this.additionalProp3 = additionalProp3;
    }

    public String getAdditionalProp2() {
        return additionalProp2;
    }

    public String getAdditionalProp3() {
        return additionalProp3;
    }

    private String additionalProp3;
    private String orderId;
    public void setAdditionalProp1(String additionalProp1) {
        this.additionalProp1 = additionalProp1;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getAdditionalProp1() {
        return additionalProp1;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
