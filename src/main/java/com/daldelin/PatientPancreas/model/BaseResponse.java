/*
 * Generic holder pairing an optional payload of type T with a numeric status code and message.
 */
package com.daldelin.PatientPancreas.model;

public class BaseResponse<T> {

    public T response;

    public int code;

    public String msg;

    /**
     * Constructors accept any int, so code may hold values beyond these two.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BaseResponse(T response, int code, String msg) {
        this.response = response;
        this.code = code;
        this.msg = msg;
    }
}
