/*
 * Stores one texture record as six plain fields with a setter and getter each. There is no
 * validation or conversion: the times stay strings and the id is a primitive.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;

/**
 * @role 纹理记录 - 返回结果类
 */
public class ReturnTextureDto  implements Serializable{
    private String createTime; //创建时间
    /**
     * Reads 0 when never set, because it is a primitive.
     */
    private int id; //id
    private String textureImageUrl; //纹理图片地址
    private String textureName; //纹理名称
    private String updateTime; //修改时间
    private String uploadTime; //上传时间

    /**
     * Setters keep values as given, with no trimming or null checks, so an empty name or URL
     * passes straight through.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setTextureImageUrl(String textureImageUrl) {
        this.textureImageUrl = textureImageUrl;
    }
    public void setTextureName(String textureName) {
        this.textureName = textureName;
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
    public String getTextureImageUrl() {
        return textureImageUrl;
    }
    public String getTextureName() {
        return textureName;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getUploadTime() {
        return uploadTime;
    }
}
