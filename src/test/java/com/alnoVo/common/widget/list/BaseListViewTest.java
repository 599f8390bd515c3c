package com.alnoVo.common.widget.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListViewTest {
    private final List<Integer> pages = new ArrayList<Integer>();
    private final List<NetCallback> callbacks = new ArrayList<NetCallback>();
    private TestList list;

    /** A list whose pages come from memory: requests are kept until the test answers them. */
    class TestList extends BaseListView {
        TestList(Context context) {
            super(context);
        }

        @Override
        protected GPListBaseInter getGPListBaseInter() {
            return new GPListBaseInter() {
                @Override
                public boolean requestData(int page, NetCallback callback) {
                    pages.add(page);
                    callbacks.add(callback);
                    return true;
                }

                @Override
                public BaseHolder createHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    row.setHeight(200);
                    return new BaseHolder(row) {
                        @Override
                        public void bindData(Object... objects) {
                            ((TextView) itemView).setText(String.valueOf(objects[0]));
                        }
                    };
                }
            };
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new TestList(activity);
        activity.setContentView(list);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int items) {
        List<String> page = new ArrayList<String>();
        for (int i = 0; i < items; i++) {
            page.add(pages.get(pages.size() - 1) + ":" + i);
        }
        NetResponse response = new NetResponse();
        response.data = page;
        callbacks.get(callbacks.size() - 1).onSuccess(response);
        idle();
    }

    private void scrollToEnd() {
        list.mRecyclerView.scrollToPosition(list.mDataList.size() - 1);
        idle();
    }

    @Test
    public void pagesFromZeroUntilAShortPageAndRefreshStartsOver() {
        assertEquals("attaching asks for the first page", 1, pages.size());
        assertEquals(0, (int) pages.get(0));
        answer(10);
        assertEquals(10, list.mRecyclerView.getItemViewCount());
        assertEquals(View.GONE, list.mStateLayout.getVisibility());
        assertEquals(1, pages.size());

        scrollToEnd();
        assertEquals(2, pages.size());
        assertEquals(1, (int) pages.get(1));
        answer(10);
        scrollToEnd();
        assertEquals(2, (int) pages.get(2));
        answer(4);
        assertEquals(24, list.mRecyclerView.getItemViewCount());
        scrollToEnd();
        assertEquals("no request after the short last page", 3, pages.size());

        list.refresh();
        assertEquals(0, (int) pages.get(3));
        answer(10);
        assertEquals(10, list.mRecyclerView.getItemViewCount());
        assertEquals("0:0", ((TextView) list.mRecyclerView.getItemView(0)).getText().toString());
    }

    @Test
    public void anEarlierAnswerIsDroppedAfterRefresh() {
        NetCallback first = callbacks.get(0);
        list.refresh();
        NetResponse stale = new NetResponse();
        List<String> old = new ArrayList<String>();
        old.add("old");
        stale.data = old;
        first.onSuccess(stale);
        assertTrue(list.mDataList.isEmpty());
        answer(3);
        assertEquals(3, list.mDataList.size());
    }

    @Test
    public void emptyFirstPageShowsNoDataAndFailureRetriesOnTap() {
        list.setNoDataWording(R.string.lists_no_data);
        answer(0);
        assertEquals(View.VISIBLE, list.mStateLayout.getVisibility());
        assertEquals(list.getContext().getString(R.string.lists_no_data), list.mStateLayout.getText().toString());

        list.refresh();
        callbacks.get(1).onFailure(new NetResponse());
        assertEquals(list.getContext().getString(R.string.lists_load_failed), list.mStateLayout.getText().toString());
        list.mStateLayout.performClick();
        assertEquals(3, pages.size());
        assertEquals(0, (int) pages.get(2));
        answer(5);
        assertEquals(View.GONE, list.mStateLayout.getVisibility());
        assertEquals(5, list.mRecyclerView.getItemViewCount());
    }
}
