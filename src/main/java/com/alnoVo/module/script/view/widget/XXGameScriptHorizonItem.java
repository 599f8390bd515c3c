package com.alnoVo.module.script.view.widget;

import android.content.Context;

import com.alnoVo.module.game.view.widget.XXScriptHorizonItem;
import com.belrafen.model.GameScriptBundle;
import com.belrafen.model.ScriptItem;

/** One script of a game's horizontal row, shown like any horizontal script item. */
public class XXGameScriptHorizonItem extends XXScriptHorizonItem {
    public XXGameScriptHorizonItem(Context context) {
        super(context);
    }

    public void bindData(GameScriptBundle bundle, int index) {
        show((ScriptItem) bundle.getScriptList().get(index));
    }
}
