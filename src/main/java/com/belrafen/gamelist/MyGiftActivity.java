/*
 * Sets up a pager of three gift lists under a tab strip, with a back button in the top bar that
 * closes the screen. The pager's adapter builds a frame for each page, gives it a fresh view id,
 * adds it to the container and then adds that page's fragment into it through the support fragment
 * manager. The tab strip takes the pager and a string array of titles, which are read in the same
 * order as PAGES.
 */
package com.belrafen.gamelist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.belrafen.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * My gifts: the booked, received and expired gifts of the user, a page each under a tab strip.
 * The Mine tab's gift entry (cate_type 107) opens it by its class name.
 */
public class MyGiftActivity extends BaseActivity {
    /**
     * The order here is the tab order; the pager's page count and offscreen limit both come from
     * this array's length.
     */
    private static final Class[] PAGES = {MyBookedGiftFragment.class, MyGotGiftFragment.class, MyOverdueGiftFragment.class};

    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
        topbar.setTitle(R.string.my_gift_title);
        topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With the limit equal to the page count, every page is kept once it is built, so swiping
        // between tabs does not rebuild frames and fragments.
        mViewPager.setOffscreenPageLimit(PAGES.length);
        // Each page is a frame that its fragment fills.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the frame itself as the page key, so key and view are
                // matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(MyGiftActivity.this);
                // The generated id is what the fragment transaction uses to find the frame as its
                // container.
                page.setId(View.generateViewId());
                container.addView(page);
                // The fragment is created from its class name and added into the new frame; the
                // commit is asynchronous, so the frame is put in the container first.
                getSupportFragmentManager().beginTransaction()
                        .add(page.getId(), Fragment.instantiate(MyGiftActivity.this, PAGES[position].getName())).commit();
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ((SlidingTabLayout) findViewById(R.id.xx_tab_indicator)).setViewPager(mViewPager,
                getResources().getStringArray(R.array.my_gift_tabs));
    }
}
