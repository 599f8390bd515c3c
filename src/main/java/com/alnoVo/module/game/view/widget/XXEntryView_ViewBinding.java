/*
 * Connects an XXEntryView to its inflated layout. Each bound field of the target is looked up by
 * id in the given view, and the root view gets a debouncing click listener that calls onClickRoot.
 * unbind reverses this by clearing the fields and the listener, and it can succeed only once per
 * binding.
 */
package com.alnoVo.module.game.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrafen.ca.CommonImageView;
import com.alnoVo.R;

public class XXEntryView_ViewBinding implements Unbinder {
  private XXEntryView target;

  private View rootView;

  public XXEntryView_ViewBinding(final XXEntryView target, View view) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(view, R.id.xx_holder_entry_icon, "field 'mIcon'", CommonImageView.class);
    target.mNewIcon = Utils.findRequiredViewAsType(view, R.id.xx_holder_entry_new_icon, "field 'mNewIcon'", CommonImageView.class);
    target.mRedDot = Utils.findRequiredView(view, R.id.xx_holder_entry_red_dot, "field 'mRedDot'");
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.xx_holder_entry_title, "field 'mTitle'", TextView.class);
    // One lookup supplies both the mRoot field and the click target, and rootView keeps that same
    // view so unbind can remove its listener.
    view = Utils.findRequiredView(view, R.id.xx_holder_entry_root, "field 'mRoot' and method 'onClickRoot'");
    target.mRoot = view;
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
  }

  @Override
  public void unbind() {
    XXEntryView target = this.target;
    // The first unbind nulls target, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mNewIcon = null;
    target.mRedDot = null;
    target.mTitle = null;
    target.mRoot = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
