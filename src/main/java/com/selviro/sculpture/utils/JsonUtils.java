package com.selviro.sculpture.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.selviro.sculpture.config.UserAccountManager;

/**
 * JSON helpers for the server's data.
 */
public class JsonUtils {

    /**
     * Server code of a missing or expired login.
     */
    private static final String NOT_LOGGED_CODE = "10004";

    public static String JsonAnalysis(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * True when the server's code says the login is gone; the stored login is dropped then, and the
     * caller opens the login screen.
     */
    public static boolean NotLogged(String code, Context context) {
        boolean notLogged = NOT_LOGGED_CODE.equals(code);
        if (notLogged) {
            UserAccountManager.getInstance().loginOut();
        }
        return notLogged;
    }
}
