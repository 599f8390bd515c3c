/*
 * Fills a HolderScriptVertical's fields from its row view by id, and each lookup throws if the
 * view is missing or of the wrong type. The row root and the icon tag get debouncing listeners
 * that call the holder's onClickRoot and onClickTag. Both views are also kept here, because unbind
 * must detach those listeners after it clears the fields. unbind works at most once; a second call
 * throws.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.belrafen.download.DownloadButton;

/** Copies the row's views into the holder's fields and wires the tag and the row to their clicks. */
public class HolderScriptVertical_ViewBinding implements Unbinder {
    private HolderScriptVertical target;

    /**
     * Kept only so unbind can remove the click listener set on the row root.
     */
    private View rootView;
    /**
     * Kept only so unbind can remove the icon tag's click listener.
     */
    private View iconTagView;

    public HolderScriptVertical_ViewBinding(final HolderScriptVertical target, View source) {
        this.target = target;

        View view;
        // Found untyped because the same view also takes a click listener below; castView then
        // checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_root, "field 'mXxHolderScriptVerticalRoot' and method 'onClickRoot'");
        target.mXxHolderScriptVerticalRoot = Utils.castView(view, R.id.xx_holder_script_vertical_root, "field 'mXxHolderScriptVerticalRoot'", RelativeLayout.class);
        rootView = view;
        // A DebouncingOnClickListener ignores further clicks, on this or any other bound view,
        // until the main thread has run once more. A quick double tap therefore calls onClickRoot
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRoot();
            }
        });
        target.mXxHolderScriptVerticalTvDeveloper = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_developer, "field 'mXxHolderScriptVerticalTvDeveloper'", TextView.class);
        target.mXxHolderScriptVerticalTvVersion = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_version, "field 'mXxHolderScriptVerticalTvVersion'", TextView.class);
        target.mXxHolderScriptVerticalTvUseCount = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_use_count, "field 'mXxHolderScriptVerticalTvUseCount'", TextView.class);
        target.mXxHolderScriptVerticalTvTag = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_tag, "field 'mXxHolderScriptVerticalTvTag'", TextView.class);
        target.mXxHolderScriptVerticalTvDescription = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_description, "field 'mXxHolderScriptVerticalTvDescription'", TextView.class);
        target.mXxHolderScriptVerticalScriptName = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_script_name, "field 'mXxHolderScriptVerticalScriptName'", TextView.class);
        target.mXxHolderScriptVerticalTvScriptComment = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_script_comment, "field 'mXxHolderScriptVerticalTvScriptComment'", TextView.class);
        target.mXxHolderScriptVerticalBtnDownload = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_btn_download, "field 'mXxHolderScriptVerticalBtnDownload'", DownloadButton.class);
        // The tag image is kept as a plain View, so no type check is made.
        target.mXxHolderScriptVerticalIvTag = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_iv_tag, "field 'mXxHolderScriptVerticalIvTag'");
        view = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_icon_tag, "field 'mXxHolderScriptVerticalIconTag' and method 'onClickTag'");
        target.mXxHolderScriptVerticalIconTag = Utils.castView(view, R.id.xx_holder_script_vertical_icon_tag, "field 'mXxHolderScriptVerticalIconTag'", TextView.class);
        iconTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag();
            }
        });
        // The row's outer layout; HolderScriptVerticalWithIcon inserts its icon into it at index
        // 0.
        target.mOutRoot = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_out_root, "field 'mOutRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HolderScriptVertical target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind fail at the check above instead of
        // clearing the fields twice.
        this.target = null;

        target.mXxHolderScriptVerticalRoot = null;
        target.mXxHolderScriptVerticalTvDeveloper = null;
        target.mXxHolderScriptVerticalTvVersion = null;
        target.mXxHolderScriptVerticalTvUseCount = null;
        target.mXxHolderScriptVerticalTvTag = null;
        target.mXxHolderScriptVerticalTvDescription = null;
        target.mXxHolderScriptVerticalScriptName = null;
        target.mXxHolderScriptVerticalTvScriptComment = null;
        target.mXxHolderScriptVerticalBtnDownload = null;
        target.mXxHolderScriptVerticalIvTag = null;
        target.mXxHolderScriptVerticalIconTag = null;
        target.mOutRoot = null;

        // The anonymous listeners capture the target, so leaving them on the views would keep the
        // holder reachable.
        rootView.setOnClickListener(null);
        rootView = null;
        iconTagView.setOnClickListener(null);
        iconTagView = null;
    }
}
