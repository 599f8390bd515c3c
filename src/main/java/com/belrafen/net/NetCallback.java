package com.belrafen.net;

/** What a request tells its caller, on the main thread: success or failure, and its progress. */
public abstract class NetCallback {
    public abstract void onSuccess(NetResponse response);

    public abstract void onFailure(NetResponse response);

    /** Progress of the request; callers that don't need it leave it out. */
    public void onProgress(int current, int total) {
    }
}
