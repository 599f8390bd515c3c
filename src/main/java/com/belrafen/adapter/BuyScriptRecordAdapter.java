/*
 * Binds each ScriptProto.UserScript purchase record into the shared title/value row layout. The
 * title is the script's name and the subtitle is the purchase time as a yyyy-MM-dd day. The value
 * is the time left rounded up to whole days, or the expired text once no day is left.
 */
package com.belrafen.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.proto.ScriptProto;
import com.belrafen.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The purchase records: the script, the day it was bought and the days it has left. */
public class BuyScriptRecordAdapter extends BaseRecyclerAdapter<ScriptProto.UserScript> {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(inflateView(R.layout.holder_title_value_row, parent)) {
            @Override
            public void bindData(Object... objects) {
                ScriptProto.UserScript record = (ScriptProto.UserScript) objects[0];
                // Treats remaining time as seconds and rounds up to whole days. For example, 1
                // gives (1+86399)/86400 = 1, 86400 gives 1, and 86401 gives 2. A value of 0 gives
                // 0, which shows the expired text.
                long days = (record.getRemainingTime() + 86399) / 86400;
                ((TextView) itemView.findViewById(R.id.row_title)).setText(record.getScript().getName());
                ((TextView) itemView.findViewById(R.id.row_subtitle)).setText(
                        DateUtil.format(record.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
                ((TextView) itemView.findViewById(R.id.row_value)).setText(days > 0
                        ? itemView.getContext().getString(R.string.buy_record_days_left, days)
                        : itemView.getContext().getString(R.string.buy_record_expired));
            }
        };
    }
}
