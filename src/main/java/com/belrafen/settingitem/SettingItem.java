/*
 * A plain holder of a settings row's public fields, filled through chained setters that each
 * return this, so a subclass can configure itself in one expression.
 */
package com.belrafen.settingitem;

import android.view.View;

import com.belrafen.listitem.BaseItem;

/** A settings row: title, optional description, text on the right, an arrow, and what a tap does. */
public class SettingItem extends BaseItem {
    public String title;
    public String description;
    public String rightText;
    public boolean showArrow;
    public View.OnClickListener onClickListener;

    /**
     * The setters return SettingItem, not the subclass, so a chain ends typed as the base class.
     */
    public SettingItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SettingItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public SettingItem setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public SettingItem setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public SettingItem setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    @Override
    public int getViewType() {
        // Every setting row reports view type 0, so all of them share one view type in a list.
        return 0;
    }
}
