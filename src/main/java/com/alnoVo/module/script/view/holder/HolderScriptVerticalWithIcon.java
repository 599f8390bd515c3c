/*
 * Extends the vertical script row with a 48 dp square image view, set 12 dp from the left of the
 * row's outer layout. On each bind it lets the parent bind first, then loads the icon URL of the
 * ScriptItem passed as the first argument.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.belrafen.ca.CommonImageView;
import com.belrafen.model.ScriptItem;
import com.belrafen.util.DensityUtil;

/** A script row with the script's icon on its left. */
public class HolderScriptVerticalWithIcon extends HolderScriptVertical {
    public static int layoutRes = HolderScriptVertical.layoutRes;

    private final CommonImageView icon;

    public HolderScriptVerticalWithIcon(View itemView) {
        super(itemView);
        icon = new CommonImageView(itemView.getContext());
        int size = DensityUtil.dip2px(itemView.getContext(), 48);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = DensityUtil.dip2px(itemView.getContext(), 12);
        // Index 0 puts the icon before every view already in mOutRoot.
        mOutRoot.addView(icon, 0, params);
    }

    @Override
    public void bindData(Object... objects) {
        super.bindData(objects);
        icon.setImageUrl(((ScriptItem) objects[0]).getScriptInfo().getIconUrl());
    }
}
