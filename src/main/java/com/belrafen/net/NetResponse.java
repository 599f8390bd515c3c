package com.belrafen.net;

/** The answer to a request: the parsed message in data, and the error code (1001: login expired). */
public class NetResponse {
    public static final int CODE_LOGIN_EXPIRED = 1001;

    public Object data;
    public int code;
    public String message;

    /** The backend's message when it answered with one, else the fallback (no answer, or none given). */
    public String getMessage(String fallback) {
        return data == null || message == null || message.isEmpty() ? fallback : message;
    }
}
