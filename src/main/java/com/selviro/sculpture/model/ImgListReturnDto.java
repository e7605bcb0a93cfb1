/*
 * One image list entry as plain fields with getters and setters: id, image URL, price and three
 * time strings. It has the same fields as the material record class except for the state code, and
 * it also performs no validation.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ImgListReturnDto implements Serializable {
    private String createTime;
    /**
     * A primitive, so a missing id reads as 0.
     */
    private int id;
    private String materialImageUrl;
    /**
     * Exact decimal price; it is null when unset, so arithmetic on it needs a null check first.
     */
    private BigDecimal materialPrice;
    private String updateTime;
    private String uploadTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMaterialImageUrl() {
        return materialImageUrl;
    }

    public BigDecimal getMaterialPrice() {
        return materialPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialImageUrl(String materialImageUrl) {
        this.materialImageUrl = materialImageUrl;
    }

    public void setMaterialPrice(BigDecimal materialPrice) {
        this.materialPrice = materialPrice;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
