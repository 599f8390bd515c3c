package com.belrafen.user;

/** The user's task state: tasks done change the level and growth value, so a refresh reloads the user's data. */
public class TaskManager {
    /** Reloads the user's data; the callback hears on the main thread that it is over, loaded or not. */
    public static void refresh(final Callback callback) {
        UserManager.getInstance().refresh(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    public interface Callback {
        void onFinish();
    }
}
