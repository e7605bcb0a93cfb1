package com.selviro.sculpture.base.dto;

import java.io.Serializable;

/**
 * Envelope of every server reply: code "200" is success, msg the server's message, data the payload.
 */
public class BaseDTO<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
