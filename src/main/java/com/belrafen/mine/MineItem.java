package com.belrafen.mine;

import android.view.View;

import com.belrafen.listitem.BaseItem;

/** A row of the Mine tab: icon, title, a description on the right and a red dot; a tap runs its listener. */
public class MineItem extends BaseItem {
    int icon;
    String title;
    String desc = "";
    public boolean showRedDot;
    View.OnClickListener onClickListener;

    public MineItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public MineItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public MineItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public MineItem setShowRedDot(boolean show) {
        showRedDot = show;
        return this;
    }

    public MineItem setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    @Override
    public int getViewType() {
        return MineAdapter.TYPE_ITEM;
    }
}
