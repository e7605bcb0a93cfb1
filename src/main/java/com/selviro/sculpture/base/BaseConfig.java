/*
 * Holds the server base URL and the code that marks success.
 */
package com.selviro.sculpture.base;

public class BaseConfig {

    public static final String baseUrl = "https://www.wanandroid.com/";//基地址，

    public static final String baseCode = "200";//返回码成功，
}
