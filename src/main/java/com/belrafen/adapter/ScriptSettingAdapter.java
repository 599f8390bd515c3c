package com.belrafen.adapter;

import android.view.ViewGroup;

import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.holder.SettingItemHolder;
import com.belrafen.listitem.BaseItem;
import com.script.R;

/** The rows of the script settings list, each a SettingItem. */
public class ScriptSettingAdapter extends BaseRecyclerAdapter<BaseItem> {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new SettingItemHolder(inflateView(R.layout.script_item_script_common_setting, parent));
    }
}
