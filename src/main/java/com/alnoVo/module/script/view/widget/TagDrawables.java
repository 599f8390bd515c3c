/*
 * Builds small badge drawables for script tag types. create picks a word and a fill colour from
 * the type, and the Badge draws a rounded rectangle over its bounds with the word centred on it in
 * white. Types 1 and 2 get their own pair; any other type gets the third.
 */
package com.alnoVo.module.script.view.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** The badges of script rows by tag type (1 high level, 2 newest, 6 best): a rounded patch with a word. */
public class TagDrawables {
    /**
     * Example: type 6 is neither 1 nor 2, so it falls to the last word and colour, as would type 3
     * or 0.
     */
    public static Drawable create(int type) {
        return new Badge(type == 1 ? "高" : type == 2 ? "新" : "精品",
                type == 1 ? 0xFFFF9800 : type == 2 ? 0xFF4CAF50 : 0xFF2196F3);
    }

    private static class Badge extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String word;
        private final int color;

        Badge(String word, int color) {
            this.word = word;
            this.color = color;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF box = new RectF(getBounds());
            paint.setColor(color);
            // The corner radius is a quarter of the height, so a badge 40 px tall has 10 px
            // corners.
            canvas.drawRoundRect(box, box.height() / 4, box.height() / 4, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(box.height() * 0.7f);
            // The text size is 70% of the height. Because ascent is negative, subtracting half of
            // ascent plus descent moves the baseline down so the glyphs sit centred vertically.
            canvas.drawText(word, box.centerX(), box.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
