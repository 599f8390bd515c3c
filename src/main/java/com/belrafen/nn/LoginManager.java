/*
 * Offers two static helpers around login: canProceed reads LoginStatus, and requestLogin opens
 * login with a null callback, so the caller hears nothing of the result.
 */
package com.belrafen.nn;

import com.belrafen.account.LoginStatus;
import com.belrafen.listener.ListenerHub;

/** Guards the actions that need a logged-in user. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static boolean canProceed() {
        return LoginStatus.isLogin();
    }

    public static void requestLogin() {
        ListenerHub.getInstance().requestLogin(null);
    }
}
