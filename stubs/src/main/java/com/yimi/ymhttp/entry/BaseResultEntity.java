// Replacement for com.yimi.ymhttp (the app's HTTP helper library): the server's reply envelope,
// mapped by Gson from {"code":..,"msg":..,"data":..}; BaseEntity.call unwraps it.
package com.yimi.ymhttp.entry;

public class BaseResultEntity<T> {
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

    @Override
    public String toString() {
        return "BaseResultEntity{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
