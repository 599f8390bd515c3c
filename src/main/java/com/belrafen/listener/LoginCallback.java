package com.belrafen.listener;

/** Result of a login asked for with ListenerHub.requestLogin: code 0 is success. */
public interface LoginCallback {
    void onLoginResult(int code, int uid);
}
