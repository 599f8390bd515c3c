/*
 * Holds the current user's data in a single shared instance and reloads it on request. When logged
 * out, the data becomes an empty UserData; otherwise a REQUEST_USER_INFO request is sent and the
 * response replaces the data. Each replacement is pushed to every registered listener. The
 * optional done callback runs after success, failure and the logged-out path alike.
 */
package com.belrafen.user;

import com.belrafen.account.LoginStatus;
import com.belrafen.account.UserData;
import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.CommonProto;
import com.belrafen.proto.UserProto;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's data, loaded from the server after each login. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private final List<UserInfoListener> listeners = new ArrayList<UserInfoListener>();
    /**
     * Starts as an empty UserData, and update stores only new instances, so getAccount never
     * returns null.
     */
    private UserData account = new UserData();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserData getAccount() {
        return account;
    }

    public void addUserInfoListener(UserInfoListener listener) {
        listeners.add(listener);
    }

    public void removeUserInfoListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    /** Loads the logged-in user's data (or forgets it when logged out) and tells the listeners. */
    public void refresh() {
        refresh(null);
    }

    /** As refresh(); then runs done (if any) on the main thread, whether the data came or not. */
    public void refresh(final Runnable done) {
        if (!LoginStatus.isLogin()) {
            update(new UserData());
            finish(done);
            return;
        }
        CommonProto.SimpleRequest request = CommonProto.SimpleRequest.newBuilder()
                .setHeader(BaseRequest.createHeader("REQUEST_USER_INFO")).build();
        RequestManager.getInstance().send(ApiUrls.USER_ACCOUNT_URL, request.toByteArray(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                update(new UserData((UserProto.UserInfoResponse) response.data));
                finish(done);
            }

            @Override
            public void onFailure(NetResponse response) {
                // A failed load keeps the earlier data and tells no listener; only done still
                // runs.
                finish(done);
            }
        }, "REQUEST_USER_INFO");
    }

    private static void finish(Runnable done) {
        if (done != null) {
            done.run();
        }
    }

    private void update(UserData data) {
        account = data;
        // The walk is over a copy, so a listener may add or remove listeners inside
        // onUserInfoChanged without a ConcurrentModificationException.
        for (UserInfoListener listener : new ArrayList<UserInfoListener>(listeners)) {
            listener.onUserInfoChanged(data);
        }
    }

    public interface UserInfoListener {
        void onUserInfoChanged(UserData data);
    }
}
