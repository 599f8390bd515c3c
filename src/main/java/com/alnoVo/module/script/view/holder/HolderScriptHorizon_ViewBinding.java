/*
 * Binds a HolderScriptHorizon to its view by finding its root LinearLayout by id and storing it in
 * the holder. unbind clears that field, and a second call throws IllegalStateException.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class HolderScriptHorizon_ViewBinding implements Unbinder {
    private HolderScriptHorizon target;

    public HolderScriptHorizon_ViewBinding(HolderScriptHorizon target, View source) {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_horizon_root, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HolderScriptHorizon target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
    }
}
