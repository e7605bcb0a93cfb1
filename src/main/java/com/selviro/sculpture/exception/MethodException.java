/*
 * An unchecked exception for misuse of a method, built from a message with an optional cause.
 */
package com.selviro.sculpture.exception;

/**
 * 一些使用不当的异常
 */
public class MethodException extends RuntimeException {

    public MethodException(String message) {
        super(message);
    }

    public MethodException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Uses a fixed message meaning the method is not supported.
     */
    public static MethodException unSupport() {
        return new MethodException("不支持的方法");
    }

    public static MethodException def(String message) {
        return new MethodException(message);
    }

    public static Exception wrongTime(String msg) {
        return new MethodException(msg);
    }
}
