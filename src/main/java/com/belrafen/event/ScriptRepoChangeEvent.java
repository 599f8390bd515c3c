package com.belrafen.event;

/** Posted on the EventBus when a script is added, removed or changes state (e.g. downloaded). */
public class ScriptRepoChangeEvent {
}
