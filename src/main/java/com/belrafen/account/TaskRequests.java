/*
 * Builds a task-list request with a header tagged REQUEST_TASK_LIST, plus the type, start and
 * count. It sends the encoded bytes through RequestManager to the activity center URL and returns
 * what send returns.
 */
package com.belrafen.account;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.TaskProtos;

/** The logged-in user's tasks; answered with a TaskResponseProtos.TaskListResponse. */
public class TaskRequests extends BaseRequest {
    /** count tasks of the type from the start-th (from 0). */
    public static boolean requestTaskList(int start, int count, TaskProtos.TaskListType type, NetCallback callback) {
        TaskProtos.TaskListRequest request = TaskProtos.TaskListRequest.newBuilder()
                .setHeader(createHeader("REQUEST_TASK_LIST"))
                .setType(type)
                .setStart(start)
                .setCount(count)
                .build();
        // The same tag goes to send as to the header.
        return RequestManager.getInstance().send(ApiUrls.ACTIVITY_CENTER_URL, request.toByteArray(), callback,
                "REQUEST_TASK_LIST");
    }
}
