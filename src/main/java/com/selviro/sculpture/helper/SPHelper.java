/*
 * Wraps one private SharedPreferences file behind static calls. The file is opened lazily from the
 * application object and cached in a static field. Writes go through putVal, which picks the
 * editor method from the value's runtime type and stores any other object as Gson JSON text that
 * getBean reads back into a given class. put, remove and clear apply asynchronously, while commit
 * and remove2knowEnd write synchronously and return whether the write succeeded.
 */
package com.selviro.sculpture.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selviro.sculpture.config.App;

import java.util.Set;

public class SPHelper {

    private SPHelper() {
    }

    private static class Singleton {
        private static SPHelper INSTANCE = new SPHelper();
    }

    public static SPHelper getInstance() {
        return Singleton.INSTANCE;
    }

    //存储文件名
    private static final String SP_NAME = "SP_NAME";


    private static SharedPreferences sSharedPreferences;

    /**
     * 向SharedPreferences中存储key-value数据
     *
     * @param key   key值
     * @param value value值
     */
    public static void put(String key, Object value) {

        SharedPreferences.Editor editor = getSP().edit();
        putVal(key, value, editor);
        editor.apply();
    }

    /**
     * 向SharedPreferences中同步存储key-value数据(存在阻塞后请使用put方法)
     *
     * @param key   key值
     * @param value value值
     */
    public static boolean commit(String key, Object value) {

        SharedPreferences.Editor editor = getSP().edit();
        putVal(key, value, editor);
        return editor.commit();
    }

    /**
     * Type checks run in order; a null value fails every instanceof and reaches the Gson branch,
     * which stores Gson's JSON text for null.
     */
    private static void putVal(String key, Object value, SharedPreferences.Editor editor) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // Element types are not checked; the cast is unchecked and the set is handed to the
            // editor as it is.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // If Gson throws, the empty string is stored, which getBean later reads as no bean.
            String json = "";
            try {
                json = new Gson().toJson(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putString(key, json);
        }
    }

    /**
     * 获取存储的value
     *
     * @param key          key值
     * @param defaultValue 默认值
     * @return 得到value
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // The default value's runtime type picks the getter, so get("k", 0) reads an int and
        // get("k", 0L) reads a long; a stored value of another type makes the platform getter
        // throw ClassCastException.
        Object value = null;
        if (defaultValue instanceof String) {
            value = getSP().getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = getSP().getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = getSP().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = getSP().getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = getSP().getLong(key, (Long) defaultValue);
        } else {
            // Defaults of any other type, including null and sets, return null without reading the
            // file.
            return null;
        }
        return (T) value;
    }

    /**
     * 移除某个value
     *
     * @param key key值
     */
    public static void remove(String key) {
        getSP().edit().remove(key).apply();
    }


    /**
     * 查看是否有 某个key
     */
    public static boolean hasKey(String key) {
        return getSP().contains(key);
    }

    /**
     * 移除某个值(阻塞式,确保读写完成)
     *
     * @param key key
     */
    public static boolean remove2knowEnd(String key) {
        return getSP().edit().remove(key).commit();
    }


    /**
     * 清除所有缓存
     */
    public static void clear() {
        getSP().edit().clear().apply();
    }

    public static <T> T getBean(String key, Class<T> clazz) {
        String beanStr = getSP().getString(key, "");
        // A missing key reads as the empty default and gives null.
        if (StringHelper.isEmpty(beanStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(beanStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Malformed JSON or a type mismatch is logged and also gives null.
        return null;
    }

    /**
     * Cached lazily without locking; SP_NAME fixes the one preferences file that every call
     * shares.
     */
    private static SharedPreferences getSP() {
        if (sSharedPreferences == null) {
            sSharedPreferences = App.getInstance()
                    .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }
}
