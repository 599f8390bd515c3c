/*
 * Tests the paging of BaseRecyclerAdapter with a DataCallback that only records each request's
 * start, count and DataHolder. The test then decides when and how each request is answered.
 * `answer` replies to the latest request with rows named from its start offset and idles the main
 * looper. Tests cover paging until a short page, refresh dropping a stale reply, empty and failed
 * first pages shown through the EmptyView, and a late answer after a failure.
 */
package com.belrafen.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.net.TestBackend;
import com.belrafen.widget.EmptyView;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {
    /**
     * Parallel lists: entry i of both belongs to the i-th request.
     */
    private final List<int[]> requests = new ArrayList<int[]>();
    private final List<DataHolder> holders = new ArrayList<DataHolder>();
    private Activity activity;
    private XxRecyclerView recycler;
    private EmptyView emptyView;
    private BaseRecyclerAdapter<String> adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new XxRecyclerView(activity);
        activity.setContentView(recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // "nothing" is the text expected when the first page comes back empty.
        emptyView = new EmptyView().setContext(activity).setText("nothing");
        adapter = new BaseRecyclerAdapter<String>() {
            @Override
            protected BaseHolder createHolder(ViewGroup parent, int viewType) {
                return new BaseHolder(new TextView(parent.getContext())) {
                    @Override
                    public void bindData(Object... objects) {
                        ((TextView) itemView).setText((String) objects[0]);
                    }
                };
            }
        };
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);
        // Answers come from memory: each request is kept until the test answers it.
        adapter.setDataCallback(new DataCallback() {
            @Override
            public void onRequestData(int start, int count, DataHolder holder) {
                requests.add(new int[]{start, count});
                holders.add(holder);
            }
        });
    }

    private void answer(int items) {
        List<String> page = new ArrayList<String>();
        // Rows are named from the latest request's start. A request from 15 answered with 4 items
        // gives row15 to row18.
        int start = requests.get(requests.size() - 1)[0];
        for (int i = 0; i < items; i++) {
            page.add("row" + (start + i));
        }
        holders.get(holders.size() - 1).onDataLoaded(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String emptyText() {
        return ((TextView) emptyView.getView()).getText().toString();
    }

    @Test
    public void asksForPagesUntilAShortOneAndRefreshStartsOver() {
        // setUp alone has produced one request, from 0 for PAGE_SIZE items, while the empty view
        // shows the loading text.
        assertEquals(1, requests.size());
        assertEquals(0, requests.get(0)[0]);
        assertEquals(BaseRecyclerAdapter.PAGE_SIZE, requests.get(0)[1]);
        assertEquals(activity.getString(R.string.lists_loading), emptyText());

        // 15 rows count as a full page here: a loading-more footer follows, making 16 rows, and no
        // new request is made until the end is shown.
        answer(15);
        assertEquals("the rows and the loading-more footer", 16, TestBackend.rows(recycler));
        assertEquals(1, requests.size());
        // Getting row 15 binds the footer. After idling, that asks for the next page from 15.
        TestBackend.row(recycler, 15);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the shown end asks for the next page", 2, requests.size());
        assertEquals(15, requests.get(1)[0]);
        // Four rows are short of a page, so paging stops: 15 + 4 = 19 rows and no footer.
        answer(4);
        assertEquals("a short page ends it: no footer", 19, TestBackend.rows(recycler));
        assertEquals("row18", ((TextView) TestBackend.row(recycler, 18)).getText().toString());
        assertEquals(2, requests.size());

        // refresh asks again from 0. The reply then sent to the first request's holder must leave
        // the 19 rows untouched.
        adapter.refresh();
        assertEquals(0, requests.get(2)[0]);
        List<String> stale = new ArrayList<String>();
        stale.add("stale");
        holders.get(0).onDataLoaded(stale);
        assertEquals("an answer to an earlier request is dropped", 19, TestBackend.rows(recycler));
        // The new short reply replaces all 19 rows with 3, again with no footer.
        answer(3);
        assertEquals(3, TestBackend.rows(recycler));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        // An empty first page leaves one row, the empty view with its text, and idling asks for
        // nothing more.
        answer(0);
        assertEquals(1, TestBackend.rows(recycler));
        assertEquals("nothing", emptyText());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.size());
    }

    @Test
    public void failureShowsTheFailedStateAndATapLoadsAgain() {
        // A failed first load puts the empty view in STATE_FAILED. Tapping it asks again from 0
        // and shows the loading text.
        holders.get(0).onLoadFailed();
        assertEquals(EmptyView.STATE_FAILED, emptyView.getState());
        assertEquals(activity.getString(R.string.lists_load_failed), emptyText());
        emptyView.getView().performClick();
        assertEquals(2, requests.size());
        assertEquals(0, requests.get(1)[0]);
        assertEquals(activity.getString(R.string.lists_loading), emptyText());
        answer(2);
        assertEquals(2, TestBackend.rows(recycler));
    }

    @Test
    public void aFailedRequestMayStillBeAnsweredByItsHolder() {
        // The my-scripts screens retry through the holder of the request that failed.
        holders.get(0).onLoadFailed();
        // The latest holder is still the failed request's holder, and its rows are shown.
        answer(2);
        assertEquals(2, TestBackend.rows(recycler));
    }
}
