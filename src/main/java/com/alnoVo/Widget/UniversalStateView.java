/*
 * Adapts StateLayout to the OnStateViewClickListener callbacks and adds short names for showing
 * the empty state with a given wording and for going back to the content.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoVo.module.common.view.StateLayout;
import com.belrafen.list.OnStateViewClickListener;

/** A state view whose error tap is onRetryClick and whose empty tap is onActionClick. */
public class UniversalStateView extends StateLayout {
    public UniversalStateView(Context context) {
        super(context);
    }

    public UniversalStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any state listener set before; listener is called without a null check, so it must
     * not be null.
     */
    public void setOnViewClickListener(final OnStateViewClickListener listener) {
        setStateListener(new StateListener() {
            @Override
            public void onStateClick(StateClickType clickType) {
                // Only the no-data click goes to onActionClick; every other click type, not only
                // an error, goes to onRetryClick.
                if (clickType == StateClickType.CLICK_NO_DATA) {
                    listener.onActionClick();
                } else {
                    listener.onRetryClick();
                }
            }
        });
    }

    public void showEmpty(int stringRes) {
        // The wording is set before showNoData so the empty view appears with it.
        setNoDataWording(stringRes);
        showNoData();
    }

    public void hide() {
        showContent();
    }
}
