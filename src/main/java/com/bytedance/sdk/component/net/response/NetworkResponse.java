/*
 * Holds a result code, a typed body, a message and optional headers behind the ApiResponse
 * getters, with response details attached later through setInfo.
 */
package com.bytedance.sdk.component.net.response;

import com.bytedance.sdk.component.net.ApiResponse;
import com.bytedance.sdk.component.net.ResponseDetails;

import java.util.Map;

public class NetworkResponse<T> implements ApiResponse {
    /**
     * Stays null until setInfo is called, so getInfo can return null.
     */
    private ResponseDetails info;

    /**
     * 错误码
     */
    private int code;
    private T body;
    /**
     * 错误描述
     */
    private String message;
    /**
     * Left null when the three-argument constructor is used.
     */
    Map<String, String> headers;

    public NetworkResponse(int code, T body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public NetworkResponse(int code, T body, String message, Map<String, String> headers) {
        // Reuses the three-argument constructor so code, body and message are set in one place.
        this(code, body, message);
        this.headers = headers;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public ResponseDetails getInfo() {
        return info;
    }

    public void setInfo(ResponseDetails info) {
        this.info = info;
    }

    @Override
    public T getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the map as passed in, or null if none was given.
        return headers;
    }
}
