/*
 * Fills and clears MainScriptFragment's three bound view fields. The constructor looks each id up
 * under the source view and stores the typed result, failing if a view is missing or of the wrong
 * type. unbind nulls the fields, so the fragment's null checks treat the views as released.
 */
package com.alnoVo.module.script.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;
import com.alnoVo.common.widget.list.PullView;
import com.alnoVo.module.common.view.StateLayout;

public class MainScriptFragment_ViewBinding implements Unbinder {
  private MainScriptFragment target;

  public MainScriptFragment_ViewBinding(MainScriptFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xx_main_script_recycler_view, "field 'mRecyclerView'", XxRecyclerView.class);
    target.mPullView = Utils.findRequiredViewAsType(source, R.id.xx_main_script_pull_view, "field 'mPullView'", PullView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.xx_main_script_state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    MainScriptFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPullView = null;
    target.mStateLayout = null;
  }
}
