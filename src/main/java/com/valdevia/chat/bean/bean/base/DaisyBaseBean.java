package com.valdevia.chat.bean.bean.base;

/**
 * The envelope of every backend answer: a code, a message and the data asked for.
 */
public class DaisyBaseBean<T> {

    /**
     * The one code that the backend answers a success with; every other code is an error
     * (DaisyErrorCodeEnum).
     */
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean wuKongOk() {
        return code == SUCCESS_CODE;
    }
}
