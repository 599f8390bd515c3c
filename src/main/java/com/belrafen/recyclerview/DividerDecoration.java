package com.belrafen.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.alnoVo.R;
import com.belrafen.util.DensityUtil;
import com.belrafen.z.bk;

/** A thin line after each item: below it in a vertical list (orientation 1), right of it otherwise. */
public class DividerDecoration extends bk.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final boolean vertical;

    public DividerDecoration(Context context, int orientation) {
        vertical = orientation == 1;
        size = Math.max(1, DensityUtil.dip2px(context, 0.5f));
        paint.setColor(context.getResources().getColor(R.color.lists_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, bk parent) {
        if (vertical) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, bk parent) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getItemViewCount(); i++) {
            View item = parent.getItemView(i);
            item.getDrawingRect(bounds);
            parent.offsetDescendantRectToMyCoords(item, bounds);
            if (vertical) {
                canvas.drawRect(bounds.left, bounds.bottom, bounds.right, bounds.bottom + size, paint);
            } else {
                canvas.drawRect(bounds.right, bounds.top, bounds.right + size, bounds.bottom, paint);
            }
        }
    }
}
