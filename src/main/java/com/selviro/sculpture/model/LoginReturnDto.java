package com.selviro.sculpture.model;

import java.io.Serializable;

/**
 * The user as the server returns it: the tokens of a login, the profile of user/getInfo.
 */
public class LoginReturnDto implements Serializable {
    private String accessToken;
    private String refreshToken;
    private int userId;
    private String nickName;
    private String email;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }
}
