/*
 * Checked exception that carries a message, a cause or both, plus an integer error code that
 * callers set separately after construction.
 */
package com.melvenia.control.exception;

/**
 * 
 * 类描述： Control异常基类
 * 
 */
public class ControlException extends Exception {

    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 unless setErrorCode is called, because no constructor assigns it.
     */
    private int errorCode;

    public ControlException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ControlException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 
     * 方 法 名：getErrorCode 功能描述：获取错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 
     * 方 法 名：setErrorCode
     * 功能描述：设置异常码
     */
    public void setErrorCode(int exceptionCode) {
        errorCode = exceptionCode;
    }

    public ControlException() {
    }

    public ControlException(String msg) {
        super(msg);
    }
}
