package com.belrafen.adapter;

import android.view.ViewGroup;

import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.script.view.holder.HolderScriptVertical;
import com.belrafen.model.ScriptItem;

/** The recently added scripts, as script rows (download/run button, tap for the detail). */
public class MyAddScriptAdapter extends BaseRecyclerAdapter<ScriptItem> {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new HolderScriptVertical(inflateView(HolderScriptVertical.layoutRes, parent));
    }
}
