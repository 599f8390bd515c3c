/*
 * Rebuilds a star path to fit the view on each size change and draws it twice: whole in the base
 * color, then in the fill color clipped to the left fraction that rate gives.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** One rating star, filled from the left to its rate (0 to 1). */
public class StarRateView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rate;

    public StarRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRate(float rate) {
        this.rate = rate;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        star.reset();
        // The outer radius fits the shorter side, so in a non-square view the star stays centered
        // and whole.
        float r = Math.min(w, h) / 2f;
        // Ten vertices alternate between outer and inner (40% radius) points, 36 degrees apart,
        // starting straight up at -90 degrees: i=0 is the top tip and i=1 an inner notch at -54
        // degrees.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = w / 2f + (float) Math.cos(angle) * radius;
            float y = h / 2f + (float) Math.sin(angle) * radius;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFDDDDDD);
        canvas.drawPath(star, paint);
        // save and restore limit the clip to the second draw.
        canvas.save();
        // rate is not clamped: 0.5 on a 40 px wide view clips at x=20, a value above 1 fills the
        // whole star and a negative one fills none.
        canvas.clipRect(0, 0, getWidth() * rate, getHeight());
        paint.setColor(0xFFFFB300);
        canvas.drawPath(star, paint);
        canvas.restore();
    }
}
