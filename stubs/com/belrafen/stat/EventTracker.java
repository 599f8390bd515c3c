package com.belrafen.stat;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service: events are built and dropped; nothing is sent anywhere.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public Builder newEvent() {
        return new Builder();
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    /** One event: its key-value pairs, then send(id). */
    public static class Builder {
        private final Map<String, String> values = new HashMap<String, String>();

        public Builder put(String key, String value) {
            values.put(key, value);
            return this;
        }

        public void send(int eventId) {
        }
    }
}
