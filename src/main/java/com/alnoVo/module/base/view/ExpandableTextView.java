/*
 * Limits the text to three lines with a trailing ellipsis; a click lifts the limit and calls the
 * OnExpandListener.
 */
package com.alnoVo.module.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A text cut to three lines; a tap shows all of it and tells the OnExpandListener. */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private OnExpandListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap while collapsed expands and notifies. Nothing in this class sets the
                // limit back, so later taps do nothing.
                if (getMaxLines() == COLLAPSED_LINES) {
                    setMaxLines(Integer.MAX_VALUE);
                    if (listener != null) {
                        listener.onExpand();
                    }
                }
            }
        });
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public interface OnExpandListener {
        void onExpand();
    }
}
