package com.android.common_base.bean;

/**
 * The server's reply envelope, filled by Gson: a status code and the data; code 200 is success.
 */
public class ApiResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        // Only exactly 200 is success; data can still be null if the reply lacks it.
        return code == 200;
    }
}
