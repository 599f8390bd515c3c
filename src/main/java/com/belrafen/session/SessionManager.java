package com.belrafen.session;

import android.content.Context;

import com.belrafen.account.LoginStatus;
import com.belrafen.api.BaseRequest;
import com.belrafen.jv.UserInfo;
import com.belrafen.listener.ListenerHub;
import com.belrafen.user.UserManager;

/** The login session: whether it holds, and the user it is for. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager get(Context context) {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return LoginStatus.isLogin();
    }

    public static UserInfo getUserInfo() {
        return LoginStatus.getLoginInfo();
    }

    /** An expired session ends the login: the user must log in again. */
    public static void setLoginExpired(boolean expired) {
        if (expired && LoginStatus.isLogin()) {
            LoginStatus.setLoginInfo(null);
            BaseRequest.uid = 0;
            BaseRequest.token = "";
            UserManager.getInstance().refresh();
            ListenerHub.getInstance().notifyChanged(ListenerHub.TYPE_LOGIN);
        }
    }

    /** Reloads the user's data for the session. */
    public void refresh() {
        UserManager.getInstance().refresh();
    }
}
