/*
 * Binds TaskItem rows into the shared title/value row layout. It shows the task's name and a
 * subtitle joining its description and experience. The value is the done or rewarded text for
 * states 1 and 2, and a progress count for any other state.
 */
package com.belrafen.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.proto.TaskProtos;

/** The tasks: name, what to do and its experience, and how far it is (state 1 done, 2 reward taken). */
public class TaskListAdapter extends BaseRecyclerAdapter<TaskItem> {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(inflateView(R.layout.holder_title_value_row, parent)) {
            @Override
            public void bindData(Object... objects) {
                // The wrapper's task must be set. For example, "Log in" with exp 10 gives the
                // subtitle "Log in  +10XP", with two spaces. State 0 with progress 3 of a total of
                // 5 shows "3/5".
                TaskProtos.TaskInfo task = ((TaskItem) objects[0]).task;
                ((TextView) itemView.findViewById(R.id.row_title)).setText(task.getName());
                ((TextView) itemView.findViewById(R.id.row_subtitle)).setText(task.getDescription() + "  +" + task.getExp() + "XP");
                ((TextView) itemView.findViewById(R.id.row_value)).setText(task.getState() == 1 ? itemView.getContext().getString(R.string.task_done)
                        : task.getState() == 2 ? itemView.getContext().getString(R.string.task_rewarded) : task.getProgress() + "/" + task.getTotal());
            }
        };
    }
}
