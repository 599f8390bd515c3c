package com.belrafen.pager;

import com.belrafen.q.v;

/** The adapter that makes the pages of a ViewPagerListeners. */
public abstract class XxPagerAdapter extends v.a {
}
