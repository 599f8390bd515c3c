/*
 * The presenter takes the screen's intent, login attempts, back presses and teardown. The view
 * hears status and account changes and can be told to finish.
 */
package com.belrafen.contract;

import android.content.Intent;

/** The login screen and its presenter. */
public interface LoginContract {
    interface View {
        void finishActivity();

        void onStatusChanged(int status);

        void onAccountChanged();
    }

    interface Presenter {
        void handleIntent(Intent intent);

        void login(String userName, String password);

        void onBack();

        void destroy();
    }
}
