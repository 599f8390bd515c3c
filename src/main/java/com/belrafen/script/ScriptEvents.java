package com.belrafen.script;

/** The events of the user's scripts, on the EventBus. */
public class ScriptEvents {
    /** A script was taken off the user's added scripts. */
    public static class RemoveScriptEvent {
    }

    /** A script file was deleted from the script folder. */
    public static class RemoveLocalScriptEvent {
    }
}
