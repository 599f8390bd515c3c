package com.belrafen.adapter;

import com.belrafen.proto.TaskProtos;

/** A task row of TaskListAdapter. */
public class TaskItem {
    public TaskProtos.TaskInfo task;
}
