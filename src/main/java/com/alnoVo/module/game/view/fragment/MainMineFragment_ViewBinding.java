/*
 * Connects MainMineFragment to its layout. The constructor finds the required recycler_view in the
 * source view and stores it in the fragment's field. unbind clears that field and throws if it is
 * called a second time.
 */
package com.alnoVo.module.game.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;

public class MainMineFragment_ViewBinding implements Unbinder {
    private MainMineFragment target;

    public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
        this.target = target;
        target.mRecyclerView = (XxRecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XxRecyclerView.class);
    }

    @Override
    public void unbind() {
        MainMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
    }
}
