/*
 * Wraps one tip record from the server as a list item whose view type is the layout resource id of
 * its row, item_tip_record_simple.
 */
package com.belrafen.tip;

import com.alnoVo.R;
import com.belrafen.listitem.BaseItem;
import com.belrafen.proto.ScriptProto;

/** One tip to a script's author; its row is item_tip_record_simple. */
public class TipRecord extends BaseItem {
    private final ScriptProto.TipRecord record;

    public TipRecord(ScriptProto.TipRecord record) {
        this.record = record;
    }

    public ScriptProto.TipRecord getRecord() {
        return record;
    }

    @Override
    public int getViewType() {
        return R.layout.item_tip_record_simple;
    }
}
