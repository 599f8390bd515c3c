/*
 * Builds a screen that pages between three script fragments under a tab indicator, with a top bar
 * whose back button closes the activity, and adds a label showing the screen size. onCreate sets
 * the layout and then runs initView. initView finds the pager and indicator, builds the tabs, then
 * appends the width*height text to the resolution container. The activity is the pager's
 * page-change listener, and each selected position is sent to EventTracker as a "tab" value.
 */
package com.alnoVo.module.my.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrafen.stat.EventTracker;
import com.belrafen.tab.CustomViewPager;
import com.belrafen.tab.TabIndicator;
import com.belrafen.tab.TabPagerAdapter;
import com.belrafen.util.DensityUtil;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.module.my.view.fragment.BuyScriptRecordFragment;
import com.alnoVo.module.my.view.fragment.LocalScriptFragment;
import com.alnoVo.module.my.view.fragment.MyAddScriptFragment;

import java.util.ArrayList;

/**
 * Hosts three script tabs in one pager and reports every tab selection through onPageSelected.
 */
public class ScriptMineActivity extends FragmentActivity implements ViewPager.OnPageChangeListener
{

    /**
     * Set to this activity in onCreate before initView runs, because initView passes it to
     * DensityUtil.
     */
    private Context context;

    private CustomViewPager pager;

    private TabIndicator pagerIndicator;

    /**
     * The layout must be set before initView, because every findViewById call there searches this
     * content view.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.view_script_mine);
        initView();
    }


    /**
     * pager and pagerIndicator are looked up before initTabs, which dereferences both; calling
     * initTabs first would throw a NullPointerException.
     */
    private void initView()
    {
        initTopbar();
        pager = (CustomViewPager) findViewById(R.id.pager);
        pagerIndicator = (TabIndicator) findViewById(R.id.pagerIndicator);
        LinearLayout resolutionLayout = findViewById(R.id.resolution);
        initTabs();
        // Width comes first, then height, joined by "*"; a 1080 by 1920 screen gives "1080*1920".
        String screenSize = DensityUtil.getScreenWidth(context) + "*" + DensityUtil.getScreenHeight(context);
        TextView screenSizeView = new TextView(this);
        screenSizeView.setText(screenSize);
        // A new TextView is appended on each call, and initView runs once per onCreate, so the
        // label appears once.
        resolutionLayout.addView(screenSizeView);
    }


    /**
     * The back button only calls finish(), and the right button is hidden, so the bar has no other
     * action.
     */
    private void initTopbar()
    {
        XxTopbar topbar = (XxTopbar) findViewById(R.id.actionBar);
        topbar.setTitle(getString(R.string.my_script));
        topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener()
        {

            @Override public void onClick(View v)
            {
                finish();
            }
        });
        topbar.showLeftButton();
        topbar.hideRightButton();
    }


    /**
     * titles, infos and tabPages must list the fragments in the same order, because the TabInfo
     * ids 0, 1 and 2 and the pager positions depend on that order.
     */
    private void initTabs()
    {
        ArrayList<TabIndicator.TabInfo> infos = new ArrayList<TabIndicator.TabInfo>();
        String[] titles = new String[3];

        titles[0] = getString(R.string.add_recently);
        MyAddScriptFragment firstFragment = new MyAddScriptFragment();
        infos.add(new TabIndicator.TabInfo(0, titles[0], false, firstFragment));

        // This title is a literal, while the other two come from string resources.
        titles[1] = "兑换记录";
        BuyScriptRecordFragment secondFragment = new BuyScriptRecordFragment();
        infos.add(new TabIndicator.TabInfo(1, titles[1], false, secondFragment));

        titles[2] = getString(R.string.local_script);
        LocalScriptFragment localScriptFragment = new LocalScriptFragment();
        infos.add(new TabIndicator.TabInfo(2, titles[2], false, localScriptFragment));
        Fragment[] tabPages = {firstFragment, secondFragment, localScriptFragment};


        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), infos));
        // With three pages, a limit of 2 keeps both other pages alive from any position, so paging
        // alone does not tear down any of the three fragment views.
        pager.setOffscreenPageLimit(2);

        // The indicator receives the same titles and fragments in the same order as the adapter.
        pagerIndicator.setup(pager, titles, this, tabPages);
        pager.setOnPageChangeListener(this);
        // show the first page
        pager.setCurrentItem(0, true);
    }

    /**
     * Required by ViewPager.OnPageChangeListener; no work is done here.
     */
    @Override public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Required by the listener interface; scroll progress is not used.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * position is 0, 1 or 2 and is sent as the string "0", "1" or "2".
     */
    @Override public void onPageSelected(int position)
    {
        // event 4018 records which tab was selected
        EventTracker.getInstance().newEvent().put("tab", String.valueOf(position)).send(4018);
    }
}
