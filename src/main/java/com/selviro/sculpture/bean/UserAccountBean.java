package com.selviro.sculpture.bean;

/**
 * The logged-in user, stored as JSON by UserAccountManager. The default bean has no token: nobody is
 * logged in.
 */
public class UserAccountBean {
    private String accessToken;
    private String refreshToken;
    private int userId;

    public static UserAccountBean getDef() {
        return new UserAccountBean();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
