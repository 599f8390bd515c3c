/*
 * Checks name and password locally, then sends REQUEST_LOGIN. On success it stores uid and token
 * on BaseRequest, saves the account, refreshes the user data and reports through ListenerHub.
 * resultAwaited and loggedIn together decide whether leaving the screen must report a failed login
 * to a waiting caller. destroy can clear the view while a request is in flight, so the callbacks
 * check it before use.
 */
package com.belrafen.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alnoVo.R;
import com.belrafen.account.LoginStatus;
import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.contract.LoginContract;
import com.belrafen.jv.UserInfo;
import com.belrafen.listener.ListenerHub;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.UserProto;
import com.belrafen.user.UserManager;
import com.belrafen.util.ToastUtil;
import com.belrafen.utils.AppContext;

/** Logs in with user name and password; on success saves the account and tells the app. */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    /**
     * Set from the launching intent; it is true only when a listener extra is present, meaning
     * someone waits for the result.
     */
    private boolean resultAwaited;
    /**
     * Set on success, so onBack after a completed login does not also report a failure.
     */
    private boolean loggedIn;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void handleIntent(Intent intent) {
        resultAwaited = intent.hasExtra(ListenerHub.EXTRA_LISTENER);
    }

    @Override
    public void login(final String userName, String password) {
        // Both empty checks run before any request: each shows its toast and sends nothing.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(R.string.login_empty_user_id);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.login_empty_password);
            return;
        }
        UserProto.LoginRequest request = UserProto.LoginRequest.newBuilder()
                .setHeader(BaseRequest.createHeader("REQUEST_LOGIN"))
                .setUserName(userName)
                .setPassword(password)
                .build();
        RequestManager.getInstance().send(ApiUrls.USER_ACCOUNT_URL, request.toByteArray(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                UserProto.LoginResponse answer = (UserProto.LoginResponse) response.data;
                BaseRequest.uid = answer.getUid();
                BaseRequest.token = answer.getToken();
                LoginStatus.setLoginInfo(new UserInfo(answer.getUid(), answer.getUserName(), answer.getNickname(),
                        answer.getAvatarUrl(), answer.getPhone(), answer.getRealName()));
                LoginStatus.saveAccount(userName);
                loggedIn = true;
                // The login notice waits for the user's data, so that its listeners show the new user's level.
                UserManager.getInstance().refresh(new Runnable() {
                    @Override
                    public void run() {
                        ListenerHub.getInstance().notifyChanged(ListenerHub.TYPE_LOGIN);
                    }
                });
                // The waiting caller hears code 0 and the uid right away. Unlike the TYPE_LOGIN
                // notice above, this does not wait for the user-data refresh.
                ListenerHub.getInstance().onLoginResult(0, answer.getUid());
                // destroy may have cleared the view before the answer arrived.
                if (view != null) {
                    view.onAccountChanged();
                    view.finishActivity();
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                // The fallback text is shown when there is no parsed answer (HTTP or network
                // error) or the answer's message is empty. Otherwise the backend's own message is
                // shown.
                ToastUtil.show(AppContext.getContext(), response.getMessage(AppContext.getContext().getString(R.string.login_failed)));
                if (view != null) {
                    // The code is the backend result, the HTTP status, or -1 for a connection or
                    // parse error.
                    view.onStatusChanged(response.code);
                }
            }
        }, "REQUEST_LOGIN");
    }

    /** Leaving without logging in tells a caller waiting for the result that it failed. */
    @Override
    public void onBack() {
        if (resultAwaited && !loggedIn) {
            // -1 with uid 0 is what a waiting caller receives for a login left without success.
            ListenerHub.getInstance().onLoginResult(-1, 0);
        }
    }

    @Override
    public void destroy() {
        // Only the view is dropped. A request already sent still runs, and its success still
        // stores the login.
        view = null;
    }
}
