package com.belrafen.scriptstate.event;

/** A new text for the state line of the script shown. */
public class StateTextChangeEvent {
    private final CharSequence text;

    public StateTextChangeEvent(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
