package com.selviro.sculpture.model;

import java.io.Serializable;

/**
 * Body of the account requests: login, register, reset password and rename each fill the fields
 * they need. setNickname and setNickName write the same field.
 */
public class GetLoginDto implements Serializable {
    private String username;
    private String password;
    private String nickName;
    private String email;
    private String code;
    private String newPassword;
    private String repeatPassword;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setRepeatPassword(String repeatPassword) {
        this.repeatPassword = repeatPassword;
    }
}
