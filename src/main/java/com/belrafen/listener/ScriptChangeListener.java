package com.belrafen.listener;

/** Hears ListenerHub's changes; type 1: the login state changed. */
public interface ScriptChangeListener {
    void onScriptChanged(int type);
}
