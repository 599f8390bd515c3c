/*
 * Shows a tip record in a row whose view is itself a TextView, filling a string resource with the
 * nickname and the amount.
 */
package com.belrafen.holder;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.listitem.BaseItem;
import com.belrafen.proto.ScriptProto;
import com.belrafen.tip.TipRecord;
import com.belrafen.widget.XxRecyclerView;

/** A tip row: who tipped and how much. */
public class TipRecordViewHolder extends XxRecyclerView.ViewHolder {
    public TipRecordViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(BaseItem item) {
        // The item must be a TipRecord, or the cast throws.
        ScriptProto.TipRecord record = ((TipRecord) item).getRecord();
        ((TextView) itemView).setText(itemView.getContext().getString(R.string.script_tip_record, record.getNickname(), record.getAmount()));
    }
}
