package com.flamingo.script.model.senior;

/** What the senior script environment's model tells its screen. */
public interface SeniorPluginContract {
    interface Callback {
        void onStart();

        void onSuccess();

        void onFailure();
    }
}
