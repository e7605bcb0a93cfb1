/*
 * A runtime exception that carries a string code and a canHandleBySelf flag beside its message.
 * The static factories fix the code: "10004" for getTokenException and "-1" for the rest.
 * getJsonParseException is the only factory that sets the flag false. Both fields stay writable
 * through setters after construction.
 */
package com.selviro.sculpture.exception;

import com.selviro.sculpture.base.dto.BaseDTO;

public class CodeException extends RuntimeException {
    private String code;
    private boolean canHandleBySelf;          //己方处理

    /**
     * The flag is always true here; the message and code are read from the DTO once, when the
     * exception is built, so later changes to the DTO do not reach it.
     */
    public CodeException(BaseDTO baseDTO) {
        this(baseDTO.getMsg(), baseDTO.getCode(), true);
    }

    public static CodeException getTokenException(String msg) {
        return new CodeException(msg, "10004", true);
    }

    /**
     * Fixed message, code "-1", and the flag false, so this error is marked as one the caller's
     * side does not handle itself.
     */
    public static CodeException getJsonParseException() {
        return new CodeException("Json解析异常", "-1", false);
    }

    public static CodeException getCanHandleException(String msg) {
        return getCanHandleException(msg, null);
    }

    public static CodeException getCanHandleException(String msg, Throwable cause) {
        return new CodeException(msg, cause, "-1", true);
    }

    public CodeException(String message, String code, boolean canHandleBySelf) {
        super(message);
        this.code = code;
        this.canHandleBySelf = canHandleBySelf;
    }

    public static CodeException getDef(String message) {
        return new CodeException(message, "-1", true);
    }

    public CodeException(String message, Throwable cause, String code, boolean canHandleBySelf) {
        super(message, cause);
        this.code = code;
        this.canHandleBySelf = canHandleBySelf;
    }

    public String getCode() {
        return code;
    }

    public boolean isCanHandleBySelf() {
        return canHandleBySelf;
    }

    public void setCanHandleBySelf(boolean canHandleBySelf) {
        this.canHandleBySelf = canHandleBySelf;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
