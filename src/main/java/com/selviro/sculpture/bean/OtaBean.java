package com.selviro.sculpture.bean;

public class OtaBean {

    public String versionName;//版本名称
    public String versionNumber;//版本号
    public String versionType;
    public String releaseTime;//更新时间
    public String detail;//更新详情
    /**
     * forceUpdate is an int flag, not a boolean; versionNumber is a string.
     */
    public int forceUpdate;//是否强制升级
    public int id;//升级ID
    public String downloadUrl;//文件下载链接
    public int deviceId;//设备型号
    public String deviceName;//设备名称

}
