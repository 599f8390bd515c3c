/*
 * Fetches the list of rankings, then builds one GameRankFragment per ranking, with its id, name
 * and layout type as arguments. The fragments go into a CustomViewPager under a TabIndicator. The
 * StateLayout covers the pager during the request and on an empty or failed result, and a tap on
 * it reloads. A page's data is loaded by calling onPageShow on its fragment: for the first page
 * once the pager has laid out, and for each later selection.
 */
package com.alnoVo.module.game.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.module.game.view.fragment.GameRankFragment;
import com.belrafen.base.BaseActivity;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.SearchProto;
import com.belrafen.rank.RankRequest;
import com.belrafen.tab.CustomViewPager;
import com.belrafen.tab.TabIndicator;
import com.belrafen.tab.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The game rankings: one GameRankFragment per ranking the backend lists, a page each under a tab
 * strip of their names; the page shown is told so (onPageShow), which loads it. The Mine tab's rank
 * entry (cate_type 104) opens it.
 */
public class XXGameRankActivity extends BaseActivity {
    CustomViewPager mViewPager;
    private StateLayout mStateLayout;
    /**
     * Filled on a successful load in page order, so pager position i maps to the ranking at index
     * i; showPage relies on that.
     */
    private final ArrayList<TabIndicator.TabInfo> mTabs = new ArrayList<TabIndicator.TabInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_activity_game_rank);
        XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
        topbar.setTitle(R.string.xx_game_rank_title);
        topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (CustomViewPager) findViewById(R.id.view_pager);
        mStateLayout = (StateLayout) findViewById(R.id.xx_game_rank_state);
        mStateLayout.setStateListener(new StateLayout.StateListener() {
            @Override
            public void onStateClick(StateLayout.StateClickType clickType) {
                // Every click type reloads with the same request.
                loadRanks();
            }
        });
        loadRanks();
    }

    private void loadRanks() {
        mStateLayout.showLoading();
        RankRequest.requestRankInfo(new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // A response that arrives while the activity is finishing is dropped, so no pages
                // are built for a closing screen.
                if (!isFinishing()) {
                    showRanks(((SearchProto.RankInfoResponse) response.data).getRanksList());
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                mStateLayout.showError();
            }
        });
    }

    private void showRanks(List<SearchProto.RankInfo> ranks) {
        // An empty list shows the no-data state, and a tap on it also reloads.
        if (ranks.isEmpty()) {
            mStateLayout.showNoData();
            return;
        }
        mStateLayout.showContent();
        String[] titles = new String[ranks.size()];
        Fragment[] pages = new Fragment[ranks.size()];
        for (int i = 0; i < ranks.size(); i++) {
            SearchProto.RankInfo rank = ranks.get(i);
            Bundle args = new Bundle();
            args.putInt("RANK_ID", rank.getId());
            args.putString("RANK_NAME", rank.getName());
            args.putInt("RANK_LAYOUT_TYPE", rank.getLayoutType());
            pages[i] = new GameRankFragment();
            pages[i].setArguments(args);
            titles[i] = rank.getName();
            // Each tab holds the same fragment instance as pages[i], which the adapter and
            // showPage both use.
            mTabs.add(new TabIndicator.TabInfo(i, titles[i], false, pages[i]));
        }
        // The limit equals the page count, so no page is torn down when swiping away; with five
        // rankings the limit is 5.
        mViewPager.setOffscreenPageLimit(pages.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mTabs));
        ((TabIndicator) findViewById(R.id.xx_tab_indicator)).setup(mViewPager, titles, this, pages);
        // The pager tells only of later selections; the first page shows once the pager has made it.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                showPage(mViewPager.getCurrentItem());
            }
        });
    }

    /**
     * The cast holds because every tab's fragment is a GameRankFragment created in showRanks.
     */
    private void showPage(int position) {
        // The page's fragment gets its view before it is told it shows.
        getSupportFragmentManager().executePendingTransactions();
        ((GameRankFragment) mTabs.get(position).fragment).onPageShow();
    }
}
