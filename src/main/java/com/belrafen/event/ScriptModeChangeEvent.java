package com.belrafen.event;

/** Posted on the EventBus when the script run mode or one of its options has changed. */
public class ScriptModeChangeEvent {
}
