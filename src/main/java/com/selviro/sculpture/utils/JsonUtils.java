package com.selviro.sculpture.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selviro.sculpture.bean.AddMaterial;
import com.selviro.sculpture.config.UserAccountManager;

import org.opencv.core.Point;

import java.util.List;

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

    /**
     * The saved material presets ("materialList", written by JsonAnalysis of the list).
     */
    public static List<AddMaterial> getAddMaterialList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<AddMaterial>>() {
        }.getType());
    }

    /**
     * The corner points a scan answers with, a JSON array of {"x":…,"y":…} in picture pixels, in the
     * order top left, top right, bottom left, bottom right.
     */
    public static List<Point> getlistc(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Point>>() {
        }.getType());
    }
}
