/*
 * Connects an XXMainTopBar to its inflated layout. Each bound field is looked up by id in source,
 * and five views get debouncing click listeners that call the bar's click methods, with the search
 * icon and the search text both routing to onClickBtnSearch. Each view that has a listener is kept
 * in its own field so unbind can detach it. unbind then clears every bound field and throws if it
 * is called a second time.
 */
package com.alnoVo.module.game.view.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrafen.ca.CommonImageView;
import com.alnoVo.R;

public class XXMainTopBar_ViewBinding implements Unbinder {
  private XXMainTopBar target;

  private View mineButtonView;

  private View searchIconView;

  private View searchTextView;

  private View qrButtonView;

  private View downloadButtonView;

  public XXMainTopBar_ViewBinding(final XXMainTopBar target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: found once, cast into the target field, saved for
    // unbind, then given its listener.
    View view;
    target.mBtnMineRedDot = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_mine_red_dot, "field 'mBtnMineRedDot'");
    view = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_mine, "field 'mBtnMine' and method 'onClickBtnMine'");
    // castView checks the found view against FrameLayout, so a layout with the wrong view type
    // fails at bind time with the field name in the message.
    target.mBtnMine = Utils.castView(view, R.id.xx_widget_main_top_bar_btn_mine, "field 'mBtnMine'", FrameLayout.class);
    mineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_search_icon, "field 'mBtnSearchIcon' and method 'onClickBtnSearch'");
    target.mBtnSearchIcon = Utils.castView(view, R.id.xx_widget_main_top_bar_btn_search_icon, "field 'mBtnSearchIcon'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSearch();
      }
    });
    // Gets its own listener and its own saved field even though it calls the same method as the
    // search icon, so unbind can detach both.
    view = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_search_text, "field 'mBtnSearchText' and method 'onClickBtnSearch'");
    target.mBtnSearchText = Utils.castView(view, R.id.xx_widget_main_top_bar_btn_search_text, "field 'mBtnSearchText'", TextView.class);
    searchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_qr, "field 'mBtnQr' and method 'onClickBtnQR'");
    target.mBtnQr = Utils.castView(view, R.id.xx_widget_main_top_bar_btn_qr, "field 'mBtnQr'", ImageView.class);
    qrButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnQR();
      }
    });
    target.mBtnDownloadRedDot = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_download_red_dot, "field 'mBtnDownloadRedDot'");
    target.mActivationCode = Utils.findRequiredViewAsType(source, R.id.xx_widget_main_top_bar_activation_code, "field 'mActivationCode'", TextView.class);
    // A single listener serves both the download and the activation-code modes; the bar chooses
    // between them at click time.
    view = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_btn_download, "field 'mBtnDownload' and method 'onClickDownloadOrActiveCode'");
    target.mBtnDownload = Utils.castView(view, R.id.xx_widget_main_top_bar_btn_download, "field 'mBtnDownload'", FrameLayout.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadOrActiveCode();
      }
    });
    target.mBtnDownloadShow = Utils.findRequiredViewAsType(source, R.id.xx_widget_main_top_bar_btn_download_show, "field 'mBtnDownloadShow'", FrameLayout.class);
    target.mMineIcon = Utils.findRequiredViewAsType(source, R.id.xx_widget_main_top_bar_mine_icon, "field 'mMineIcon'", CommonImageView.class);
    target.mIconArrow = Utils.findRequiredView(source, R.id.xx_widge_main_top_bar_icon_arrow, "field 'mIconArrow'");
    target.mFindView = Utils.findRequiredView(source, R.id.xx_widget_main_top_bar_find, "field 'mFindView'");
  }

  @Override
  public void unbind() {
    XXMainTopBar target = this.target;
    // target is nulled right after this check, so a repeated unbind reaches it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMineRedDot = null;
    target.mBtnMine = null;
    target.mBtnSearchIcon = null;
    target.mBtnSearchText = null;
    target.mBtnQr = null;
    target.mBtnDownloadRedDot = null;
    target.mActivationCode = null;
    target.mBtnDownload = null;
    target.mBtnDownloadShow = null;
    target.mMineIcon = null;
    target.mIconArrow = null;
    target.mFindView = null;

    // Detaching the listeners keeps the views from calling into a target whose fields are now
    // null.
    mineButtonView.setOnClickListener(null);
    mineButtonView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
    qrButtonView.setOnClickListener(null);
    qrButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
