package com.belrafen.model;

import java.util.ArrayList;

/** Up to four scripts (ScriptItems) shown side by side in one row. */
public class ScriptBundle {
    private final ArrayList scriptList;

    public ScriptBundle(ArrayList scriptList) {
        this.scriptList = scriptList;
    }

    public ArrayList getScriptList() {
        return scriptList;
    }
}
