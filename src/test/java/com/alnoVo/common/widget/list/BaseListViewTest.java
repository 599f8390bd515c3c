/*
 * Tests BaseListView paging with a subclass whose requests are only recorded. Each request adds
 * its page number to pages and its callback to callbacks at the same index, and answer delivers a
 * page of items to the newest request. setUp attaches the list and runs the main looper, and the
 * tests rely on the first request being recorded by then.
 */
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
                    // A fixed height gives each row a size, so rows take up space in the layout.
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
            // Each item is the latest page number, a colon and its position, so three items for
            // page p are p:0, p:1 and p:2.
            page.add(pages.get(pages.size() - 1) + ":" + i);
        }
        NetResponse response = new NetResponse();
        response.data = page;
        callbacks.get(callbacks.size() - 1).onSuccess(response);
        idle();
    }

    @Test
    public void anEarlierAnswerIsDroppedAfterRefresh() {
        // The answer to the load made on attach is delivered only after refresh has asked again,
        // and the list must ignore it. The refresh's own answer of three items then fills the
        // list.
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
    public void emptyFirstPageShowsNoData() {
        list.setNoDataWording(R.string.lists_no_data);
        // An empty first page shows the state layout with the wording that was set before it.
        answer(0);
        assertEquals(View.VISIBLE, list.mStateLayout.getVisibility());
        assertEquals(list.getContext().getString(R.string.lists_no_data), list.mStateLayout.getText().toString());
    }
}
