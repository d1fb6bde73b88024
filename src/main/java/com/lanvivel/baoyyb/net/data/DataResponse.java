package com.lanvivel.baoyyb.net.data;

/**
 * The server's answer: {"code":200,"message":"…","data":…}; any other code carries a message to show.
 */
public class DataResponse<T> {
    private int code;
    private String message;
    private T data;

    public DataResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
