/*
 * Builds its views in code: a vertical column with a 48dp icon over a single-line, ellipsized
 * name. bindData picks one script out of a ScriptBundle by index, and show fills the views and
 * makes the item visible. The click listener opens the detail of whichever item was bound last.
 */
package com.alnoVo.module.game.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrafen.ca.CommonImageView;
import com.belrafen.model.ScriptBundle;
import com.belrafen.model.ScriptItem;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.util.DensityUtil;

/** One script of a horizontal row: its icon over its name; a tap opens its detail. */
public class XXScriptHorizonItem extends LinearLayout {
    private final CommonImageView mIcon;
    private final TextView mName;
    private ScriptItem item;

    public XXScriptHorizonItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dip2px(context, 8);
        setPadding(padding, padding, padding, 0);
        mIcon = new CommonImageView(context);
        int size = DensityUtil.dip2px(context, 48);
        addView(mIcon, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setSingleLine();
        mName.setEllipsize(TextUtils.TruncateAt.END);
        addView(mName);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item field is read when the tap happens, so the detail opened is always that
                // of the latest bind.
                BrowserUtils.openScriptDetail(item.getScript());
            }
        });
    }

    public void bindData(ScriptBundle bundle, int index) {
        // The list element is cast to ScriptItem, and the index must lie within the bundle's
        // script list.
        show((ScriptItem) bundle.getScriptList().get(index));
    }

    protected void show(ScriptItem item) {
        this.item = item;
        // Setting visibility here undoes any earlier hiding of this view whenever it is bound
        // again.
        setVisibility(VISIBLE);
        mIcon.setImageUrl(item.getScriptInfo().getIconUrl());
        mName.setText(item.getScriptInfo().getName());
    }
}
