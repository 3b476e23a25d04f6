package com.calrodor.happychat.model;

/**
 * Answer of the app server: code 200 is a success, otherwise info tells why it failed.
 */
public class ResultLapu<T> {
    private int code;
    private String info;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResultLapu{code=" + code + ", info='" + info + "', data=" + data + "}";
    }
}
