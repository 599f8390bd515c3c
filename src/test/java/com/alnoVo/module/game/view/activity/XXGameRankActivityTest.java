/*
 * Robolectric tests of the game rank screen. open gives EntryRouter a page banner of category 104
 * and builds the activity from the intent it started. page waits for a tab to exist, clicks it,
 * finds the first recycler list inside that tab's pager child and waits for the expected row
 * count. tap clicks a view, runs the main looper and returns the intent the click started.
 */
package com.alnoVo.module.game.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.module.common.view.StateLayout;
import com.belrafen.config.ApiUrls;
import com.belrafen.nc.EntryRouter;
import com.belrafen.net.TestBackend;
import com.belrafen.proto.SearchProto;
import com.belrafen.web.WebActivity;
import com.belrafen.widget.XxRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game rankings, opened as the Mine tab's rank entry opens them, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class XXGameRankActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private XXGameRankActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private XXGameRankActivity open() {
        EntryRouter.open(app, SearchProto.BannerData.newBuilder().setType(SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_Page)
                .setPage(SearchProto.BannerPage.newBuilder().setCateType(104).setTitle("排行榜")).build());
        // Assigns the field and returns the same activity, so the helpers and the tests share it.
        return activity = Robolectric.buildActivity(XXGameRankActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The list of the tab's page once it shows the rows. */
    private XxRecyclerView page(final int tab, final int rows) throws Exception {
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.xx_tab_indicator);
        // Tabs come from the backend's answer, so the indicator may still have fewer children than
        // the requested index.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return tabs.getChildCount() > tab;
            }
        });
        tabs.getChildAt(tab).performClick();
        // Assumes the pager's children follow the tab order.
        final XxRecyclerView list = find(activity.mViewPager.getChildAt(tab), XxRecyclerView.class);
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return TestBackend.rows(list) == rows;
            }
        });
        assertEquals(rows, TestBackend.rows(list));
        return list;
    }

    /**
     * Searches depth first, checking children before the view itself, so the deepest match on the
     * first branch that has one wins; returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstShowLoadsFifteenAndTheEndLoadsTheNextPage() throws Exception {
        open();
        // 15 games: the top-three header and 12 rows.
        XxRecyclerView list = page(0, 13);
        // Row 1 is the first plain row, so it shows rank 4 after the three in the header; row 12
        // is the last of the first fifteen games.
        assertEquals("4", text(TestBackend.row(list, 1), R.id.xx_common_view_holder_vertical_game_index));
        assertEquals("光遇", text(TestBackend.row(list, 12), R.id.xx_common_view_holder_vertical_game_name));
        // Reaching the end requests the next page, after which the list counts 15 rows.
        TestBackend.scrollToEnd(list);
        list = page(0, 15);
        assertEquals("少年三国志", text(TestBackend.row(list, 14), R.id.xx_common_view_holder_vertical_game_name));
    }

    @Test
    public void layoutTypeOneShowsTheTopThreeInTheHeaderOthersRowsOnly() throws Exception {
        open();
        View header = TestBackend.row(page(0, 13), 0);
        assertEquals("王者荣耀", text(header, R.id.xx_item_header_rank_top3_1st_name));
        assertEquals("和平精英", text(header, R.id.xx_item_header_rank_top3_2nd_name));
        assertEquals("原神", text(header, R.id.xx_item_header_rank_top3_3rd_name));
        Intent game = tap(header.findViewById(R.id.xx_item_header_rank_top3_3rd));
        assertEquals("http://m.gamehub.example/app/game.html?pkg=com.miHoYo.Yuanshen", game.getStringExtra(WebActivity.EXTRA_URL));

        // Tab 1 has no header, so its row 0 is rank 1, and five rows load.
        View first = TestBackend.row(page(1, 5), 0);
        assertEquals("1", text(first, R.id.xx_common_view_holder_vertical_game_index));
        assertEquals("明日方舟", text(first, R.id.xx_common_view_holder_vertical_game_name));
    }

    @Test
    public void aRowOpensTheGamePageAndItsButtonTheDownload() throws Exception {
        open();
        // On tab 2, row 1's game has id 4; both the row and its download button open that game's
        // detail page at the same address.
        View row = TestBackend.row(page(2, 6), 1);
        Intent game = tap(row);
        assertEquals(WebActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(String.format(ApiUrls.GAME_DETAIL_URL, 4), game.getStringExtra(WebActivity.EXTRA_URL));
        View button = row.findViewById(R.id.xx_common_view_holder_vertical_game_button);
        assertEquals("下载", ((TextView) button).getText().toString());
        assertEquals(String.format(ApiUrls.GAME_DETAIL_URL, 4), tap(button).getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void aFailedFirstLoadRetriesOnTheNextShow() throws Exception {
        // The address is a static field, so it is swapped for one the backend does not serve and
        // restored in finally; without that, later tests would fail too.
        String url = ApiUrls.RANK_LIST_V2_URL;
        ApiUrls.RANK_LIST_V2_URL = url + ".gone";
        try {
            open();
            TestBackend.settle();
            final StateLayout state = find(activity.mViewPager.getChildAt(0), StateLayout.class);
            final String failed = app.getString(R.string.lists_load_failed);
            TestBackend.runUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    return state.isShown() && failed.contentEquals(state.getText());
                }
            });
            assertEquals(failed, state.getText().toString());
            // The next tab's first load fails too before the address is back.
            TestBackend.settle();
        } finally {
            ApiUrls.RANK_LIST_V2_URL = url;
        }
        // Once the address is back, showing each tab again retries and loads it: five rows on tab
        // 1 and thirteen on tab 0.
        page(1, 5);
        page(0, 13);
    }
}
