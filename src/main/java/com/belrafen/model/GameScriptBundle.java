package com.belrafen.model;

import java.util.ArrayList;

/** Up to four scripts (ScriptItems) of a game's module in one row; the module's last row keeps a bottom gap. */
public class GameScriptBundle {
    private final ArrayList scriptList;
    private final boolean bottomPadding;

    public GameScriptBundle(ArrayList scriptList, boolean bottomPadding) {
        this.scriptList = scriptList;
        this.bottomPadding = bottomPadding;
    }

    public ArrayList getScriptList() {
        return scriptList;
    }

    public boolean needBottomPadding() {
        return bottomPadding;
    }
}
