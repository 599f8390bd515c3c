/*
 * Lists script files with their names and a delete text in the value slot. A tap on delete removes
 * the file from storage and posts two events on the default EventBus. The adapter does not drop
 * the row itself, so updating the list is up to whoever handles those events.
 */
package com.belrafen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.script.ScriptEvents;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/** The script files on the device: each with its name and a delete button. */
public class LocalScriptAdapter extends BaseRecyclerAdapter<File> {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(inflateView(R.layout.holder_title_value_row, parent)) {
            @Override
            public void bindData(Object... objects) {
                // This is final so that the click listener below keeps the file this row was bound
                // to.
                final File file = (File) objects[0];
                ((TextView) itemView.findViewById(R.id.row_title)).setText(file.getName());
                TextView delete = (TextView) itemView.findViewById(R.id.row_value);
                delete.setText(R.string.local_script_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file.delete();
                        // Posts two events, one about local scripts and one about scripts in
                        // general, so listeners of either kind hear of the removal.
                        EventBus.getDefault().post(new ScriptEvents.RemoveLocalScriptEvent());
                        EventBus.getDefault().post(new ScriptEvents.RemoveScriptEvent());
                    }
                });
            }
        };
    }
}
