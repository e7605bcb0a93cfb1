/*
 * One material record as plain fields with getters and setters: an id, an image URL, a price, a
 * state code and three time strings. Values are stored exactly as given, with no parsing or
 * checking.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetMaterialRecordsDTO  implements Serializable{
    /**
     * The times stay strings, so any parsing, formatting or comparing happens elsewhere.
     */
    private String createTime;
    /**
     * A primitive, so an id that is never set reads as 0.
     */
    private int id;
    private String materialImageUrl;
    /**
     * BigDecimal keeps the price as an exact decimal; it is null when never set, so callers must
     * check before doing arithmetic.
     */
    private BigDecimal materialPrice;
    /**
     * A plain int whose values carry no meaning inside this class.
     */
    private int materialState;
    private String updateTime;
    private String uploadTime;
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
    public void setMaterialState(int materialState) {
        this.materialState = materialState;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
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
    public int getMaterialState() {
        return materialState;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getUploadTime() {
        return uploadTime;
    }
}
