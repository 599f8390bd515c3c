package com.belrafen.pager;

import android.content.Context;
import android.util.AttributeSet;

import com.belrafen.q.v;

/** The app's ViewPager: the support library's pager (q.v), its page listener under readable names. */
public class ViewPagerListeners extends v {
    public ViewPagerListeners(Context context) {
        super(context);
    }

    public ViewPagerListeners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new f() {
            @Override
            public void a(int state) {
                listener.onPageScrollStateChanged(state);
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void b(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
