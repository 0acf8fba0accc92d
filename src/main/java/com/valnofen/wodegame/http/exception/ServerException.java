/*
 * Holds the code and message of a response whose code is not 1. GsonResponseBodyConverter throws
 * it and ErrorHandler reads both fields back.
 */
package com.valnofen.wodegame.http.exception;

/* Description: 服务器错误码
 *
 */
public class ServerException extends RuntimeException {
    /**
     * 错误编码
     */
    private int errorCode;

    /**
     * 错误信息
     */
    private String errorMessage;

    public ServerException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
