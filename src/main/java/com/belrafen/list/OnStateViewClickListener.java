package com.belrafen.list;

/** Taps on a UniversalStateView: retry on its error, action on its empty view. */
public interface OnStateViewClickListener {
    void onRetryClick();

    void onActionClick();
}
