/*
 * Carries an error code and a display message for a failed API call, so subscribers handle one
 * type whatever went wrong. ErrorHandler.toApiException creates it with the original throwable as
 * the cause, then fills in the message and the code through the setters.
 */
package com.valnofen.wodegame.http.exception;

/* Description:  Api错误异常处理类
 *
 */

public class ApiException extends IllegalArgumentException {

    public ApiException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 错误编码
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
