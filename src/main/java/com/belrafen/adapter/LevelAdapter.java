/*
 * Binds LevelItem rows into the shared title/value row layout: the task entry's name, its time as
 * a yyyy-MM-dd day, and the experience gained. For example, an exp of 30 shows "+30XP", with no
 * space.
 */
package com.belrafen.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.proto.RecordProtos;
import com.belrafen.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The growth records: what earned the experience, its day and the experience gained. */
public class LevelAdapter extends BaseRecyclerAdapter<LevelItem> {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(inflateView(R.layout.holder_title_value_row, parent)) {
            @Override
            public void bindData(Object... objects) {
                // The first argument is the LevelItem wrapper, and its record must be set for the
                // lines below.
                RecordProtos.TaskEntry record = ((LevelItem) objects[0]).record;
                ((TextView) itemView.findViewById(R.id.row_title)).setText(record.getName());
                ((TextView) itemView.findViewById(R.id.row_subtitle)).setText(
                        DateUtil.format(record.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
                ((TextView) itemView.findViewById(R.id.row_value)).setText("+" + record.getExp() + "XP");
            }
        };
    }
}
