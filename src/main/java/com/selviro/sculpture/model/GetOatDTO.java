/*
 * Carries one version record as public fields plus a toString for logging; unlike its neighbours
 * it is not Serializable.
 */
package com.selviro.sculpture.model;

public class GetOatDTO {
    public String detail;//版本描述
    /**
     * Boxed, so it and forceUpdate can be null, while the primitive id reads as 0 when unset.
     */
    public Integer deviceId;//设备类型id
    public String deviceName;//设备类型
    public String downloadUrl;//下载链接
    public Integer forceUpdate;//是否强制更新
    public int id;
    public String releaseTime;//发布时间
    public String versionName;//版本名称
    public String versionNumber;//版本号

    /**
     * Lists id first, then the other fields in declaration order; null fields print as the text
     * null.
     */
    @Override
    public String toString() {
        return "GetOatDTO{" +
                "id=" + id +
                ", detail='" + detail + '\'' +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", releaseTime='" + releaseTime + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionNumber='" + versionNumber + '\'' +
                '}';
    }
}
