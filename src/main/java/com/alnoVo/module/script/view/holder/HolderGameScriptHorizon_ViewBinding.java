/*
 * Binds a HolderGameScriptHorizon to its view. The constructor finds the outer FrameLayout and the
 * inner LinearLayout by id and stores them in the holder, and it fails if either is missing or of
 * another type. unbind nulls both fields and works only once; a second call throws.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class HolderGameScriptHorizon_ViewBinding implements Unbinder {
    private HolderGameScriptHorizon target;

    public HolderGameScriptHorizon_ViewBinding(HolderGameScriptHorizon target, View source) {
        this.target = target;

        target.mRootOuter = Utils.findRequiredViewAsType(source, R.id.xx_holder_game_script_horizon_outer, "field 'mRootOuter'", FrameLayout.class);
        target.mHorizonRoot = Utils.findRequiredViewAsType(source, R.id.xx_holder_game_script_horizon_root, "field 'mHorizonRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HolderGameScriptHorizon target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootOuter = null;
        target.mHorizonRoot = null;
    }
}
