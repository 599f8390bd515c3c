/*
 * Compares each new height with the old one in onSizeChanged and reports a drop or a rise to the
 * one optional listener; width changes alone report nothing.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A layout that tells when it shrinks (the soft keyboard opened) or grows back. */
public class ResizeLayout extends LinearLayout {
    private OnSizeChangeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangeListener(OnSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the initial sizing is never reported as a change.
        if (listener == null || oldh == 0) {
            return;
        }
        // Equal heights, as in a width-only change, call neither method.
        if (h < oldh) {
            listener.onShrink();
        } else if (h > oldh) {
            listener.onExpand();
        }
    }

    public interface OnSizeChangeListener {
        void onShrink();

        void onExpand();
    }
}
