package com.alnoVo.common.widget.list;

import android.view.View;

import com.belrafen.widget.XxRecyclerView;

/** A list row: shows the objects its list binds to it. */
public abstract class BaseHolder extends XxRecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Object... objects);
}
