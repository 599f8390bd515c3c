/*
 * Binding created by ButterKnife.bind. The constructor assigns the fragment's recycler view, and
 * unbind nulls it again. A binding can be unbound only once.
 */
package com.alnoVo.module.my.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.alnoVo.R;

public class MyAddScriptFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as spent.
   */
  private MyAddScriptFragment target;

  public MyAddScriptFragment_ViewBinding(MyAddScriptFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_add_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAddScriptFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
