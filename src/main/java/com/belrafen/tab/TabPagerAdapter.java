/*
 * Gives a ViewPager one page per TabInfo in the list it holds. Each page is a new FrameLayout, and
 * a fragment transaction adds the tab's fragment into it. When the pager drops a page, the
 * fragment is removed and the frame taken out of the container. The list is held by reference, not
 * copied, so a change to it needs notifyDataSetChanged before the pager sees it.
 */
package com.belrafen.tab;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/** Makes each tab's page: a frame in the pager that holds the tab's fragment. */
public class TabPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final ArrayList<TabIndicator.TabInfo> tabs;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<TabIndicator.TabInfo> tabs) {
        this.fragmentManager = fragmentManager;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        // The generated id lets the transaction name this frame as the fragment's container; a
        // fixed id would clash while two pages exist at once.
        page.setId(View.generateViewId());
        container.addView(page);
        fragmentManager.beginTransaction().add(page.getId(), tabs.get(position).fragment).commit();
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.beginTransaction().remove(tabs.get(position).fragment).commit();
        container.removeView((View) object);
    }
}
