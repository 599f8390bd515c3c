/*
 * Binds a ModuleScriptListActivity's title bar and container from a source view into its fields,
 * and clears both on unbind.
 */
package com.alnoVo.module.script.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

public class ModuleScriptListActivity_ViewBinding implements Unbinder {
    private ModuleScriptListActivity target;

    public ModuleScriptListActivity_ViewBinding(ModuleScriptListActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws, naming the quoted field, when the id is
        // missing or the view has a different type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.xx_activity_module_script_list_title_bar, "field 'mTitleBar'", XxTopbar.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.xx_activity_module_script_list_container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ModuleScriptListActivity target = this.target;
        // unbind may run only once; the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mContainer = null;
    }
}
