package com.belrafen.z;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the support library's LinearLayoutManager (shrunk to com.belrafen.z.bc). */
public class bc extends bk.LayoutManager {
    protected final Context context;
    protected final boolean reverse;

    public bc(Context context) {
        this(context, LinearLayout.VERTICAL, false);
    }

    public bc(Context context, int orientation, boolean reverse) {
        super(orientation);
        this.context = context;
        this.reverse = reverse;
    }
}
